/*
 * Turns raw RecyclerView touches into item and child-view click and long-click callbacks, with a
 * pressed highlight. onInterceptTouchEvent feeds each event to a GestureDetectorCompat. Its
 * ItemGestureListener works on this object's shared fields: onDown picks the item under the finger
 * and, if there is one, its first clickable direct child, and marks that view pressed.
 * onSingleTapUp or onLongPress then fires the abstract callback for that target and clears the
 * press. Taps and long presses made while the list scrolls are dropped, and since events are never
 * intercepted, the RecyclerView keeps scrolling normally.
 */
package com.sf.trtms.lib.widget.recyclerview.listener;

import android.os.Build;
import android.view.GestureDetector;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SimpleClickListener implements RecyclerView.OnItemTouchListener {

    public static final String TAG = "SimpleClickListener";
    /**
     * Set by onDown only when an item was found and cleared by resetPressedState; the tap and
     * long-press handlers do nothing while it is false.
     */
    private boolean mIsPrePressed = false;//根view是否刚按下
    /**
     * True once some view has been set pressed; it is cleared in a posted runnable by
     * resetPressedState, or directly on an unconsumed ACTION_UP.
     */
    private boolean mIsShowPress = false;//根view是否显示按下状态
    private View mPressedView = null;//刚刚按下的根view
    /**
     * A direct child of mPressedView; when set, it receives the click instead of the item.
     */
    private View mPressedChildView = null;//刚刚按下的子view
    /**
     * Created together with the recyclerView binding on the first intercepted event, and replaced
     * when the listener is used on a different RecyclerView.
     */
    private GestureDetectorCompat mGestureDetector;
    private RecyclerView recyclerView;

    /**
     * 获取view的布局位置，防止布局变动时越界问题
     */
    private int getLayoutPosition(RecyclerView.ViewHolder vh) {
        // Clamps a layout position past the adapter's end to the last index, e.g. 5 items and
        // position 7 gives 4; negative positions pass through, and with an empty adapter 0 becomes
        // -1.
        int position = vh.getLayoutPosition();
        int childCount = recyclerView.getAdapter().getItemCount();
        if (position >= childCount) {
            position = childCount - 1;
        }
        return position;
    }

    /**
     * 设置hot spot位置，水波纹才能从落点开始扩散
     */
    private void setPressViewHotSpot(MotionEvent event, View pressView) {
        // Hotspots exist from API 21; raw screen coordinates minus the view's screen origin give
        // view-local ones, e.g. raw (130, 220) with origin (100, 200) gives (30, 20).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && pressView != null && pressView.getBackground() != null) {
            int[] location = new int[2];
            pressView.getLocationOnScreen(location);
            pressView.getBackground().setHotspot(event.getRawX() - location[0], event.getRawY() - location[1]);
        }
    }

    public abstract void onItemClick(View itemView, int position);

    public abstract void onItemChildClick(View childView, int position);

    public abstract void onItemLongClick(View itemView, int position);

    public abstract void onItemChildLongClick(View childView, int position);


    /**
     * Uses screen coordinates with inclusive edges: a view at (100, 200) sized 50x40 accepts raw x
     * 100 to 150 and y 200 to 240; null or not-shown views never match.
     */
    public boolean inRangeOfView(View view, MotionEvent event) {
        int[] location = new int[2];
        boolean isInRangeOfView = false;

        if (view == null || !view.isShown()) {
            return false;
        }
        view.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];

        if (event.getRawX() < x || event.getRawX() > (x + view.getWidth())
                || event.getRawY() < y || event.getRawY() > (y + view.getHeight())) {
            isInRangeOfView = false;
        } else {
            isInRangeOfView = true;
        }
        return isInRangeOfView;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent event) {

        if (recyclerView == null) {
            recyclerView = rv;
            mGestureDetector = new GestureDetectorCompat(recyclerView.getContext(), new ItemGestureListener(recyclerView));
        } else {
            // A new detector also brings a new ItemGestureListener holding the new RecyclerView,
            // so callbacks use the right list.
            if (recyclerView != rv) {
                recyclerView = rv;
                mGestureDetector = new GestureDetectorCompat(recyclerView.getContext(), new ItemGestureListener(recyclerView));
            }
        }

        final boolean handled = mGestureDetector.onTouchEvent(event);

        // When the detector leaves the up event unconsumed, for example after a drag or a root tap
        // whose onSingleTapUp returns false, any press still shown is cleared here; mPressedView
        // may already be null after resetPressedState.
        if (!handled && event.getActionMasked() == MotionEvent.ACTION_UP) {
            if (mIsShowPress) {
                if (mPressedView != null) {
                    mPressedView.setPressed(false);
                }
                mIsShowPress = false;
                mIsPrePressed = false;
            }
        }
        // Returning false leaves every event to the RecyclerView, so scrolling and the items' own
        // touch handling go on.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        // Relies on mGestureDetector having been created in onInterceptTouchEvent.
        mGestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    public class ItemGestureListener extends GestureDetector.SimpleOnGestureListener {

        public RecyclerView recyclerView;

        public ItemGestureListener(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        /**
         * 重置按下状态
         *
         * @param view 根view
         */
        public final void resetPressedState(final View view) {
            // The visual unpress and mIsShowPress are posted to run later on the view's thread,
            // after the current event; the target fields are cleared at once so the next event
            // sees no pressed item.
            if (view != null) {
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        if (view != null) {
                            view.setPressed(false);
                        }
                        mIsShowPress = false;
                    }
                });
            }
            mIsPrePressed = false;
            mPressedView = null;
            mPressedChildView = null;
        }

        @Override
        public boolean onDown(MotionEvent event) {

            mIsPrePressed = false;
            mPressedChildView = null;
            // Coordinates are relative to the RecyclerView; with no item under the finger,
            // mIsPrePressed stays false and no later callback fires.
            mPressedView = recyclerView.findChildViewUnder(event.getX(), event.getY());
            if (mPressedView == null){
                return false;
            }
            mIsPrePressed = true;

            // Only direct children are scanned, in index order; the first enabled, clickable one
            // that contains the touch is pressed instead of the item, and the children checked
            // before it are set unpressed.
            if (mPressedView instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) mPressedView;
                int childCount = vg.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View v = vg.getChildAt(i);
                    if (v == null) {
                        continue;
                    }

                    if (v.isEnabled() && v.isClickable() && inRangeOfView(v, event)) {
                        setPressViewHotSpot(event, v);

                        v.setPressed(true);
                        mPressedChildView = v;
                        mIsShowPress = true;
                        return false;
                    } else {
                        v.setPressed(false);
                    }
                }
            }
            setPressViewHotSpot(event, mPressedView);
            mPressedView.setPressed(true);
            mIsShowPress = true;
            // Always returns false; the detector still goes on to report taps and long presses for
            // this gesture.
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent event) {

            if (!mIsPrePressed || mPressedView == null) {
                return false;
            }

            // A tap while the list is scrolling or settling is dropped and the press cleared.
            if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {//如果在滑动中
                resetPressedState(mPressedChildView != null ? mPressedChildView : mPressedView);
                return false;
            }

            final View pressedView = mPressedView;

            final RecyclerView.ViewHolder vh = recyclerView.getChildViewHolder(pressedView);
            if (mPressedChildView != null) {
                onItemChildClick(mPressedChildView, getLayoutPosition(vh));//子view
                resetPressedState(mPressedChildView);
                // True only for a child click, which marks the up event handled and skips the
                // cleanup in onInterceptTouchEvent; root clicks return false.
                return true;
            }
            onItemClick(pressedView, getLayoutPosition(vh));//根view
            resetPressedState(pressedView);
            return false;
        }

        @Override
        public void onLongPress(MotionEvent event) {
            final RecyclerView recyclerView = this.recyclerView;
            // A long press while the list is scrolling or settling fires nothing and only resets
            // the item.
            if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                resetPressedState(mPressedView);
                return;
            }

            if (!mIsPrePressed || mPressedView == null) {
                return;
            }

            mPressedView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);

            final View view = mPressedView;
            final RecyclerView.ViewHolder vh = recyclerView.getChildViewHolder(view);
            if (mPressedChildView != null) {//长按子view
                onItemChildLongClick(mPressedChildView, getLayoutPosition(vh));
                // resetPressedState clears mIsPrePressed, so onSingleTapUp returns early if it is
                // reached for the same gesture.
                resetPressedState(mPressedChildView);
            } else {//长按根view
                onItemLongClick(view, getLayoutPosition(vh));
                resetPressedState(view);
            }
        }
    }
}
