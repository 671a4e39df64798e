// Stand-in for the interstitial ad SDK wrapper: it never fills, so the caller's no-ad branch runs.
package unnamed;

import android.app.Activity;

public class FullscreenHelper {
    public final InterstitialDelegate delegate = new InterstitialDelegate();

    public FullscreenHelper(Activity activity) {
    }

    public boolean isReady() {
        return false;
    }

    public void setUnitId(String unitId) {
    }

    public void setListener(InterstitialListener listener) {
    }
}
