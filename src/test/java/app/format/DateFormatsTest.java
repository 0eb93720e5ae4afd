/*
 * Formats one fixed local time through the full and the short-time providers. It also checks that
 * a null time formats the same as the epoch, 0 ms, under the shared date-time format.
 */
package app.format;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import org.junit.Test;

public class DateFormatsTest {

    @Test
    public void providersFormatFullAndShortTimesAndNullIsTheEpoch() {
        Calendar c = Calendar.getInstance();
        // clear zeroes the milliseconds and every other field, so the time is exactly 09:05:03.000
        // in the default time zone.
        c.clear();
        c.set(2024, Calendar.MARCH, 7, 9, 5, 3);
        long time = c.getTimeInMillis();
        assertEquals("2024-03-07 09:05:03", DateFormats.INSTANCE.formatDate(time, DateFormatProvider.FullDateFormatProvider.INSTANCE));
        assertEquals("09:05", DateFormats.INSTANCE.formatDate(time, DateFormatProvider.ShortTimeFormatProvider.INSTANCE));
        assertEquals(DateFormats.INSTANCE.getDateTimeFormat().format(new java.util.Date(0)),
                DateFormats.INSTANCE.formatDate(null, DateFormatProvider.FullDateFormatProvider.INSTANCE));
    }
}
