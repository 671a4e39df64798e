/*
 * Adapter over EffectThumb entries whose position is also the effect index. getView tints each
 * thumb with ImageFilter.effect(position) and labels it from ImageFilter.EFFECTS. When the list is
 * longer than the names, the label falls back to the position number. getItemId returns the
 * position itself.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvidex.magicbit.videostatusmaker.Activity.Activity_ImageEditing;

import java.util.ArrayList;

/** Each effect as its thumbnail tinted with that effect, labelled with the effect's name. */
public class EffectAdapter extends BaseAdapter {
    private final Activity_ImageEditing activity;
    private final ArrayList<EffectThumb> thumbs;

    public EffectAdapter(Activity_ImageEditing activity, ArrayList<EffectThumb> thumbs) {
        this.activity = activity;
        this.thumbs = thumbs;
    }

    @Override
    public int getCount() {
        return thumbs.size();
    }

    @Override
    public Object getItem(int position) {
        return thumbs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Items are 64dp squares; on a screen with density 3 that is 192 px, with 19 px of padding
        // on each side.
        int size = (int) (64 * activity.getResources().getDisplayMetrics().density);
        LinearLayout item = new LinearLayout(activity);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setPadding(size / 10, size / 10, size / 10, size / 10);
        ImageView image = new ImageView(activity);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setImageResource(thumbs.get(position).resId);
        // The filter applies the colour matrix at draw time, so the thumb drawable itself is left
        // unchanged.
        image.setColorFilter(new ColorMatrixColorFilter(ImageFilter.effect(position)));
        item.addView(image, new LinearLayout.LayoutParams(size, size));
        TextView label = new TextView(activity);
        label.setText(position < ImageFilter.EFFECTS.length ? ImageFilter.EFFECTS[position] : String.valueOf(position));
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        item.addView(label, new LinearLayout.LayoutParams(size, ViewGroup.LayoutParams.WRAP_CONTENT));
        return item;
    }
}
