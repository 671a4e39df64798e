/*
 * Tab handler that shows panel 1 of FontTabClickListener's list and hides the rest.
 */
package unnamed;

import com.torvidex.magicbit.videostatusmaker.Activity.Activity_AddText;

public class ColorTabClickListener extends FontTabClickListener {
    public ColorTabClickListener(Activity_AddText activity) {
        super(activity, 1);
    }
}
