/*
 * Turns a tap in a colour grid into the text colour: the tapped position indexes the activity's
 * textColors array, so the grid's adapter must list the same colours in the same order and never
 * more of them.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.torvidex.magicbit.videostatusmaker.Activity.Activity_AddText;

/** Sets the tapped colour of textColors as the text colour. */
public class TextColorClickListener implements AdapterView.OnItemClickListener {
    private final Activity_AddText activity;

    public TextColorClickListener(Activity_AddText activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.fontEditText.setTextColor(activity.textColors[position]);
    }
}
