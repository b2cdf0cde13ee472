/*
 * Hosts a map page from the app's assets in a WebView and gives the page's JavaScript a bridge
 * object named "Android". Through that bridge the page reads and writes the route options (tolls,
 * highways, ferries, twice) and a parking place. Each of those calls passes straight through to
 * WrappedSharedPreferences, with this activity as the context. When the page reports a route
 * distance in km, the bridge stores it the same way and finishes the activity. The caller
 * therefore picks the value up from preferences rather than from a result intent. A no-network
 * check runs after the page starts loading and shows a dialog, but it does not stop the page.
 */
package com.solsato.countyourtrip;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * Shows the HTML map from the assets in a WebView. The page finds a route and hands its distance
 * in km back through the JavaScript interface, which stores it for the main screen.
 */
public class ActivityHtmlMap extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView; if they are requested
        // afterwards, the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_html_map);

        WebView webView = (WebView) findViewById(R.id.webview_map);
        // The page's script only runs, and so can only reach the bridge, with JavaScript enabled.
        webView.getSettings().setJavaScriptEnabled(true);
        // The bridge is registered before loadUrl so the object already exists when the page first
        // runs. Its methods are then called on a WebView background thread, not on the UI thread.
        webView.addJavascriptInterface(new MapInterface(), "Android");
        webView.loadUrl("file:///android_asset/map.html");

        // The page needs the network for the map and the route.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, so both a null result and
        // an unconnected network count as offline.
        if (networkInfo == null || !networkInfo.isConnected()) {
            DialogDataDisabled.create(0).show(getSupportFragmentManager(), "DialogDataDisabled");
        }
    }

    /**
     * Called by the page's JavaScript as "Android".
     */
    class MapInterface {

        /**
         * Only methods that carry this annotation can be reached from the page's script.
         */
        @JavascriptInterface
        public boolean getTolls() {
            return WrappedSharedPreferences.getTolls(ActivityHtmlMap.this);
        }

        @JavascriptInterface
        public void setTolls(boolean tolls) {
            WrappedSharedPreferences.setTolls(ActivityHtmlMap.this, tolls);
        }

        @JavascriptInterface
        public boolean getHighways() {
            return WrappedSharedPreferences.getHighways(ActivityHtmlMap.this);
        }

        @JavascriptInterface
        public void setHighways(boolean highways) {
            WrappedSharedPreferences.setHighways(ActivityHtmlMap.this, highways);
        }

        @JavascriptInterface
        public boolean getFerries() {
            return WrappedSharedPreferences.getFerries(ActivityHtmlMap.this);
        }

        @JavascriptInterface
        public void setFerries(boolean ferries) {
            WrappedSharedPreferences.setFerries(ActivityHtmlMap.this, ferries);
        }

        @JavascriptInterface
        public boolean getTwice() {
            return WrappedSharedPreferences.getTwice(ActivityHtmlMap.this);
        }

        @JavascriptInterface
        public void setTwice(boolean twice) {
            WrappedSharedPreferences.setTwice(ActivityHtmlMap.this, twice);
        }

        @JavascriptInterface
        public String getParkingPlace() {
            return WrappedSharedPreferences.getParkingPlace(ActivityHtmlMap.this);
        }

        @JavascriptInterface
        public void setParkingPlace(String parkingPlace) {
            WrappedSharedPreferences.setParkingPlace(ActivityHtmlMap.this, parkingPlace);
        }

        @JavascriptInterface
        public void clearParkingPlace() {
            WrappedSharedPreferences.clearParkingPlace(ActivityHtmlMap.this);
        }

        /**
         * Stores the route's distance for the main screen and goes back to it.
         */
        @JavascriptInterface
        public void setDistanceInKm(float distance) {
            WrappedSharedPreferences.setDistanceInKm(ActivityHtmlMap.this, distance);
            // Finishing returns to the screen underneath, which shows the stored distance once it
            // resumes.
            finish();
        }
    }
}
