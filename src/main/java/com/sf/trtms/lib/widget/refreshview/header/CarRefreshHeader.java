/*
 * Pull-to-refresh header for the SmartRefresh layout that slides a static car image sideways while
 * the user drags, swaps it for an animated GIF during the refresh, and restores it when the
 * refresh ends. The layout's callbacks drive the sequence: onMoving moves the car, onStateChanged
 * updates the status text, onReleased shows the GIF, and onFinish hides it again. On a successful
 * finish, the current time is saved to SharedPreferences. The "last update" label reads that
 * stored time back and is refreshed only when a pull starts from the idle state.
 */
package com.sf.trtms.lib.widget.refreshview.header;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;
import com.sf.trtms.lib.widget.R;
import com.sf.trtms.lib.widget.util.TimeUtil;

import pl.droidsonroids.gif.GifImageView;

/**
 * <p/>
 * 带动画的刷新头
 */

public class CarRefreshHeader extends InternalAbstract implements RefreshHeader {
    private ImageView mCar;
    private GifImageView mCarGif;
    private ImageView mRoad;
    /**
     * Field initializers run after the super constructor, so getContext() is usable here. This
     * converts 48 dp to pixels; at density 3 it gives 144 px, the farthest the car slides.
     */
    private float mMaxMoveDistance = 48 * getContext().getResources().getDisplayMetrics().density;
    private TextView mRefreshStateText;
    private TextView mLastUpdateTime;
    private static final String PREFERENCE_NAME = "RefreshView";

    public CarRefreshHeader(Context context) {
        this(context, null);
    }

    public CarRefreshHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CarRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateView();
    }

    /**
     * Turns the stored timestamp into a relative label. Anything under one minute old reads as
     * "just updated"; older times get a span from TimeUtil followed by the "before" string.
     */
    private String getLastUpdateTimeText(){
        long lastUpdateTime = loadLastUpdateTime(getContext());
        if(System.currentTimeMillis() - lastUpdateTime < 60000){
            return getContext().getString(R.string.just_update);
        }
        StringBuilder updateTimeText = new StringBuilder();
        updateTimeText.append(TimeUtil.getFitTimeSpanByNow(getContext(), lastUpdateTime, 4)).append(getContext().getString(R.string.before));
        return updateTimeText.toString();
    }

    private void inflateView() {
        // Attaching to this view places the layout's children inside the header, so the
        // findViewById calls below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.gif_refresh_header_view, this, true);
        setGravity(Gravity.CENTER);
        mCar = findViewById(R.id.iv_car);
        mCarGif = findViewById(R.id.iv_car_gif);
        mRoad = findViewById(R.id.iv_road);
        mCarGif.setImageResource(R.drawable.refreshing_car_gray);
        // The GIF stays hidden until the user releases; only the static car and road show while
        // dragging.
        mCarGif.setVisibility(INVISIBLE);

        mRefreshStateText = findViewById(R.id.tv_refresh_state);
        TextView lastUpdateTimeText = findViewById(R.id.tv_last_update_time_text);
        mLastUpdateTime = findViewById(R.id.tv_last_update_time);
        mRefreshStateText.setText(getResources().getString(R.string.pull_to_refresh));
        lastUpdateTimeText.setText(R.string.last_update_time);
        mLastUpdateTime.setText(getLastUpdateTimeText());
    }

    public static long loadLastUpdateTime(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_NAME, Context
                .MODE_PRIVATE);
        // If nothing has been saved yet, the default is the current time, so the first display
        // falls into the "just updated" branch.
        return preferences.getLong("last_update", System.currentTimeMillis());
    }

    public static void saveLastUpdateTime(Context context, long lastUpdateTime) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_NAME, Context
                .MODE_PRIVATE);
        preferences.edit().putLong("last_update", lastUpdateTime).apply();
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        mCarGif.setVisibility(INVISIBLE);
        mCar.setVisibility(VISIBLE);
        mRoad.setVisibility(VISIBLE);
        if (success) {
            saveLastUpdateTime(getContext(), System.currentTimeMillis());
        }
        // Returns 0, so the layout adds no extra delay before closing the header.
        return 0;
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int headerHeight, int
            extendHeight) {
        super.onMoving(isDragging, percent, offset, headerHeight, extendHeight);
        // percent goes above 1 once the drag passes the header height. Clamping keeps the car at
        // most mMaxMoveDistance away: 0.5 moves it 72 px of 144, and 1.4 is held at 144.
        float xPercent = percent > 1 ? 1 : percent;
        mCar.setTranslationX(mMaxMoveDistance * xPercent);
    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int headHeight, int extendHeight) {
        // Releasing swaps the static car and road for the animated GIF; onFinish reverses the
        // swap.
        mCarGif.setVisibility(VISIBLE);
        mCar.setVisibility(INVISIBLE);
        mRoad.setVisibility(INVISIBLE);
        mRefreshStateText.setText(getResources().getString(R.string.refreshing));
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState
            newState) {
        super.onStateChanged(refreshLayout, oldState, newState);
        if (newState == RefreshState.PullDownToRefresh) {
            mRefreshStateText.setText(getResources().getString(R.string.pull_to_refresh));
        }
        if (newState == RefreshState.ReleaseToRefresh) {
            mRefreshStateText.setText(getResources().getString(R.string.release_to_refresh));
        }
        if (newState == RefreshState.Loading) {
            mRefreshStateText.setText(getResources().getString(R.string.refreshing));
        }
        if (newState == RefreshState.LoadFinish) {
            mRefreshStateText.setText(getResources().getString(R.string.load_finish));
        }
        // The time label is recomputed only when a pull begins from idle, not on every state
        // change.
        if(oldState == RefreshState.None && newState == RefreshState.PullDownToRefresh){
            mLastUpdateTime.setText(getLastUpdateTimeText());
        }
    }
}
