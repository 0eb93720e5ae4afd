/*
 * Checks whether a string parses as a date under a given SimpleDateFormat pattern, with lenient
 * parsing turned off. A null string is rejected; a parse failure is logged and reported as false.
 */
package com.sf.tbp.lib.slwidget.widget.wheelview;

import android.annotation.SuppressLint;

import com.sf.trtms.lib.logger.Logger;

import java.text.SimpleDateFormat;

@SuppressLint("SimpleDateFormat")
public class JudgeDate
{
    private static final String TAG = "JudgeDate";

    private JudgeDate()
    {

    }

    public static boolean isDate(String date, String format)
    {

        if (!isNull(date))
        {
            SimpleDateFormat formatter = new SimpleDateFormat(format);
            // Non-lenient parsing rejects out-of-range fields, such as month 13, instead of
            // rolling them over.
            formatter.setLenient(false);
            try
            {
                // The formatted result is discarded. Only whether parse throws decides the answer.
                formatter.format(formatter.parse(date));
                return true;
            }
            catch (Exception e)
            {
                Logger.e(TAG, e);
                return false;
            }
        }
        else
        {
            return false;
        }
    }

    /**
     * 判断对象是否为空
     * 
     * @param value
     * @return true为空
     */
    public static boolean isNull(String value)
    {

        // Only null counts as empty; an empty string returns false.
        if (null == value)
        {
            return true;
        }
        else
        {
            return false;
        }
    }
}
