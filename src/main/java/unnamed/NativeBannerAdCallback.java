/*
 * Only the activity goes to BannerAdListener; the ad argument is not kept, so all behaviour is
 * inherited.
 */
package unnamed;

import com.facebook.ads.NativeBannerAd;
import com.torvidex.magicbit.videostatusmaker.Activity.Activity_VideoPreview;

/** Activity_VideoPreview's native banner listener (the loaded ad arrives in onAdLoaded). */
public class NativeBannerAdCallback extends BannerAdListener {
    public NativeBannerAdCallback(Activity_VideoPreview activity, NativeBannerAd ad) {
        super(activity);
    }
}
