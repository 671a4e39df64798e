// Stand-in for the Google Mobile Ads listener: onAdClosed runs once the ad is dismissed (never here).
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
