/*
 * Tab handler that shows panel 2 of FontTabClickListener's list and hides the rest.
 */
package unnamed;

import com.torvidex.magicbit.videostatusmaker.Activity.Activity_AddText;

public class BackgroundTabClickListener extends FontTabClickListener {
    public BackgroundTabClickListener(Activity_AddText activity) {
        super(activity, 2);
    }
}
