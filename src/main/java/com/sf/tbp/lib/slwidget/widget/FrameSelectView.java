/*
 * Abstract base for a picker of up to four wheel columns, inflated from one layout. Construction
 * inflates the layout, looks up the wheels and their container views, then calls the subclass's
 * initLocalData and initListener in that order. A subclass fills the four string lists and calls
 * the matching initXWheelAdapter with a start index. That binds a CalendarTextAdapter with the
 * highlight colour and a label, shows five rows, selects the index, and hands the selected text to
 * the subclass's setTextViewSize. ScrollFinishListener is stored for subclasses to report a picked
 * string.
 */
package com.sf.tbp.lib.slwidget.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.sf.tbp.lib.slwidget.R;
import com.sf.tbp.lib.slwidget.widget.adapter.CalendarTextAdapter;
import com.sf.tbp.lib.slwidget.widget.wheelview.WheelView;

import java.util.ArrayList;
import java.util.List;

public abstract class FrameSelectView extends LinearLayout {

    /**
     * Public so subclasses and callers reach the wheels directly.
     */
    public WheelView wvLeftTime;
    public WheelView wvMiddleTime;
    public WheelView wvRightTime;
    public WheelView wvFourthTime;

    /**
     * Enclosing views of the middle, right and fourth wheels; the left wheel has no such field.
     */
    public View middleWheelLayout;
    public View rightWheelLayout;
    public View fourthWheelLayout;

    public ScrollFinishListener onScrollFinishListener;
    /**
     * Lists start empty; each initXWheelAdapter calls get(currentItem) on its list, so the list
     * must be filled and the index in range first, or IndexOutOfBoundsException is thrown.
     */
    public List<String> arryLeftTimeList = new ArrayList<>();
    public List<String> arryRightTimeList = new ArrayList<>();
    public List<String> arryMiddleTimeList = new ArrayList<>();
    public List<String> arrayFourthTimeList = new ArrayList<>();

    public CalendarTextAdapter mLeftTimeAdapter;
    public CalendarTextAdapter mRightTimeAdapter;
    public CalendarTextAdapter mMiddleTimeAdapter;
    public CalendarTextAdapter mFourthTimeAdapter;

    /**
     * Kept for inflation, colour lookup and adapter creation.
     */
    public Context context;

    public FrameSelectView(Context context) {
        super(context);
        this.context = context;
        // initUI runs inside this constructor, before a subclass's field initializers and
        // constructor body, so subclass fields are still unassigned when initLocalData and
        // initListener run.
        initUI();
    }


    public FrameSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initUI();
    }

    public void initUI() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as root attaches the layout's views as children, so the findViewById calls
        // below find them.
        inflater.inflate(R.layout.widget_layout_select_frame, this);

        wvLeftTime = findViewById(R.id.wv_start_time_hour);
        wvMiddleTime = findViewById(R.id.middle_wheel_view);
        wvRightTime = findViewById(R.id.wv_end_time_hour);
        wvFourthTime = findViewById(R.id.fourth_wheel_view);

        middleWheelLayout = findViewById(R.id.middle_wheel_layout);
        rightWheelLayout = findViewById(R.id.right_wheel_layout);
        fourthWheelLayout = findViewById(R.id.fourth_wheel_layout);

        // Data is set up before listeners are attached.
        initLocalData();
        initListener();
    }

    public abstract void initListener();

    public abstract void initLocalData();

    public int getSelectColor() {
        return ContextCompat.getColor(context, R.color.slwidget_color_main);
    }

    public void initLeftWheelAdapter(int currentItem) {
        // The label is getTodayOrTomorrowString of the selected entry; the base returns it
        // unchanged, e.g. "08:00" stays "08:00".
        mLeftTimeAdapter = new CalendarTextAdapter(context, arryLeftTimeList, currentItem, getTodayOrTomorrowString(arryLeftTimeList.get(currentItem)), getSelectColor());
        // Five rows show at once.
        wvLeftTime.setVisibleItems(5);
        wvLeftTime.setViewAdapter(mLeftTimeAdapter);
        wvLeftTime.setCurrentItem(currentItem);
        setTextViewSize(arryLeftTimeList.get(currentItem), mLeftTimeAdapter);
    }

    public void initRightWheelAdapter(int currentItem) {
        mRightTimeAdapter = new CalendarTextAdapter(context, arryRightTimeList, currentItem, getTodayOrTomorrowString(arryRightTimeList.get(currentItem)), getSelectColor());
        wvRightTime.setVisibleItems(5);
        wvRightTime.setViewAdapter(mRightTimeAdapter);
        wvRightTime.setCurrentItem(currentItem);
        setTextViewSize(arryRightTimeList.get(currentItem), mRightTimeAdapter);
    }

    public void initMiddleWheelAdapter(int currentItem) {
        // The middle wheel's label is the month string resource, not the selected entry.
        mMiddleTimeAdapter = new CalendarTextAdapter(context, arryMiddleTimeList, currentItem, context.getString(R.string.month), getSelectColor());
        wvMiddleTime.setVisibleItems(5);
        wvMiddleTime.setViewAdapter(mMiddleTimeAdapter);
        wvMiddleTime.setCurrentItem(currentItem);
        setTextViewSize(arryMiddleTimeList.get(currentItem), mMiddleTimeAdapter);
    }

    public void initFourthWheelAdapter(int currentItem) {
        // The label here is read from arrayFourthTimeList at currentItem, so that list must
        // contain this index.
        mFourthTimeAdapter = new CalendarTextAdapter(context, arrayFourthTimeList, currentItem, getTodayOrTomorrowString(arrayFourthTimeList.get(currentItem)), getSelectColor());
        wvFourthTime.setVisibleItems(5);
        wvFourthTime.setViewAdapter(mFourthTimeAdapter);
        wvFourthTime.setCurrentItem(currentItem);
        setTextViewSize(arrayFourthTimeList.get(currentItem), mFourthTimeAdapter);
    }

    /**
     * Override point for the label given to the left, right and fourth adapters; returns its
     * argument unchanged here.
     */
    public String getTodayOrTomorrowString(String left) {
        return left;
    }

    public abstract void setTextViewSize(String curriteItemText, final CalendarTextAdapter adapter);

    public void setOnScrollFinishListener(ScrollFinishListener listener) {
        onScrollFinishListener = listener;
    }

    public abstract List<String> initLeftContentList();

    public abstract List<String> initRightContentList();

    /**
     * Optional columns return null unless overridden, unlike the abstract left and right ones.
     */
    public List<String> initMiddleContentList() {
        return null;
    }

    public List<String> initFourthContentList() {
        return null;
    }

    /**
     * Receives a single selected string.
     */
    public interface ScrollFinishListener {
        void onFinish(String s);
    }

}
