/*
 * Static fields with no synchronisation or reset; they keep their values until another screen
 * overwrites them or the process ends.
 */
package unnamed;

/** Values the screens hand to each other: the chosen template and the image being replaced. */
public class Globals {
    /** Index of the template tapped in the grid. */
    public static int selectedPosition;
    /** Set when the next crop replaces an image; the crop is written over replaceImagePath. */
    public static boolean replaceImage;
    public static String replaceImagePath;
}
