// Stand-in for androidx.recyclerview's StaggeredGridLayoutManager: laid out here as a plain grid.
package androidx.recyclerview.widget;

public class StaggeredGridLayoutManager extends LayoutManager {
    public StaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }
}
