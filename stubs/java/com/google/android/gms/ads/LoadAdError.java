package com.google.android.gms.ads;

/**
 * Stand-in for the error of an ad that did not load. The stand-in SDK has no ads, so every load
 * ends with {@link #ERROR_CODE_NO_FILL}.
 */
public final class LoadAdError extends AdError {
    /** The code of a request that found no ad to serve. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
