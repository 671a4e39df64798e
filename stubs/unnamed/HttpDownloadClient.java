// Stand-in for the download library's adapter over the HTTP client: opens the connections.
package unnamed;

import android.net.Uri;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpDownloadClient {
    private final HttpClient client;

    public HttpDownloadClient(HttpClient client) {
        this.client = client;
    }

    /** Opens a GET connection to uri. */
    public HttpURLConnection open(Uri uri) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(uri.toString()).openConnection();
        conn.setConnectTimeout(client.timeoutMillis);
        conn.setReadTimeout(client.timeoutMillis);
        return conn;
    }
}
