// Stand-in for androidx's DrawerLayout: a FrameLayout that only remembers whether its drawer is open.
package androidx.drawerlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {
    private boolean open;

    public DrawerLayout(Context context) {
        super(context);
    }

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isDrawerOpen(int gravity) {
        return open;
    }

    /**
     * Sets the flag only and ignores gravity; androidx slides in the drawer with that gravity.
     */
    public void openDrawer(int gravity) {
        open = true;
    }

    public void closeDrawer(int gravity) {
        open = false;
    }
}
