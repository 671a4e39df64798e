// Stand-in for the Facebook Audience Network SDK: its ads never fill.
package com.facebook.ads;

/** Why an ad did not load. */
public class AdError {
    /**
     * The SDK exposes these through getErrorCode and getErrorMessage.
     */
    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
