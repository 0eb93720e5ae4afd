/*
 * ViewHolder that finds each child view by id once and caches it in a SparseArray, so later binds
 * skip findViewById. Most setters fetch the view through that cache, set one property and return
 * the holder, so calls can be chained.
 */
package com.sf.trtms.lib.widget.recyclerview;

import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * ViewHolder基类
 */
public class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {

    public View convertView;
    private final SparseArray<View> views = new SparseArray<>();

    public BaseRecyclerViewHolder(@NonNull View itemView) {
        super(itemView);
        this.convertView = itemView;
    }

    /**
     * 获取当前条目的位置
     */
    public int getCurrentPosition() {
        // getAdapterPosition gives RecyclerView.NO_POSITION (-1) when the holder's position is not
        // known, for example while its item is being removed.
        return super.getAdapterPosition();
    }

    /**
     * 通过viewId获取view
     */
    public <T extends View> T getView(int viewId) {
        // The cast below is unchecked, so the caller's declared type must match the real view or a
        // ClassCastException is thrown at the assignment. An id that is not found is stored as
        // null and searched for again on the next call.
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public void setCardBackgroundColor(int viewId, int cardBackgroundColor) {
        CardView cardView = getView(viewId);
        cardView.setCardBackgroundColor(cardBackgroundColor);
    }

    public BaseRecyclerViewHolder setEditHint(int viewId, String hint) {
        EditText editText = getView(viewId);
        editText.setHint(hint);
        return this;
    }

    public BaseRecyclerViewHolder setImageResource(int viewId, int imageResource) {
        ImageView imageView = getView(viewId);
        imageView.setImageResource(imageResource);
        return this;
    }

    public BaseRecyclerViewHolder setInvisible(int viewId, boolean visible) {
        View view = getView(viewId);
        // Unlike setVisible, true here gives INVISIBLE, which keeps the view's space, and false
        // gives GONE.
        view.setVisibility(visible ? View.INVISIBLE : View.GONE);
        return this;
    }

    /**
     * 设置某一条目的tag
     */
    public BaseRecyclerViewHolder setItemViewTag(Object obj) {
        convertView.setTag(obj);
        return this;
    }

    public BaseRecyclerViewHolder setSelected(int viewId, boolean selected) {
        getView(viewId).setSelected(selected);
        return this;
    }

    public BaseRecyclerViewHolder setTag(int viewId, int key, Object tag) {
        // Android requires the key to be a resource id declared by the app; otherwise setTag
        // throws.
        getView(viewId).setTag(key, tag);
        return this;
    }

    public BaseRecyclerViewHolder setText(int viewId, CharSequence value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    public BaseRecyclerViewHolder setTextColor(int viewId, int textColor) {
        TextView view = getView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    public BaseRecyclerViewHolder setVisible(int viewId, boolean visible) {
        View view = getView(viewId);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseRecyclerViewHolder setVisibleInvisible(int viewId, boolean visible) {
        View view = getView(viewId);
        // Hides the view with INVISIBLE rather than GONE, so the layout keeps its space.
        view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    public BaseRecyclerViewHolder setText(int viewId, int resId) {
        TextView view = getView(viewId);
        // This overload takes a string resource id, so an int that should be shown as text must go
        // through the CharSequence overload.
        view.setText(resId);
        return this;
    }
}
