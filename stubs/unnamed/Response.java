// Stand-in for the HTTP request library: the callbacks a request answers through.
package unnamed;

public class Response {

    public interface Listener<T> {
        void onResponse(T response);
    }

    public interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }
}
