/*
 * Maps a calendar month number or a rise/fall flag to a drawable loaded through ContextCompat. Two
 * parallel twelve-entry arrays hold the month pictures and month tag pictures, indexed by month
 * minus one, so month 1 picks the first entry and month 12 the last. All lookups are static and
 * keep no state.
 */
package com.sf.trtms.component.tocwallet.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.sf.trtms.component.tocwallet.R;

/**
 * 描述：收益页面用到的图片资源工具类
 */
public class InComePicUtil {
    /** 月份的图 */
    private static final int[] MONTH_PIC_ARRAY = {
            R.drawable.tocwallet_january,
            R.drawable.tocwallet_february,
            R.drawable.tocwallet_march,
            R.drawable.tocwallet_april,
            R.drawable.tocwallet_may,
            R.drawable.tocwallet_june,
            R.drawable.tocwallet_july,
            R.drawable.tocwallet_august,
            R.drawable.tocwallet_september,
            R.drawable.tocwallet_october,
            R.drawable.tocwallet_november,
            R.drawable.tocwallet_december
    };

    /** 月份牌子的图 */
    private static final int[] MONTH_PIC_TAG_ARRAY = {
            R.drawable.tocwallet_january_tag,
            R.drawable.tocwallet_february_tag,
            R.drawable.tocwallet_march_tag,
            R.drawable.tocwallet_april_tag,
            R.drawable.tocwallet_may_tag,
            R.drawable.tocwallet_june_tag,
            R.drawable.tocwallet_july_tag,
            R.drawable.tocwallet_august_tag,
            R.drawable.tocwallet_september_tag,
            R.drawable.tocwallet_october_tag,
            R.drawable.tocwallet_november_tag,
            R.drawable.tocwallet_december_tag
    };

    /**
     * 收益变化状态
     *
     * @param isRiseUp 是否上涨
     */
    public static Drawable getInComeStatusResource(Context context, boolean isRiseUp) {
        // Chooses between exactly two drawables; the context is only used to resolve the chosen
        // id.
        return isRiseUp ? ContextCompat.getDrawable(context, R.drawable.tocwallet_income_rising) : ContextCompat.getDrawable(context, R.drawable.tocwallet_income_falling);
    }

    /**
     * 获取当前月份资源
     *
     * @param month 月份
     */
    public static Drawable getMonthResource(Context context, int month) {
        // Month must be 1 to 12: month 3 reads index 2, while 0 or 13 throws
        // ArrayIndexOutOfBoundsException.
        return ContextCompat.getDrawable(context, MONTH_PIC_ARRAY[month - 1]);
    }

    /**
     * 获取当前月份牌子资源
     *
     * @param month 月份
     */
    public static Drawable getMonthTagResource(Context context, int month) {
        // Uses the same 1-based indexing as the month picture, so the picture and tag for one
        // month stay aligned by array position.
        return ContextCompat.getDrawable(context, MONTH_PIC_TAG_ARRAY[month - 1]);
    }
}
