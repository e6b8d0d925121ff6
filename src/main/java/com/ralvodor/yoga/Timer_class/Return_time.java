package com.ralvodor.yoga.Timer_class;

/**
 * Tick callback of a {@link Counter}: receives the time left in the countdown, in milliseconds,
 * and the identificator the counter was started with.
 */
public interface Return_time {
    void my_time(long millisLeft, String identificator);
}
