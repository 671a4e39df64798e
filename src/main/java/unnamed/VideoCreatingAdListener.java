/*
 * Runs when Activity_VideoCreating's interstitial ad is dismissed. It continues the activity's
 * flow by calling onNextClicked only if the last click the activity recorded was the next button.
 * Any other recorded click makes closing the ad do nothing.
 */
package unnamed;

import com.google.android.gms.ads.AdListener;
import com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R;
import com.torvidex.magicbit.videostatusmaker.Activity.Activity_VideoCreating;

/** Activity_VideoCreating's interstitial: once closed after next, saves the video. */
public class VideoCreatingAdListener extends AdListener {
    public final Activity_VideoCreating activity;

    public VideoCreatingAdListener(Activity_VideoCreating activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        if (activity.lastClickedId == R.id.img_next) {
            activity.onNextClicked();
        }
    }
}
