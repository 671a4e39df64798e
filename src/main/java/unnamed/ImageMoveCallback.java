package unnamed;

import androidx.recyclerview.widget.RecyclerView;
import java.util.Collections;

/** Lets the video screen's images be dragged; a move swaps the two images. */
public class ImageMoveCallback extends jd.d {
    private final ImageAdapter adapter;

    public ImageMoveCallback(ImageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean d(RecyclerView view, RecyclerView.c0 holder) {
        return true;
    }

    @Override
    public boolean b(RecyclerView view, RecyclerView.c0 from, RecyclerView.c0 to) {
        Collections.swap(adapter.images, from.getAdapterPosition(), to.getAdapterPosition());
        adapter.a.a();
        return true;
    }
}
