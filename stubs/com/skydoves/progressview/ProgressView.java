// Stand-in for the ProgressView library (com.github.skydoves:progressview): a horizontal progress
// bar with a label drawn on it.
package com.skydoves.progressview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ProgressView extends View {
    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bar = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float progress;
    private CharSequence label = "";

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Colors, text size and height are fixed here; the library reads them from progressView_
        // layout attributes.
        track.setColor(Color.LTGRAY);
        bar.setColor(0xFFE91E63);
        text.setColor(Color.WHITE);
        text.setTextAlign(Paint.Align.CENTER);
        text.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    /** Sets the filled part, in percent (0..100). */
    public void setProgress(float percent) {
        progress = Math.max(0, Math.min(100, percent));
        // The bar is redrawn at once with no animation; the library can animate it to the new
        // value.
        invalidate();
    }

    public void setLabelText(CharSequence labelText) {
        label = labelText == null ? "" : labelText;
        invalidate();
    }

    public CharSequence getLabelText() {
        return label;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (24 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(), radius, radius, track);
        canvas.drawRoundRect(0, 0, getWidth() * progress / 100f, getHeight(), radius, radius, bar);
        float baseline = getHeight() / 2f - (text.descent() + text.ascent()) / 2f;
        canvas.drawText(label.toString(), getWidth() / 2f, baseline, text);
    }
}
