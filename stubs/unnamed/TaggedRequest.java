// Stand-in for the HTTP request library: a request with its method, address, body and listeners.
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public abstract class TaggedRequest<T> {
    public final int method;
    public final String url;
    public final Response.Listener<T> listener;
    public final Response.ErrorListener errorListener;
    public Object tag;

    protected TaggedRequest(int method, String url, Response.Listener<T> listener,
                            Response.ErrorListener errorListener) {
        this.method = method;
        this.url = url;
        this.listener = listener;
        this.errorListener = errorListener;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    /** The body sent with the request, or null. */
    protected abstract String body();

    /** Turns the answer's text into the result. */
    protected abstract T parse(String text) throws Exception;

    /** Runs the request on the calling thread (method 0 is GET, 1 POST). */
    T perform() throws VolleyError {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod(method == 1 ? "POST" : "GET");
            String body = body();
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = conn.getResponseCode();
            if (code >= 300) {
                conn.disconnect();
                throw new VolleyError("HTTP " + code + " for " + url);
            }
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                in.transferTo(text);
            }
            return parse(text.toString(StandardCharsets.UTF_8));
        } catch (VolleyError e) {
            throw e;
        } catch (Exception e) {
            throw new VolleyError(e);
        }
    }
}
