/*
 * A grid click handler that draws the tapped resource into a bitmap, wraps it in a StickerView and
 * adds that view to the activity's stickerFrame. The sticker's delete, raise and select callbacks
 * are wired back to stickerFrame and the stickerViews list. The list order follows the stacking
 * order: raising a sticker moves it to the end of the list, just as StickerView's own bringToFront
 * puts it on top in the frame.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.torvidex.magicbit.videostatusmaker.Activity.Activity_ImageEditing;

/**
 * Adds the tapped sticker drawable to stickerFrame as a selected StickerView, kept in stickerViews
 * like the text sticker of Activity_ImageEditing.onActivityResult.
 */
public class StickerClickListener implements AdapterView.OnItemClickListener {
    private final Activity_ImageEditing activity;

    public StickerClickListener(Activity_ImageEditing activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes activity.stickerResIds, so that list must line up with the items shown
        // in the grid.
        Drawable drawable = activity.getResources().getDrawable(activity.stickerResIds.get(position), activity.getTheme());
        // A drawable with no intrinsic size returns -1 here, and such drawables fall back to 200 x
        // 200.
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 200;
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 200;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Bounds must be set before draw; otherwise the drawable paints into its default empty
        // rectangle.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));

        final StickerView sticker = new StickerView(activity);
        sticker.setBitmap(bitmap);
        sticker.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDelete() {
                // sticker is captured from the enclosing method. Removing it from both the list
                // and the frame keeps the two in step.
                activity.stickerViews.remove(sticker);
                activity.stickerFrame.removeView(sticker);
            }

            @Override
            public void onBringToFront(StickerView stickerView) {
                // A sticker is re-added only if it was still in the list, so a deleted one cannot
                // come back; adding it at the end marks it as topmost.
                if (activity.stickerViews.remove(stickerView)) {
                    activity.stickerViews.add(stickerView);
                }
            }

            @Override
            public void onSelect(StickerView stickerView) {
                activity.selectSticker(stickerView);
            }
        });
        // -1 for width and height is MATCH_PARENT, so the view covers the whole frame; StickerView
        // centres the bitmap within its own size.
        activity.stickerFrame.addView(sticker, new FrameLayout.LayoutParams(-1, -1, Gravity.CENTER));
        activity.stickerViews.add(sticker);
        activity.selectSticker(sticker);
    }
}
