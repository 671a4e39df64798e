// Stand-in for the interstitial ad SDK wrapper: it never fills, so the caller's no-ad branch runs.
package unnamed;

/** The interstitial itself, under the method names the wrappers expose: loading and showing do nothing. */
public class InterstitialDelegate {
    public void load(Object request) {
    }

    public void loadAd(Object request) {
    }

    /** Load, as r00 names it. */
    public void a(Object request) {
    }

    public void show() {
    }

    /** Show, as r00 names it. */
    public void c() {
    }
}
