// Stand-in for the HTTP request library: a failed request (HTTP error, no connection, unparsable answer).
package unnamed;

public class VolleyError extends Exception {

    public VolleyError(String message) {
        super(message);
    }

    public VolleyError(Throwable cause) {
        super(cause);
    }
}
