/*
 * Focuses fontEditText before asking the InputMethodManager to show the keyboard, since
 * showSoftInput acts on the view that has focus. SHOW_IMPLICIT marks the request as not explicitly
 * made by the user.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.torvidex.magicbit.videostatusmaker.Activity.Activity_AddText;

/** A tap around the text focuses the edit text and shows the keyboard. */
public class EditTextLayoutClickListener implements View.OnClickListener {
    private final Activity_AddText activity;

    public EditTextLayoutClickListener(Activity_AddText activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.fontEditText.requestFocus();
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(activity.fontEditText, InputMethodManager.SHOW_IMPLICIT);
    }
}
