/*
 * A single-method callback; implementers decide what clearing a selection means.
 */
package unnamed;

public interface StickerEditListener {
    void clearSelection();
}
