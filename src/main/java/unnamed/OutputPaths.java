/*
 * A single mutable static field, shared across the app and null until something assigns it.
 */
package unnamed;

/** Where Activity_ImageEditing writes the edited image. */
public class OutputPaths {
    public static String imagePath;
}
