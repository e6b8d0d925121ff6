package com.ralvodor.yoga.Timer_class;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Countdown on the main thread. start(time) counts time milliseconds down and reports the time
 * left to the tick listener every TICK_INTERVAL ms (the first report comes right after start),
 * then calls the finish listener once. stop() ends it without the finish call. A counter is used
 * for one countdown; the player makes a new one for every segment.
 */
public class Counter {

    /**
     * Short enough for the player's thresholds (it acts when under 200 ms or 450 ms are left).
     */
    private static final long TICK_INTERVAL = 50;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Return_time tickListener;
    private OnFinishListener finishListener;
    private String identificator = "";
    private long endTime;
    private boolean running = false;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            long left = endTime - SystemClock.elapsedRealtime();
            if (left <= 0) {
                running = false;
                if (finishListener != null) {
                    finishListener.onFinish(identificator);
                }
                return;
            }
            if (tickListener != null) {
                tickListener.my_time(left, identificator);
            }
            // A listener may have stopped this counter during the tick.
            if (running) {
                handler.postDelayed(this, Math.min(TICK_INTERVAL, left));
            }
        }
    };

    /**
     * identificator is handed back with every tick and with the finish call.
     */
    public void setOnTickListener(Return_time listener, String identificator) {
        this.tickListener = listener;
        this.identificator = identificator;
    }

    public void setOnFinishListener(OnFinishListener listener) {
        this.finishListener = listener;
    }

    /**
     * Starts counting down from time milliseconds. A time of 0 or less finishes at the first
     * tick.
     */
    public void start(long time) {
        handler.removeCallbacks(tick);
        endTime = SystemClock.elapsedRealtime() + Math.max(0, time);
        running = true;
        handler.post(tick);
    }

    /**
     * Stops the countdown; no more ticks and no finish call.
     */
    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }
}
