/*
 * Stand-in for the ad service's request (com.google.android.gms.ads), not the real library: only
 * the members that the app calls. See README.md.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public Builder addTestDevice(String deviceId) {
            // The id is ignored here; the real builder records it as a test device.
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
