/*
 * Passes the activity to BannerAdListener and adds nothing, so all banner handling is inherited.
 */
package unnamed;

import com.torvidex.magicbit.videostatusmaker.Activity.Activity_SaveVideo;

/** Activity_SaveVideo's native banner listener. */
public class SaveVideoAdListener extends BannerAdListener {
    public SaveVideoAdListener(Activity_SaveVideo activity) {
        super(activity);
    }
}
