/*
 * Turns a Date into a 17-digit local-time stamp. A new SimpleDateFormat is made on every call, so
 * no formatter is shared between threads.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats a date as yyyyMMddHHmmssSSS.
 */
public class DateFormatter {
    public static String format(Date date) {
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(date);
    }
}
