// Stand-in for the interstitial ad SDK wrapper: it never fills, so the caller's no-ad branch runs.
package unnamed;

import android.app.Activity;

public class PermissionHelper {
    public final InterstitialDelegate impl = new InterstitialDelegate();

    public PermissionHelper(Activity activity) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void setUnitId(String unitId) {
    }

    public void setListener(InterstitialListener listener) {
    }
}
