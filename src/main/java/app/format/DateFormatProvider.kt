/*
 * Lets callers pick a shared DateFormats pattern by type: ShortTimeFormatProvider yields the HH:mm
 * format and FullDateFormatProvider the full date-time format, returning the same instance on
 * every read.
 */
package app.format

import java.text.SimpleDateFormat

sealed class DateFormatProvider{
    abstract val dateFormat: SimpleDateFormat

    object ShortTimeFormatProvider : DateFormatProvider(){
        val shortFormat: SimpleDateFormat = DateFormats.timeFormat

        override val dateFormat: SimpleDateFormat
            get() = shortFormat
    }

    object FullDateFormatProvider : DateFormatProvider(){
        val fullFormat: SimpleDateFormat = DateFormats.dateTimeFormat

        override val dateFormat: SimpleDateFormat
            get() = fullFormat
    }
}
