/*
 * A Volley success callback for the template-zip list. It hands the response to
 * LoadSuccessListener.sortInto along with the eight static icon lists on Activity_Main. Those
 * lists are shared, so each response adds to what is already in them.
 */
package unnamed;

import com.android.volley.Response;
import com.torvidex.magicbit.videostatusmaker.Activity.Activity_Main;

import org.json.JSONObject;

/** Sorts the template-zip list into the categories' icons lists (Birthday's into birthdayThumbs). */
public class ListSuccessListener implements Response.Listener<JSONObject> {
    public final Activity_Main activity;

    public ListSuccessListener(Activity_Main activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        // The argument order must match LoadSuccessListener.CATEGORIES; that is why the fifth
        // slot, Birthday, gets birthdayThumbs.
        LoadSuccessListener.sortInto(response, Activity_Main.anniversaryIcons, Activity_Main.loveIcons,
                Activity_Main.newsIcons, Activity_Main.dialogueIcons, Activity_Main.birthdayThumbs,
                Activity_Main.magicalIcons, Activity_Main.trendingIcons, Activity_Main.popularIcons);
    }
}
