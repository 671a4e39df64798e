/*
 * Runs when Activity_VideoPlayer's interstitial ad is dismissed. It starts the permission check
 * and download only when the activity's last recorded click was the create button. Any other
 * recorded click makes closing the ad do nothing.
 */
package unnamed;

import com.google.android.gms.ads.AdListener;
import com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R;
import com.torvidex.magicbit.videostatusmaker.Activity.Activity_VideoPlayer;

/** Activity_VideoPlayer's interstitial: once closed after "create", starts the download. */
public class VideoPlayerAdListener extends AdListener {
    public final Activity_VideoPlayer activity;

    public VideoPlayerAdListener(Activity_VideoPlayer activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        if (activity.lastClickedId == R.id.btn_create) {
            activity.checkPermissionAndDownload();
        }
    }
}
