/*
 * Click listener that passes back presses to Activity_SelectImage.exitActivity(), so that method
 * alone decides how the selection screen is left.
 */
package unnamed;

import android.view.View;

import com.torvidex.magicbit.videostatusmaker.Activity.Activity_SelectImage;

/** The back button of the image selection screen. */
public class BackClickListener implements View.OnClickListener {
    private final Activity_SelectImage activity;

    public BackClickListener(Activity_SelectImage activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.exitActivity();
    }
}
