/*
 * Gives one static entry point for each status layout state (showing, success, error, empty), each
 * taking the listener and the content view. Nothing runs inside them, so calls have no effect on
 * either argument.
 */
package app.status;

import android.view.View;

import com.sf.trtms.lib.widget.status.StatusLayout;

/**
 * 各方法均为空实现
 */
public final class StatusLayoutNotifier {

    public static void notifyLayoutShowing(StatusLayout.OnStatusLayoutInitListener listener, View contentView) {
    }

    public static void notifyLayoutSuccess(StatusLayout.OnStatusLayoutInitListener listener, View contentView) {
    }

    public static void notifyLayoutError(StatusLayout.OnStatusLayoutInitListener listener, View contentView) {
    }

    public static void notifyLayoutEmpty(StatusLayout.OnStatusLayoutInitListener listener, View contentView) {
    }
}
