/*
 * Adds nothing to BrightnessSeekBarListener; it runs the same code with the same activity.
 */
package unnamed;

import com.torvidex.magicbit.videostatusmaker.Activity.Activity_ImageEditing;

public class SaturationSeekBarListener extends BrightnessSeekBarListener {
    public SaturationSeekBarListener(Activity_ImageEditing activity) {
        super(activity);
    }
}
