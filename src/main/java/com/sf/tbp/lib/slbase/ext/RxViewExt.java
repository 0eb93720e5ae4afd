package com.sf.tbp.lib.slbase.ext;

import android.view.View;

import app.rx.view.RxView;

import app.rx.Observable;
import e.a.q.c.AndroidSchedulers;

import f.Unit;

import java.util.concurrent.TimeUnit;

/**
 * 防抖点击事件
 */
public class RxViewExt {
    
    /**
     * The window is 500 milliseconds. Change the value and the TimeUnit together.
     */
    public static Observable<Unit> clicks(View target) {
        return RxView.a(target)
                .p(500L, TimeUnit.MILLISECONDS)
                .F(AndroidSchedulers.mainThread());
    }
}
