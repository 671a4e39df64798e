/*
 * Item click handler for the background colour row. The position is used directly as an index into
 * activity.textColors, so the row must list those colours in the same order.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.torvidex.magicbit.videostatusmaker.Activity.Activity_AddText;

/**
 * Sets the tapped colour of textColors as the edit text's background (a ColorDrawable), which
 * DoneClickListener draws behind the text.
 */
public class BackgroundColorClickListener implements AdapterView.OnItemClickListener {
    private final Activity_AddText activity;

    public BackgroundColorClickListener(Activity_AddText activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.fontEditText.setBackgroundColor(activity.textColors[position]);
    }
}
