package listener;

/**
 * Receives the ticks and the end of a helper.CountDownTimer; id tells timers apart.
 */
public interface TimerCallback {

    void onTick(long millisUntilFinished, int id);

    void onTimerFinished(int id);
}
