package helper;

import androidx.fragment.app.Fragment;

import listener.TimerCallback;

/**
 * A countdown of whole seconds for an offer screen: setDuration starts it, every second the
 * callback gets the time left, and at zero onTimerFinished. Reports reach the callback only while
 * the target fragment is added; cancel stops it.
 */
public class CountDownTimer {

    private static final long TICK_MS = 1000L;

    private TimerCallback callback;
    private int id;
    private Fragment target;
    private android.os.CountDownTimer timer;

    public void setCallback(TimerCallback callback, int id) {
        this.callback = callback;
        this.id = id;
    }

    public void setTarget(Fragment target) {
        this.target = target;
    }

    /** Starts counting down from millis, replacing a countdown already running. */
    public void setDuration(long millis) {
        cancel();
        timer = new android.os.CountDownTimer(millis, TICK_MS) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (canReport())
                    callback.onTick(millisUntilFinished, id);
            }

            @Override
            public void onFinish() {
                if (canReport())
                    callback.onTimerFinished(id);
            }
        };
        timer.start();
    }

    public void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private boolean canReport() {
        return callback != null && (target == null || target.isAdded());
    }
}
