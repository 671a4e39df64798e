/*
 * Uses the text view's current shadow radius as the on/off state, so no separate flag is kept, and
 * a shadow set anywhere else also counts as on.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;

import com.torvidex.magicbit.videostatusmaker.Activity.Activity_AddText;

/** Toggles a dark shadow on the text; the shadow button is tinted amber while it is on. */
public class ShadowTabClickListener implements View.OnClickListener {
    private final Activity_AddText activity;

    public ShadowTabClickListener(Activity_AddText activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.fontEditText.getShadowRadius() > 0) {
            // All zeros removes the shadow; the radius becomes 0, so the next click turns the
            // shadow back on.
            activity.fontEditText.setShadowLayer(0, 0, 0, 0);
            activity.shadowButton.clearColorFilter();
        } else {
            // Radius 8, offset 4 pixels right and 4 down.
            activity.fontEditText.setShadowLayer(8, 4, 4, Color.DKGRAY);
            activity.shadowButton.setColorFilter(0xFFFFC107);
        }
    }
}
