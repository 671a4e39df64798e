// Stand-in for the SlidingRootNav library's DrawerListenerAdapter: passes the sliding layout's drag
// progress and end states on to the drawer toggle.
package unnamed;

import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.recyclerview.widget.RecyclerView;

public class DrawerCallbacks implements DragListener, DragStateCallback {
    private final ActionBarDrawerToggle toggle;
    /** The drawer (menu) view the toggle reports on. */
    public final View menu;

    public DrawerCallbacks(ActionBarDrawerToggle toggle, View menu) {
        this.toggle = toggle;
        this.menu = menu;
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder holder) {
    }

    @Override
    public void onDrag(float progress) {
        toggle.setPosition(progress);
    }

    @Override
    public void onDragStart() {
    }

    @Override
    public void onDragEnd(boolean isMenuOpened) {
        toggle.setPosition(isMenuOpened ? 1f : 0f);
        if (toggle.drawerIndicatorEnabled) {
            toggle.activityImpl.setActionBarUpIndicator(toggle.slider,
                    isMenuOpened ? toggle.closeDescRes : toggle.openDescRes);
        }
    }
}
