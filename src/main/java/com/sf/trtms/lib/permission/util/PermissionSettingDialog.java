/*
 * Builds and shows a non-cancelable dialog saying a permission is missing, optionally with a
 * button that opens this app's system settings page. Builder collects the context and optional
 * texts, build() copies them in, and the constructor fills any empty text from string resources.
 * showDialog checks the context is still usable, resolves a readable permission name through
 * PermissionUtil and formats it into the content text.
 */
package com.sf.trtms.lib.permission.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.sf.trtms.lib.permission.R;

/**
 * 权限说明对话框
 *
 */
public class PermissionSettingDialog {

    private Context context;
    private String titleStr;
    private String contentStr;
    private String cancelStr;
    private String gotoSettingStr;
    private boolean needGotoSetting;

    /**
     * Defaults must be applied after copying, since setDefaultValue reads both the copied texts
     * and the context.
     */
    private PermissionSettingDialog(Builder builder) {
        context = builder.context;
        titleStr = builder.titleStr;
        contentStr = builder.contentStr;
        cancelStr = builder.cancelStr;
        gotoSettingStr = builder.gotoSettingStr;
        needGotoSetting = builder.needGotoSetting;
        setDefaultValue();
    }

    /**
     * 跳转系统权限设置界面
     *
     * @param context 上下文
     */
    private void gotoSystemSetting(Context context) {
        // The package-scheme URI built from the context's package name points the settings screen
        // at this app's details page.
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        context.startActivity(intent);
    }

    /**
     * 设置默认值
     */
    private void setDefaultValue() {

        // Null or empty texts fall back to resources, so a caller may set only the ones it wants
        // to change.
        if (TextUtils.isEmpty(titleStr)) {
            titleStr = context.getString(R.string.permission_title);
        }
        if (TextUtils.isEmpty(contentStr)) {
            contentStr = context.getString(R.string.permission_content);
        }
        if (TextUtils.isEmpty(cancelStr)) {
            cancelStr = context.getString(android.R.string.cancel);
        }
        if (TextUtils.isEmpty(gotoSettingStr)) {
            gotoSettingStr = context.getString(R.string.permission_goto_setting);
        }
    }

    /**
     * 展示对话框
     *
     * @param permissionName 权限名
     */
    public void showDialog(String permissionName) {
        // A null context is rejected; an Activity is also rejected when finishing or, on API 17
        // and above where isDestroyed exists, when destroyed, because a dialog cannot be shown on
        // a dead window.
        boolean isValidContext = (context != null);
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                isValidContext = !activity.isDestroyed();
            }
            isValidContext = isValidContext && !activity.isFinishing();
        }
        if (isValidContext) {
            String permissionStr = PermissionUtil.getNameByPermission(context, permissionName);
            // contentStr is used as a format string, so a custom text needs a %s where the
            // resolved permission name goes; the dialog is not cancelable, so the user must press
            // a button.
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context)
                    .setCancelable(false)
                    .setTitle(titleStr)
                    .setMessage((String.format(contentStr, permissionStr)))
                    .setNegativeButton(cancelStr,
                            (dialog, which) -> dialog.dismiss());
            // needGotoSetting defaults to true in Builder, so the settings button appears unless
            // turned off.
            if (needGotoSetting) {
                alertDialog.setPositiveButton(gotoSettingStr,
                        (dialog, which) -> gotoSystemSetting(context));
            }
            alertDialog.show();
        }
    }

    /**
     * Only context is required, through the constructor; other fields can be set directly or
     * through the chained setters.
     */
    public static class Builder {
        public Context context;
        public String titleStr;
        public String contentStr;
        public String cancelStr;
        public String gotoSettingStr;
        public boolean needGotoSetting = true;

        public Builder(Context context) {
            this.context = context;
        }

        public PermissionSettingDialog build() {
            return new PermissionSettingDialog(this);
        }

        public Builder setCancelStr(String cancelStr) {
            this.cancelStr = cancelStr;
            return this;
        }

        public Builder setContentStr(String contentStr) {
            this.contentStr = contentStr;
            return this;
        }

        public Builder setGotoSettingStr(String gotoSettingStr) {
            this.gotoSettingStr = gotoSettingStr;
            return this;
        }

        public Builder setNeedGotoSetting(boolean needGotoSetting) {
            this.needGotoSetting = needGotoSetting;
            return this;
        }

        public Builder setTitleStr(String titleStr) {
            this.titleStr = titleStr;
            return this;
        }
    }
}
