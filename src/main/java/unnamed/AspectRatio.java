/*
 * Plain int pair with no validation; unset fields default to 0.
 */
package unnamed;

/** A template image's aspect ratio, read from the config's {"x": .., "y": ..}. */
public class AspectRatio {
    public int x;
    public int y;
}
