package velbeno.listening.common;

import java.util.Locale;

/**
 * Time conversions shared by the screens.
 */
public class FacadeCommon {

    /**
     * Formats a duration for a label: "m:ss", or "h:mm:ss" from one hour on, e.g. 62500 gives
     * "1:02" and 3723000 gives "1:02:03". Parts of a second are dropped.
     */
    public static String getDateFromMillis(long millis) {
        long totalSeconds = millis / 1000;
        long hours = totalSeconds / 3600;
        long minutes = totalSeconds / 60 % 60;
        long seconds = totalSeconds % 60;
        return hours > 0
                ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%d:%02d", minutes, seconds);
    }

    /**
     * Turns the API's "HH:mm:ss.SSS" time into milliseconds, e.g. "00:01:02.500" gives 62500.
     */
    public static long dateToMills(String time) {
        String[] parts = time.split(":");
        long hours = Long.parseLong(parts[0]);
        long minutes = Long.parseLong(parts[1]);
        // The seconds carry the fraction, e.g. "02.500".
        return (hours * 3600 + minutes * 60) * 1000 + Math.round(Double.parseDouble(parts[2]) * 1000);
    }
}
