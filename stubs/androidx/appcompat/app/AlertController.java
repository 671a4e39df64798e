// Stand-in for appcompat's AlertController: only the parameters the app sets (obfuscated names).
package androidx.appcompat.app;

import android.view.View;

public class AlertController {

    public static class AlertParams {
        /** Custom content view. */
        public View z;
        /** Content view layout id, used when z is null. */
        public int y;
        /** Whether view spacing was given (no spacing is applied here). */
        public boolean E;
    }
}
