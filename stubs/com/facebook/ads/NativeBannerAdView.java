// Stand-in for the Facebook Audience Network SDK: its ads never fill.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** Renders a loaded native banner ad into a view. */
public class NativeBannerAdView {
    public enum Type { HEIGHT_100 }

    /** Returns a plain empty view. */
    public static View render(Context context, NativeBannerAd ad, Type type, NativeAdViewAttributes attributes) {
        // The ad, type and attributes are ignored; the SDK draws the ad into the view.
        return new View(context);
    }
}
