/*
 * Overrides nothing; the activity goes straight to LoadErrorListener's constructor.
 */
package unnamed;

import com.torvidex.magicbit.videostatusmaker.Activity.Activity_Main;

/** Same as LoadErrorListener, for the template-zip list. */
public class ListErrorListener extends LoadErrorListener {

    public ListErrorListener(Activity_Main activity) {
        super(activity);
    }
}
