// Stand-in for androidx.recyclerview's LinearLayoutManager: one item per row, vertical by default.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends LayoutManager {
    public LinearLayoutManager(Context context) {
        super(1, VERTICAL);
    }

    /**
     * Any int is accepted; androidx throws for values other than HORIZONTAL or VERTICAL.
     */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }
}
