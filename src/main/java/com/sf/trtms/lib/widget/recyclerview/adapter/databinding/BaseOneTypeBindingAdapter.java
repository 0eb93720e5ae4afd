/*
 * Adapter for lists with one row type. Every row is inflated through data binding from
 * getItemLayoutId and wrapped by the subclass's createViewHolder. Binding passes the item at the
 * position, with any payloads, to the holder's bindView.
 */
package com.sf.trtms.lib.widget.recyclerview.adapter.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 针对所有 Item 的类型均是一样的情况下，该 Adapter 增加支持了 DataBinding 的特性，可以使代码更加简洁
 * 由于整个 Adapter 只有一种类型，所以类型所带来的解耦优势将不会被体现，但是这样的 Adapter 使用会更加简单
 */
public abstract class BaseOneTypeBindingAdapter<T> extends RecyclerView.Adapter<BaseBindingViewHolder<T>> {

    private List<T> mItems;

    public BaseOneTypeBindingAdapter(List<T> items) {
        // The given list is kept by reference, not copied; null becomes a new empty list.
        mItems = items;
        if (mItems == null) {
            mItems = new ArrayList<>();
        }
    }

    public void addItem(T item) {
        // The new item's index is the old size; for example, with 4 items the new one is at 4.
        int start = mItems.size();
        mItems.add(item);
        notifyItemInserted(start);
    }

    public void addItem(List<T> items) {
        int start = mItems.size();
        mItems.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    public abstract BaseBindingViewHolder<T> createViewHolder(ViewDataBinding binding);

    public T getItem(int position) {
        // A position at or past the end returns null.
        if (this.mItems != null && this.mItems.size() > position) {
            return mItems.get(position);
        }
        return null;
    }

    @Override
    public final int getItemCount() {
        return mItems == null ? 0 : mItems.size();
    }

    public abstract int getItemLayoutId();

    public List<T> getItems() {
        return mItems;
    }

    @Override
    public final BaseBindingViewHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                getItemLayoutId(), parent, false));
    }

    @Override
    public final void onBindViewHolder(@NonNull BaseBindingViewHolder<T> viewHolder, int position) {
        // An empty payload list makes bindView do a full bind.
        onBindViewHolder(viewHolder, position, Collections.emptyList());
    }

    @Override
    public final void onBindViewHolder(@NonNull BaseBindingViewHolder<T> viewHolder, int position,
                                       @NonNull List<Object> payloads) {
        viewHolder.bindView(mItems.get(position), payloads);
    }

    public void setItems(List<T> items) {
        // Unlike the constructor, this stores null as given; getItemCount then reports 0.
        mItems = items;
        notifyDataSetChanged();
    }
}
