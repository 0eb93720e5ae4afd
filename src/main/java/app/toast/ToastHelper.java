/*
 * Wraps a Toast whose internal handler has been given a callback that swallows
 * WindowManager.BadTokenException for messages with what 0. The factories build the toast, hook it
 * by reflection and wrap it, and show then passes the call to the toast.
 */
package app.toast;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import java.lang.reflect.Field;

/**
 * 处理Toast显示时出现的WindowManager.BadTokenException
 */
public class ToastHelper {
    public Toast toast;

    public ToastHelper(Toast toast) {
        this.toast = toast;
    }

    @SuppressLint("PrivateApi")
    public static void hookToast(Toast toast) {
        // Reads Toast's mTN, then the mHandler inside it, then sets that Handler's mCallback. If
        // any field is absent or can't be reached, the exception is logged and the toast stays
        // unhooked but can still be shown.
        try {
            Field tnField = Toast.class.getDeclaredField("mTN");
            tnField.setAccessible(true);
            Object tn = tnField.get(toast);

            Field handlerField = Class.forName("android.widget.Toast$TN").getDeclaredField("mHandler");
            handlerField.setAccessible(true);
            Handler handler = (Handler) handlerField.get(tn);

            Field callbackField = Handler.class.getDeclaredField("mCallback");
            callbackField.setAccessible(true);
            callbackField.set(handler, new ToastHandlerCallback(handler));
            Log.d("toastHook", "toast hook success");
        } catch (Exception e) {
            Log.e("toastHook", e.getMessage());
        }
    }

    public static class ToastHandlerCallback implements Handler.Callback {

        public Handler handler;

        public ToastHandlerCallback(Handler handler) {
            this.handler = handler;
        }

        @Override
        public boolean handleMessage(Message msg) {
            // Handler.dispatchMessage calls mCallback first and skips its own handleMessage when
            // the callback returns true, so returning true here stops the message being handled
            // twice. Other messages return false and take the normal path.
            if (msg.what == 0) {
                try {
                    handler.handleMessage(msg);
                } catch (WindowManager.BadTokenException ignore) {
                }
                return true;
            }
            return false;
        }
    }

    public static ToastHelper makeToastFromResource(Context context, int stringRes, int duration) {
        if (context != null) {
            return makeToast(context, context.getString(stringRes), duration);
        }
        // Callers must null-check the result before calling show.
        return null;
    }

    @SuppressLint("ShowToast")
    public static ToastHelper makeToast(Context context, String text, int duration) {
        if (context != null) {
            Toast toast = Toast.makeText(context, text, duration);
            hookToast(toast);
            return new ToastHelper(toast);
        }
        return null;
    }

    public void show() {
        toast.show();
    }

}
