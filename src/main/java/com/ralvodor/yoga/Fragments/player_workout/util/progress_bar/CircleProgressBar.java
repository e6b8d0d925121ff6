/*
 * Draws a light-gray full ring as the track, an arc over it whose sweep follows the progress, and
 * a centered label. Every setter stores its value or paint setting and calls invalidate, so onDraw
 * repaints with it.
 */
package com.ralvodor.yoga.Fragments.player_workout.util.progress_bar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise with the progress (0 to 100) from a start angle, with a text in its
 * middle.
 */
public class CircleProgressBar extends View {
    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG), arc = new Paint(Paint.ANTI_ALIAS_FLAG),
            label = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float progress, startDegrees;
    private String text = "";

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8 dp converted to pixels and shared by the track and the arc, so the arc covers the
        // track exactly; at density 2 it is 16 px.
        float stroke = 8 * getResources().getDisplayMetrics().density;
        for (Paint paint : new Paint[]{track, arc}) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
        }
        track.setColor(Color.LTGRAY);
        label.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting by half the stroke keeps the ring inside the view: a 100 px view with a 16 px
        // stroke draws its oval from 8 to 92.
        float inset = arc.getStrokeWidth() / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawOval(bounds, track);
        // Progress 25 sweeps 90 degrees clockwise from startDegrees, where 0 is three o'clock and
        // -90 is twelve. Progress is not clamped.
        canvas.drawArc(bounds, startDegrees, 360 * progress / 100, false, arc);
        // ascent is negative, so subtracting ascent and descent from the height and halving puts
        // the text's vertical middle on the view's middle.
        canvas.drawText(text, getWidth() / 2f, (getHeight() - label.ascent() - label.descent()) / 2, label);
    }

    public void setStartPositionInDegrees(int degrees) {
        startDegrees = degrees;
        invalidate();
    }

    public void setRoundEdgeProgress(boolean round) {
        arc.setStrokeCap(round ? Paint.Cap.ROUND : Paint.Cap.BUTT);
        invalidate();
    }

    public void setProgressColor(int color) {
        arc.setColor(color);
        invalidate();
    }

    public void setTextSize(float px) {
        label.setTextSize(px);
        invalidate();
    }

    public void setTextTypeFace(Typeface typeface) {
        label.setTypeface(typeface);
        invalidate();
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }
}
