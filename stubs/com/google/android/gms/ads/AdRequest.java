package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's request (no ad SDK or ad server here): carries nothing.
 */
public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
