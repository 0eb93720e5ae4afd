/*
 * Lets an activity ask for runtime permissions by attaching a PermissionFragment without a
 * container view, carrying the requested list and the result callback, and opens the system
 * app-details settings screen for this app.
 */
package app.permission

import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.evrario.lib_permission.PermissionFragment

object PermissionHelper {
    /**
     * 权限请求，要预先注册在清单文件中
     */
    fun requestPermissions(
        appCompatActivity: AppCompatActivity,
        permissions: List<String>,
        delegateRst: (PermissionLists) -> Unit
    ) {
        // 不重复添加
        if (appCompatActivity.supportFragmentManager.findFragmentByTag(PermissionFragment::class.java.name) != null) {
            // While a fragment with this tag is attached, a second request returns at once and its
            // delegateRst is never called.
            return
        }
        val permissionFragment = PermissionFragment()
        // The list and callback are set before the commit, so the fragment has them when it
        // attaches.
        permissionFragment.getRequestedPermissions().addAll(permissions)
        permissionFragment.setCallback(delegateRst)
        appCompatActivity.supportFragmentManager.beginTransaction().apply {
            add(permissionFragment, PermissionFragment::class.java.name)
            commit()
        }
    }

    fun openAppSettings(fragmentActivity: FragmentActivity) {
        val intent = Intent()
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
        // The package scheme with this app's own package name selects its details page.
        intent.data = Uri.fromParts("package", fragmentActivity.packageName, null)
        fragmentActivity.startActivity(intent)
    }
}
