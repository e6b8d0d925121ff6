package helper;

import com.ralvodor.yoga.Timer_class.Time_Format;

import java.util.Locale;

/**
 * Formats the time left of an offer countdown as its whole seconds, two digits ("07"), and the
 * time left of a workout as the class player shows it.
 */
public class TimeFormatter {

    public String format(long millis) {
        return String.format(Locale.US, "%02d", millis / 1000L);
    }

    /** The text of Time_Format.set_format for that type (1: "mm:ss" of the whole workout). */
    public String formatTime(long millis, int type) {
        return new Time_Format().set_format(millis, type);
    }
}
