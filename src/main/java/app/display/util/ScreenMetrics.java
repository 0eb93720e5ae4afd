/*
 * Returns the width or height, in pixels, of the default display; each call looks up the window
 * service from the given Context and fills a new DisplayMetrics, keeping no state between calls.
 */
package app.display.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

@Deprecated
public class ScreenMetrics {


    public static int getScreenWidth(Context c) {
        WindowManager wm = (WindowManager) c
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return  dm.widthPixels;
    }

    public static int getScreenHeight(Context c) {
        WindowManager wm = (WindowManager) c
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        // Same lookup as getScreenWidth; only the field read at the end differs.
        wm.getDefaultDisplay().getMetrics(dm);
        return  dm.heightPixels;
    }
}
