/*
 * Hides the soft keyboard for the window of an activity.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

    public static void hideSoftInput(Activity context) {
        View view = context.getCurrentFocus();
        // With no focused view, a new View that isn't attached to any window is used, so there is
        // still an object to ask for a window token.
        if (view == null) {
            view = new View(context);
        }
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
