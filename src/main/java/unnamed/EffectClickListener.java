/*
 * Stores the tapped position as selectedEffect, which ImageFilter.refresh reads as the effect
 * index, so the list's order must match ImageFilter.effect's numbering. refresh does nothing until
 * originalBitmap is set.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.torvidex.magicbit.videostatusmaker.Activity.Activity_ImageEditing;

/** Selects the tapped effect and shows it, with the current slider values, on the gallery image. */
public class EffectClickListener implements AdapterView.OnItemClickListener {
    private final Activity_ImageEditing activity;

    public EffectClickListener(Activity_ImageEditing activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.selectedEffect = position;
        ImageFilter.refresh(activity);
    }
}
