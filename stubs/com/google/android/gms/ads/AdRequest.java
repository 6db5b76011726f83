package com.google.android.gms.ads;

/**
 * Stand-in for AdMob's AdRequest: AdMob can't be had here, so a request asks for nothing.
 */
public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
