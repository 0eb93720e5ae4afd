/*
 * Wraps PermissionHelper requests for three fixed permission sets. Each request ends one of two
 * ways: the caller's delegatePass runs, or a toast appears and the app settings screen opens. The
 * choice rests on the result's denied and pending lists. Callers supply only the activity and the
 * work to run once the check passes.
 */
package app.common.shared

import android.Manifest
import androidx.appcompat.app.AppCompatActivity
import app.permission.PermissionHelper

object PermissionRequester {
    /**
     * Asks for camera plus storage read and write. The settings path is taken only when something
     * was denied and at least one of the three permissions is absent from the pending list. If
     * nothing was denied, or all three are pending, delegatePass runs.
     */
    fun requestCameraStorage(
        appCompatActivity: AppCompatActivity,
        delegatePass: () -> Unit
    ) {
        val permissions = listOf(
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        PermissionHelper.requestPermissions(appCompatActivity, permissions) { rst ->
            if (rst.getDenied().isNotEmpty() && (!rst.getPending().contains(Manifest.permission.CAMERA) || !rst.getPending().contains(
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ) || !rst.getPending().contains(Manifest.permission.WRITE_EXTERNAL_STORAGE))
            ) {
                AppUtils2.showToast("请检查相机、手机存储权限是否开启")
                PermissionHelper.openAppSettings(appCompatActivity)
            } else {
                delegatePass()
            }
        }
    }

    fun requestLocation(
        appCompatActivity: AppCompatActivity,
        delegatePass: () -> Unit
    ) {
        val permissions = listOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
        // Uses the same rule as the camera request, checking fine and coarse location against the
        // pending list.
        PermissionHelper.requestPermissions(appCompatActivity, permissions) { rst ->
            if (rst.getDenied().isNotEmpty() && (!rst.getPending().contains(Manifest.permission.ACCESS_FINE_LOCATION) || !rst.getPending().contains(
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ))
            ) {
                AppUtils2.showToast("请检查定位权限是否开启")
                PermissionHelper.openAppSettings(appCompatActivity)
            } else {
                delegatePass()
            }
        }
    }

    fun requestCameraStoragePhone(
        appCompatActivity: AppCompatActivity,
        delegatePass: () -> Unit
    ) {
        val permissions = listOf(
            Manifest.permission.CAMERA,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        // Adds phone state to the camera and storage set. A denial falls through to delegatePass
        // only when all four appear in the pending list.
        PermissionHelper.requestPermissions(appCompatActivity, permissions) { rst ->
            if (rst.getDenied().isNotEmpty() && (!rst.getPending().contains(Manifest.permission.CAMERA) || !rst.getPending().contains(
                    Manifest.permission.READ_PHONE_STATE
                ) || !rst.getPending().contains(Manifest.permission.READ_EXTERNAL_STORAGE) || !rst.getPending().contains(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ))
            ) {
                AppUtils2.showToast("请检查相机、手机存储、电话信息权限是否开启")
                PermissionHelper.openAppSettings(appCompatActivity)
            } else {
                delegatePass()
            }
        }
    }
}
