/*
 * Checks a list of runtime permissions when the fragment starts, asks the system only for the ones
 * not yet granted, and passes the outcome to a callback before removing itself from its host
 * activity. Callers fill the list from getRequestedPermissions and set the callback before the
 * fragment starts, because onStart runs checkPermissions on that list. If nothing is denied, the
 * callback fires at once. Otherwise the denied permissions go into pendingRequests and are
 * requested with code 1018, and handlePermissionResult matches the system's answers against them.
 */
package com.evrario.lib_permission

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.permission.PermissionLists

class PermissionFragment : Fragment() {
    private val requestedPermissions = arrayListOf<String>()
    /**
     * Collects the permissions found granted during checkPermissions; handlePermissionResult
     * copies them into the granted list it reports.
     */
    private val grantedPermissions = arrayListOf<String>()
    /**
     * Holds the permissions sent in the last system request, so the results can be matched to
     * them.
     */
    private val pendingRequests = arrayListOf<String>()
    private var callback: ((PermissionLists) -> Unit)? = null

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // Kept for removeSelf; if the host is not a FragmentActivity, this cast throws.
        mHost = activity as FragmentActivity
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start; activity!! throws if the fragment is no longer attached.
        checkPermissions(this, activity!!, requestedPermissions)
    }

    override fun onDestroy() {
        // Once mHost is null, removeSelf commits nothing.
        mHost = null
        requestedPermissions.clear()
        callback = null
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        handlePermissionResult(requestCode, permissions, grantResults)
    }

    fun setCallback(callback: ((PermissionLists) -> Unit)?) {
        this.callback = callback
    }

    fun handlePermissionResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            1018 -> {
                val granted = arrayListOf<String>()
                granted.addAll(grantedPermissions)
                val denying = arrayListOf<String>()
                // Example: pending [A, B] with only A granted gives granted = earlier grants plus
                // A, and denying = [B]. An empty grantResults leaves every pending permission in
                // denying.
                pendingRequests.forEach { p ->
                    var isDenying = true
                    grantResults.forEachIndexed { index, result ->
                        if (permissions[index] == p) {
                            if (result == PackageManager.PERMISSION_GRANTED) {
                                isDenying = false
                                granted.add(p)
                            }
                        }
                    }
                    if (isDenying) {
                        denying.add(p)
                    }
                }
                pendingRequests.clear()
                callback?.invoke(PermissionLists().apply {
                    addDenied(denying)
                    addPending(granted)
                })
                removeSelf()
            }
        }
    }

    @TargetApi(value = Build.VERSION_CODES.M)
    @SuppressLint("NewApi")
    fun checkPermissions(
        fragment: Fragment,
        context: Context,
        requestedPermissions: ArrayList<String>
    ) {
        val denied = arrayListOf<String>()
        val targetAPI =
            context.packageManager.getPackageInfo(
                context.packageName,
                0
            ).applicationInfo.targetSdkVersion
        requestedPermissions.forEach { per ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val granted = if (targetAPI >= 23) {
                    context.checkSelfPermission(per) == PackageManager.PERMISSION_GRANTED
                } else {
                    ContextCompat.checkSelfPermission(
                        context,
                        per
                    ) == PackageManager.PERMISSION_GRANTED
                }
                if (!granted) {
                    denied.add(per)
                } else {
                    grantedPermissions.add(per)
                }
            } else {
                // Below Android M, permissions are granted at install time, so each one counts as
                // granted.
                grantedPermissions.add(per)
            }
        }
        if (denied.isNotEmpty()) {
            pendingRequests.clear()
            pendingRequests.addAll(denied)
            // The answer returns through onRequestPermissionsResult with this same code.
            fragment.requestPermissions(pendingRequests.toTypedArray(), 1018)
        } else {
            callback?.invoke(PermissionLists().apply {
                addPending(requestedPermissions)
            })
            removeSelf()
        }
    }

    fun removeSelf() {
        mHost?.supportFragmentManager
                ?.beginTransaction()
                ?.remove(
                    this
                )
                ?.commit()
    }

    fun getRequestedPermissions(): ArrayList<String> = requestedPermissions

    private var mHost: FragmentActivity? = null
}
