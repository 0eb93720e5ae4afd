package com.sf.trtms.lib.permission;

import com.tbruyelle.rxpermissions2.Permission;

import java.util.Arrays;
import java.util.Collections;

/**
 * SfPermission
 *
 * 权限
 */
public class SfPermission {

  private static final String NAME_REGEX = ",";
  /**
   * Name of the permission.
   */
  public final String name;
  /**
   * Stays null unless name contains a comma.
   */
  public String[] names;

  /**
   * True if the permission is granted.
   */
  public final boolean granted;

  /**
   * True if a rationale should be shown for the permission.
   */
  public final boolean shouldShowRequestPermissionRationale;

  public SfPermission(Permission permission) {
    this(permission.name, permission.granted, permission.shouldShowRequestPermissionRationale);
  }

  /**
   * 名称中含逗号时分割为多个权限名，并倒序排列
   */
  private void splitName() {
    // A null name fails here, so the constructor needs a non-null name.
    if (name.contains(NAME_REGEX)) {
      names = name.replace(" ", "").split(NAME_REGEX);
      // Arrays.asList is backed by the array, so this reverses names in place: "a, b, c" becomes
      // {"c", "b", "a"}.
      Collections.reverse(Arrays.asList(names));
    }
  }

  /**
   * Constructor
   *
   * @param name name of the permission
   * @param granted is the permission granted
   * @param shouldShowRequestPermissionRationale should a rationale be shown for the permission
   */
  public SfPermission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
    this.name = name;
    this.granted = granted;
    this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    // Must run after name is assigned, because it reads name.
    splitName();
  }
}
