package app.mars;

import android.content.Context;
import android.os.Handler;

import com.tencent.mars.Mars;

/**
 * Start and end of the Mars runtime that carries the push long link.
 */
public class MarsCore {

    public static void init(Context context, Handler handler) {
        Mars.init(context, handler);
    }

    public static void setEnabled(boolean enabled) {
        if (enabled) {
            Mars.onCreate(true);
        }
    }

    public static void destroy() {
        Mars.onDestroy();
    }
}
