// Stand-in for appcompat's DrawerArrowDrawable: three white bars (for the app's coloured toolbar) that
// turn into a back arrow as the progress goes from 0 to 1.
package androidx.appcompat.graphics.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class DrawerArrowDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int size;
    private float progress;

    public DrawerArrowDrawable(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        size = Math.round(24 * density);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * density);
        paint.setStrokeCap(Paint.Cap.SQUARE);
    }

    public void setProgress(float progress) {
        if (this.progress != progress) {
            this.progress = progress;
            invalidateSelf();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float half = Math.min(b.width(), b.height()) * 0.375f;
        float gap = half * 0.6f;
        float p = progress;
        canvas.save();
        canvas.translate(b.exactCenterX(), b.exactCenterY());
        // Layout direction is ignored here, so the arrow always points left; appcompat's drawable
        // points toward the start side by default and mirrors for right-to-left layouts.
        canvas.rotate(180 * p);
        canvas.drawLine(-half, 0, half, 0, paint);
        // The outer bars swing to meet the middle bar's right end as the arrow head; with the half
        // turn the arrow ends up pointing left.
        float y1 = gap * (1 - p);
        float x2 = -half + half * p;
        float y2 = gap + (half - gap) * p;
        canvas.drawLine(half, -y1, x2, -y2, paint);
        canvas.drawLine(half, y1, x2, y2, paint);
        canvas.restore();
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
