// Stand-in for appcompat's ActionBarDrawerToggle (toolbar form): shows the drawer arrow as the
// toolbar's navigation icon; tapping it opens the drawer when closed and closes it when open.
package androidx.appcompat.app;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

public class ActionBarDrawerToggle {
    public DrawerLayout drawerLayout;
    public boolean drawerIndicatorEnabled = true;
    public DrawerArrowDrawable slider;
    public int openDescRes;
    public int closeDescRes;
    public boolean warnedForDisplayHomeAsUp;
    public ToolbarImpl activityImpl;

    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openDescRes, int closeDescRes) {
        this.drawerLayout = drawerLayout;
        this.openDescRes = openDescRes;
        this.closeDescRes = closeDescRes;
        this.slider = new DrawerArrowDrawable(toolbar.getContext());
        this.activityImpl = new ToolbarImpl(toolbar);
        // This listener always toggles the start drawer and ignores drawerIndicatorEnabled, unlike
        // appcompat, which calls the toolbar's own navigation listener when the indicator is
        // disabled.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DrawerLayout drawer = ActionBarDrawerToggle.this.drawerLayout;
                if (drawer.isDrawerOpen(Gravity.START)) {
                    drawer.closeDrawer(Gravity.START);
                } else {
                    drawer.openDrawer(Gravity.START);
                }
            }
        });
    }

    /** 0 shows the three bars, 1 the arrow. */
    public void setPosition(float position) {
        slider.setProgress(position);
    }

    /** Puts the indicator on the toolbar. */
    public static class ToolbarImpl {
        private final Toolbar toolbar;

        public ToolbarImpl(Toolbar toolbar) {
            this.toolbar = toolbar;
        }

        public boolean isNavigationVisible() {
            return true;
        }

        public void setActionBarUpIndicator(Drawable upDrawable, int contentDescRes) {
            toolbar.setNavigationIcon(upDrawable);
            if (contentDescRes == 0) {
                toolbar.setNavigationContentDescription(null);
            } else {
                toolbar.setNavigationContentDescription(contentDescRes);
            }
        }
    }
}
