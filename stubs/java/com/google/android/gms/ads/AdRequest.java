package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads request: the SDK's public API is not served on Maven
 * Central, so the app is built against these few classes, which show no ad.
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
