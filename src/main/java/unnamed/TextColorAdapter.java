/*
 * Supplies a grid with one plain coloured square per entry of the given int array. The
 * Activity_AddText instance serves both as the Context for new cells and as the source of screen
 * density.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.torvidex.magicbit.videostatusmaker.Activity.Activity_AddText;

/** A square of each colour; BackgroundColorAdapter is the same grid. */
public class TextColorAdapter extends BaseAdapter {
    private final Activity_AddText activity;
    private final int[] colors;

    public TextColorAdapter(Activity_AddText activity, int[] colors) {
        this.activity = activity;
        this.colors = colors;
    }

    @Override
    public int getCount() {
        return colors.length;
    }

    @Override
    public Object getItem(int position) {
        return colors[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled cell when the grid passes one; otherwise creates a bare View, so
        // each cell shows only its background colour.
        View square = convertView != null ? convertView : new View(activity);
        // Width fills the cell and height is 40 dp in pixels: at density 2.0 each square is 80 px
        // tall.
        square.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (40 * activity.getResources().getDisplayMetrics().density)));
        square.setBackgroundColor(colors[position]);
        return square;
    }
}
