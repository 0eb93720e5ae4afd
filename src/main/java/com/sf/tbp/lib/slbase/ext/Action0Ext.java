/*
 * Supplies an RxJava Action0 that does nothing, for calls that need a non-null action.
 */
package com.sf.tbp.lib.slbase.ext;

import rx.functions.Action0;

/**
 * Action0 工具类
 *
 */
public class Action0Ext {

    /**
     * 空的Action0 返回值
     */
    public static Action0 emptyAction(){
        return () -> {

        };
    }

}
