/*
 * Converts between epoch timestamps in seconds and date strings, using a shared default pattern or
 * a format the caller gives.
 */
package app.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期类工具
 */
public class DateUtils {
    public static final DateFormat DEFAULT_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
            Locale.getDefault());

    public static String formatTime(long timestamp,String formatPattern){
        DateFormat format = new SimpleDateFormat(formatPattern,Locale.getDefault());
        // Seconds are scaled to milliseconds for Date, so 1 formats as one second past the epoch
        // in the default time zone.
        return format.format(new Date(timestamp*1000));
    }

    public static String formatDefault(long timestamp) {
        return formatWith(timestamp, DEFAULT_FORMAT);
    }

    public static String formatWith(long timestamp, DateFormat format) {
        Date date = new Date(timestamp * 1000);
        return format.format(date);
    }

    public static long parseDefault(String date) {
        return parseWith(date, DEFAULT_FORMAT);
    }

    public static long parseWith(String date, DateFormat format) {
        Date parseDate = null;
        try {
            parseDate = format.parse(date);
            return parseDate.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The result is in milliseconds, not seconds; -1 signals a parse failure.
        return -1;
    }

    public static long parseSeconds(String str) {
        // A failed parse gives 0 here, since -1 / 1000 truncates to 0.
        return parseDefault(str) / 1000;
    }
}
