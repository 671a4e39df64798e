/*
 * Static fields that carry one result between activities; each new text result overwrites the
 * previous one.
 */
package unnamed;

import android.graphics.Bitmap;

/** Hands the rendered text and its opacity (0..255) from Activity_AddText back to the editor. */
public class TextStickerData {
    public static Bitmap bitmap;
    public static int alpha = 255;
}
