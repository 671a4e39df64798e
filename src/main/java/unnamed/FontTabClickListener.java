/*
 * Click handler for the text screen's four tab buttons. Each instance remembers one panel index;
 * on click it makes that panel visible and sets the others to GONE, so exactly one panel shows
 * afterwards.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import com.torvidex.magicbit.videostatusmaker.Activity.Activity_AddText;

/**
 * Shows one panel of the text screen and hides the other three. This tab shows the font panel;
 * the colour, background and opacity tabs extend it with their panel's index.
 */
public class FontTabClickListener implements View.OnClickListener {
    private final Activity_AddText activity;
    private final int panel;

    public FontTabClickListener(Activity_AddText activity) {
        this(activity, 0);
    }

    /** panel: 0 font, 1 colour, 2 background, 3 opacity. */
    protected FontTabClickListener(Activity_AddText activity, int panel) {
        this.activity = activity;
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        // The array order must match panel indexes 0..3; an index outside 0..3 would hide all four
        // panels.
        LinearLayout[] panels = {activity.fontPanelLayout, activity.colorPanelLayout, activity.bgPanelLayout,
                activity.opacityPanelLayout};
        for (int i = 0; i < panels.length; i++) {
            panels[i].setVisibility(i == panel ? View.VISIBLE : View.GONE);
        }
    }
}
