/*
 * Wraps a callback in an appinit Task bound to one named process: the task's start calls
 * listener.doInit. runOnProcess compares process names with TextUtils.equals, which also counts
 * two null names as equal.
 */
package com.sf.trtms.lib.base.init;

import android.text.TextUtils;

import cn.belvetec.appinit.Task;

/**
 * 初始化框架工具类
 */
public class TaskCreator {

    private TaskCreator() {
    }

    public static Task createSimpleTask(String taskName, final String processName, final InitListener listener) {
        return new Task(taskName) {
            @Override
            public void start() {
                listener.doInit();
            }

            @Override
            public boolean runOnProcess(String currentProcessName) {
                return TextUtils.equals(currentProcessName, processName);
            }
        };
    }

    public interface InitListener {
        void doInit();
    }
}
