/*
 * Holds one static helper that sets the full-screen window flag on the given activity, hiding the
 * status bar.
 */
package unnamed;

import android.app.Activity;
import android.view.WindowManager;

public class WindowHelper {
    /** Shows the screen full screen, without the status bar. */
    public static void apply(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
