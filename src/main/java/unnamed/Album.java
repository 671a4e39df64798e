/*
 * Plain holder whose images list starts empty and is filled by callers.
 */
package unnamed;

import java.util.ArrayList;

/** A gallery folder and its images. */
public class Album {
    public String name;
    public ArrayList<ImageItem> images = new ArrayList<>();

    public void setName(String name) {
        this.name = name;
    }
}
