// Stand-in for the SlidingRootNav library's DragListener, joined with the image list's drag-start
// listener (Activity_SelectImage implements it for onStartDrag).
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public interface DragListener {
    void onStartDrag(RecyclerView.ViewHolder holder);

    /** Menu drag progress, 0 closed .. 1 open. */
    default void onDrag(float progress) {
    }
}
