/*
 * Loads the font at the tapped position of Activity_AddText.fontFiles and sets it on fontEditText.
 * DoneClickListener later reads that typeface when drawing the sticker, so the row must list
 * fontFiles in the same order.
 */
package unnamed;

import android.graphics.Typeface;
import android.view.View;
import android.widget.AdapterView;

import com.torvidex.magicbit.videostatusmaker.Activity.Activity_AddText;

/** Sets the tapped font of Activity_AddText.fontFiles on the edit text. */
public class FontClickListener implements AdapterView.OnItemClickListener {
    private final Activity_AddText activity;

    public FontClickListener(Activity_AddText activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.fontEditText.setTypeface(Typeface.createFromAsset(activity.getAssets(),
                Activity_AddText.fontFiles[position]));
    }
}
