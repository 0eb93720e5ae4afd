package com.sf.trtms.lib.util;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.sf.trtms.lib.util.init.SharedPreferenceUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.Interval;
import org.joda.time.Period;
import org.joda.time.base.AbstractDateTime;

/**
 * 日期转换工具
 */
public class DateUtil {
    // 文件用于存储服务器传入的时间信息
    private static final String SHARED_NAME_FOR_COMMON_DATA_KEY = "common_data_key";

    /**
     * 定义对应的设定时间字段的Key值，用于存储服务器传入的时间信息
     */
    private static final String SHARED_KEY_FOR_SERVER_TIME = "server_time";
    /**
     * Legacy keys hold the server time as a "yyyy-MM-dd HH:mm:ss" string and the boot time as a
     * numeric string. They are only read as a fallback.
     */
    private static final String SHARED_KEY_FOR_LOCAL_BOOTED_TIME = "local_booted_time";
    private static final String SHARED_KEY_FOR_SERVER_TIME_NEW = "server_time_new";
    private static final String SHARED_KEY_FOR_LOCAL_BOOTED_TIME_NEW = "local_booted_time_new";
    /**
     * 数据格式
     */
    public static final String TYPE_yyyy_MM = "yyyy-MM";
    public static final String TYPE_yyyy_MM_2 = "yyyy/MM";

    public static final String TYPE_yyyy_MM_dd = "yyyy-MM-dd";
    public static final String TYPE_yyyy_MM_dd_2 = "yyyy/MM/dd";
    public static final String TYPE_yyyyMMdd1 = "yyyy年MM月dd日";
    public static final String TYPE_yyyyMMdd2 = "yyyyMMdd";
    public static final String TYPE_yyyy = "yyyy年";
    public static final String TYPE_Md = "M月d日";
    public static final String TYPE_MdHHmm = "M月d日 HH:mm";
    public static final String TYPE_MMddHHmm = "MM月dd日 HH:mm";
    public static final String TYPE_MMddHHmmss = "MM月dd日 HH:mm:ss";
    public static final String TYPE_MMdd = "MM月dd日";
    public static final String TYPE_HHmm = "HH:mm";
    public static final String TYPE_HHmmss = "HH:mm:ss";
    public static final String TYPE_mmss = "mm:ss";

    public static final String TYPE_yyyy_MM_dd_HH_mm_ss = "yyyy-MM-dd HH:mm:ss";
    public static final String TYPE_yyyy_MM_dd_HH_mm = "yyyy-MM-dd HH:mm";
    public static final String TYPE_yyyy_MM_dd_HH_mm_ss_2 = "yyyy/MM/dd HH:mm:ss";
    public static final String TYPE_yyyy_MM_dd_HH_mm_2 = "yyyy/MM/dd HH:mm";
    public static final String TYPE_yyyyMMddHHmmssSSS = "yyyyMMddHHmmssSSS";

    private static final String TAG = "DateUtil";

    private DateUtil() {
        // 隐藏构造器
    }

    /**
     * 清除云端服务器时间
     */
    public static void clearServerTime() {
        // Only the new keys are removed. Any legacy entries still feed currentTimeMillis
        // afterwards.
        SharedPreferenceUtil.removeField(SHARED_NAME_FOR_COMMON_DATA_KEY, SHARED_KEY_FOR_SERVER_TIME_NEW);
        SharedPreferenceUtil.removeField(SHARED_NAME_FOR_COMMON_DATA_KEY, SHARED_KEY_FOR_LOCAL_BOOTED_TIME_NEW);
    }

    /**
     * 设置当前的云端服务器时间毫秒数
     *
     * @param date 时间
     */
    public static void setServerTime(long date) {
        //  设置服务器时间、缓存系统时间
        long initTime = SystemClock.elapsedRealtime();
        // Server time and elapsedRealtime are saved as a pair from the same moment;
        // currentTimeMillis adds the elapsed difference to the stored server time.
        SharedPreferenceUtil.saveValue(SHARED_NAME_FOR_COMMON_DATA_KEY, SHARED_KEY_FOR_SERVER_TIME_NEW, date); // 设置服务器时间
        SharedPreferenceUtil.saveValue(SHARED_NAME_FOR_COMMON_DATA_KEY, SHARED_KEY_FOR_LOCAL_BOOTED_TIME_NEW, initTime); // 设置当前开机时间
    }

