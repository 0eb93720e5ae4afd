package app.util2

import android.text.Html
import android.text.Spanned
import com.solrodor.ferryman.model.GrabOrderHallDataItemModel
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Time formatting and parsing for the list items and dialogs, and the countdown of the grab-order hall.
 */
object TimeUtils {

    enum class DateFormatPattern(val pattern: String) {
        YYYY_MM("yyyy-MM"),
        YYYY_MM_DD("yyyy-MM-dd"),
        MM_DD_HH_MM("MM-dd HH:mm"),
        HH_MM("HH:mm"),
        // A duration in milliseconds (a countdown), not a time of day.
        MM_SS("mm:ss"),
    }

    private fun format(pattern: DateFormatPattern) = SimpleDateFormat(pattern.pattern, Locale.CHINA).apply {
        if (pattern == DateFormatPattern.MM_SS) timeZone = TimeZone.getTimeZone("GMT")
    }

    /** A null time gives an empty text. */
    fun formatTime(time: Long?, pattern: DateFormatPattern): String =
        if (time == null) "" else format(pattern).format(Date(time))

    /** Null when the text does not match the pattern. */
    fun parseTime(text: String, pattern: DateFormatPattern): Date? =
        try {
            format(pattern).parse(text)
        } catch (e: ParseException) {
            null
        }

    fun parseHtml(html: String): Spanned = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)

    /**
     * An order may be grabbed for outTimeSecond seconds after its last dispatch (by the system or by a
     * manager). Sets each order's availableTime to the milliseconds left and removes the orders whose
     * time is up. Orders without a dispatch time or time limit have no countdown and stay.
     */
    fun removeExpiredItems(list: MutableList<GrabOrderHallDataItemModel>) {
        val now = System.currentTimeMillis()
        val iterator = list.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            val dispatchTime = listOfNotNull(item.sysDispatchTime, item.managerDispatchTime).maxOrNull()
            val limit = item.outTimeSecond
            if (dispatchTime == null || limit == null) continue
            item.availableTime = dispatchTime + limit * 1000L - now
            if (item.availableTime <= 0) iterator.remove()
        }
    }
}
