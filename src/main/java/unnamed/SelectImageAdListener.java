package unnamed;

import com.torvidex.magicbit.videostatusmaker.Activity.Activity_SelectImage;

/** Activity_SelectImage's interstitial: the screen never shows it, so closing does nothing. */
public class SelectImageAdListener extends InterstitialListener {
    public SelectImageAdListener(Activity_SelectImage activity) {
    }
}
