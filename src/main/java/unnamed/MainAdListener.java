/*
 * An ad listener that acts only when Activity_Main's interstitial is closed, using the activity's
 * pendingViewId to decide whether to open another screen.
 */
package unnamed;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;
import com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R;
import com.torvidex.magicbit.videostatusmaker.Activity.Activity_Main;
import com.torvidex.magicbit.videostatusmaker.Activity.Activity_MyCreation;

/** Activity_Main's interstitial: once closed, opens the screen the user tapped. */
public class MainAdListener extends AdListener {
    public final Activity_Main activity;

    public MainAdListener(Activity_Main activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        // Only the my_creation id leads anywhere; with any other stored id, closing the ad leaves
        // the main screen as it is.
        if (activity.pendingViewId == R.id.my_creation) {
            activity.startActivity(new Intent(activity, Activity_MyCreation.class));
        }
    }
}
