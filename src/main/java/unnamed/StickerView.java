/*
 * All placement lives in one Matrix. place sets the scale and centring, onSizeChanged and drags
 * add translations, and bounds maps the bitmap's rectangle through the matrix for both the edit
 * frame and hit tests. The owner drives the view through setBitmap, setInEdit and
 * setOperationListener. The view never changes inEdit itself, so the owner must set it when
 * selection changes, while touches report delete, select and raise back through the listener.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * A full-frame view drawing one bitmap, centred (shrunk if needed to fit). While in edit it adds a
 * border and a delete control (red circle with an X) on the bitmap's top-right corner. Touches
 * outside the bitmap are not taken, so the views below get them.
 */
public class StickerView extends View {
    public interface OperationListener {
        void onDelete();

        void onBringToFront(StickerView stickerView);

        void onSelect(StickerView stickerView);
    }

    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The delete control's radius, 12 dp in pixels. It is also the margin place leaves on each
     * side and the basis for the stroke widths.
     */
    private final float radius;
    private Bitmap bitmap;
    private boolean inEdit;
    private OperationListener operationListener;
    /**
     * The last touch point, so each move adds only the step since the previous event.
     */
    private float lastX;
    private float lastY;

    public StickerView(Context context) {
        super(context);
        radius = 12 * context.getResources().getDisplayMetrics().density;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // Before the first layout getWidth() is 0, so place returns early and onSizeChanged does
        // the placing later.
        place(getWidth(), getHeight());
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Placed on the first layout; a later resize moves it with the centred image below.
        if (oldw == 0 && oldh == 0) {
            place(w, h);
        } else {
            // Growing from 400 to 600 wide shifts the sticker 100 px right; the scale stays the
            // same.
            matrix.postTranslate((w - oldw) / 2f, (h - oldh) / 2f);
        }
    }

    // Centres the bitmap, scaled down so it and its delete control fit in w x h.
    private void place(int w, int h) {
        if (bitmap == null || w <= 0 || h <= 0) {
            return;
        }
        // Never scales up. For example, a 1000 x 500 bitmap in a 600 x 800 view with radius 24
        // gives min(1, min(552/1000, 752/500)) = 0.552.
        float scale = Math.min(1f, Math.min((w - 2 * radius) / bitmap.getWidth(), (h - 2 * radius) / bitmap.getHeight()));
        // setScale replaces the whole matrix, so any earlier drag is lost and a new bitmap starts
        // from the centre.
        matrix.setScale(scale, scale);
        // Continuing the example, the scaled bitmap is 552 x 276 and is offset to (24, 262).
        matrix.postTranslate((w - bitmap.getWidth() * scale) / 2, (h - bitmap.getHeight() * scale) / 2);
    }

    private RectF bounds() {
        // Needs a non-null bitmap; both callers check for null first.
        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The matrix only ever holds scale and translation, so the mapped rectangle is exactly the
        // area where the bitmap is drawn.
        matrix.mapRect(rect);
        return rect;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, paint);
        if (inEdit) {
            RectF rect = bounds();
            paint.setStyle(Paint.Style.STROKE);
            // Stroke widths follow radius: at a 24 px radius the border is 4 px wide and the X is
            // 6 px.
            paint.setStrokeWidth(radius / 6);
            paint.setColor(Color.WHITE);
            canvas.drawRect(rect, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.RED);
            // The circle is centred on the top-right corner, so half of it lies outside the
            // bitmap; this is the space place reserves with its radius margin.
            canvas.drawCircle(rect.right, rect.top, radius, paint);
            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(radius / 4);
            // Each arm of the X reaches radius/2 from the corner in both directions.
            float d = radius / 2;
            canvas.drawLine(rect.right - d, rect.top - d, rect.right + d, rect.top + d, paint);
            canvas.drawLine(rect.right - d, rect.top + d, rect.right + d, rect.top - d, paint);
        }
    }

    /** Down on the delete control deletes; down on the bitmap selects and raises it; move drags it. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            RectF rect = bounds();
            // The hit area is 1.5 times the drawn radius, and it is tested before the bounds
            // check, so a tap on the outer half of the circle still deletes.
            if (inEdit && Math.hypot(x - rect.right, y - rect.top) <= radius * 1.5) {
                if (operationListener != null) {
                    operationListener.onDelete();
                }
                return true;
            }
            if (!rect.contains(x, y)) {
                // Returning false on DOWN means this view receives none of the gesture, so it
                // passes to the views below.
                return false;
            }
            if (operationListener != null) {
                // Select runs before raise, and the listener's raise runs before the view's own
                // bringToFront.
                operationListener.onSelect(this);
                operationListener.onBringToFront(this);
            }
            // Moves this view to the end of its parent's children, so it draws last and gets
            // touches first.
            bringToFront();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // The drag adds the change since the last event in view coordinates; nothing keeps the
            // sticker inside the view.
            matrix.postTranslate(x - lastX, y - lastY);
            invalidate();
        }
        // Stored for every handled event, including DOWN, so the first move is measured from the
        // press point.
        lastX = x;
        lastY = y;
        return true;
    }
}
