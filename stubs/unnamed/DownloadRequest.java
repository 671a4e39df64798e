// Stand-in for the download library's request: what to fetch, where to put it, how to retry.
package unnamed;

import android.net.Uri;

public class DownloadRequest {
    /** The builder's settings, read by Downloader. */
    final Builder params;

    /** The second argument is unused (the library's build tag). */
    public DownloadRequest(Builder builder, Object unused) {
        this.params = builder;
    }

    public static class Builder {
        public Uri uri;
        /** Extra tries after the first one fails. */
        public int retryCount;
        /** Milliseconds between tries. */
        public long retryInterval;
        /** Least milliseconds between two onProgress calls. */
        public long progressInterval;
        public DownloadPriority priority;
        /** The library's allowed-network flag; every network is allowed here. */
        public int downloadMode;
        public String destinationPath;
        public DownloadListener listener;
    }
}
