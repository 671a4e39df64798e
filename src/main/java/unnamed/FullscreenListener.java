/*
 * Interstitial AdListener that acts only when the ad is closed, and only when the preview's
 * exitMode is 1. It then pauses the video, returns RESULT_OK and finishes the preview. Finally it
 * opens Activity_MyCreation with FLAG_ACTIVITY_CLEAR_TOP, so an existing instance on the back
 * stack is brought forward and the activities above it are removed.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.ads.AdListener;
import com.torvidex.magicbit.videostatusmaker.Activity.Activity_MyCreation;
import com.torvidex.magicbit.videostatusmaker.Activity.Activity_VideoPreview;

/** Activity_VideoPreview's interstitial: once closed after back, leaves as the no-ad back does. */
public class FullscreenListener extends AdListener {
    public final Activity_VideoPreview activity;

    public FullscreenListener(Activity_VideoPreview activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        if (activity.exitMode == 1) {
            activity.videoView.pause();
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
            Intent i = new Intent(activity, Activity_MyCreation.class);
            i.addCategory(Intent.CATEGORY_HOME);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(i);
        }
    }
}
