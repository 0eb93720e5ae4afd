/*
 * Wraps RxPermissions for one Activity and turns its permission results into SfPermission values
 * or a plain Boolean. Each call builds a fresh RxPermissions on the stored activity.
 */
package com.sf.trtms.lib.permission;

import android.app.Activity;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * SfPermissions
 * 权限
 */
public class SfPermissions {

    /**
     * 单独请求或组合请求时activity
     */
    private Activity activity;

    private SfPermissions() {

    }

    /**
     * Every request uses this activity; the private no-argument constructor leaves it unset.
     */
    public SfPermissions(Activity activity) {
        this.activity = activity;
    }

    /**
     * 组合请求权限
     *
     * @param permissions 权限
     * @return 组合后的结果
     */
    public Observable<SfPermission> doCombineRequest(String... permissions) {
        // requestEachCombined emits one result for all permissions, whose name joins them with
        // commas; SfPermission splits that back into its names array.
        return new RxPermissions(activity)
                .requestEachCombined(permissions)
                .flatMap((Function<Permission, Observable<SfPermission>>) permission -> Observable.just(new SfPermission(permission)));
    }

    /**
     * 通过权限逐个请求
     *
     * @param permissions 权限
     * @return 结果是多个
     */
    public Observable<SfPermission> doEachRequest(String... permissions) {
        // Emits one SfPermission per requested permission.
        return new RxPermissions(activity)
                .requestEach(permissions)
                .flatMap((Function<Permission, Observable<SfPermission>>) permission -> Observable.just(new SfPermission(permission)));
    }

    /**
     * 通过权限请求
     *
     * @param permissions 权限
     * @return 请求结果
     */
    public Observable<Boolean> doSimpleRequest(String... permissions) {
        // Emits true only when every requested permission is granted.
        return new RxPermissions(activity)
                .request(permissions);
    }

}
