// Stand-in for com.scwang.smartrefresh:SmartRefreshLayout 1.1 (not served by Maven Central): SmartRefreshLayout.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Holds a content view between a header (above) and a footer (below). Pulling the content down at
 * its top shows the header, and releasing past the header's height refreshes; pulling up at its
 * bottom loads more the same way. finishRefresh()/finishLoadMore() close them again.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private static final float DRAG_RATE = 0.5f;

    private RefreshHeader mHeader;
    private RefreshFooter mFooter;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = false;
    private boolean mEnableAutoLoadMore = true;
    private boolean mNoMoreData;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private RefreshState mState = RefreshState.None;
    private int mSpinner;
    private float mDownY;
    private boolean mDragging;
    private final int mTouchSlop;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if ((mHeader == null || child != mHeader.getView()) && (mFooter == null || child != mFooter.getView())) {
                return child;
            }
        }
        return null;
    }

    @Override
    public RefreshLayout setRefreshHeader(RefreshHeader header) {
        if (mHeader != null) {
            removeView(mHeader.getView());
        }
        mHeader = header;
        addView(header.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }

    @Override
    public RefreshLayout setRefreshFooter(RefreshFooter footer) {
        if (mFooter != null) {
            removeView(mFooter.getView());
        }
        mFooter = footer;
        addView(footer.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Turns load-more on even after setEnableLoadMore(false); the library keeps a setting made
        // by hand.
        mEnableLoadMore = true;
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public boolean isEnableLoadMore() {
        return mEnableLoadMore;
    }

    /** Kept only: this stand-in loads more on a pull, never by itself at the end of the content. */
    @Override
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        mEnableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        if (mFooter != null) {
            mFooter.setNoMoreData(noMoreData);
        }
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        // Leaves load-more as it is; the library turns it on for a listener unless it was set by
        // hand.
        mLoadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mRefreshListener = listener;
        mLoadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshState getState() {
        return mState;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        if (mState == RefreshState.Refreshing) {
            setState(RefreshState.RefreshFinish);
            if (mHeader != null) {
                mHeader.onFinish(this, success);
            }
            moveSpinner(0, false);
            setState(RefreshState.None);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        if (mState == RefreshState.Loading) {
            setState(RefreshState.LoadFinish);
            if (mFooter != null) {
                mFooter.onFinish(this, success);
            }
            moveSpinner(0, false);
            setState(RefreshState.None);
        }
        return this;
    }

    private void setState(RefreshState state) {
        RefreshState old = mState;
        if (old == state) {
            return;
        }
        mState = state;
        if (mHeader != null) {
            mHeader.onStateChanged(this, old, state);
        }
        if (mFooter != null) {
            mFooter.onStateChanged(this, old, state);
        }
    }

    private static int heightOf(RefreshInternal internal) {
        return internal == null ? 0 : internal.getView().getMeasuredHeight();
    }

    private void moveSpinner(int spinner, boolean dragging) {
        mSpinner = spinner;
        if (spinner > 0 && mHeader != null) {
            int height = Math.max(1, heightOf(mHeader));
            mHeader.onMoving(dragging, spinner / (float) height, spinner, height, height * 2);
        } else if (spinner < 0 && mFooter != null) {
            int height = Math.max(1, heightOf(mFooter));
            mFooter.onMoving(dragging, -spinner / (float) height, -spinner, height, height * 2);
        }
        requestLayout();
    }

    private boolean canPullDown(View content) {
        return mEnableRefresh && mHeader != null && (content == null || !content.canScrollVertically(-1));
    }

    private boolean canPullUp(View content) {
        return mEnableLoadMore && !mNoMoreData && mFooter != null
                && (content == null || !content.canScrollVertically(1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mState != RefreshState.None) {
            return mState == RefreshState.Refreshing || mState == RefreshState.Loading ? false : mDragging;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                View content = content();
                if ((dy > mTouchSlop && canPullDown(content)) || (dy < -mTouchSlop && canPullUp(content))) {
                    mDragging = true;
                    mDownY = ev.getY() - (dy > 0 ? mTouchSlop : -mTouchSlop);
                }
                break;
            default:
                mDragging = false;
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE: {
                if (!mDragging) {
                    onInterceptTouchEvent(ev);
                    return true;
                }
                // The pull is linear and unbounded here; the library damps it once it passes the
                // header's height.
                int spinner = (int) ((ev.getY() - mDownY) * DRAG_RATE);
                View content = content();
                if (spinner > 0 && canPullDown(content)) {
                    setState(spinner >= heightOf(mHeader) ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                } else if (spinner < 0 && canPullUp(content)) {
                    setState(-spinner >= heightOf(mFooter) ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
                } else {
                    spinner = 0;
                    setState(RefreshState.None);
                }
                moveSpinner(spinner, true);
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                release();
                return true;
            default:
                return true;
        }
    }

    private void release() {
        if (mState == RefreshState.ReleaseToRefresh) {
            mHeader.onReleased(this, heightOf(mHeader), heightOf(mHeader) * 2);
            moveSpinner(heightOf(mHeader), false);
            // Goes straight to Refreshing; the library passes through RefreshReleased while it
            // animates to the header's height.
            setState(RefreshState.Refreshing);
            if (mRefreshListener != null) {
                mRefreshListener.onRefresh(this);
            }
        } else if (mState == RefreshState.ReleaseToLoad) {
            startLoadMore();
        } else if (mState != RefreshState.Refreshing && mState != RefreshState.Loading) {
            moveSpinner(0, false);
            setState(RefreshState.None);
        }
    }

    private void startLoadMore() {
        mFooter.onReleased(this, heightOf(mFooter), heightOf(mFooter) * 2);
        moveSpinner(-heightOf(mFooter), false);
        setState(RefreshState.Loading);
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        View content = content();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == content) {
                child.measure(widthMeasureSpec, heightMeasureSpec);
            } else {
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
        }
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && content != null) {
            height = content.getMeasuredHeight();
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        View content = content();
        if (content != null) {
            content.layout(0, mSpinner, width, mSpinner + height);
        }
        if (mHeader != null) {
            View header = mHeader.getView();
            header.layout(0, mSpinner - header.getMeasuredHeight(), width, mSpinner);
        }
        if (mFooter != null) {
            View footer = mFooter.getView();
            footer.layout(0, height + mSpinner, width, height + mSpinner + footer.getMeasuredHeight());
        }
    }
}
