/*
 * Turns a view's clicks into an Observable that passes the first click, drops any others in the
 * next 500 ms, and delivers on the main thread.
 */
package com.sf.tbp.lib.slbase.ext;

import android.view.View;

import com.jakewharton.rxbinding3.view.RxView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import kotlin.Unit;

import java.util.concurrent.TimeUnit;

/**
 * 防抖点击事件
 */
public class RxViewExt {
    
    public static Observable<Unit> clicks(View target) {
        // Clicks at 0, 300 and 600 ms give two events: 300 falls inside the window opened at 0,
        // while 600 opens a new one.
        return RxView.clicks(target)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread());
    }
}
