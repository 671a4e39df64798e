// Stand-in for the Facebook Audience Network SDK: its ads never fill.
package com.facebook.ads;

/** Callbacks of a native (banner) ad. */
public interface NativeAdListener {
    void onMediaDownloaded(Ad ad);

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
