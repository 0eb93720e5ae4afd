/*
 * Creates wheel item views from one of three sources chosen by resource id: NO_RESOURCE yields no
 * view, TEXT_VIEW_ITEM_RESOURCE a TextView built in code, and any other id an inflated layout.
 * getItem binds text from the subclass's getItemText and locates the text view through
 * getTextView. The item at currentIndex, fixed at construction, has its text replaced by a span in
 * getSelectedColor at 18dp, while other items are set normal and grey. Each distinct text view
 * bound is recorded in textViews. Subclasses supply getItemsCount and getItemText and may override
 * getSelectedColor.
 */
package com.sf.tbp.lib.slwidget.widget.wheelview;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sf.tbp.lib.slwidget.R;
import com.sf.trtms.lib.util.DisplayUtil;

import java.util.ArrayList;

/**
 * An abstract wheel adapter for text items; the item at the current index
 * is shown bold in the selected color.
 */
public abstract class AbstractWheelTextAdapter extends AbstractWheelAdapter
{

    // Text settings

    public static final int TEXT_VIEW_ITEM_RESOURCE = -1;

    /**
     * For getView this means "create nothing". For getTextView it means "use the view itself as
     * the text view".
     */
    public static final int NO_RESOURCE = 0;

    /**
     * Used by configureTextView as the text size.
     */
    private int maxSize;

    private int minSize;

    // Current context

    public Context context;

    // Layout inflater

    public LayoutInflater inflater;

    // Items resources

    public int itemResourceId;

    /**
     * Id of the text view inside the item layout. NO_RESOURCE means the item view itself must be a
     * TextView.
     */
    public int itemTextResourceId;

    /**
     * Set only by the constructor, so the highlighted index does not follow later wheel changes.
     */
    private int currentIndex = 0;

    /**
     * Left at 0 (NO_RESOURCE) unless assigned, in which case getEmptyItem returns null when no
     * view is supplied.
     */
    public int emptyItemResourceId;

    private ArrayList<View> textViews = new ArrayList<>();

    /**
     * Constructor
     *
     * @param context
     *               the current context
     * @param itemResource
     *               the resource ID for a layout file containing a TextView to
     *               use when instantiating items views
     * @param itemTextResource
     *               the resource ID for a text view in the item layout
     */
    public AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource, int currentIndex, int maxSize, int minSize)
    {
        this.context = context;
        itemResourceId = itemResource;
        itemTextResourceId = itemTextResource;

        this.currentIndex = currentIndex;
        this.maxSize = maxSize;
        this.minSize = minSize;

        // Used only by getView's inflate branch.
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Configures view to display by default
     * 
     * @param view
     *            the text view to be configured
     */
    public void configureTextView(TextView view)
    {

        view.setTextColor(ContextCompat.getColor(context, R.color.slwidget_color_666));
        view.setGravity(Gravity.CENTER);
        // TextView.setTextSize(float) reads the value in scaled pixels.
        view.setTextSize(maxSize);
        view.setLines(1);
        view.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
    }

    public SpannableString formatPendingProcessDisplay(String txt)
    {

        SpannableString ss = new SpannableString(txt);
        // Goes through getSelectedColor so a subclass override sets the highlight color.
        ss.setSpan(new ForegroundColorSpan(this.getSelectedColor()), 0, txt.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        AbsoluteSizeSpan ab = new AbsoluteSizeSpan(DisplayUtil.dp2px(context, 18f));
        ss.setSpan(ab, 0, txt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return ss;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            convertView = getView(emptyItemResourceId, parent);
        }
        // Default styling is applied only to TextViews built in code, not to inflated layouts.
        if (emptyItemResourceId == TEXT_VIEW_ITEM_RESOURCE && convertView instanceof TextView)
        {
            configureTextView((TextView)convertView);
        }

        return convertView;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent)
    {
        // For an index outside [0, getItemsCount()), no view is built and null is returned.
        if (index >= 0 && index < getItemsCount())
        {
            if (convertView == null)
            {
                convertView = getView(itemResourceId, parent);
            }
            TextView textView = getTextView(convertView, itemTextResourceId);
            if (!textViews.contains(textView))
            {
                textViews.add(textView);
            }
            // Null when the text id is NO_RESOURCE and the item root is not a TextView. The view
            // is then returned without text.
            if (textView != null)
            {
                CharSequence text = getItemText(index);
                if (text == null)
                {
                    text = "";
                }
                textView.setText(text);

                if (index == currentIndex)
                {
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    // Overwrites the plain text just set with a span covering the whole string.
                    // This requires getItemText to return a String for this index because of the
                    // cast.
                    textView.setText(formatPendingProcessDisplay((String)text));
                }
                else
                {
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    textView.setTextColor(ContextCompat.getColor(context, R.color.slwidget_color_666));

                }

                // Runs after highlighting, so for code-built TextViews the bold typeface and grey
                // color replace the per-item styling. The current item keeps its color and size
                // because those come from spans in its text.
                if (itemResourceId == TEXT_VIEW_ITEM_RESOURCE)
                {
                    configureTextView(textView);
                }
            }
            return convertView;
        }
        return null;
    }

    /**
     * Returns text for specified item
     * 
     * @param index
     *            the item index
     * @return the text of specified items
     */
    public abstract CharSequence getItemText(int index);

    /**
     * 获得选中时的字体颜色值
     */
    public int getSelectedColor()
    {

        // Default highlight color, which subclasses may override.
        return ContextCompat.getColor(context, R.color.slwidget_color_main);
    }

    public ArrayList<View> getTextViews()
    {
        return textViews;
    }

    public TextView getTextView(View view, int id)
    {
        try
        {
            // For example, with id 0 a TextView root returns itself and any other root returns
            // null, while a nonzero id is looked up with findViewById.
            if (id == NO_RESOURCE && view instanceof TextView)
            {
                return (TextView)view;
            }
            else if (id != NO_RESOURCE)
            {
                return view.findViewById(id);
            }
            else
            {
                return null;
            }
        }
        catch (ClassCastException e)
        {

            // A cast failure from the generic findViewById is rethrown as IllegalStateException,
            // with the cause kept.
            throw new IllegalStateException("AbstractWheelAdapter requires the resource ID to be a TextView", e);
        }
    }

    public View getView(int resource, ViewGroup parent)
    {
        // getView(-1) builds a bare TextView, getView(0) returns null, and any other id is
        // inflated without attaching to the parent.
        switch (resource)
        {
            case NO_RESOURCE:
                return null;
            case TEXT_VIEW_ITEM_RESOURCE:
                return new TextView(context);
            default:
                return inflater.inflate(resource, parent, false);
        }
    }

    /**
     * Sets the view elements on the current items view
     * 
     * @param textResourceId
     *            the id of the text resource in the current items view
     */
    public void setItemTextResource(int textResourceId)
    {

        this.itemTextResourceId = textResourceId;
    }

}
