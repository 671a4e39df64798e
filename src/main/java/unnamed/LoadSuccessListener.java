/*
 * A Volley success callback for the preview-video list; its static sortInto is also used by
 * ListSuccessListener. sortInto reads the response's "data" array, takes each entry's file name
 * and files the url under the first category that the name starts with. Names that match no
 * category are dropped. The target lists are Activity_Main's static lists, so every response adds
 * to them, and each call re-sorts every list.
 */
package unnamed;

import com.android.volley.Response;
import com.torvidex.magicbit.videostatusmaker.Activity.Activity_Main;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.Collections;
import java.util.List;

/** Sorts the preview-video list into the categories' thumbs lists (Birthday's into birthdayVideos). */
public class LoadSuccessListener implements Response.Listener<JSONObject> {
    /**
     * This order fixes the order of the lists passed to sortInto. Matching is case-sensitive, so a
     * name starting with "love" matches nothing.
     */
    static final String[] CATEGORIES =
            {"Anniversary", "Love", "News", "Dialogue", "Birthday", "Magical", "Trending", "Popular"};

    public final Activity_Main activity;

    public LoadSuccessListener(Activity_Main activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        sortInto(response, Activity_Main.anniversaryThumbs, Activity_Main.loveThumbs, Activity_Main.newsThumbs,
                Activity_Main.dialogueThumbs, Activity_Main.birthdayVideos, Activity_Main.magicalThumbs,
                Activity_Main.trendingThumbs, Activity_Main.popularThumbs);
    }

    /** Adds each url of "data" to the list of the first category its file name starts with, then sorts the lists. */
    @SafeVarargs
    static void sortInto(JSONObject response, List<String>... lists) {
        try {
            JSONArray data = response.getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                // String.valueOf accepts entries that are not strings. getName keeps the text
                // after the last slash, so ".../Love_3.mp4" gives "Love_3.mp4", which lands in
                // lists[1].
                String url = String.valueOf(data.get(i));
                String name = new File(url).getName();
                for (int c = 0; c < CATEGORIES.length; c++) {
                    if (name.startsWith(CATEGORIES[c])) {
                        // Precondition: lists holds at least CATEGORIES.length lists, in
                        // CATEGORIES order; otherwise this index throws.
                        lists[c].add(url);
                        break;
                    }
                }
            }
        } catch (JSONException e) {
            // A missing "data" key or a bad entry stops the loop. Urls added before that point
            // stay and are still sorted below.
            e.printStackTrace();
        }
        for (List<String> list : lists) {
            // The sort is plain string order, so "Love_10" comes before "Love_2".
            Collections.sort(list);
        }
    }
}
