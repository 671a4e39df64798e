// Stand-in for the Facebook Audience Network SDK: its ads never fill.
package com.facebook.ads;

/** Any ad the SDK hands to a listener. */
public interface Ad {
}
