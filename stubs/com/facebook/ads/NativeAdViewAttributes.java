// Stand-in for the Facebook Audience Network SDK: its ads never fill.
package com.facebook.ads;

/** Styling for a rendered native ad view (unused by the stand-in). */
public class NativeAdViewAttributes {
}
