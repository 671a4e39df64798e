/*
 * An ad listener for Activity_SaveVideo that completes the save once the interstitial is
 * dismissed. It reads the activity's lastClickedId to decide whether to go on or leave the screen
 * alone.
 */
package unnamed;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;
import com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R;
import com.torvidex.magicbit.videostatusmaker.Activity.Activity_MyCreation;
import com.torvidex.magicbit.videostatusmaker.Activity.Activity_SaveVideo;

/** Activity_SaveVideo's interstitial: once closed after next or back (1), saves and opens the creations. */
public class SaveVideoAdCallback extends AdListener {
    public final Activity_SaveVideo activity;

    public SaveVideoAdCallback(Activity_SaveVideo activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        if (activity.lastClickedId == R.id.img_next || activity.lastClickedId == 1) {
            // Playback is paused before the file is saved and the screen closes.
            activity.videoView.pause();
            activity.saveVideoFile();
            // The order matters here: set the result, finish, then start Activity_MyCreation from
            // the finishing activity. Any other lastClickedId leaves the screen untouched.
            activity.setResult(-1);
            activity.finish();
            activity.startActivity(new Intent(activity, Activity_MyCreation.class));
        }
    }
}
