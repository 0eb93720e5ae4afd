/*
 * Holds shared SimpleDateFormat instances with a China locale and formats epoch-millisecond values
 * through a chosen provider.
 */
package app.format

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateFormats {
    val dateTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
    val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
    val timeFormat = SimpleDateFormat("HH:mm", Locale.CHINA)
    val dottedDateTimeFormat = SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.CHINA)

    val timeDateFormat = SimpleDateFormat("HH:mm MM-dd", Locale.CHINA)

    fun formatDate(time: Long?, format: DateFormatProvider): String =
            try {
                // A null time is formatted as epoch 0, and any exception during formatting yields
                // an empty string.
                format.dateFormat.format(Date(time ?: 0))
            } catch (e: Exception) {
                ""
            }
}
