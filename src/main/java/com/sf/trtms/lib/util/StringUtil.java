/*
 * Static helpers that test, trim, truncate and format strings and numbers. The blank checks,
 * ToSBC, isEqual and overWordLimit all rest on isNotBlank, which treats null and whitespace-only
 * text alike. keepOneDecimal feeds its truncated value into the trailing-zero remover. The only
 * shared state is two precompiled, immutable regex patterns.
 */
package com.sf.trtms.lib.util;

import android.content.Context;
import android.text.TextUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * 字符串工具类
 *
 */
public class StringUtil {

    public final static String EMPTY = "";

    private static final String TAG = "StringUtil";

    private static final Pattern WHITE_SPACE_PATTERN = Pattern.compile("\\s+");

    /**
     * Anchored and digits only, so a sign, a decimal point or an empty string fails.
     */
    private static final Pattern NUMBER_PATTERN = Pattern.compile("^\\d+$");

    private StringUtil() {
    }

    /**
     * 转为全角字符
     *
     * @param str
     * @return
     */
    public static String ToSBC(String str) {
        // Whitespace-only input also returns an empty string rather than being turned into
        // full-width spaces.
        if (isBlank(str)) {
            return EMPTY;
        }
        char[] c = str.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // A space (32) becomes the ideographic space U+3000, and other printable ASCII from 33
            // to 126 shifts by 65248 into the full-width block, so 'A' (65) becomes 65313; all
            // other characters pass through unchanged.
            if (c[i] == 32) {
                c[i] = (char) 12288;
            } else if (c[i] < 127 && c[i] > 32) {
                // 半角字符（除空格）根据关系转化
                c[i] += 65248;
            }
        }
        return new String(c);
    }

    /**
     * 去除以 filter 开头的字符串
     *
     * @param str
     * @return
     */
    public static String cutStartWith(String str, String filter) {
        return str.substring(filter.length(), str.length());
    }

    /**
     * 获取格式化的小数
     *
     * @param value
     * @return
     */
    public static String formatDouble(double value) {
        // The pattern keeps at most two decimals and drops trailing zeros: 3.14159 gives "3.14",
        // 2.50 gives "2.5" and 2.0 gives "2"; the separator follows the default locale.
        DecimalFormat decimalFormat = new DecimalFormat("#.##");
        return decimalFormat.format(value);
    }

    public static String formatTemplateString(Context context, int stringId, Object... formatVal) {
        CharSequence charSequence = context.getResources().getText(stringId);
        return String.format(charSequence.toString(), formatVal);
    }

    public static String formatTimeToHHMMString(Date date) {
        if (date == null) {
            return null;
        }
        // A 24-hour pattern rendered in the default time zone, with a new formatter made on each
        // call.
        SimpleDateFormat hhmmSimpleDateFormat = new SimpleDateFormat("HH:mm");
        return hhmmSimpleDateFormat.format(date);
    }

    /**
     * 获取字符串表示; 对于null, 返回""
     *
     * @param target
     * @return
     */
    public static String getValue(Object target) {
        // Uses the object's toString form trimmed, so a string of spaces also yields an empty
        // string.
        return null == target ? EMPTY : String.valueOf(target).trim();
    }

    /**
     * 判断字符串是否有数据
     *
     * @param data
     * @return true 有数据或者数据为null，false 数据为"[]"
     */
    public static boolean hasData(String data) {
        return !hasNoData(data);
    }

    /**
     * 判断字符串是否没数据
     *
     * @param data
     * @return true 没有数据，false 有数据或者数据为null
     */
    public static boolean hasNoData(String data) {
        // Only the literal "[]", ignoring surrounding whitespace, counts as no data; null, empty
        // or any other text does not, so hasData returns true for them.
        return data != null && "[]".equals(data.trim());
    }

    /**
     * 判空
     *
     * @param str
     * @return
     */
    public static boolean isBlank(String str) {
        return !isNotBlank(str);
    }

    public static String isBlankToNull(String str) {
        // Returns the four-letter text "null", not a null reference, for null or blank input.
        return !isNotBlank(str) ? "null" : str;
    }

    /**
     * 是否相等
     *
     * @param str1
     * @param str2
     * @return
     */
    public static boolean isEqual(String str1, String str2) {
        // Blank values never compare equal, even to each other, so two empty strings give false.
        return !isBlank(str1) && str1.equals(str2);
    }

    /**
     * 不为空
     *
     * @param str
     * @return
     */
    public static boolean isNotBlank(String str) {
        return str != null && !"".equalsIgnoreCase(str.trim());
    }

    public static boolean isNumber(String data) {
        return null != data && NUMBER_PATTERN.matcher(data).matches();
    }

    /**
     * 保留1位小数点 公里数 例如传入4.09 返回4
     *
     * @param value
     * @return
     */
    public static String keepOneDecimal(double value) {
        // Truncates toward zero rather than rounding: 4.09 becomes 40.9, then 40, then 4.0, then
        // "4"; 4.19 gives "4.1".
        return removeLastZeroIfNumberIsInteger(((int) (value * 10)) / 10D);
    }

    /**
     * 超过字数限制
     *
     * @param str
     * @param maxLimit
     * @return
     */
    public static boolean overWordLimit(String str, int maxLimit) {
        return isNotBlank(str) && str.length() > maxLimit;
    }

    /**
     * 移除字符串中的所有空白符
     */
    public static String removeAllWhiteSpace(String str) {
        return str == null ? null : WHITE_SPACE_PATTERN.matcher(str).replaceAll("");
    }

    /**
     * 去除小数的结尾0
     */
    public static String removeLastZeroIfNumberIsInteger(double value) {
        return removeLastZeroIfNumberIsInteger(String.valueOf(value));
    }

    /**
     * 数字字符不够9个时，在左边补“0” 格式：000000000
     */
    public static String showNineCharsIfLess(long num) {
        // Pads with leading zeros to nine digits but never truncates: 1234 gives "000001234", and
        // a ten-digit number keeps all ten digits.
        DecimalFormat decimalFormat = new DecimalFormat("000000000");
        return decimalFormat.format(num);
    }

    /**
     * 数字字符不够2个时，在左边补“0” 格式：00
     */
    public static String showTwoCharsIfLess(long num) {
        DecimalFormat decimalFormat = new DecimalFormat("00");
        return decimalFormat.format(num);
    }

    /**
     * 截取字符串
     *
     * @param str       原始字符串
     * @param maxLength 最大长度
     * @return
     */
    public static String subString(String str, int maxLength) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        if (str.length() <= maxLength) {
            return str;
        }
        return str.substring(0, maxLength);
    }

    /**
     * 移除字符串中所有指定的子串
     */
    public static String removeAllWhiteSpace(String str, String regex) {
        // The second argument is removed as literal text and is not treated as a regex.
        return str.replace(regex, "");
    }

    /**
     * 去除价格的结尾0
     */
    public static String removeLastZeroIfNumberIsInteger(String value) {
        if (TextUtils.isEmpty(value)) {
            return value;
        }
        // Only strings with a dot after the first character are trimmed, so "100" keeps its zeros;
        // "12.500" becomes "12.5", and "3.00" becomes "3." and then "3".
        if (value.indexOf(".") > 0) {
            value = value.replaceAll("0+?$", "");//去掉多余的0
            value = value.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return value;
    }

    /**
     * 截取字符串，被截断时在末尾追加指定字符串
     *
     * @param str            原始字符串
     * @param maxLength      最大长度
     * @param appendedString 追加的字符串
     * @return
     */
    public static String subString(String str, int maxLength, String appendedString) {
        String ret = subString(str, maxLength);

        // Truncation is detected by comparing the result with the input, so the suffix is added
        // only when text was cut: ("abcdef", 4, "...") gives "abcd...".
        if (!ret.equals(str)) {
            ret += appendedString;
        }

        return ret;
    }
}
