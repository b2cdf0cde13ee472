/*
 * Shows a full-screen splash, starts loading an interstitial ad, and after a 2000 ms delay either
 * shows the ad or moves straight on. Navigation happens from one of three places: the ad's close
 * callback, the delayed runnable when no ad is loaded, or onResume when the delay ran out while
 * the activity was paused. Each of these first calls selectNextActivity, which fills the shared
 * intent field from the "licence_accepted" preference. isActivityStillRunning and
 * isNavigationPending let a delay that ends in the background be finished later in onResume.
 */
package com.solsato.countyourtrip;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class ActivityIntro extends AppCompatActivity {

    //PRO VERSION
    private static final boolean IS_PRO_VERSION = false;

    //INTERSTITIAL AD UNIT ID
    private String ad_unit_id;

    private Intent intent;
    private InterstitialAd interstitial;
    private SharedPreferences sharedPreferences;

    /**
     * Set false in onPause so a delayed callback firing after the user leaves does not start
     * another activity, and true again in onResume.
     */
    private volatile boolean isActivityStillRunning = true;
    /** Set when the wait ends while paused, so onResume navigates instead. */
    private boolean isNavigationPending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
//       INTERSTITIAL
        interstitial = new InterstitialAd(this);
        ad_unit_id = getResources().getString(R.string.interestrial_unit_id);
        interstitial.setAdUnitId(ad_unit_id);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("7B431D79D5B84A81D218976B6817411B")
                .build();
        interstitial.loadAd(adRequest);
        // When the ad is shown, closing it is the only path onward. selectNextActivity must run
        // before startActivity because it is what assigns the intent field.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                selectNextActivity();
                startActivity(intent);
                finish();
            }

        });
//        HIDE TITLE
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
//        CONTENT VIEW
        setContentView(R.layout.activity_intro);
//        PREFS
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
//        TIME TO WAIT
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skipped if the activity was paused within the 2 seconds; onResume then navigates.
                if (isActivityStillRunning) {
                    // An ad that has not finished loading within the 2 seconds is skipped rather
                    // than waited for.
                    if (interstitial.isLoaded()) {
                        interstitial.show();
                    } else {
                        selectNextActivity();
                        startActivity(intent);
                        finish();
                    }
                } else {
                    // This flag is consumed by onResume, so the move forward is deferred, not
                    // lost.
                    isNavigationPending = true;
                }
            }
        }, 2000);

    }


    @Override
    protected void onPause() {
        super.onPause();
        isActivityStillRunning = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActivityStillRunning = true;
        // This is only true if the delayed runnable ran while paused. finish afterwards keeps a
        // later resume from navigating again.
        if (isNavigationPending) {
            selectNextActivity();
            startActivity(intent);
            finish();
        }
    }





    /**
     * A missing key reads as false, so a first launch goes to the licence menu. Only after
     * acceptance does it go to the main screen.
     */
    private void selectNextActivity(){
        Boolean licenceAccepted = sharedPreferences.getBoolean("licence_accepted", false);
        if (licenceAccepted) {
            intent = new Intent(ActivityIntro.this, ActivityMain.class);
        } else {
            intent = new Intent(ActivityIntro.this, ActivityLicenseMenu.class);
        }
    }

}
