/*
 * Seek bar listener that reacts only to progress changes, by re-rendering through
 * ImageFilter.refresh. The SeekBar and progress it receives are ignored, because refresh reads all
 * four sliders itself.
 */
package unnamed;

import android.widget.SeekBar;

import com.torvidex.magicbit.videostatusmaker.Activity.Activity_ImageEditing;

/**
 * Any adjust slider change recomputes the shown image from all four sliders (see
 * ImageFilter.level: progress 10 leaves the image unchanged). The other three slider listeners
 * extend this one.
 */
public class BrightnessSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private final Activity_ImageEditing activity;

    public BrightnessSeekBarListener(Activity_ImageEditing activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Runs on every progress step, including programmatic setProgress changes, and each call
        // filters the whole bitmap.
        ImageFilter.refresh(activity);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
