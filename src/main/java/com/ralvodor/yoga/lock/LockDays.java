package com.ralvodor.yoga.lock;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Day stamps for the free user's daily workout lock. Both ends of a day give the same date-only
 * string, so a lock written at the end of a workout matches the start of that same day only.
 */
public class LockDays {

    private String day(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }

    public String getStartOfDay(Date date) {
        return day(date);
    }

    public String getEndOfDay(Date date) {
        return day(date);
    }
}
