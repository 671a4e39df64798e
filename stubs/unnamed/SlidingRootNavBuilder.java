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

public class SlidingRootNavBuilder {
    public Activity a;
    /** Content parent; null means android.R.id.content. */
    public ViewGroup b;
    /** Menu view, or null to inflate layout d. */
    public View c;
    public int d;
    public List<RootTransformation> e = new ArrayList<>();
    public List<DragListener> f = new ArrayList<>();
    public List<DragStateCallback> g = new ArrayList<>();
    /** Max drag distance in px. */
    public int h;
    public Toolbar i;
    public int j = Gravity.LEFT;
    /** Start opened. */
    public boolean k;
    /** Menu locked. */
    public boolean l;
    /** Content clickable when the menu is open. */
    public boolean m;
    public Bundle n;

    public SlidingRootNavBuilder(Activity activity) {
        this.a = activity;
        this.h = a(180);
    }

    /** Converts dp to px. */
    public int a(int dp) {
        return Math.round(a.getResources().getDisplayMetrics().density * dp);
    }
}
