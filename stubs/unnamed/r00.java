// Stand-in for the interstitial ad SDK wrapper: it never fills, so the caller's no-ad branch runs.
package unnamed;

import android.app.Activity;

/** Obfuscated wrapper: a(String) sets the unit id, a(listener) the listener, a() tells if loaded. */
public class r00 {
    /** a.a(request) loads, a.c() shows. */
    public final InterstitialDelegate a = new InterstitialDelegate();

    public r00(Activity activity) {
    }

    public void a(String unitId) {
    }

    public void a(InterstitialListener listener) {
    }

    public boolean a() {
        return false;
    }
}
