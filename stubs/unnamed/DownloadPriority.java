// Stand-in for the download library's request priority. Accepted and kept; the stand-in runs
// requests in the order they are enqueued.
package unnamed;

public enum DownloadPriority {
    LOW, NORMAL, HIGH
}
