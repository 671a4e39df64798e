/*
 * An ItemTouchHelper callback that reorders ImageAdapter's images list in place while a row is
 * dragged over others.
 */
package unnamed;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import java.util.Collections;

/** Lets the video screen's images be dragged; a move swaps the two images. */
public class ImageMoveCallback extends ItemTouchHelper.Callback {
    private final ImageAdapter adapter;

    public ImageMoveCallback(ImageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean hasDragFlag(RecyclerView view, RecyclerView.ViewHolder holder) {
        // Every row may be dragged, whatever its position or content.
        return true;
    }

    @Override
    public boolean onMove(RecyclerView view, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
        // Positions are read from the holders at the moment of each move, so the two swapped slots
        // always match what is on screen.
        Collections.swap(adapter.images, from.getAdapterPosition(), to.getAdapterPosition());
        // The whole list is refreshed instead of reporting a single item move.
        adapter.notifyDataSetChanged();
        // Returning true tells ItemTouchHelper that the move was applied.
        return true;
    }
}
