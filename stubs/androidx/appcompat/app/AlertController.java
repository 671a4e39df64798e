// Stand-in for appcompat's AlertController: only the parameters the app sets.
package androidx.appcompat.app;

import android.view.View;

public class AlertController {

    /**
     * Appcompat's AlertParams has many more fields.
     */
    public static class AlertParams {
        /** Custom content view. */
        public View mView;
        /** Content view layout id, used when mView is null. */
        public int mViewLayoutResId;
        /** Whether view spacing was given (no spacing is applied here). */
        public boolean mViewSpacingSpecified;
    }
}
