/*
 * MutableLiveData with a companion LiveData that carries request errors.
 */
package com.sf.tbp.lib.slbase.network.mvvm;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

public class ExtendedLiveData<T> extends MutableLiveData<T> {
    /**
     * Stays null until the three-argument observe runs; each such call replaces it, so only the
     * error observer from the latest call receives errors.
     */
    public MutableLiveData<Throwable> onErrorLiveData;

    public void observe(LifecycleOwner owner, Observer<? super T> observer,Observer<Throwable> onErrorObserver) {
        super.observe(owner, observer);
        onErrorLiveData=new MutableLiveData<Throwable>();
        onErrorLiveData.observe(owner,onErrorObserver);
    }
}
