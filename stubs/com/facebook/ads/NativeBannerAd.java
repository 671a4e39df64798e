// Stand-in for the Facebook Audience Network SDK: its ads never fill.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** A native banner ad whose every load ends in a "No Fill" error. */
public class NativeBannerAd implements Ad {
    private NativeAdListener listener;

    /**
     * Both arguments are ignored; the SDK keeps the placement ID to request ads for it.
     */
    public NativeBannerAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    /** Posts onError to the main looper, as the SDK reports a failed load. */
    public void loadAd() {
        final NativeAdListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(() -> l.onError(this, new AdError(1001, "No Fill")));
        }
    }
}
