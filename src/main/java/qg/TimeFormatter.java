package qg;

import java.util.Locale;

/**
 * Formats the time left of an offer countdown as its whole seconds, two digits ("07").
 */
public class TimeFormatter {

    public String format(long millis) {
        return String.format(Locale.US, "%02d", millis / 1000L);
    }
}
