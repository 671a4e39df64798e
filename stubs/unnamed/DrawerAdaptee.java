// Stand-in for the SlidingRootNav library's DrawerLayout adapter: a DrawerLayout that answers for the
// sliding root layout, so the drawer toggle can drive it.
package unnamed;

import android.content.Context;

import androidx.drawerlayout.widget.DrawerLayout;

public class DrawerAdaptee extends DrawerLayout {
    private RootNavLayout adaptee;

    public DrawerAdaptee(Context context) {
        super(context);
    }

    public void setAdaptee(RootNavLayout adaptee) {
        this.adaptee = adaptee;
    }

    @Override
    public boolean isDrawerOpen(int gravity) {
        return adaptee.isMenuOpened();
    }

    @Override
    public void openDrawer(int gravity) {
        adaptee.openMenu(true);
    }

    @Override
    public void closeDrawer(int gravity) {
        adaptee.closeMenu(true);
    }
}
