/*
 * Displays the app's licence as HTML in a WebView on a blue background. The text comes from the
 * raw resource named "licence", read fully into a string on creation. The static startActivity
 * helper is how the licence menu opens this screen.
 */
package com.solsato.countyourtrip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.webkit.WebView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ActivityLicense extends AppCompatActivity {


    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, ActivityLicense.class));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // This is called before setContentView, which Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_license);

        WebView webView = (WebView) findViewById(R.id.webview);

        webView.setBackgroundColor(getResources().getColor(R.color.blue));

        // The resource is looked up by name at runtime rather than through a generated R constant.
        int licenseFileId = getResources().getIdentifier("licence","raw",getPackageName());

        String htmlText = readTextFromResource(licenseFileId);

        // The android_asset base URL lets relative references in the HTML resolve against the
        // app's assets.
        webView.loadDataWithBaseURL("file:///android_asset/", htmlText, "text/html", "utf-8", null);
    }

    /**
     * Copies the stream one byte at a time until read returns -1. It then decodes the bytes with
     * the platform default charset. On an IOException it returns whatever was read before the
     * failure.
     */
    private String readTextFromResource(int id){

        InputStream raw = this.getResources().openRawResource(id);

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try {
            int i = raw.read();
            while (i != -1)
            {
                outputStream.write(i);
                i = raw.read();
            }
            raw.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return outputStream.toString();
    }




}
