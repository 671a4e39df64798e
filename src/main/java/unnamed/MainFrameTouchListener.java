/*
 * A touch handler for the editing frame that clears the sticker selection through
 * Activity_ImageEditing's static stickerListener. The constructor keeps no reference to the
 * activity.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.torvidex.magicbit.videostatusmaker.Activity.Activity_ImageEditing;

/** A touch that no sticker takes reaches the frame and clears the sticker selection. */
public class MainFrameTouchListener implements View.OnTouchListener {
    public MainFrameTouchListener(Activity_ImageEditing activity) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Only ACTION_DOWN clears the selection, so the later move and up events of the same
        // gesture change nothing.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            Activity_ImageEditing.stickerListener.clearSelection();
        }
        // Returning true claims the whole gesture, even when nothing was selected.
        return true;
    }
}
