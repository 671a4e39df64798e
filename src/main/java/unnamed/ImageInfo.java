/*
 * Holds one template image's settings as public fields. The constructor fills every field except
 * newPath, so newPath starts null until someone assigns it.
 */
package unnamed;

import org.json.JSONArray;

/** A template image from the config: its ffmpeg arguments and, once chosen, the user's image. */
public class ImageInfo {
    public String name;
    public int w;
    public int h;
    public String path;
    public JSONArray prefix;
    public JSONArray postfix;
    /** The user's image that replaces the template's own; null keeps the template's. */
    public String newPath;

    public ImageInfo(String name, int w, int h, String path, JSONArray prefix, JSONArray postfix) {
        this.name = name;
        this.w = w;
        this.h = h;
        this.path = path;
        // The prefix and postfix arrays are kept by reference, not copied, so a change made
        // through the caller's JSONArray shows here too.
        this.prefix = prefix;
        this.postfix = postfix;
    }
}
