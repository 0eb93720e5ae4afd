package com.sf.trtms.lib.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * <p>高精度的加减乘除计算
 */
public class DoubleUtil {

    // 除法精度，表示表示需要精确到小数点以后几位
    private static final Integer DEF_DIV_SCALE = 2;
    // 判断两个小数是否相同时候的最小差
    private static final double MIN_DIFF = 1e-7;

    /**
     * <p>加法计算
     * @param value1 加数
     * @param value2 加数
     * @return 和
     */
    public static Double add(Double value1, Double value2){
        BigDecimal bigDecimal1 = new BigDecimal(Double.toString(value1));
        BigDecimal bigDecimal2 = new BigDecimal(Double.toString(value2));
        return bigDecimal1.add(bigDecimal2).doubleValue();
    }

    /**
     * <p>比较两个small double是否相等
     */
    public static boolean compareDouble(double value1, double value2) {
        return Math.abs(value1 - value2) < MIN_DIFF;
    }

    /**
     * <p>除法计算，默认保留两位小数
     * @param value1 被除数
     * @param value2 除数
     * @return 商
     */
    public static Double divide(Double value1, Double value2) {
        return divide(value1, value2, DEF_DIV_SCALE);
    }

    /**
     * <p>乘法计算
     * @param value1 乘数
     * @param value2 乘数
     * @return 积
     */
    public static Double mul(Double value1, Double value2) {
        BigDecimal bigDecimal1 = new BigDecimal(Double.toString(value1));
        BigDecimal bigDecimal2 = new BigDecimal(Double.toString(value2));
        return bigDecimal1.multiply(bigDecimal2).doubleValue();
    }

    /**
     * <p>提供（相对）精确的四舍五入
     * @param value 需要四舍五入的数
     * @param scale 小数点后保留几位
     * @return 四舍五入后的结果
     */
    public static double round(double value, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }

        BigDecimal decimal = new BigDecimal(Double.toString(value));
        BigDecimal one = new BigDecimal("1");
        return decimal.divide(one, scale, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * <p>减法计算
     * @param value1 被减数
     * @param value2 减数
     * @return 差
     */
    public static double sub(Double value1, Double value2) {
        BigDecimal bigDecimal1 = new BigDecimal(Double.toString(value1));
        BigDecimal bigDecimal2 = new BigDecimal(Double.toString(value2));
        return bigDecimal1.subtract(bigDecimal2).doubleValue();
    }

    /**
     * <p>除法计算，当发生除不尽的情况时，由scale参数指定精度
     * @param value1 被除数
     * @param value2 除数
     * @param scale 表示表示需要精确到小数点以后几位
     * @return 商
     */
    public static Double divide(Double value1, Double value2, Integer scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }

        BigDecimal bigDecimal1 = new BigDecimal(Double.toString(value1));
        BigDecimal bigDecimal2 = new BigDecimal(Double.toString(value2));
        // 定精度，以后的数字四舍五入
        return bigDecimal1.divide(bigDecimal2, scale, RoundingMode.HALF_UP).doubleValue();
    }
}
