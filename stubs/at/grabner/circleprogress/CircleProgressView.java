// Stand-in for at.grabner.circleprogress's CircleProgressView (a progress widget that is not
// served): a ring with a bar that spins once spin() is called, and a text in the middle. Its value
// never changes here, so the progress listener is kept but not called.
package at.grabner.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgressView extends View {

    public interface OnProgressChangedListener {
        void onProgressChanged(float value);
    }

    private static final long FRAME_MS = 16;

    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF circle = new RectF();

    private OnProgressChangedListener onProgressChangedListener;
    private boolean showTextWhileSpinning;
    private boolean spinning;
    private String text = "";
    private TextMode textMode = TextMode.TEXT;
    private float spinSpeed = 2.8f;
    private float spinningBarLength = 42f;
    private float barStart;

    private final Runnable spinStep = new Runnable() {
        @Override
        public void run() {
            if (!spinning) return;
            barStart = (barStart + spinSpeed) % 360f;
            invalidate();
            postDelayed(this, FRAME_MS);
        }
    };

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        // The attributes reach View only, unlike the library, which reads its colours, widths and
        // text from layout attributes; here the rim, bar and text always start from these fixed
        // values.
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeWidth(6 * density);
        rimPaint.setColor(Color.LTGRAY);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(6 * density);
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        barPaint.setColor(Color.rgb(0x7E, 0x57, 0xC2));
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(16 * density);
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        onProgressChangedListener = listener;
    }

    public void setShowTextWhileSpinning(boolean show) {
        showTextWhileSpinning = show;
        invalidate();
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        invalidate();
    }

    public void setTextMode(TextMode textMode) {
        this.textMode = textMode;
        invalidate();
    }

    /** Degrees the bar moves per frame. */
    public void setSpinSpeed(float spinSpeed) {
        this.spinSpeed = spinSpeed;
    }

    /** Length of the spinning bar, in degrees. */
    public void setSpinningBarLength(float barLength) {
        spinningBarLength = barLength;
        invalidate();
    }

    public void spin() {
        if (spinning) return;
        spinning = true;
        removeCallbacks(spinStep);
        post(spinStep);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(spinStep);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (spinning) post(spinStep);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = rimPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2f + inset;
        float top = (getHeight() - size) / 2f + inset;
        circle.set(left, top, left + size - 2 * inset, top + size - 2 * inset);
        canvas.drawArc(circle, 0, 360, false, rimPaint);
        if (spinning) {
            canvas.drawArc(circle, barStart - 90f, spinningBarLength, false, barPaint);
        }
        // Only TextMode.TEXT draws anything in the middle; the library's other modes show the
        // value or percent, which this stub never draws.
        if ((!spinning || showTextWhileSpinning) && textMode == TextMode.TEXT) {
            float y = circle.centerY() - (textPaint.descent() + textPaint.ascent()) / 2f;
            canvas.drawText(text, circle.centerX(), y, textPaint);
        }
    }
}
