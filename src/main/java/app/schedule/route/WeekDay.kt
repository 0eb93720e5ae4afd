/*
 * Weekdays with a Chinese numeral and a code matched against schedule workdays.
 */
package app.schedule.route

enum class WeekDay(val chineseNumeral: String, val code: String) {
    MONDAY("一", "1"),
    TUESDAY("二", "2"),
    WEDNESDAY("三", "3"),
    THURSDAY("四", "4"),
    FRIDAY("五", "5"),
    SATURDAY("六", "6"),
    SUNDAY("日", "7")
}
