// Stand-in for the interstitial ad SDK wrapper: it never fills, so the caller's no-ad branch runs.
package unnamed;

/** Listener base type every interstitial wrapper here accepts; onAdClosed runs once the ad is dismissed. */
public abstract class InterstitialListener {
    public void onAdClosed() {
    }
}
