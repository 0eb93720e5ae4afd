/*
 * Refresh layout around a RecyclerView and a StatusLayout that switches between content and empty
 * states as the adapter's data changes. setAdapter registers an observer so every change
 * notification re-checks the item count: zero shows the empty view and turns load-more off, any
 * other count shows content and restores the load-more setting saved on entering the empty state.
 * The view registers itself as the StatusLayout's init listener, filling the empty view's image
 * and text from the configured values and handing error and loading views to StatusLayoutNotifier.
 */
package com.sf.trtms.lib.widget.refreshview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sf.trtms.lib.widget.R;
import com.sf.trtms.lib.widget.recyclerview.listener.OnItemClickListener;
import com.sf.trtms.lib.widget.status.StatusLayout;

import app.status.StatusLayoutNotifier;

public class StatusRefreshRecycleView extends AbsRefreshView implements StatusLayout.OnStatusLayoutInitListener {

    private StatusLayout mStatusView;
    private RecyclerView mRecyclerView;
    private String mEmptyText;
    private Drawable mEmptyImageResDrawable;
    /**
     * -1 means no resource id; initEmptyView then falls back to mEmptyImageResDrawable.
     */
    private int mEmptyImageResId = -1;
    /**
     * True while the empty state is shown; it gates saving and restoring mTempEnableLoadMore.
     */
    private boolean mHadShowEmpty;
    private boolean mTempEnableLoadMore;

    public StatusRefreshRecycleView(Context context) {
        this(context, null);
    }

    public StatusRefreshRecycleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatusRefreshRecycleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated after the base constructor; initView needs the ids from this layout.
        LayoutInflater.from(context).inflate(R.layout.widget_status_refresh_recycle_layout, this, true);
        initView();
    }

    private void initView() {
        mRecyclerView = findViewById(R.id.rv_recycle_view);
        mStatusView = findViewById(R.id.status_view);
        mStatusView.setInitListener(this);
    }

    /**
     * 判断是否显示emptyview
     *
     * @param adapter
     */
    private void showView(RecyclerView.Adapter adapter) {
        // Zero items means empty; any positive count shows content.
        if (adapter.getItemCount() == 0) {
            showEmptyView();
        } else {
            showContentView();
        }
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public StatusLayout getStatusLayout() {
        return mStatusView;
    }

    @Override
    public void initEmptyView(View view) {
        ImageView imageView = view.findViewById(R.id.iv_empty_img);
        // A resource id wins over a drawable; with neither set, the image keeps whatever the
        // layout gives it, and the text is replaced only when mEmptyText is non-empty.
        if (mEmptyImageResId != -1) {
            imageView.setImageResource(mEmptyImageResId);
        } else if (mEmptyImageResDrawable != null) {
            imageView.setImageDrawable(mEmptyImageResDrawable);
        }

        if (!TextUtils.isEmpty(mEmptyText)) {
            ((TextView) view.findViewById(R.id.tv_empty_text)).setText(mEmptyText);
        }
    }

    @Override
    public void initErrorView(View view) {
        StatusLayoutNotifier.notifyLayoutError(this, view);
    }

    @Override
    public void initLoadingView(View view) {
        StatusLayoutNotifier.notifyLayoutShowing(this, view);
    }

    @Override
    public void initNetWorkErrorView(View view) {
        StatusLayoutNotifier.notifyLayoutError(this, view);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Runs after XML children are inflated, so the view starts in the content state.
        mStatusView.showContentView();
    }

    public void setAdapter(final RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
        // Every kind of notification re-checks emptiness, so removals that empty the list show the
        // empty view and a later insert brings content back; nothing is checked when the adapter
        // is first set.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                showView(adapter);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                super.onItemRangeChanged(positionStart, itemCount);
                showView(adapter);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                super.onItemRangeInserted(positionStart, itemCount);
                showView(adapter);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                super.onItemRangeMoved(fromPosition, toPosition, itemCount);
                showView(adapter);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                super.onItemRangeRemoved(positionStart, itemCount);
                showView(adapter);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                super.onItemRangeChanged(positionStart, itemCount, payload);
                showView(adapter);
            }
        });
    }

    public void setEmptyImageResDrawable(Drawable emptyImageResDrawable) {
        this.mEmptyImageResDrawable = emptyImageResDrawable;
    }

    public void setEmptyImageResId(int emptyImageResId) {
        this.mEmptyImageResId = emptyImageResId;
    }

    public void setEmptyText(String emptyText) {
        this.mEmptyText = emptyText;
    }

    public void setEmptyText(int resId) {
        // -1 means no resource and leaves the current text unchanged.
        if (resId != -1) {
            mEmptyText = getResources().getString(resId);
        }
    }

    public void setInitListener(StatusLayout.OnStatusLayoutInitListener initListener) {
        if (mStatusView != null) {
            // The constructor registered this view the same way; with mStatusView still null the
            // call does nothing.
            mStatusView.setInitListener(initListener);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        // Each call adds another item touch listener rather than replacing an earlier one.
        mRecyclerView.addOnItemTouchListener(onItemClickListener);
    }

    public void showContentView() {
        mStatusView.showContentView();
        // Restores the load-more setting saved on entering the empty state, only when leaving it.
        if (mHadShowEmpty) {//如果之前为空页面状态
            setEnableLoadMore(mTempEnableLoadMore);
            mHadShowEmpty = false;
        }
    }

    public void showEmptyView() {
        mStatusView.showEmptyView();
        // Saved only on the first entry to the empty state. mHadShowEmpty stays true until content
        // is shown again, so later calls keep that first value instead of the false set below.
        if (!mHadShowEmpty) {
            mTempEnableLoadMore = isEnableLoadMore();
        }
        this.mHadShowEmpty = true;
        // Load-more stays off while the empty view is shown.
        setEnableLoadMore(false);
    }
}
