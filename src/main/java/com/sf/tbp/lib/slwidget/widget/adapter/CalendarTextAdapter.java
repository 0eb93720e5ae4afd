/*
 * Feeds a wheel from a list of strings, binding each entry into the widget_item_select_frame
 * layout's tempValue text view. The current item index and selected color go to the base adapter,
 * which highlights the item at that index. formatCurrentSelectText and formatPendingProcessDisplay
 * build a two-part span for the selected text: a prefix in the selected color at 18dp, then a
 * suffix in grey at 13dp.
 */
package com.sf.tbp.lib.slwidget.widget.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.sf.tbp.lib.slwidget.R;
import com.sf.tbp.lib.slwidget.widget.wheelview.AbstractWheelTextAdapter;
import com.sf.trtms.lib.util.DisplayUtil;

import java.util.List;

public class CalendarTextAdapter extends AbstractWheelTextAdapter {

    private int mSelectItemColor;
    public List<String> list;
    private String todayOrTomorrowString;

    public CalendarTextAdapter(Context context, List<String> list, int currentItem, String todayOrTomorrowString, int item_select_color) {

        super(context, R.layout.widget_item_select_frame, NO_RESOURCE, currentItem, ContextCompat.getColor(context, R.color.slwidget_color_666), item_select_color);

        this.list = list;
        // Replaces the NO_RESOURCE text id given to the superclass, so getTextView looks up
        // tempValue inside each inflated layout instead of treating the layout root as the text
        // view.
        setItemTextResource(R.id.tempValue);

        this.todayOrTomorrowString = todayOrTomorrowString;
        this.mSelectItemColor = item_select_color;
    }

    @Override
    public int getItemsCount() {
        return list.size();
    }

    @Override
    public CharSequence getItemText(int index) {
        // Base getItem calls this only for 0 <= index < getItemsCount(), so the lookup stays in
        // range there.
        return list.get(index);
    }

    /**
     * 格式化当前选中项的显示文本（后接今天/明天文字）
     */
    public SpannableString formatCurrentSelectText(String temp, int todayOrTomorrowLength) {

        // The length argument is the split point. With temp "05-12", length 5 and a two-character
        // stored suffix, the seven-character text gets styled spans [0,5) and [5,7).
        return formatPendingProcessDisplay(context, temp, todayOrTomorrowString, todayOrTomorrowLength);
    }

    /**
     * 格式化当前选项的文本显示
     */
    public SpannableString formatPendingProcessDisplay(Context context, String text1, String text2, int textColor1Length) {

        String text = text1 + text2;
        SpannableString spannableString = new SpannableString(text);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(mSelectItemColor);

        ForegroundColorSpan suffixColorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.slwidget_color_666));

        // A split point beyond the combined text length makes setSpan throw
        // IndexOutOfBoundsException.
        spannableString.setSpan(foregroundColorSpan, 0, textColor1Length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(suffixColorSpan, textColor1Length, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // The one-argument AbsoluteSizeSpan treats its value as pixels, so the value returned by
        // dp2px is used as is.
        AbsoluteSizeSpan prefixSizeSpan = new AbsoluteSizeSpan(DisplayUtil.dp2px(context, 18f));
        AbsoluteSizeSpan suffixSizeSpan = new AbsoluteSizeSpan(DisplayUtil.dp2px(context, 13f));
        spannableString.setSpan(prefixSizeSpan, 0, textColor1Length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(suffixSizeSpan, textColor1Length, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    /**
     * 获得选中时的字体颜色值
     */
    @Override
    public int getSelectedColor() {

        // Overriding this makes the base formatPendingProcessDisplay(String) use the color passed
        // to the constructor instead of the main color resource.
        return this.mSelectItemColor;
    }
}
