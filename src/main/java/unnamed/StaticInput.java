/*
 * A plain holder for one static input. The constructor fills all four public fields, and the
 * prefix and postfix arrays are kept by reference, not copied.
 */
package unnamed;

import org.json.JSONArray;

/** A fixed input file of a template (from the config's static_inputs) and its ffmpeg arguments. */
public class StaticInput {
    public String name;
    public String path;
    public JSONArray prefix;
    public JSONArray postfix;

    public StaticInput(String name, String path, JSONArray prefix, JSONArray postfix) {
        this.name = name;
        this.path = path;
        this.prefix = prefix;
        this.postfix = postfix;
    }
}
