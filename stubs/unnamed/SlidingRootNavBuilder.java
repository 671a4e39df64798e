// Stand-in for the SlidingRootNav library's builder: the settings Activity_Main reads when it
// builds the sliding root layout itself.
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library's builder, this stub only holds public settings: it has no fluent
 * with-methods and no inject(), so it builds no layout itself.
 */
public class SlidingRootNavBuilder {
    public Activity activity;
    /** Content parent; null means android.R.id.content. */
    public ViewGroup contentView;
    /** Menu view, or null to inflate menuLayoutRes. */
    public View menuView;
    public int menuLayoutRes;
    public List<RootTransformation> transformations = new ArrayList<>();
    public List<DragListener> dragListeners = new ArrayList<>();
    public List<DragStateCallback> dragStateListeners = new ArrayList<>();
    /** Max drag distance in px. */
    public int dragDistance;
    public Toolbar toolbar;
    public int gravity = Gravity.LEFT;
    /** Start opened. */
    public boolean isMenuOpened;
    /** Menu locked. */
    public boolean isMenuLocked;
    /** Content clickable when the menu is open. */
    public boolean isContentClickableWhenMenuOpened;
    public Bundle savedState;

    public SlidingRootNavBuilder(Activity activity) {
        this.activity = activity;
        this.dragDistance = dpToPx(180);
    }

    /** Converts dp to px. */
    public int dpToPx(int dp) {
        return Math.round(activity.getResources().getDisplayMetrics().density * dp);
    }
}
