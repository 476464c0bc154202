/*
 * Draws one or two progress rings with text in the middle. The setters only store values and
 * chain, so a change shows only after invaliDate or another redraw.
 */
package com.lorretra.iband.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.lorretra.iband.R;

/**
 * 圆形仪表: a title and a value in the middle of one ring of progress (0-100), or of two when a
 * second progress is set.
 */
public class CircularView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private String text = "--";
    private String title = "";
    private float progress;
    private float progress2;
    /**
     * Becomes true on the first setProgress2 call and is never reset, so the inner ring stays from
     * then on.
     */
    private boolean twoRings = false;

    public CircularView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularView setText(String text) {
        this.text = text;
        return this;
    }

    public CircularView setTitle(String title) {
        this.title = title;
        return this;
    }

    public CircularView setProgress(float progress) {
        this.progress = progress;
        return this;
    }

    public CircularView setProgress2(float progress2) {
        this.progress2 = progress2;
        twoRings = true;
        return this;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public float getProgress() {
        return progress;
    }

    public float getProgress2() {
        return progress2;
    }

    public void invaliDate() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        // All sizes scale from the smaller side. At 280 px the stroke is 20, the outer ring's
        // radius 120 and the inner ring's 90, which leaves a gap of 10 between them.
        float stroke = size / 14;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        drawRing(canvas, cx, cy, size / 2 - stroke, progress, R.color.ring_lp);
        if (twoRings) drawRing(canvas, cx, cy, size / 2 - 2.5f * stroke, progress2, R.color.ring_hp);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.text_color));
        paint.setTextSize(size / 14);
        // The title sits above the centre, and the value, at twice the title's text size, sits
        // just below it.
        canvas.drawText(title, cx, cy - size / 8, paint);
        paint.setTextSize(size / 7);
        canvas.drawText(text, cx, cy + size / 14, paint);
    }

    private void drawRing(Canvas canvas, float cx, float cy, float radius, float value, int color) {
        rect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.ring_bg));
        // The full track is drawn first in the background colour, then the coloured arc over it.
        canvas.drawArc(rect, 0, 360, false, paint);
        paint.setColor(ContextCompat.getColor(getContext(), color));
        // Starts at the top (-90 degrees) and runs clockwise. Values above 100 are capped, so 50
        // sweeps 180 degrees and 150 a full circle.
        canvas.drawArc(rect, -90, Math.min(value, 100) * 3.6f, false, paint);
    }
}
