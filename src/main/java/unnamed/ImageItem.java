/*
 * A plain record whose fields callers fill in directly; ordering looks only at dateAdded.
 */
package unnamed;

/** One gallery image; sorts newest first. */
public class ImageItem implements Comparable<ImageItem> {
    public int mediaType;
    public String path;
    public String bucketName;
    public String displayName;
    public long dateAdded;
    public float latitude;
    public float longitude;
    public long size;

    @Override
    public int compareTo(ImageItem other) {
        // The arguments are swapped on purpose: dateAdded 200 against 100 gives Long.compare(100,
        // 200) = -1, so the newer item sorts first. Equal times compare as 0.
        return Long.compare(other.dateAdded, this.dateAdded);
    }
}
