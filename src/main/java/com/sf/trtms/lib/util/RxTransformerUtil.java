package com.sf.trtms.lib.util;

import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxTransformerUtil {

    /** Works on the io scheduler, delivers on the main thread. */
    public static <T> FlowableTransformer<T, T> io2mainFlowable() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
