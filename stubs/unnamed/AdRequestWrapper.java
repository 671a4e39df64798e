// Stand-in for the interstitial ad SDK's request object: nothing reads it, as ads never fill.
package unnamed;

/** Extends m00 so Logger.newAdRequest() fits callers typed either way. */
public class AdRequestWrapper extends m00 {
    public Object request;
}
