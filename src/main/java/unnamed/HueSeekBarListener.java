/*
 * Same behaviour as BrightnessSeekBarListener; the hue slider also triggers a full refresh.
 */
package unnamed;

import com.torvidex.magicbit.videostatusmaker.Activity.Activity_ImageEditing;

public class HueSeekBarListener extends BrightnessSeekBarListener {
    public HueSeekBarListener(Activity_ImageEditing activity) {
        super(activity);
    }
}
