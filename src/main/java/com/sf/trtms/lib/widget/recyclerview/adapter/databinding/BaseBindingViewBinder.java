package com.sf.trtms.lib.widget.recyclerview.adapter.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 约束 ViewBinder不需要知道实体类的类型，因为由子类<T>就已经完全对应实体类了。
 */
public abstract class BaseBindingViewBinder<T> {

    /**
     * Set by MultiTypeBindingAdapter.register. It stays null until then, and getAdapter throws
     * while it is null.
     */
    public MultiTypeBindingAdapter adapter;

    public final MultiTypeBindingAdapter getAdapter() {
        if (adapter == null) {
            throw new IllegalStateException("BaseBindingViewBinder " + this + " not attached to " +
                    "MultiTypeBindingAdapter. You should not call the method before registering the binder.");
        }
        return adapter;
    }

    /**
     * Receives a binding inflated from getItemLayoutId.
     */
    public abstract BaseBindingViewHolder<T> createViewHolder(ViewDataBinding binding);

    public abstract int getItemLayoutId();

    public final int getPosition(RecyclerView.ViewHolder holder) {
        // Returns RecyclerView.NO_POSITION (-1) when the holder has no current adapter position.
        return holder.getAdapterPosition();
    }

    /**
     * This is a callback to provide an item id based on item content.
     * Any adapter receiving calls could achieve stable ids via this method.
     * Overriding is optional. You should balance the effort against the potential benefit when considering this method.
     *
     * @param item item
     * @return the stable id.
     */
    public long getItemId(T item) {
        // NO_ID is the default. Ids only matter when the adapter has stable ids enabled.
        return RecyclerView.NO_ID;
    }

    public final BaseBindingViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflated without attaching to parent, because RecyclerView attaches item views itself.
        return createViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), getItemLayoutId(), parent, false));
    }
}
