package com.sf.trtms.lib.widget.recyclerview.adapter.databinding;

import androidx.annotation.NonNull;

/**
 * Index-based registry of item classes and their binders. The index from firstIndexOf is used as
 * the RecyclerView view type, and getClass and getItemViewBinder take that same index. Removing
 * entries can therefore change the view type of other classes.
 */
public interface TypePool {


    /**
     * Returns the first index of the given item class.
     *
     * @param clazz item class.
     * @return the index. Returns -1 if this item class was not found.
     */
    int firstIndexOf(@NonNull Class<?> clazz);

    /**
     * Returns the item class of the given position.
     *
     * @param index position.
     * @return item class.
     */
    Class<?> getClass(int index);


    /**
     * Returns the ItemViewBinder of the given position to bind one object.
     *
     * @param index position.
     * @return the ItemViewBinder to bind one object.
     */
    @NonNull
    BaseBindingViewBinder<?> getItemViewBinder(int index);

    /**
     * appends the specified element to the end of the pool.
     *
     * @param clazz  the item class to register.
     * @param binder the binder.
     * @param <T>    the item class.
     */
    <T> void register(@NonNull Class<? extends T> clazz, @NonNull BaseBindingViewBinder<T> binder);

    /**
     * Returns the number of registered item classes.
     *
     * @return number of registered classes.
     */
    int size();

    /**
     * Removes all of the item classes and binders of the given item class.
     *
     * @param clazz item class.
     * @return true if this pool contained the specified item class.
     */
    boolean unregister(@NonNull Class<?> clazz);
}
