// Stand-in for the HTTP client library the downloader is built on: holds the connection settings.
package unnamed;

public class HttpClient {
    /** Connect and read timeout in milliseconds. */
    public final int timeoutMillis;

    public HttpClient(Builder builder) {
        this.timeoutMillis = builder.timeoutMillis;
    }

    public static class Builder {
        public int timeoutMillis = 10000;
    }
}
