package app.recycler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import app.pull.Pullable;
import ui.refresh.header.HeaderAnimator;

/**
 * Pull-to-refresh container around a Pullable content view (pullableView). Pulling down while the
 * content is at its top moves it down and shows the header; let go past the trigger distance, it
 * stays open and onRefresh runs. Pulling up at the bottom does the same with the footer and
 * onLoadMore. resetPullState closes it again. A shorter pull springs back without a call.
 */
public class PullToRefreshLayout extends RelativeLayout {

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    protected View pullableView;
    protected HeaderAnimator pullingHeaderView;
    protected HeaderAnimator pullingFooterView;
    private OnRefreshListener refreshListener;
    private final float triggerDistance;
    private float lastY;
    /** Content offset: above 0 the header shows, below 0 the footer. */
    private float offset;
    private boolean refreshing;
    private boolean loading;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        triggerDistance = 60 * context.getResources().getDisplayMetrics().density;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    /** Runs when a pull down is let go past the trigger distance. */
    public void onAttach(PullToRefreshLayout pullToRefreshLayout) {
        if (refreshListener != null) refreshListener.onRefresh(pullToRefreshLayout);
    }

    /** Runs when a pull up is let go past the trigger distance. */
    public void onDetach(PullToRefreshLayout pullToRefreshLayout) {
        if (refreshListener != null) refreshListener.onLoadMore(pullToRefreshLayout);
    }

    /** Ends a refresh or load and closes the header or footer. */
    public void resetPullState() {
        refreshing = false;
        loading = false;
        if (pullingHeaderView != null) pullingHeaderView.clear();
        if (pullingFooterView != null) pullingFooterView.clear();
        moveTo(0);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                lastY = ev.getY();
                if (!(pullableView instanceof Pullable) || refreshing || loading) break;
                Pullable pullable = (Pullable) pullableView;
                // Half the finger's travel, so the pull feels resisted.
                if (offset > 0 || (offset == 0 && dy > 0 && pullable.canPullDown())) {
                    moveTo(Math.max(0, offset + dy / 2));
                } else if (offset < 0 || (offset == 0 && dy < 0 && pullable.canPullUp())) {
                    moveTo(Math.min(0, offset + dy / 2));
                }
                // While pulling, the content gets no scroll or click from this gesture.
                if (offset != 0) ev.setAction(MotionEvent.ACTION_CANCEL);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                break;
            default:
                break;
        }
        super.dispatchTouchEvent(ev);
        return true;
    }

    private void release() {
        if (refreshing || loading) return;
        if (offset >= triggerDistance) {
            refreshing = true;
            moveTo(triggerDistance);
            if (pullingHeaderView != null) pullingHeaderView.start();
            onAttach(this);
        } else if (offset <= -triggerDistance) {
            loading = true;
            moveTo(-triggerDistance);
            if (pullingFooterView != null) pullingFooterView.start();
            onDetach(this);
        } else {
            moveTo(0);
        }
    }

    private void moveTo(float newOffset) {
        offset = newOffset;
        if (pullableView != null) pullableView.setTranslationY(offset);
        if (pullingHeaderView instanceof View) ((View) pullingHeaderView).setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
        if (pullingFooterView instanceof View) ((View) pullingFooterView).setVisibility(offset < 0 ? VISIBLE : INVISIBLE);
    }
}
