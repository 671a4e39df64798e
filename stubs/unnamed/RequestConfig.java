// Stand-in for the interstitial ad SDK's request object: nothing reads it, as ads never fill.
package unnamed;

public class RequestConfig {
    public Object params;
}
