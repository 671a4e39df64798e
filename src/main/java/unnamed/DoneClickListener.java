/*
 * One listener class serves two screens. Whichever constructor ran leaves the other field null,
 * and onClick branches on selectImage. For the text screen it copies the edit text's look into a
 * TextPaint and lays the text out centred at its natural width. It then draws the text, padded for
 * the shadow, onto a new bitmap that is handed over through TextStickerData's static fields.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.View;
import android.widget.EditText;

import com.torvidex.magicbit.videostatusmaker.Activity.Activity_AddText;
import com.torvidex.magicbit.videostatusmaker.Activity.Activity_SelectImage;

/**
 * Done button of two screens. On Activity_SelectImage it calls onDoneClick(). On Activity_AddText
 * it renders the text of fontEditText (typeface, size, colour, shadow, ColorDrawable background)
 * into TextStickerData.bitmap, stores the preview's opacity (0..255) in TextStickerData.alpha and
 * returns RESULT_OK; blank text finishes without a result.
 */
public class DoneClickListener implements View.OnClickListener {
    private final Activity_SelectImage selectImage;
    private final Activity_AddText addText;

    public DoneClickListener(Activity_SelectImage activity) {
        selectImage = activity;
        addText = null;
    }

    public DoneClickListener(Activity_AddText activity) {
        selectImage = null;
        addText = activity;
    }

    @Override
    public void onClick(View view) {
        if (selectImage != null) {
            selectImage.onDoneClick();
            return;
        }
        EditText editText = addText.fontEditText;
        String text = editText.getText().toString();
        // The keyboard is hidden on both paths, including when the text is blank.
        Activity_AddText.hideKeyboard(addText);
        // Because of trim(), text made only of spaces counts as blank and produces no sticker.
        if (text.trim().length() > 0) {
            TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            paint.setTypeface(editText.getTypeface());
            paint.setTextSize(editText.getTextSize());
            paint.setColor(editText.getCurrentTextColor());
            float shadow = editText.getShadowRadius();
            if (shadow > 0) {
                paint.setShadowLayer(shadow, editText.getShadowDx(), editText.getShadowDy(), editText.getShadowColor());
            }
            // The padding keeps the shadow inside the bitmap. For example, radius 4.5 with dx 2
            // and dy -3 gives ceil(4.5 + 3) + 8 = 16 pixels on each side.
            int pad = (int) Math.ceil(shadow + Math.max(Math.abs(editText.getShadowDx()),
                    Math.abs(editText.getShadowDy()))) + 8;
            // The width is that of the widest line unwrapped, so the layout breaks only at the
            // text's own newlines; it is kept at least 1.
            int width = Math.max(1, (int) Math.ceil(Layout.getDesiredWidth(text, paint)));
            StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, width)
                    .setAlignment(Layout.Alignment.ALIGN_CENTER).build();
            Bitmap bitmap = Bitmap.createBitmap(width + 2 * pad, layout.getHeight() + 2 * pad,
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Only a plain ColorDrawable background is painted, and it fills the whole bitmap
            // including the padding; any other background leaves the bitmap transparent.
            if (editText.getBackground() instanceof ColorDrawable) {
                canvas.drawColor(((ColorDrawable) editText.getBackground()).getColor());
            }
            canvas.translate(pad, pad);
            layout.draw(canvas);
            TextStickerData.bitmap = bitmap;
            // View alpha 0..1 becomes 0..255; for example, 0.5 gives round(127.5) = 128.
            TextStickerData.alpha = Math.round(editText.getAlpha() * 255);
            addText.setResult(Activity.RESULT_OK);
        }
        addText.finish();
    }
}
