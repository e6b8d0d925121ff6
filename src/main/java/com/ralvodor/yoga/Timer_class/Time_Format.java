package com.ralvodor.yoga.Timer_class;

import java.util.Locale;

/**
 * Turns a time in milliseconds into the texts the class player shows and speaks. Times are
 * rounded up to whole seconds, as a countdown clock shows them: 4300 ms left shows as 5.
 * <ul>
 * <li>1: time left in the whole class, "mm:ss" (120000 gives "02:00"); "h:mm:ss" from an hour
 * on.</li>
 * <li>4: the PREPARE count, whole seconds ("3", "2", "1").</li>
 * <li>5: time left in the exercise, "m:ss" (65000 gives "1:05").</li>
 * <li>6: seconds as spoken in the last seconds of an exercise ("5").</li>
 * </ul>
 * Any other type gives the whole seconds too.
 */
public class Time_Format {

    public String set_format(long millis, int type) {
        if (millis < 0) {
            millis = 0;
        }
        long seconds = (millis + 999) / 1000;
        long minutes = seconds / 60;
        long rest = seconds % 60;
        switch (type) {
            case 1:
                if (minutes >= 60) {
                    return String.format(Locale.US, "%d:%02d:%02d", minutes / 60, minutes % 60, rest);
                }
                return String.format(Locale.US, "%02d:%02d", minutes, rest);
            case 5:
                return String.format(Locale.US, "%d:%02d", minutes, rest);
            case 4:
            case 6:
            default:
                return String.valueOf(seconds);
        }
    }
}
