/*
 * Maps a permission string to a display label from string resources.
 */
package com.sf.trtms.lib.permission.util;

import android.content.Context;

/**
 * 权限工具类
 *
 */
public class PermissionUtil {

  public static String getNameByPermission(Context context, String permission) {
    int stringRes = context.getResources().getIdentifier(permission.trim(),
        "string", context.getPackageName());
    String tempName = permission;
    // getIdentifier returns 0 when no string resource has that name; the input is then returned
    // untrimmed.
    if (stringRes != 0) {
      tempName = context.getString(stringRes);
    }
    return tempName;
  }
}
