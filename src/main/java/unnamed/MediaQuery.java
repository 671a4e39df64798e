/*
 * Holds the column list for a MediaStore images query, plus a public context field that callers
 * set.
 */
package unnamed;

import android.content.Context;
import android.provider.MediaStore;

/** The gallery query: the columns Activity_SelectImage.loadImages reads, in order. */
public class MediaQuery {
    /**
     * The order is the contract: a reader that takes cursor columns by position gets DATA first
     * and SIZE last, so reordering here shifts every index.
     */
    public static final String[] PROJECTION = {
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.Media.LATITUDE,
            MediaStore.Images.Media.LONGITUDE,
            MediaStore.Images.Media.SIZE
    };

    public Context context;
}
