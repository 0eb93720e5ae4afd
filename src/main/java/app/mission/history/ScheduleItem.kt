/*
 * Holds one schedule tab's timestamp, type and line count, and formats its labels through
 * AppUtils2. Day-type items give year.month.day, month.day and a weekday character. Any other type
 * gives year.month, the month alone and a fixed month character.
 */
package app.mission.history

import app.common.shared.AppUtils2
import com.solrodor.ferryman.model.HistoryDDSAllRespType

class ScheduleItem(
    val timestamp: Int,
    val mType: String,
    var lineCount: Int = -1
) {
    /**
     * Sunday-first list, indexed 0 to 6.
     */
    private val weekDays = listOf("日", "一", "二", "三", "四", "五", "六")

    fun getDateText(): String {
        return if (mType == HistoryDDSAllRespType.DAY.type) {
            "${AppUtils2.yearAfterDays(timestamp)}.${AppUtils2.monthAfterDays(timestamp)}.${
                AppUtils2.dayOfMonthAfterDays(
                    timestamp
                )
            }"
        } else {
            "${AppUtils2.yearAfterMonths(timestamp)}.${AppUtils2.monthAfterMonths(timestamp)}"
        }
    }

    fun getWeekText(): String {
        return if (mType == HistoryDDSAllRespType.DAY.type) {
            // weekdayAfterDays must return 1 to 7; 1 selects the first entry of weekDays, and
            // anything outside that range throws.
            weekDays[AppUtils2.weekdayAfterDays(timestamp) - 1]
        } else {
            "月"
        }
    }

    fun getShortDate(): String {
        return if (mType == HistoryDDSAllRespType.DAY.type) {
            "${AppUtils2.monthAfterDays(timestamp)}.${AppUtils2.dayOfMonthAfterDays(timestamp)}"
        } else {
            AppUtils2.monthAfterMonths(timestamp)
        }
    }
}
