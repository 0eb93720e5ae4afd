package com.sf.trtms.lib.widget.dialog;

import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * BaseDialog shown along the bottom edge of the screen, at full width.
 */
public abstract class BaseBottomDialog extends BaseDialog {

    @Override
    public void onWindowInit(Window window, WindowManager.LayoutParams lp) {
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
    }
}
