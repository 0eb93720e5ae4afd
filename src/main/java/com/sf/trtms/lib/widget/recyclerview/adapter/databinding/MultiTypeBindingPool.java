/*
 * Registry that pairs item classes with binders in two parallel lists: the same index holds a
 * class and its binder, and that index serves as the view type. register appends without checking
 * for duplicates. unregister removes every exact match from both lists together, so the pairs stay
 * aligned.
 */
package com.sf.trtms.lib.widget.recyclerview.adapter.databinding;

import androidx.annotation.NonNull;

import com.sf.trtms.lib.widget.util.Preconditions;

import java.util.ArrayList;
import java.util.List;

public class MultiTypeBindingPool implements TypePool {

    private final List<Class<?>> mClasses;
    private final List<BaseBindingViewBinder<?>> mBinders;


    public MultiTypeBindingPool(@NonNull List<Class<?>> classes, @NonNull List<BaseBindingViewBinder<?>> binders) {
        Preconditions.checkNotNull(classes);
        Preconditions.checkNotNull(binders);
        // Both lists are stored by reference and must be the same length for the indices to pair
        // up.
        mClasses = classes;
        mBinders = binders;
    }

    public MultiTypeBindingPool() {
        mClasses = new ArrayList<>();
        mBinders = new ArrayList<>();
    }

    public MultiTypeBindingPool(int initialCapacity) {
        mClasses = new ArrayList<>(initialCapacity);
        mBinders = new ArrayList<>(initialCapacity);
    }

    @Override
    public int firstIndexOf(@NonNull Class<?> clazz) {
        Preconditions.checkNotNull(clazz);
        final int index = mClasses.indexOf(clazz);
        if (index != -1) {
            return index;
        }

        // If subclasses of item classes have no bound ItemViewBinder, use the superclass binder.
        for (int i = 0; i < mClasses.size(); i++) {
            if (mClasses.get(i).isAssignableFrom(clazz)) {
                return i;
            }
        }

        return -1;
    }


    @NonNull
    @Override
    public Class<?> getClass(int index) {
        return mClasses.get(index);
    }

    @NonNull
    @Override
    public BaseBindingViewBinder<?> getItemViewBinder(int index) {
        return mBinders.get(index);
    }

    @Override
    public <T> void register(@NonNull Class<? extends T> clazz,
                             @NonNull BaseBindingViewBinder<T> binder) {
        Preconditions.checkNotNull(clazz);
        Preconditions.checkNotNull(binder);

        mClasses.add(clazz);
        mBinders.add(binder);
    }

    @Override
    public int size() {
        return mClasses.size();
    }

    @Override
    public boolean unregister(@NonNull Class<?> clazz) {
        Preconditions.checkNotNull(clazz);
        boolean result = false;
        int firstIndex;
        // indexOf is repeated until no exact match is left; subclasses of clazz are not removed.
        while ((firstIndex = mClasses.indexOf(clazz)) != -1) {
            mClasses.remove(firstIndex);
            mBinders.remove(firstIndex);
            result = true;
        }
        return result;
    }


}
