/*
 * Adds FLAG_KEEP_SCREEN_ON to an activity's window; nothing here clears it again.
 */
package unnamed;

import android.app.Activity;
import android.view.WindowManager;

public class ActivityUtils {
    /** Keeps the screen on while the screen plays its video. */
    public static void init(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
