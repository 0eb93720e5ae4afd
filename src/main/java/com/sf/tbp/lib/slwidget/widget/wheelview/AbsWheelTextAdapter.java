/*
 * Builds wheel item views from a layout, inflating one or reusing the recycled view, and fills
 * their text from getItemText. The item at the wheel's current index is styled bold in the main
 * color, and every other item normal in grey. Each distinct text view bound so far is kept in a
 * list that callers can read or replace. Subclasses provide getItemText and should override
 * getItemsCount.
 */
package com.sf.tbp.lib.slwidget.widget.wheelview;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sf.tbp.lib.slwidget.R;

import java.util.ArrayList;

/**
 * An abstract wheel adapter for text items; the current item of the wheel
 * is shown bold in the main color.
 */
public abstract class AbsWheelTextAdapter extends AbstractWheelAdapter
{

    private Context mContext;

    private int mTextId;

    private int mItemResId;

    /**
     * Holds each bound text view once, so recycled views are not added again.
     */
    private ArrayList<TextView> mTextViews = new ArrayList<>();

    /**
     * Read on every getItem call to decide highlighting, so it must be non-null before items are
     * requested.
     */
    private WheelView mWheelView;

    // Text settings

    private int mMaxTextSize;

    private int mMinTextSize;

    public AbsWheelTextAdapter(Context context, WheelView wheelView, int itemResId, int textId,
        int maxTextSize, int minTextSize)
    {

        mContext = context;
        mWheelView = wheelView;
        mItemResId = itemResId;
        mTextId = textId;
        mMaxTextSize = maxTextSize;
        mMinTextSize = minTextSize;
    }

    /**
     * 获取子项
     * 
     * @param index
     * @param cachedView
     * @param parent
     * @return
     */
    @Override
    public View getItem(int index, View cachedView, ViewGroup parent)
    {

        View view;

        // A recycled view already contains the text view, so only a fresh view is inflated.
        // attachToRoot is false, so the parent is used only for layout params.
        if (cachedView == null)
        {
            view = LayoutInflater.from(mContext).inflate(mItemResId, parent, false);
        }
        else
        {
            view = cachedView;
        }

        TextView textView = view.findViewById(mTextId);

        // View does not override equals, so contains compares by identity.
        if (!mTextViews.contains(textView))
        {
            mTextViews.add(textView);
        }

        String text = getItemText(index);
        // A null item text is shown as an empty string.
        String item = text != null ? text : "";

        // Compares against the wheel's live current item, so rebinding after a scroll moves the
        // bold, main-color styling to the new item.
        if (index == mWheelView.getCurrentItem())
        {
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.slwidget_color_main));
        }
        else
        {
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.slwidget_color_666));
        }

        textView.setText(item);

        return view;
    }

    @Override
    public int getItemsCount()
    {

        // Unless a subclass overrides this, the adapter reports no items.
        return 0;
    }

    public abstract String getItemText(int index);

    public ArrayList<TextView> getTextViews()
    {

        return mTextViews;
    }

    public void setTextViews(ArrayList<TextView> textViews)
    {

        // Swaps the list reference, so later getItem calls add to the caller's list.
        this.mTextViews = textViews;
    }
}
