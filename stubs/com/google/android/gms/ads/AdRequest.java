// Stand-in for the Google Mobile Ads request: nothing reads it, as ads never fill.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
