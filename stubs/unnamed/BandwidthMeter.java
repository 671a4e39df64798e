// Stand-in for a media-player library part: the caller builds a track selector from a bandwidth
// meter and a selection factory, and drops it.
package unnamed;

public interface BandwidthMeter {
}