    /**
     * 获取当前的毫秒数，通过云端服务器时间动态计算
     *
     * @return 毫秒数
     */
    public static long currentTimeMillis() {
        // Result is server time + (elapsed now - elapsed at save). Server 1,000,000 saved at
        // elapsed 5,000 and read at elapsed 65,000 gives 1,060,000. The pair only lines up within
        // one boot, since elapsedRealtime restarts at zero on reboot: a pair saved at a later
        // elapsed time than now is from an earlier boot, and the device clock is used instead.
        // 读取缓存的服务器时间及对应的开机时间
        long serverTimeMillis = SharedPreferenceUtil.getValue(SHARED_NAME_FOR_COMMON_DATA_KEY, SHARED_KEY_FOR_SERVER_TIME_NEW, 0L);
        long serverBootedTime = SharedPreferenceUtil.getValue(SHARED_NAME_FOR_COMMON_DATA_KEY, SHARED_KEY_FOR_LOCAL_BOOTED_TIME_NEW, 0L);

        // Zero in either field means unset, so a stored server time of exactly 0 is treated as
        // missing.
        if (serverTimeMillis == 0 || serverBootedTime == 0) {   // 读取不到服务器时间，则尝试旧的存储方式
            String serverTime = SharedPreferenceUtil.getValue(SHARED_NAME_FOR_COMMON_DATA_KEY, SHARED_KEY_FOR_SERVER_TIME, "");
            String localBootedTime = SharedPreferenceUtil.getValue(SHARED_NAME_FOR_COMMON_DATA_KEY, SHARED_KEY_FOR_LOCAL_BOOTED_TIME, "");
            if (TextUtils.isEmpty(serverTime) || localBootedTime.isEmpty()) {   // 没有任何存储时，使用本地当前系统时间
                // With nothing stored, the result is the device clock, as the elapsed difference
                // is close to zero.
                serverTimeMillis = System.currentTimeMillis();
                serverBootedTime = SystemClock.elapsedRealtime();
            } else {  // 兼容旧版本，从本地存储中还原数据
                // The legacy string is parsed in the device's default time zone.
                serverTimeMillis = parseDate(serverTime, TYPE_yyyy_MM_dd_HH_mm_ss).getTime();
                serverBootedTime = Long.parseLong(localBootedTime);
            }
        }

        long elapsedRealtime = SystemClock.elapsedRealtime();
        if (serverBootedTime > elapsedRealtime) {   // 设备已重启，缓存的开机时间已失效，使用本地当前系统时间
            return System.currentTimeMillis();
        }
        return serverTimeMillis + elapsedRealtime - serverBootedTime;
    }

    /**
     * 获取当前日期，通过云端服务器时间动态计算
     *
     * @return 当前时间
     */
    public static Date nowDate() {
        return nowDateTime().toDate();
    }

    /**
     * 获取当前日期，通过云端服务器时间动态计算
     *
     * @return 当前时间
     */
    public static DateTime nowDateTime() {
        return new DateTime(currentTimeMillis());
    }

    /**
     * 解析时间
     *
     * @param str    时间字符串
     * @param format 时间格式
     * @return 时间
     */
    public static Date parseDate(String str, String format) {
        // A new SimpleDateFormat is made per call because instances are not thread-safe. The time
        // zone is the device default.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.CHINA);
        Date date = null;
        try {
            date = simpleDateFormat.parse(str);
        } catch (ParseException e) {
            Log.e(TAG, e.toString());
        }
        // Null on parse failure; callers must check.
        return date;
    }

    /**
     * 解析字符串时间
     *
     * @param str    时间字符串
     * @param format 时间格式
     * @return 时间戳
     */
    public static long parseStrDate(String str, String format) {
        Date date = parseDate(str, format);
        if (null == date) {
            // 0 doubles as the failure marker, so it cannot be told apart from the epoch.
            return 0;
        }
        return date.getTime();
    }

    /**
     * 格式化时间
     *
     * @param date   时间
     * @param format 格式
     * @return 返回格式化时间字符串
     */
    public static String formatDate(Date date, String format) {
        if (null == date) {
            // A null date is formatted as epoch 0 in the default zone, e.g. 1970-01-01 08:00 in
            // UTC+8.
            return new DateTime(0L).toString(format);
        }
        return new DateTime(date).toString(format);
    }

    /**
     * 格式化时间
     *
     * @param millis 毫秒数
     * @param format 格式
     * @return 返回格式化时间字符串
     */
    public static String formatDate(long millis, String format) {
        return new DateTime(millis).toString(format);
    }

