package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads error: a code and a message.
 */
public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String toString() {
        return "AdError(code=" + code + ", message=" + message + ")";
    }
}
