/*
 * Calls finish() without setResult, so the caller receives RESULT_CANCELED unless another result
 * was set earlier.
 */
package unnamed;

import android.view.View;

import com.torvidex.magicbit.videostatusmaker.Activity.Activity_AddText;

/** Leaves the text screen without a result, so no sticker is added. */
public class CloseClickListener implements View.OnClickListener {
    private final Activity_AddText activity;

    public CloseClickListener(Activity_AddText activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
