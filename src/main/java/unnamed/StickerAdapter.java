/*
 * An adapter that maps each position to a drawable resource id from the given list and builds a
 * new ImageView for it. The list is held by reference, so later changes to it appear after the
 * next refresh; the item id is simply the position.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.torvidex.magicbit.videostatusmaker.Activity.Activity_ImageEditing;

import java.util.ArrayList;

/** The sticker drawables as small square images. */
public class StickerAdapter extends BaseAdapter {
    private final Activity_ImageEditing activity;
    private final ArrayList<Integer> resIds;

    public StickerAdapter(Activity_ImageEditing activity, ArrayList<Integer> resIds) {
        this.activity = activity;
        this.resIds = resIds;
    }

    @Override
    public int getCount() {
        return resIds.size();
    }

    @Override
    public Object getItem(int position) {
        return resIds.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 64 dp converted to pixels: at density 2.0 this is 128 px.
        int size = (int) (64 * activity.getResources().getDisplayMetrics().density);
        // convertView is never reused, so every call builds a new view.
        ImageView image = new ImageView(activity);
        image.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        // Each edge gets a tenth of the side as padding: 12 px on a 128 px square, leaving 104 px
        // for the drawable.
        image.setPadding(size / 10, size / 10, size / 10, size / 10);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setImageResource(resIds.get(position));
        return image;
    }
}
