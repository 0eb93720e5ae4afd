package cn.belvetec.appinit;

import android.content.Context;

import app.process.ProcessUtils;

/**
 * Runs the app's start flow on the calling thread, in this process only the tasks meant for it.
 */
public class Init {

    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context getContext() {
        return context;
    }

    public static void start(Flow flow) {
        String processName = ProcessUtils.getProcessName();
        for (Task task : flow.tasksInOrder()) {
            if (task.runOnProcess(processName)) {
                long begin = System.currentTimeMillis();
                task.start();
                LogImpl.i("Init", flow.getName() + " " + task.getName() + " " + (System.currentTimeMillis() - begin) + "ms");
            }
        }
    }
}
