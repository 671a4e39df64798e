/*
 * Parses JSON text into an instance of the given class, using a new Gson for each call.
 */
package unnamed;

import com.google.gson.Gson;

/** JSON to object, through Gson. */
public class JsonMapper {
    public <T> T fromJson(String json, Class<T> type) {
        return new Gson().fromJson(json, type);
    }
}
