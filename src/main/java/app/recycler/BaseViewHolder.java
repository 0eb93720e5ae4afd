/*
 * View holder that caches child lookups by id, so repeated lookups of a found id reuse the cached
 * view instead of searching again. One factory inflates a layout against the parent without
 * attaching it, and the other wraps an existing view.
 */
package app.recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import androidx.collection.SparseArrayCompat;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    public Context context;
    public View rootView;
    public SparseArrayCompat<View> viewCache;

    public BaseViewHolder(Context context, View itemView, ViewGroup parent) {
        super(itemView);
        this.context = context;
        this.rootView = itemView;
        viewCache = new SparseArrayCompat<>();
    }

    public static BaseViewHolder create(Context context, int layoutId, ViewGroup parent) {
        // Passing false for attachToRoot leaves attaching the item view to RecyclerView, while the
        // parent still supplies its layout params.
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new BaseViewHolder(context, view, parent);
    }

    public static BaseViewHolder createFromView(Context mContext, View view, ViewGroup parent) {
        return new BaseViewHolder(mContext, view, parent);
    }


    public View getRootView() {
        return rootView;
    }

    public <T extends View> T getView(int id) {
        View child = viewCache.get(id);
        // A missing id caches null, so that id is searched again on every call.
        if (child == null) {
            child = rootView.findViewById(id);
            viewCache.put(id, child);
        }
        // The cast is unchecked: if the caller's T does not match the view's type, a
        // ClassCastException is thrown at the call site.
        return (T) child;
    }

}
