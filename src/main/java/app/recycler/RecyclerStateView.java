/*
 * Composite layout that inflates a RecyclerView wrapped in a NetStateView and passes calls on to
 * one or the other. List calls such as adapter, layout manager and animator go to the
 * RecyclerView. The state calls and the empty, loading and error views go to the NetStateView,
 * which is given the RecyclerView as its inner view. initView runs from the constructor, so both
 * fields are set before any forwarding method runs.
 */
package app.recycler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.solrodor.ferryman.lib.commonui.widget.netstateview.NetStateView;

import com.solrodor.ferryman.R;
import app.calendar.ViewIds;

public class RecyclerStateView extends RelativeLayout {
    
    public Context context;
    public RecyclerView recyclerView;

    public NetStateView netStateView;

    public RecyclerStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public void setEmptyView(View emptyView) {
        netStateView.setEmptyView(emptyView);
    }

    public void setLoadingView(View loadingView) {
        netStateView.setLoadingView(loadingView);
    }

    public void setErrorView(View errorView) {
        netStateView.setErrorView(errorView);
    }

    public final void initView() {

        // Inflating with this as the root attaches the layout here, so v is this view and the
        // lookups below search the inflated children.
        View v = RelativeLayout.inflate(context, R.layout.widget_recycler_netable_view, this);
        netStateView = v.findViewById(ViewIds.net_state_view);
        recyclerView = v.findViewById(ViewIds.recycler_view);
        netStateView.setInnerView(recyclerView);
    }

    public void setNetState(int state) {
        netStateView.setNetState(state);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layout) {
        recyclerView.setLayoutManager(layout);
    }

    public void setDefaultRetryClickListener(View.OnClickListener listener) {
        netStateView.setDefaultRetryClickListener(listener);
    }

    public void setItemAnimator(RecyclerView.ItemAnimator itemAnimator) {
        recyclerView.setItemAnimator(itemAnimator);
    }

    public RecyclerView.Adapter getAdapter() {
        return recyclerView.getAdapter();
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void scrollToPosition(int position) {
        // Scrolls to the position with animation instead of jumping straight to it.
        recyclerView.smoothScrollToPosition(position);
    }

}
