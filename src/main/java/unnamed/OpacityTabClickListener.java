/*
 * Reuses FontTabClickListener, giving it the value 3; all click behaviour is inherited.
 */
package unnamed;

import com.torvidex.magicbit.videostatusmaker.Activity.Activity_AddText;

public class OpacityTabClickListener extends FontTabClickListener {
    public OpacityTabClickListener(Activity_AddText activity) {
        super(activity, 3);
    }
}
