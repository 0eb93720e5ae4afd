/*
 * Groups stateless helpers: GPS and clipboard access, plate validation, count and phone
 * formatting, date values relative to now, resource lookup and toast wrappers. isGpsEnabled, the
 * colour getters and getAppDrawable go through SfApplication.getInstance(), so they need the
 * application instance to exist. The center, bottom and top toast wrappers swallow
 * BadTokenException, so a toast raised after its window is gone does not crash.
 */
package app.common.shared

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.drawable.Drawable
import android.location.LocationManager
import android.view.WindowManager
import app.toast2.ToastUtil2
import com.solrodor.ferryman.SfApplication
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.regex.Pattern

object AppUtils2 {
fun isGpsEnabled(): Boolean {
    val locationManager: LocationManager =
        SfApplication.getInstance().getSystemService(Context.LOCATION_SERVICE) as LocationManager
    return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
}

fun isValidVehicle(number: String, vehicleType: String): Boolean {
    //**** 二轮车和三轮车不强制校验车牌 */
    return when {
        vehicleType == "二轮车" || vehicleType == "三轮车" -> true
        //**** 校验普通车牌，新能源车牌 */
        Pattern.matches("^[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼使领A-Z]{1}[a-hj-np-zA-HJ-NP-Z]{1}[a-hj-np-zA-HJ-NP-Z0-9]{4}[a-hj-np-zA-HJ-NP-Z0-9挂学警港澳]{1}$",
            number) -> true
        Pattern.matches("^[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼使领A-Z]{1}[a-hj-np-zA-HJ-NP-Z]{1}[a-hj-np-zA-HJ-NP-Z0-9]{5}[a-hj-np-zA-HJ-NP-Z0-9挂学警港澳]{1}$",
            number) -> true
        else ->false
    }
}

fun formatCount(countText: String): String {
    // Throws NumberFormatException for empty or non-numeric text.
    val count = countText.toDouble()
    return when {
        // From 10,000 up, the value is shown in units of 万: 30000 gives "3万" and 12345 gives
        // "1.23万". Below that, whole numbers drop decimals (42.0 gives "42") and others keep two
        // (3.14159 gives "3.14").
        count >= 10_000 ->
            if (count / 10_000 % 1 == 0.0) DecimalFormat("0").format(count / 10_000) + "万" else DecimalFormat(
                "0.00"
            ).format(count / 10_000) + "万"
        count % 1 == 0.0 -> DecimalFormat("0").format(count)
        else -> DecimalFormat("0.00").format(count)
    }
}

@JvmStatic
fun dateAfterDays(after: Int): Date {
    val calendar = Calendar.getInstance()
    // Calendar.add carries across month and year ends, and a negative value moves backwards.
    calendar.add(Calendar.DAY_OF_YEAR, after)
    return calendar.time
}

@JvmStatic
fun dateAfterMonths(after: Int): Date {
    val calendar = Calendar.getInstance()
    calendar.add(Calendar.MONTH, after)
    return calendar.time
}

@JvmStatic
fun dpToPx(context: Context, dp: Float): Int {
    val density = context.resources.displayMetrics.density
    // Adding 0.5 before truncating rounds positive results to the nearest pixel: 10dp at density
    // 2.75 is 27.5, which becomes 28.
    return (dp * density + 0.5f).toInt()
}

fun getThemeColor(id: Int): Int {
    return SfApplication.getInstance().getResources().getColor(id)
}

fun getThemeColorAlt(id: Int): Int {
    return SfApplication.getInstance().getResources().getColor(id)
}

@SuppressLint("SimpleDateFormat")
fun weekdayAfterDays(after: Int): Int {
    val calendar = Calendar.getInstance()
    calendar.time = Date()
    // A day past the month's end is normalised by the lenient Calendar: day 30 plus 5 in a 31-day
    // month becomes the 4th of the next month. The result runs from Calendar.SUNDAY (1) to
    // SATURDAY (7).
    calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + after)
    return calendar.get(Calendar.DAY_OF_WEEK)
}

@SuppressLint("SimpleDateFormat")
fun dayOfMonthAfterDays(after: Int): String {
    val calendar = Calendar.getInstance()
    calendar.time = Date()
    calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + after)
    // "d" gives the day with no leading zero, e.g. "4".
    return SimpleDateFormat("d").format(calendar.time)
}

fun getAppDrawable(id: Int): Drawable {
    return SfApplication.getInstance().getResources().getDrawable(id)
}

@SuppressLint("SimpleDateFormat")
fun monthAfterDays(after: Int): String {
    val calendar = Calendar.getInstance()
    calendar.time = Date()
    calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + after)
    // "M" gives the month from 1 to 12 with no leading zero.
    return SimpleDateFormat("M").format(calendar.time)
}

@SuppressLint("SimpleDateFormat")
fun monthAfterMonths(after: Int): String {
    val calendar = Calendar.getInstance()
    calendar.time = Date()
    // Adding months clamps the day, so January 31 plus one month is the last day of February.
    calendar.add(Calendar.MONTH, after)
    return SimpleDateFormat("M").format(calendar.time)
}

@SuppressLint("SimpleDateFormat")
fun yearAfterDays(after: Int): String {
    val calendar = Calendar.getInstance()
    calendar.time = Date()
    calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + after)
    return SimpleDateFormat("yyyy").format(calendar.time)
}

@SuppressLint("SimpleDateFormat")
fun yearAfterMonths(after: Int): String {
    val calendar = Calendar.getInstance()
    calendar.time = Date()
    calendar.add(Calendar.MONTH, after)
    return SimpleDateFormat("yyyy").format(calendar.time)
}

fun isDigitsOnly(originStr: String): Boolean {
    // The * quantifier lets the empty string match as well.
    return Pattern.matches("^[0-9]*$", originStr)
}

fun formatPhone(phone: String, seperator: String): String {
    var result = phone
    // Only 11-digit strings are grouped 3-4-4. Index 8 is 3 digits plus a one-character separator
    // plus 4 digits, so "13812345678" with "-" gives "138-1234-5678".
    if (phone.length == 11 && isDigitsOnly(phone)) {
        val stringBuffer = StringBuffer(phone)
        if (stringBuffer.length > 3) {
            stringBuffer.insert(3, seperator)
        }
        if (stringBuffer.length > 8) {
            stringBuffer.insert(8, seperator)
        }
        result = stringBuffer.toString()

    }
    return result
}

fun copyToClipboard(context: Context?, handoverCode: String) {
    // A null context or a service that is not a ClipboardManager leaves clipboard null, so nothing
    // is copied and no toast appears.
    val clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
    val clip = ClipData.newPlainText("handoverCode", handoverCode)
    if (clipboard != null) {
        clipboard.setPrimaryClip(clip)
        showSuccessToast("复制成功")
    }
}


fun showCenterToast(str: String) {
    try {
        ToastUtil2.showCenter(str)
    } catch (e: WindowManager.BadTokenException) {

    }
}

@JvmStatic
fun showToast(str: String) {
    ToastUtil2.showToast(str)
}

fun showBottomToast(str: String) {
    try {
        ToastUtil2.showBottom(str)
    } catch (e: WindowManager.BadTokenException) {

    }
}

@JvmStatic
fun showSuccessToast(str: String) {
    showToast(str)
}

fun showTopToast(str: String) {
    try {
        ToastUtil2.showTop(str)
    } catch (e: WindowManager.BadTokenException) {
    }
}

fun removeChar(originStr: String, character: String): String {
    var result = ""
    // Splitting on the text and joining the pieces removes every occurrence of it.
    for (str in originStr.split(character)) result += str
    return result
}
}
