// Stand-in for androidx.recyclerview's LinearLayoutManager: one item per row, vertical by default.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends LayoutManager {
    public LinearLayoutManager(Context context) {
        super(1, 1);
    }

    /** Sets the orientation: 0 horizontal, 1 vertical. */
    public void l(int orientation) {
        this.orientation = orientation;
    }
}
