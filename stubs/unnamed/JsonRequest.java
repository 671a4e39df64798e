// Stand-in for the HTTP request library: a request whose answer is a JSON object.
package unnamed;

import org.json.JSONObject;

public class JsonRequest extends TaggedRequest<JSONObject> {
    public final JSONObject jsonBody;

    public JsonRequest(int method, String url, JSONObject body, Response.Listener<JSONObject> listener,
                       Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.jsonBody = body;
    }

    @Override
    protected String body() {
        return jsonBody == null ? null : jsonBody.toString();
    }

    @Override
    protected JSONObject parse(String text) throws Exception {
        return new JSONObject(text);
    }
}
