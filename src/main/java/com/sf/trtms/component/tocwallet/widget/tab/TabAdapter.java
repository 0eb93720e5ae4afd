/*
 * Keeps the tab data list and, keyed by position, the views that display it; bindData pushes the
 * item at a position into the view registered there with setView.
 */
package com.sf.trtms.component.tocwallet.widget.tab;

import android.util.SparseArray;

import java.util.List;

public class TabAdapter<T, V extends SelectableView<T>> {

    private SparseArray<V> mViews;
    private List<T> mDatas;

    public TabAdapter(List<T> mDatas) {
        this.mDatas = mDatas;
        mViews = new SparseArray<>();
    }

    public void bindData(int position, T data) {
        getView(position).bindData(position, data);
    }

    public T getData(int position) {
        return mDatas.get(position);
    }

    public V getView(int position) {
        return mViews.get(position);
    }

    /**
     * Replaces the list and rebinds indexes 0 to size-1, so every index of the new list must
     * already have a view, or getView yields null.
     */
    public void invalidate(List<T> t) {
        this.mDatas = t;
        for (int i = 0; i < t.size(); i++) {
            bindData(i, t.get(i));
        }
    }

    public void setView(int position, V view) {
        mViews.put(position, view);
    }
}
