/*
 * A ListView that draws each child as a bitmap taken from its drawing cache, placed through a
 * Camera matrix and tinted by a lighting filter. Both the depth offset and the light angle come
 * from how far the child's bottom edge lies from the list's top plus its height, measured on a
 * circle whose radius is the list height.
 */
package com.ralvodor.yoga.my_class;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

public class ListView3d extends ListView {

    private static final int AMBIENT_LIGHT = 55;
    private static final int DIFFUSE_LIGHT = 200;
    private static final int MAX_INTENSITY = 255;
    private final Camera mCamera = new Camera();
    private final Matrix mMatrix = new Matrix();
    private Paint mPaint;


    public ListView3d(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean drawChild(final Canvas canvas, final View child, final long drawingTime) {
        final int childTop = child.getTop();
        final int childLeft = child.getLeft();
        Bitmap bitmap = child.getDrawingCache();

        if (bitmap == null) {
            child.setDrawingCacheEnabled(true);
            child.buildDrawingCache();
            bitmap = child.getDrawingCache();
        }

        getChildAt(0).getHeight();
        int listHeight = this.getHeight();
        // Child bottom in list coordinates against the list's top plus height in parent
        // coordinates; their difference drives the depth and the angle.
        int hg_child = (child.getTop() + child.getHeight()), top_sc = (this.getTop() + this.getHeight());
        int lastStart = top_sc - hg_child;
        // Capping at the list height keeps the square root below from going negative.
        int maxhg = (Math.min(listHeight, Math.abs(lastStart)));
        // depth of the child on a circle whose radius is the list height
        float zoomZ = (float) Math.sqrt(listHeight * listHeight - maxhg * maxhg);
        float total = listHeight;
        // With listHeight 1000 and maxhg 600, zoomZ is 800 and acos(0.6) is about 53.13 degrees,
        // so the angle is about 36.87 degrees.
        double rotationAngle = 90 - (180.0 / Math.PI) * Math.acos(maxhg / total);

        mCamera.save();

        float c_del = (total - zoomZ);
        float cc = (total - zoomZ);

        // Any depth difference above 5 becomes a fixed 50, so in the example above 200 becomes 50.
        if (cc > 5) {
            cc = 50;
        }
        mCamera.translate(0, 0, cc);
        Log.e("TRANSLATE", "Translate ==>" + c_del);
        // A child extending past that edge gets angle 0, which is full light.
        if (lastStart < 0) {
            rotationAngle = 0;
        }

        // A zero rotation leaves the matrix as only the depth translation set above.
        mCamera.rotateY(0.00f);
        mCamera.getMatrix(mMatrix);
        mCamera.restore();

        if (mPaint == null) {
            mPaint = new Paint();
            mPaint.setAntiAlias(true);
            mPaint.setFilterBitmap(true);
        }

        mPaint.setColorFilter(calculateLight((float) rotationAngle));

        mMatrix.postTranslate(childLeft, childTop);
        canvas.drawBitmap(bitmap, mMatrix, mPaint);

        // False tells the ListView that no extra invalidate was issued for this child.
        return false;
    }

    private static final float SPECULAR_LIGHT = 0f;
    private static final float SHININESS = 200f;

    /**
     * At 36.87 degrees the cosine is 0.8, giving diffuse 55 + 160 = 215. At 0 degrees it would be
     * 255, which the cap keeps in range. Specular is always 0 because SPECULAR_LIGHT is 0.
     */
    private LightingColorFilter calculateLight(final float angle) {
        final double angleInRadians = (Math.PI * angle) / 180;
        final double intensity = Math.cos(angleInRadians);
        int diffuse = AMBIENT_LIGHT + (int) (intensity * DIFFUSE_LIGHT);
        int specular = (int) (SPECULAR_LIGHT * Math.pow(intensity, SHININESS));
        if (diffuse > MAX_INTENSITY) {
            diffuse = MAX_INTENSITY;
        }
        if (specular > MAX_INTENSITY) {
            specular = MAX_INTENSITY;
        }

        final int diffuseColor = Color.rgb(diffuse, diffuse, diffuse);
        final int specularColor = Color.rgb(specular, specular, specular);

        return new LightingColorFilter(diffuseColor, specularColor);
    }
}
