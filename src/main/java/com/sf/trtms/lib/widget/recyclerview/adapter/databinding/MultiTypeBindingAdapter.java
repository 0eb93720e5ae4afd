/*
 * Adapter that picks a row type from each item's class. The view type is the index of the item's
 * class in a TypePool, the binder at that index inflates the holder, and the holder binds the item
 * with any payloads. Registering a class first drops every earlier entry for that exact class,
 * then appends the new pair and points the binder's adapter field at this adapter. Changing the
 * items or the pool sends no notification, so callers must notify themselves.
 */
package com.sf.trtms.lib.widget.recyclerview.adapter.databinding;

import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.trtms.lib.widget.util.Preconditions;


import java.util.Collections;
import java.util.List;

public class MultiTypeBindingAdapter extends RecyclerView.Adapter<BaseBindingViewHolder> {

    private static final String TAG = "MultiTypeBindingAdapter";
    private List<?> mItems;
    private TypePool mTypePool;

    public MultiTypeBindingAdapter() {
        // The default list is an empty immutable list, so items must be supplied later through
        // setItems.
        this(Collections.emptyList());
    }

    public MultiTypeBindingAdapter(@NonNull List<?> items) {
        this(items, new MultiTypeBindingPool());
    }

    public MultiTypeBindingAdapter(@NonNull List<?> items, int capacity) {
        this(items, new MultiTypeBindingPool(capacity));
    }

    public MultiTypeBindingAdapter(@NonNull List<?> items, @NonNull TypePool typePool) {
        Preconditions.checkNotNull(items);
        Preconditions.checkNotNull(typePool);
        this.mItems = items;
        this.mTypePool = typePool;
    }


    /**
     * 检查指定类型是否已经注册了 ItemViewBinder，如果已经注册了，则移除之前注册的
     */
    private void checkAndRemoveAllTypesIfNeeded(@NonNull Class<?> clazz) {
        // Unregistering removes entries from the middle of the pool. This shifts the indices, and
        // so the view types, of classes registered after them.
        if (mTypePool.unregister(clazz)) {
            Log.w(TAG, "You have registered the " + clazz.getSimpleName() +
                    " type. It will override the original binder(s).");
        }
    }

    private int indexInTypesOf(@NonNull Object item) throws NotRegisteredTypeException {
        int index = mTypePool.firstIndexOf(item.getClass());
        if (index != -1) {
            return index;
        }
        // An item whose class and supertypes have no binder makes getItemViewType throw here.
        throw new NotRegisteredTypeException(item.getClass());
    }

    private void registerWithoutChecking(Class clazz, BaseBindingViewBinder binder) {
        checkAndRemoveAllTypesIfNeeded(clazz);
        register(clazz, binder);
    }


    @Override
    public final int getItemCount() {
        return mItems.size();
    }

    @Override
    public final long getItemId(int position) {
        // The binder's getItemId returns RecyclerView.NO_ID unless overridden, and these ids only
        // take effect when stable ids are enabled on the adapter.
        Object content = mItems.get(position);
        int viewType = getItemViewType(position);
        //noinspection unchecked
        return ((BaseBindingViewBinder) mTypePool.getItemViewBinder(viewType)).getItemId(content);
    }

    @Override
    public final int getItemViewType(int position) {
        return indexInTypesOf(mItems.get(position));
    }


    public List<?> getItems() {
        return mItems;
    }

    public TypePool getTypePool() {
        return mTypePool;
    }


    @NonNull
    @Override
    public final BaseBindingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return mTypePool.getItemViewBinder(viewType).onCreateViewHolder(parent);
    }

    @Override
    public final void onBindViewHolder(@NonNull BaseBindingViewHolder holder, int position) {
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @Override
    public final void onBindViewHolder(@NonNull BaseBindingViewHolder holder, int position, @NonNull List<Object> payloads) {
        //noinspection unchecked
        holder.bindView(mItems.get(position), payloads);
    }

    /**
     * 注册一种类型的视图展示实现类
     *
     * @param clazz  item type.
     * @param binder ViewBinder for this type.
     * @param <T>    item type.
     */

    public <T> void register(@NonNull Class<? extends T> clazz,
                             @NonNull BaseBindingViewBinder<T> binder) {
        Preconditions.checkNotNull(clazz);
        Preconditions.checkNotNull(binder);
        checkAndRemoveAllTypesIfNeeded(clazz);
        mTypePool.register(clazz, binder);
        binder.adapter = this;
    }

    public void registerAll(@NonNull TypePool typePool) {
        Preconditions.checkNotNull(typePool);
        int size = typePool.size();
        for (int i = 0; i < size; i++) {
            // Each entry goes through register. So a class listed twice in the source pool ends up
            // with only its last binder, and every binder's adapter field is set to this adapter.
            registerWithoutChecking(typePool.getClass(i), typePool.getItemViewBinder(i));
        }
    }

    public void setItems(@NonNull List<?> items) {
        Preconditions.checkNotNull(items);
        this.mItems = items;
    }

    public void setTypePool(@NonNull TypePool typePool) {
        Preconditions.checkNotNull(typePool);
        // Binders already in the new pool do not get their adapter field set; registerAll does
        // that.
        mTypePool = typePool;
    }
}
