/*
 * Keeps a process-wide stack of Activity instances that callers push and remove by hand, plus
 * package-manager lookups for launcher and declared activities. The stack is created lazily on the
 * first addActivity. Every other method checks it for null first, and getActivityStack returns
 * null until then. Index 0 holds the oldest entry and the last element counts as current; the same
 * activity can be pushed twice.
 */
package com.sf.trtms.lib.base.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Stack;

public class ActivityHelper {

    private ActivityHelper() {
    }

    /**
     * Shared by all callers and holds strong references until an entry is removed.
     */
    private static Stack<Activity> sActivityStack;

    /**
     * 添加Activity到栈
     */
    public static void addActivity(Activity activity) {
        if (sActivityStack == null) {
            sActivityStack = new Stack<>();
        }
        sActivityStack.add(activity);
    }

    /**
     * 获取当前Activity（堆栈中最后一个压入的）
     */
    public static Activity currentActivity() {
        if (sActivityStack == null) {
            return null;
        }
        Activity activity = null;
        try {
            // lastElement throws on an empty stack; the exception is caught so the method returns
            // null.
            activity = sActivityStack.lastElement();
        } catch (NoSuchElementException ignored) {
        }
        return activity;
    }

    /**
     * 结束所有Activity
     */
    public static void finishAllActivity() {
        if (null != sActivityStack) {
            // Finishes entries from oldest to newest, then empties the stack in one step rather
            // than removing them one by one.
            for (int i = 0, size = sActivityStack.size(); i < size; i++) {
                if (null != sActivityStack.get(i)) {
                    sActivityStack.get(i).finish();
                }
            }
            sActivityStack.clear();
        }
    }

    /**
     * 退出app
     */
    public static void exitApp() {
        finishAllActivity();
        // Ends the process with status 0 right after finish has been called on each tracked
        // activity.
        System.exit(0);
    }

    /**
     * 获取Activity实例
     */
    public static Stack<Activity> getActivityStack() {
        return sActivityStack;
    }

    public static String getLauncherActivity(Context context, String packageName) {
        // Queries every activity answering MAIN with the LAUNCHER category and returns the class
        // name of the first one in packageName, or null if none matches.
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        for (ResolveInfo res : context.getPackageManager().
                queryIntentActivities(intent, 0)) {
            ActivityInfo activity = res.activityInfo;
            if (activity.packageName.equals(packageName)) {
                return activity.name;
            }
        }
        return null;
    }

    /**
     * 判断指定的页面是否存在当前安装的App中
     *
     * @param packageName 包名
     * @param className   全路径名
     */
    public static boolean isExistActivity(Context context, String packageName, String className) {
        Intent intent = new Intent();
        intent.setClassName(packageName, className);
        // Three package-manager lookups must all succeed; any null result or an empty query list
        // gives false.
        return null != context.getPackageManager().resolveActivity(intent, 0) && (intent.resolveActivity(context.getPackageManager()) != null && context.getPackageManager().queryIntentActivities(intent, 0).size() != 0);
    }

    /**
     * 移除某个页面
     */
    public static void removeActivity(Activity activity) {
        if (sActivityStack == null) {
            return;
        }
        // Stack.remove drops only the first matching entry; an activity that is not on the stack
        // leaves it unchanged.
        sActivityStack.remove(activity);
    }

    /**
     * 结束指定的Activity结束某个页面
     */
    public static void finishActivity(Activity activity) {
        if (activity != null) {
            removeActivity(activity);
            activity.finish();
        }
    }

    /**
     * 结束当前Activity（堆栈中最后一个压入的）
     */
    public static void finishActivity() {
        if (sActivityStack == null) {
            return;
        }
        Activity activity = null;
        try {
            activity = sActivityStack.lastElement();
        } catch (NoSuchElementException ignored) {
        }
        // On an empty stack activity stays null, and finishActivity(Activity) ignores null.
        finishActivity(activity);
    }

    /**
     * 结束指定类名的Activity
     * <p>
     * 移除某个页面
     */
    public static void finishActivity(Class<?> cls) {
        if (sActivityStack == null) {
            return;
        }
        for (Iterator<Activity> iterator = sActivityStack.iterator(); iterator.hasNext(); ) {
            Activity activity = iterator.next();
            // Needs an exact class match, so subclasses of cls are skipped. The walk starts at the
            // oldest entry and stops after the first hit, leaving any later instances of the same
            // class in place.
            if (activity != null && activity.getClass().equals(cls)) {
                activity.finish();
                iterator.remove();
                break;
            }
        }
    }
}
