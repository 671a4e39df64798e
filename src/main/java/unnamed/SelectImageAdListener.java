/*
 * Overrides no AdListener callback and keeps no reference to the activity, so every ad event goes
 * to the default empty handlers.
 */
package unnamed;

import com.google.android.gms.ads.AdListener;
import com.torvidex.magicbit.videostatusmaker.Activity.Activity_SelectImage;

/** Activity_SelectImage's interstitial: the screen never shows it, so closing does nothing. */
public class SelectImageAdListener extends AdListener {
    public SelectImageAdListener(Activity_SelectImage activity) {
    }
}
