/*
 * Refresh layout that inflates a layout holding a RecyclerView into itself and forwards adapter
 * and layout-manager setup to that inner list.
 */
package com.sf.trtms.lib.widget.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import com.sf.trtms.lib.widget.R;

public class RefreshRecycleView extends AbsRefreshView {

    private RecyclerView mRecyclerView;

    public RefreshRecycleView(Context context) {
        this(context, null);
    }

    public RefreshRecycleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshRecycleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation follows the base constructor, so the header, footer and refresh flags are
        // already set.
        inflateView();
    }

    /**
     * 初始化View
     */
    private void inflateView() {
        LayoutInflater.from(getContext()).inflate(R.layout.refresh_recycle_layout, this, true);
        // Both setters below dereference this, so the inflated layout must contain rv_recycle_view
        // or they throw NullPointerException.
        mRecyclerView = findViewById(R.id.rv_recycle_view);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }
}
