/*
 * Adapter over an array of asset font paths, where the position doubles as the item id. Each row
 * is a reused or new TextView showing the same sample text in that row's typeface.
 */
package unnamed;

import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvidex.magicbit.videostatusmaker.Activity.Activity_AddText;

/** A sample "Abc" in each font file (asset paths such as "font/x.ttf"). */
public class FontAdapter extends BaseAdapter {
    private final Activity_AddText activity;
    private final String[] fontFiles;

    public FontAdapter(Activity_AddText activity, String[] fontFiles) {
        this.activity = activity;
        this.fontFiles = fontFiles;
    }

    @Override
    public int getCount() {
        return fontFiles.length;
    }

    @Override
    public Object getItem(int position) {
        return fontFiles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused only when it is a TextView, which every row built here is.
        TextView sample = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
        sample.setText("Abc");
        sample.setTextSize(20);
        sample.setGravity(Gravity.CENTER);
        sample.setPadding(0, 16, 0, 16);
        // The typeface is loaded from assets on every bind; a missing path throws at this point.
        sample.setTypeface(Typeface.createFromAsset(activity.getAssets(), fontFiles[position]));
        return sample;
    }
}
