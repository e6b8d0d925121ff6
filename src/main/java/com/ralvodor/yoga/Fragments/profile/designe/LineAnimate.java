/*
 * Draws a gradient-coloured S-curve between two points, with a small circle at the start and a
 * larger one at the end, and animates the curve being drawn over 600 ms. Nothing is set up until
 * init or drawLine is called. Until then path and paint are null, and onDraw swallows the
 * resulting exceptions. The animator started in init calls setPhase on each frame. setPhase swaps
 * in a dash effect so that a growing share of the path becomes visible.
 */
package com.ralvodor.yoga.Fragments.profile.designe;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PathMeasure;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.nemo.apprate.SizeUtils;

public class LineAnimate extends View {

    /**
     * The radii are set in init to 3 dp for the start circle and 6 dp for the end circle.
     */
    int radiusCircle1, radiusCircle2;
    private int xCircle1, xCircle2;
    private int yCircle1, yCircle2;
    /**
     * This is the arc length of the curve, used as both the dash and the gap size, so that a
     * single dash can cover the whole path.
     */
    float length;

    Paint paint;
    Path path;
    Paint paintCircle;
    Paint paintCircleStroke;

    public LineAnimate(Context context) {
        super(context);
    }

    public LineAnimate(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LineAnimate(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void init(int xCircle1, int yCircle1,
                     int xCircle2, int yCircle2,
                     int offsetCurve,
                     int startColor, int endColor, int thicknessLine) {

        this.xCircle1 = xCircle1;
        this.yCircle1 = yCircle1;
        this.xCircle2 = xCircle2;
        this.yCircle2 = yCircle2;

        radiusCircle1 = SizeUtils.dpToPx(getContext(), 3);
        radiusCircle2 = SizeUtils.dpToPx(getContext(), 6);

        LinearGradient linearGradient = new LinearGradient(xCircle1, yCircle1, xCircle2, yCircle2, startColor, endColor, Shader.TileMode.CLAMP);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(thicknessLine);
        paint.setShader(linearGradient);

        path = new Path();

        // This is the midpoint of the segment, using integer division. For example, x from 0 to 5
        // gives 2.
        int xCurve1 = ((xCircle2 - xCircle1) / 2) + xCircle1;
        int yCurve1 = ((yCircle2 - yCircle1) / 2) + yCircle1;

        float xDiff = xCurve1 - xCircle1;
        float yDiff = yCurve1 - yCircle1;

        // These two angles are perpendicular to the segment, on opposite sides. For circles at
        // (0,0) and (100,0) with offsetCurve 20, the control points are about (50,20) and
        // (50,-20), which bends the curve into an S that crosses the midpoint.
        double angleCurve1 = Math.atan2(yDiff, xDiff) * (180 / Math.PI) + 90;
        double angleCurve2 = Math.atan2(yDiff, xDiff) * (180 / Math.PI) - 90;
        path.moveTo(xCircle1, yCircle1);
        path.cubicTo(
                (float) (xCurve1 + offsetCurve * Math.cos(Math.toRadians(angleCurve1))), (float) (yCurve1 + offsetCurve * Math.sin(Math.toRadians(angleCurve1))),
                (float) (xCurve1 + offsetCurve * Math.cos(Math.toRadians(angleCurve2))), (float) (yCurve1 + offsetCurve * Math.sin(Math.toRadians(angleCurve2))),
                xCircle2, yCircle2);

        PathMeasure pathMeasure = new PathMeasure(path, false);
        length = pathMeasure.getLength();

        // Set up the paint with white fill
        paintCircle = new Paint();
        paintCircle.setColor(Color.WHITE);
        paintCircle.setStyle(Paint.Style.FILL);

        paintCircleStroke = new Paint(paint);

        // ObjectAnimator finds setPhase through the property name "phase". It starts last because
        // setPhase needs paint and length to exist. Each call to init starts a new animator.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "phase", 1.0f, 0.0f);
        animator.setDuration(600);
        animator.start();
    }

    /**
     * Draws the line as init does, with the circles filled in pointColor instead of white.
     */
    public void drawLine(int xCircle1, int yCircle1, int xCircle2, int yCircle2, int offsetCurve,
                         int startColor, int endColor, int pointColor, int thicknessLine) {
        // The colour is set after init because init always recreates paintCircle in white.
        init(xCircle1, yCircle1, xCircle2, yCircle2, offsetCurve, startColor, endColor, thicknessLine);
        paintCircle.setColor(pointColor);
    }

    public void setPhase(float phase) {
        // At phase p, the dash starts p·length into the pattern, so roughly (1−p) of the curve is
        // drawn. Phase 1 draws nothing and phase 0 draws the full line. Math.max keeps the offset
        // from going below zero.
        paint.setPathEffect(createPathEffect(length, phase, 0.0f));
        invalidate();
    }

    private static PathEffect createPathEffect(float pathLength, float phase, float offset) {
        return new DashPathEffect(new float[]{pathLength, pathLength},
                Math.max(phase * pathLength, offset));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            canvas.drawPath(path, paint);
            canvas.drawCircle(xCircle1, yCircle1, radiusCircle1, paintCircle);
            canvas.drawCircle(xCircle2, yCircle2, radiusCircle2, paintCircle);
            // The outlines use the same gradient paint, including its current dash effect, so they
            // are drawn over the filled circles.
            canvas.drawCircle(xCircle1, yCircle1, radiusCircle1, paint);
            canvas.drawCircle(xCircle2, yCircle2, radiusCircle2, paint);

        } catch (Exception e) {

        }
    }
}
