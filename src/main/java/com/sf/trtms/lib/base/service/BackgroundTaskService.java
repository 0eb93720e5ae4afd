/*
 * Runs BackgroundTaskBase subclasses by class name. submitTask puts the class name and an optional
 * parameter into an Intent and starts this service. onStartCommand hands them to a background
 * HandlerThread. There the handler builds the task reflectively with the application context,
 * passes it the parameter and submits it to a fixed-size thread pool. Both the pool and the
 * handler thread are created in onCreate and stopped in onDestroy.
 */
package com.sf.trtms.lib.base.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.sf.trtms.lib.logger.Logger;

import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 后台服务类
 */
public class BackgroundTaskService extends Service {
    public static final String TAG = "BackgroundTaskService";

    private static final int START_TASK = 1;

    public static final String KEY_TASK_CLASS = "taskClass";
    public static final String KEY_TASK_PARAM = "taskParam";

    /**
     * Stays 0 until initThreadPool replaces it with the processor count.
     */
    private int mPoolSize;

    private ThreadPoolExecutor mThreadPoolExecutor;
    private BackgroundTaskHandler mBackgroundHandler;
    /**
     * Unbounded queue: once every core thread is busy, new tasks wait here and no extra threads
     * are created.
     */
    private final BlockingDeque<Runnable> mTasksQueue = new LinkedBlockingDeque<>();

    /**
     * 构造启动后台任务的intent
     *
     * @return taskIntent
     */
    private static Intent getServiceIntent(Context context,
                                           Class<? extends BackgroundTaskBase> taskClass) {
        Intent intent = new Intent(context, BackgroundTaskService.class);
        // The name is stored as a String and read back with getSerializableExtra, which works
        // because String is Serializable.
        intent.putExtra(KEY_TASK_CLASS, taskClass.getName());
        return intent;
    }

    public static void submitTask(Context context,
                                  Class<? extends BackgroundTaskBase> taskClass) {
        submitTask(context, taskClass, null);
    }

    /**
     * 提交后台任务
     *
     * @param params    后台任务参数
     */
    public static void submitTask(Context context,
                                  Class<? extends BackgroundTaskBase> taskClass,
                                  BackgroundTaskBase.RunnableParam params) {
        Intent intent = getServiceIntent(context, taskClass);
        // Without params the extra is absent, and the handler then passes null to setParams.
        if (params != null) {
            intent.putExtra(KEY_TASK_PARAM, params);
        }
        // The call may throw, for example under background-start limits. That is logged, and the
        // submission is lost.
        startServiceSafety(context, intent);
    }


    @Override
    public void onCreate() {
        // The pool is created before the handler thread, so it already exists when the first
        // message is handled.
        super.onCreate();
        initThreadPool();
        initHandlerThread();
    }

    @Override
    public void onDestroy() {
        // Quitting the looper drops messages not yet handled. shutdown() lets queued tasks finish
        // but refuses new ones.
        mBackgroundHandler.getLooper().quit();
        mThreadPoolExecutor.shutdown();
        // 服务被销毁时重新启动自身
        Intent intent = new Intent();
        intent.setClass(this, BackgroundTaskService.class);
        startServiceSafety(this, intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.d(TAG, "background service");
        // With START_STICKY, Android may restart the service with a null intent, and there is then
        // nothing to run.
        if (intent == null) {
            Logger.d(TAG, "intent is null");
            return START_STICKY;
        }
        sendMessageToHandler(intent);
        return START_STICKY;
    }

    private void initHandlerThread() {
        // 设置线程优先级为后台
        final HandlerThread handlerThread = new HandlerThread(TAG, android.os.Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();
        // 启动子线程的消息队列处理
        this.mBackgroundHandler = new BackgroundTaskHandler(handlerThread.getLooper());
    }

    /**
     * 初始化线程池
     */
    private void initThreadPool() {
        // Example: on an eight-core device this gives eight core threads and a maximum of eight.
        if (this.mPoolSize <= 0) {
            this.mPoolSize = Runtime.getRuntime().availableProcessors();
        }
        this.mThreadPoolExecutor = new ThreadPoolExecutor(
                this.mPoolSize,
                this.mPoolSize,
                1,
                TimeUnit.SECONDS,
                this.mTasksQueue);
    }

    /**
     * 子线程消息队列处理
     */
    public class BackgroundTaskHandler extends Handler {

        public BackgroundTaskHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String className = (String) msg.obj;
            BackgroundTaskBase.RunnableParam params = (BackgroundTaskBase.RunnableParam) msg.getData().get(KEY_TASK_PARAM);
            try {
                Class<?> cls = Class.forName(className);
                // A missing class, a class that is not a BackgroundTaskBase, a missing (Context)
                // constructor, or a pool that is already shut down all throw here. They are caught
                // below, and the task is dropped after logging.
                BackgroundTaskBase task = (BackgroundTaskBase) cls.getDeclaredConstructor(Context.class).newInstance(getApplicationContext());
                task.setParams(params);
                mThreadPoolExecutor.execute(task);
            } catch (Exception e) {
                Logger.e(TAG, e);
            }
        }
    }


    /**
     * 将任务类名和参数发送到后台线程处理
     */
    private synchronized void sendMessageToHandler(Intent intent) {
        String className = (String) intent.getSerializableExtra(KEY_TASK_CLASS);
        BackgroundTaskBase.RunnableParam params = (BackgroundTaskBase.RunnableParam) intent.getSerializableExtra(KEY_TASK_PARAM);

        Logger.d(TAG, "taskClass=" + className);

        Message message = Message.obtain();
        message.what = START_TASK;
        message.obj = className;

        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_TASK_PARAM, params);

        message.setData(bundle);
        this.mBackgroundHandler.sendMessage(message);
    }

    /**
     * 安全的开启任务服务
     */
    private static void startServiceSafety(Context context, Intent intent) {
        try {
            // Failures, such as limits on starting from the background, are logged and the intent
            // is lost.
            context.startService(intent);
        } catch (Exception e) {
            Logger.e(TAG, e);
        }
    }
}
