/*
 * Base RecyclerView adapter that holds the items in a list and inflates each row from the layout
 * id a subclass gives for each view type. Each row is wrapped in the holder from
 * createBaseViewHolder. Each add or remove method changes the list and then sends the matching
 * fine-grained notify call. After an add or remove, a size check may also send a full refresh.
 */
package com.sf.trtms.lib.widget.recyclerview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 适配器基类
 */
public abstract class BaseRecyclerViewAdapter<T, K extends BaseRecyclerViewHolder> extends RecyclerView.Adapter<K> {

    /**
     * 数据
     */
    public List<T> mData = new ArrayList<>();

    /**
     * 兼容RecyclerView的局部刷新BUG
     */
    private void compatibilityDataSizeChanged(int size) {
        // A full refresh is sent only when the list size now equals the changed count. After an
        // add, that means the list was empty before the add. After remove, which passes 0, it
        // means the list is now empty.
        final int dataSize = mData == null ? 0 : mData.size();
        if (dataSize == size) {
            notifyDataSetChanged();
        }
    }

    /**
     * 指定新增位置添加数据
     */
    public void addData(int position, T data) {
        mData.add(position, data);
        notifyItemInserted(position);
        compatibilityDataSizeChanged(1);
    }

    /**
     * The object created here is always a plain BaseRecyclerViewHolder, and the unchecked cast
     * does not check the type, so a subclass whose K is a subclass of it must override this
     * method.
     */
    public K createBaseViewHolder(View view) {
        //noinspection unchecked
        return (K) new BaseRecyclerViewHolder(view);
    }

    public View createItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext())
                .inflate(getLayoutResourceId(viewType), parent, false);
    }

    /**
     * 获取数据
     */
    public List<T> getData() {
        return mData;
    }

    /**
     * 获取指定项的数据
     */
    public T getItem(int position) {
        // A position outside 0..size-1 returns null instead of throwing.
        if (position > -1 && position < getItemCount()) {
            return mData.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * 获取条目的布局Id
     */
    public abstract int getLayoutResourceId(int viewType);

    @NonNull
    @Override
    public K onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return createBaseViewHolder(createItemView(viewGroup, viewType));
    }

    /**
     * 删除指定项的数据
     */
    public void remove(int position) {
        mData.remove(position);
        notifyItemRemoved(position);
        compatibilityDataSizeChanged(0);
    }

    /**
     * 设置指定项的数据
     */
    public void setData(int position, T data) {
        mData.set(position, data);
        notifyItemChanged(position);
    }

    /**
     * 设置数据
     */
    public void setNewData(List<T> data) {
        // A null list becomes a new empty list. Otherwise the caller's own list object is used, so
        // later changes to that list show in the adapter.
        this.mData = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    /**
     * 添加单条数据
     */
    public void addData(T data) {
        mData.add(data);
        notifyItemInserted(mData.size() - 1);
        compatibilityDataSizeChanged(1);
    }

    /**
     * 指定位置插入多条数据
     */
    public void addData(int position, List<T> data) {
        mData.addAll(position, data);
        notifyItemRangeInserted(position, data.size());
        compatibilityDataSizeChanged(data.size());
    }

    /**
     * 添加多条数据
     */
    public void addData(List<T> data) {
        mData.addAll(data);
        // The range starts at the old size. For example, with 5 items and 3 added, the size
        // becomes 8 and the range inserted starts at 5 with a count of 3.
        notifyItemRangeInserted(mData.size() - data.size(), data.size());
        compatibilityDataSizeChanged(data.size());
    }
}
