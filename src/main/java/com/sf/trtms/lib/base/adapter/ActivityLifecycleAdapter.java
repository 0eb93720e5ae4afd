/*
 * Tracks every activity through the application's lifecycle callbacks to detect when the whole app
 * goes to the background, and exposes the most recently resumed activity. A counter goes up on
 * each resume and down on each pause. When a pause brings it to zero, a second check of the
 * running processes confirms that no foreground process lists this package before the registered
 * listeners are told. Each created activity is also stored as a weak reference keyed by its hash
 * code, tied to a reference queue that is drained on save-instance-state and on destroy.
 */
package com.sf.trtms.lib.base.adapter;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;

import com.sf.trtms.lib.logger.Logger;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 所有 activity 生命周期适配器，用于监听 application 前后台状态的切换
 */
public class ActivityLifecycleAdapter implements Application.ActivityLifecycleCallbacks {
    private WeakReference<Activity> mCurrentRunningActivity;
    /**
     * Weak references made in onActivityCreated are registered here, so the queue receives each
     * one after its activity has been collected.
     */
    private ReferenceQueue<Activity> mReferenceQueue = new  ReferenceQueue();
    private SparseArray<WeakReference<Activity>> mSparseArray = new SparseArray<>();
    private List<OnAppBackgroundListener> mListeners = new ArrayList<>();

    /**
     * Number of resumed but not yet paused activities. Android pauses the old activity before
     * resuming the next one, so this briefly reaches 0 during a switch inside the app; that is why
     * onActivityPaused also checks the processes.
     */
    private int mForegroundActivity;

    /**
     * 再次检测 application 的所有进程，来确保应用程序是否在前台
     */
    private boolean checkProcessBackground(Activity activity) {
        ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        // With no ActivityManager available, the app is treated as in the background.
        if (manager == null) return true;
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        // The result is background unless some process at IMPORTANCE_FOREGROUND lists this
        // activity's package name in its pkgList.
        for (ActivityManager.RunningAppProcessInfo processInfo : processes) {
            if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                String[] pkgList = processInfo.pkgList;
                for (String s : pkgList) {
                    if (s.equals(activity.getPackageName()))
                        return false; // 应用程序依然在前台
                }
            }
        }
        return true; // application 已经退到后台
    }

    private void iteratorQueue() {
        Logger.e(" wtf, 开始遍历回收列表......");
        Reference<? extends Activity> reference = null;
        // poll() does not block, so the loop only drains the references already enqueued and then
        // returns.
        while ((reference = mReferenceQueue.poll()) != null) {
            Activity activity = reference.get();
            // 已入队的弱引用不再持有 activity
            if (activity == null) {
                continue;
            }
            mSparseArray.delete(activity.hashCode());
            Logger.e(" wtf, 有 activity 被回收了!!! activity 类名为 " + activity.getClass().getCanonicalName());
        }
    }

    private void notifyListeners() {
        for (OnAppBackgroundListener listener : mListeners) {
            listener.onBackground();
        }
    }

    public Activity getCurrentRunningActivity() {
        return mCurrentRunningActivity == null ? null : mCurrentRunningActivity.get();
    }

    /**
     * 监听 application 前后台状态切换的接口
     */
    public interface OnAppBackgroundListener {
        void onBackground();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // The key is the identity hash code, so an entry for an equal key is overwritten and
        // onActivityDestroyed can remove it by the same key.
        mSparseArray.put(activity.hashCode(), new WeakReference<>(activity, mReferenceQueue));
        Logger.d("储存的 activity 为 " + activity.getClass().getCanonicalName());
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        mForegroundActivity++;
        // Replaced on every resume, so it always points at the last resumed activity.
        mCurrentRunningActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        mForegroundActivity--;
        // Clearing here makes getCurrentRunningActivity return null between a pause and the next
        // resume.
        mCurrentRunningActivity.clear();
        if (mForegroundActivity == 0 && checkProcessBackground(activity)) { // 经过二次检测，app 在后台!
            notifyListeners();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        iteratorQueue();
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // The destroyed activity's entry is removed directly, then the queue is drained of any
        // collected ones.
        mSparseArray.delete(activity.hashCode());
        iteratorQueue();
    }

    public void registerListener(OnAppBackgroundListener listener) {
        // The contains check prevents duplicate registration, so each listener gets one
        // onBackground call per background transition.
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unRegisterListener(OnAppBackgroundListener listener) {
        mListeners.remove(listener);
    }
}
