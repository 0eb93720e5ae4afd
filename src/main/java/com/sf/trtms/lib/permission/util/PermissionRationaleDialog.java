/*
 * Shows a simple cancelable message dialog explaining why a permission is needed.
 */
package com.sf.trtms.lib.permission.util;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 权限说明对话框
 *
 */
public class PermissionRationaleDialog {

    /**
     * Resolves the string resource first, then delegates to the String overload.
     */
    public static AlertDialog showRationaleDialog(Context context, int messageRes) {
        return showRationaleDialog(context, context.getString(messageRes));
    }

    public static AlertDialog showRationaleDialog(Context context, String message) {
        // The single OK button only dismisses; the returned dialog is already showing.
        return new AlertDialog.Builder(context)
                .setCancelable(true)
                .setMessage(message)
                .setNegativeButton(android.R.string.ok,
                        (dialog, which) -> dialog.dismiss())
                .show();
    }

}
