/*
 * Row holder backed by a data binding. bindView puts the item into the binding variable named by
 * getVariableId, passes any payloads to updateWithPayloads, then runs executePendingBindings so
 * the views show the item before the bind returns. getView caches child lookups by id in an
 * ArrayMap.
 */
package com.sf.trtms.lib.widget.recyclerview.adapter.databinding;

import android.view.View;

import androidx.collection.ArrayMap;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * ViewHolder基类
 */
public abstract class BaseBindingViewHolder<T> extends RecyclerView.ViewHolder {

    private ArrayMap<Integer, View> mViewArrayMap = new ArrayMap<>();
    public ViewDataBinding mDataBinding;

    public BaseBindingViewHolder(ViewDataBinding itemView) {
        super(itemView.getRoot());
        this.mDataBinding = itemView;
    }

    /**
     * 真正在 onBindViewHolder 回调中执行
     *
     * @param item     bind data
     * @param payloads payloads
     */
    public void bindView(T item, List<Object> payloads) {
        //BR.item
        mDataBinding.setVariable(getVariableId(), item);
        // An empty payload list means a full bind, so the payload hook runs only for partial
        // updates.
        if (!payloads.isEmpty()) {
            updateWithPayloads(payloads);
        }
        mDataBinding.executePendingBindings();
    }

    public <V> V getView(int viewId) {
        View view = mViewArrayMap.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViewArrayMap.put(viewId, view);
        }
        return (V) view;
    }

    /**
     * 获取BR.variable的值
     *
     * @return variable
     */
    public abstract int getVariableId();


    /**
     * 刷新部分ui
     *
     * @param payloads update view
     */
    public void updateWithPayloads(List<Object> payloads) {
    }
}
