/*
 * A live opacity control for Activity_AddText. Every progress change, whether from the user or set
 * in code, updates fontEditText's alpha at once; the start and stop of a touch do nothing.
 */
package unnamed;

import android.widget.SeekBar;

import com.torvidex.magicbit.videostatusmaker.Activity.Activity_AddText;

/**
 * Sets the edit text's alpha to progress / max (any max), the opacity DoneClickListener stores as
 * 0..255.
 */
public class OpacitySeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private final Activity_AddText activity;

    public OpacitySeekBarListener(Activity_AddText activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Float division keeps the fraction: progress 128 with max 255 gives about 0.502, and
        // progress 0 makes the text invisible.
        activity.fontEditText.setAlpha(progress / (float) seekBar.getMax());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
