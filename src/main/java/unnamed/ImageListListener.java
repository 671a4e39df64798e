package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/** What the video screen's image strip asks of its screen. */
public interface ImageListListener {
    /** Opens the image at index in the editor. */
    void openImageEditor(int index);

    /** Picks a new image to put at index. */
    void selectImageAt(int index);

    /** Starts dragging holder to reorder the images. */
    void startDrag(RecyclerView.ViewHolder holder);
}
