// Stand-in for androidx.recyclerview's RecyclerView.LayoutManager: how a RecyclerView lines up its items.
package androidx.recyclerview.widget;

/** Items go in rows of {@code spans} along the orientation (0 horizontal, 1 vertical). */
public abstract class LayoutManager {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    int spans;
    int orientation;

    LayoutManager(int spans, int orientation) {
        this.spans = spans;
        this.orientation = orientation;
    }
}
