// Stand-in for the interstitial ad SDK wrapper: it never fills, so the caller's no-ad branch runs.
package unnamed;

import android.app.Activity;

public class AdHelper {
    public final InterstitialDelegate interstitial = new InterstitialDelegate();

    public AdHelper(Activity activity) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void setAdUnitId(String unitId) {
    }

    public void setAdListener(InterstitialListener listener) {
    }
}
