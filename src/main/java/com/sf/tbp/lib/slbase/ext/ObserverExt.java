package com.sf.tbp.lib.slbase.ext;

import androidx.lifecycle.Observer;

/**
 * Observer 扩展
 * @param <T>
 */
public interface ObserverExt<T> extends Observer<T> {

    /**
     * Both methods are abstract. Nothing here calls onChangedNotNull, so implementers decide when
     * it runs.
     */
    @Override
    void onChanged(T t);

    /**
     * 如果不是null
     * @param t
     */
    public void onChangedNotNull(T t);
}