    /**
     * 格式化字符串格式的时间
     *
     * @param str       格式化前时间字符串
     * @param oldFormat 格式化前时间字符串格式
     * @param newFormat 格式化后时间字符串格式
     * @return 返回格式化时间字符串
     */
    public static String formatDate(String str, String oldFormat, String newFormat) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        // An unparsable str is returned as it is, like an empty one; a null Date would make Joda
        // format the current device time instead.
        Date date = parseDate(str, oldFormat);
        if (null == date) {
            return str;
        }
        DateTime dateTime = new DateTime(date);
        return dateTime.toString(newFormat);
    }

    /**
     * 判断 时间段 在 有效范围内
     *
     * @param sub   时间段
     * @param start 开始时间
     * @param end   结束时间
     * @return 结果
     */
    public static boolean isInDateRange(Date sub, Date start, Date end) {
        // Joda intervals include start and exclude end; an end before start throws
        // IllegalArgumentException.
        Interval interval = new Interval(start.getTime(), end.getTime());
        return interval.contains(sub.getTime());
    }

    /**
     * 判断两个时间是否为同一天
     *
     * @return 结果
     */
    public static boolean isSameDay(Date date1, Date date2) {
        AbstractDateTime dateTime1 = new DateTime(date1);
        AbstractDateTime dateTime2 = new DateTime(date2);
        // getStandardDays truncates, so any gap under 24 hours in either direction gives 0. The
        // day-of-month check then splits 23:00 from 01:00 the next day.
        Duration duration = getDuration(date1, date2);
        return duration.getStandardDays() == 0
                && dateTime1.getDayOfMonth() == dateTime2.getDayOfMonth();
    }

    /**
     * 获取两个时间的差
     *
     * @param date1 时间1
     * @param date2 时间2
     * @return 间隔
     */
    public static Duration getDuration(Date date1, Date date2) {
        // Negative when date1 is after date2.
        return new Duration(date1.getTime(), date2.getTime());
    }

    /**
     * 获取两个时间的期
     *
     * @param date1 时间1
     * @param date2 时间2
     * @return 期
     */
    public static Period getPeriod(Date date1, Date date2) {
        // Unlike Duration, a Period splits the gap into calendar fields in the default zone.
        return new Period(date1.getTime(), date2.getTime());
    }

    /**
     * 获取毫秒时间距离当前时间的描述
     *
     * @param context   上下文
     * @param diffMills 时间毫秒数
     * @return 描述
     */
    public static String getTimeStrByDiffMillis(Context context, long diffMills) {
        // Only the largest unit is shown, truncated. 5,400,000 ms gives 1 hour; anything under
        // 60,000 ms, or negative, gives the "recently" text.
        Duration duration = new Duration(diffMills);
        if (duration.getStandardHours() > 0) {
            return duration.getStandardHours() + context.getResources().getString(R.string.hour);
        } else if (duration.getStandardMinutes() > 0) {
            return duration.getStandardMinutes() + context.getResources().getString(R.string.minute);
        } else {
            return context.getString(R.string.recently);
        }
    }

    /**
     * 获取消息时间展示描述 今天的格式，非今天的格式
     *
     * @param date        日期
     * @param todayFormat 今天的格式
     * @param format      指定的格式
     * @return 描述
     */
    public static String getTimeStrByToday(Date date, String todayFormat, String format) {
        // "Today" comes from the server-adjusted clock, not the device clock.
        Date today = nowDate();
        if (isSameDay(today, date)) {
            return formatDate(date, todayFormat);
        }
        return formatDate(date, format);
    }

    /**
     * 获取今天零点的时间
     *
     * @return 今天零点
     */
    public static DateTime today() {
        // withTimeAtStartOfDay gives the first valid instant of the day, even where daylight
        // saving skips midnight.
        return nowDateTime().withTimeAtStartOfDay();
    }

    /**
     * 格式化时间，去掉时分秒
     *
     * @param date 日期
     * @return 日期
     */
    public static Date parseDateWithoutHour(Date date) {
        DateTime dateTime = new DateTime(date);
        return dateTime.withTimeAtStartOfDay().toDate();
    }

    /**
     * 获取距离几天前的时间
     *
     * @param date 日期
     * @param days 天数
     * @return 日期
     */
    public static Date getBeforeDay(Date date, int days) {
        DateTime dateTime = new DateTime(date);
        return dateTime.minusDays(days).toDate();
    }

    /**
     * 获取距离几个月前的时间
     *
     * @param date   日期
     * @param months 月数
     * @return 日期
     */
    public static Date getBeforeMonth(Date date, int months) {
        DateTime dateTime = new DateTime(date);
        // The day of month is clamped: March 31 minus one month gives February 28 or 29.
        return dateTime.minusMonths(months).toDate();
    }

    /**
     * 获取距离几天后的时间
     *
     * @param date 日期
     * @param days 天数
     * @return 日期
     */
    public static Date getAfterDay(Date date, int days) {
        DateTime dateTime = new DateTime(date);
        // plusDays keeps the local time of day across daylight saving changes, unlike adding 24
        // hours of millis.
        return dateTime.plusDays(days).toDate();
    }

    /**
     * 获取距离几个月后的时间
     *
     * @param date   日期
     * @param months 月数
     * @return 日期
     */
    public static Date getAfterMonth(Date date, int months) {
        DateTime dateTime = new DateTime(date);
        return dateTime.plusMonths(months).toDate();
    }
}
