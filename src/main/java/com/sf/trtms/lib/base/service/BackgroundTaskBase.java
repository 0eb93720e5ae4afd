/*
 * Base for background work that the service runs on its thread pool: run() only forwards to
 * execute(), and a subclass overrides setParams to take its serializable parameter before it runs.
 * Priority starts at NORMAL_PRIORITY.
 */
package com.sf.trtms.lib.base.service;

import android.content.Context;

import java.io.Serializable;

public abstract class BackgroundTaskBase implements TaskItemSubject, Runnable {
    public static final String KEY_TASK_CLASS = "taskClass";
    public static final String KEY_PRIORITY = "priority";

    public Context context;
    public BackgroundTaskPriority priority;


    /**
     * Subclasses need a constructor taking exactly one Context, because the service creates them
     * reflectively through that signature.
     */
    public BackgroundTaskBase(Context context) {
        this.context = context;
        priority = BackgroundTaskPriority.NORMAL_PRIORITY;
    }


    /**
     * 获取后台任务的优先级
     * @return 优先级
     */
    public BackgroundTaskPriority getPriority() {
        return priority;
    }

    /**
     * 后台任务发起入口
     */
    @Override
    public void run() {
        execute();
    }

    /**
     * 后台任务的具体执行内容
     */
    public abstract void execute();

    /**
     * 设置后台任务参数
     */
    public void setParams(RunnableParam param){

    }

    public interface RunnableParam extends Serializable{

    }
}
