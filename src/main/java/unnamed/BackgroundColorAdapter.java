/*
 * Reuses TextColorAdapter unchanged for the background colour row, with the colour array passed
 * in.
 */
package unnamed;

import com.torvidex.magicbit.videostatusmaker.Activity.Activity_AddText;

public class BackgroundColorAdapter extends TextColorAdapter {
    public BackgroundColorAdapter(Activity_AddText activity, int[] colors) {
        super(activity, colors);
    }
}
