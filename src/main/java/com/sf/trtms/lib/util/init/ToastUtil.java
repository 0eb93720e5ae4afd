/*
 * Shows toast messages from a string or a string resource id, using the application context stored
 * by init. Each showMessage overload checks whether it runs on the main looper; if not, it posts
 * the work to a handler bound to that looper, so it can be called from any thread. The main-thread
 * helpers build the toast with ToastHelper on API 25 and below, and with the platform Toast above
 * that. Calls made before init fail with a NullPointerException from requireNonNull.
 */
package com.sf.trtms.lib.util.init;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import app.toast.ToastHelper;

import java.util.Objects;

/**
 * 【最简单，但不灵活】Toast提示方法
 */
public class ToastUtil {

    private static Context mContext;

    /** 显示Toast的Handler */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    private ToastUtil() {

    }

    /**
     * Each call replaces the stored context. Passing null throws NullPointerException from
     * getApplicationContext.
     */
    public static void init(Context ctx) {
        ToastUtil.mContext = ctx.getApplicationContext();
    }

    /**
     * 显示信息(默认时长：Toast.LENGTH_LONG)
     *
     * @param msg 待显示的信息
     */
    public static void showMessage(String msg) {
        showMessage(msg, Toast.LENGTH_LONG);
    }

    /**
     * 短时间显示信息(默认时长：Toast.LENGTH_SHORT)
     *
     * @param msg 待显示的信息
     */
    public static void showMessageForShort(String msg) {
        showMessage(msg, Toast.LENGTH_SHORT);
    }

    /**
     * Unlike showMessage, this does not switch threads: it builds and shows the toast on the
     * calling thread.
     */
    @SuppressLint("ShowToast")
    public static void showMessageInCenter(String msg) {
        Toast toast;
        // Both branches build the same short toast and differ only in the failure message.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            toast = Toast.makeText(Objects.requireNonNull(mContext, "请先执行ToastUtil#init()方法"), msg, Toast.LENGTH_SHORT);
        } else {
            toast = Toast.makeText(Objects.requireNonNull(mContext),msg,Toast.LENGTH_SHORT);
        }
        // The toast is centred horizontally with a vertical offset of 10 pixels.
        toast.setGravity(Gravity.CENTER,0,10);
        toast.show();
    }

    /**
     * 显示信息
     *
     * @param resId 待显示信息的 ResId
     * @param len   显示信息的时长（Toast.LENGTH_SHORT/Toast.LENGTH_LONG）
     */
    private static void showMessageInMainThread(int resId, int len) {
        /*
         * API 25 及以下通过 ToastHelper 显示
         */
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            // The KITKAT check only changes the message given when init has not run.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                ToastHelper.makeToastFromResource(Objects.requireNonNull(mContext, "请先执行ToastUtil#init()方法"), resId, len).show();
            } else {
                ToastHelper.makeToastFromResource(Objects.requireNonNull(mContext), resId, len).show();
            }
        } else {
            // Above API 25, the resource is resolved to text with getString before the platform
            // toast is built.
            Toast.makeText(Objects.requireNonNull(mContext,"请先执行ToastUtil#init()方法"),mContext.getString(resId),len).show();
        }
    }

    /**
     * 显示信息
     *
     * @param resId 待显示信息的 ResId
     */
    public static void showMessage(int resId) {
        showMessage(resId, Toast.LENGTH_LONG);
    }

    /**
     * 短时间显示信息
     *
     * @param resId 待显示信息的 ResId
     */
    public static void showMessageForShort(int resId) {
        showMessage(resId, Toast.LENGTH_SHORT);
    }

    /**
     * 显示信息
     *
     * @param resId 待显示信息的 ResId
     * @param len   显示信息的时长（Toast.LENGTH_SHORT/Toast.LENGTH_LONG）
     */
    public static void showMessage(final int resId, final int len) {
        // Looper.myLooper() is null on threads without a looper, which also differs from the main
        // looper and so takes the posting path.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Posting means the method returns before the toast is shown.
            mainHandler.post(() -> showMessageInMainThread(resId, len));
        } else {
            showMessageInMainThread(resId, len);
        }
    }

    /**
     * 显示信息(可指定时长)
     *
     * @param msg 待显示的信息
     * @param len 显示信息的时长（Toast.LENGTH_SHORT/Toast.LENGTH_LONG）
     */
    public static void showMessage(final String msg, final int len) {
        // Same thread check as the resource overload, so string messages can also come from
        // background threads.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(() -> showMessageInMainThread(msg, len));
        } else {
            showMessageInMainThread(msg, len);
        }
    }

    private static void showMessageInMainThread(String msg, int len) {
        // Same version split as the resource variant; the inner KITKAT check again only changes
        // the failure message.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                ToastHelper.makeToast(Objects.requireNonNull(mContext, "请先执行ToastUtil#init()方法"), msg, len).show();
            } else {
                ToastHelper.makeToast(Objects.requireNonNull(mContext),msg,len).show();
            }
        } else {
            Toast.makeText(Objects.requireNonNull(mContext,"请先执行ToastUtil#init()方法"),msg,len).show();
        }
    }
}
