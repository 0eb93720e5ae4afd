package com.brivavio.ddscanner.activate;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.brivavio.ddscanner.util.HttpUtils;

/**
 * Activation of the decoder licence against the activation server.
 */
public class DecodeEngine {

    public interface ActivateCallback {
        void onActivateSuccess();
    }

    /**
     * Activates on the calling thread; returns HttpUtils.activate's code (0 activated).
     */
    public static int startImmediatelyActivate(Context context) {
        return HttpUtils.activate(context);
    }

    /**
     * Activates on a worker thread; the callback runs on the main thread, only on success.
     */
    public static void startImmediatelyActivate(final Context context, final ActivateCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (HttpUtils.activate(context) == 0 && callback != null) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onActivateSuccess();
                        }
                    });
                }
            }
        }, "decoder-activate").start();
    }
}
