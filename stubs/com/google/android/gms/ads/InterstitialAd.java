/*
 * Stand-in for the ad service's interstitial (com.google.android.gms.ads), not the real library:
 * only the members that the app calls. No ad server is reachable, so a request never fills,
 * isLoaded() answers false, and show() only ends at the listener's onAdClosed. See README.md.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
        if (adListener != null) {
            // The real show() shows nothing when no ad is loaded and does not call onAdClosed.
            adListener.onAdClosed();
        }
    }
}
