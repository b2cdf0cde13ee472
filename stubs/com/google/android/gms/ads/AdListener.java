/*
 * Stand-in for the ad service's listener (com.google.android.gms.ads), not the real library: only
 * the member that the app calls. See README.md.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
