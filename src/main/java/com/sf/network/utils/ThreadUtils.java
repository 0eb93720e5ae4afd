/*
 * Runs tasks on a shared pool of two threads; extra tasks queue until a thread is free.
 */
package com.sf.network.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtils {

    private static ExecutorService executorService = Executors.newFixedThreadPool(2);

    public static void run(Runnable runnable) {
        executorService.execute(runnable);
    }
}
