/*
 * A Volley error callback shared by the list requests. The error itself is neither logged nor
 * inspected, and any list data already loaded stays as it was.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.torvidex.magicbit.videostatusmaker.Activity.Activity_Main;

/** A failed list request only hides the spinner. */
public class LoadErrorListener implements Response.ErrorListener {
    public final Activity_Main activity;

    public LoadErrorListener(Activity_Main activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.hideProgress();
    }
}
