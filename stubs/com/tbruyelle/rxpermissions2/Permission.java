// Stand-in for com.github.tbruyelle:rxpermissions 0.10 (served only by JitPack, not Maven Central): Permission.
package com.tbruyelle.rxpermissions2;

/** The answer for a permission (or, combined, for several: names joined by ", "). */
public class Permission {
    public final String name;
    public final boolean granted;
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
