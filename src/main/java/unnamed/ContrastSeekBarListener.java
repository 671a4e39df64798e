/*
 * Same behaviour as BrightnessSeekBarListener; every slider triggers the same full refresh.
 */
package unnamed;

import com.torvidex.magicbit.videostatusmaker.Activity.Activity_ImageEditing;

public class ContrastSeekBarListener extends BrightnessSeekBarListener {
    public ContrastSeekBarListener(Activity_ImageEditing activity) {
        super(activity);
    }
}
