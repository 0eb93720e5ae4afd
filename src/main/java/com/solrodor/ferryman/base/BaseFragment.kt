/*
 * Base fragment offering two loading dialogs and a visibility flag. A reference-counted dialog
 * from DialogHelper is created on the first showLoadingDialog call and then reused. A separate
 * lazyDialog from DialogFactory is shown or dismissed only while the host activity is alive.
 * onViewCreated, onResume, onPause and onHiddenChanged keep visible up to date.
 * onVisibilityChanged fires when the fragment becomes visible through resume or unhiding.
 */
package com.solrodor.ferryman.base

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.common.shared.DialogFactory
import app.calendar.dialog.DialogHelper
import app.util2.ViewUtils
import java.util.HashMap

open class BaseFragment : Fragment() {

    private var cachedViews: HashMap<Int, View>? = null
    private var loadingDialog: Dialog? = null

    /**
     * Each showLoadingDialog call raises loadingCount and each dismiss lowers it. The shared
     * dialog closes once the count falls to 0 or below.
     */
    fun dismissLoadingDialog() {
        if (loadingDialog != null) {
            synchronized(loadingCount) {
                if (loadingDialog != null) {
                    // Example: two show calls raise the count to 2; one dismiss leaves 1 and the
                    // dialog open; a second dismiss drops it to 0 and closes it.
                    decrementLoadingCount()
                    if (loadingCount <= 0) {
                        loadingDialog?.dismiss()
                    }
                }
            }
            //计数降到0时才dismiss
        }
    }

    private fun incrementLoadingCount() {
        loadingCount++
    }

    private fun decrementLoadingCount() {
        loadingCount--
    }

    var loadingCount = 0

    fun showLoadingDialog() {
        if (loadingDialog == null) {
            // Built once with the current activity; later calls reuse the same dialog, so only the
            // count changes on repeated shows.
            loadingDialog = DialogHelper.createLoadingDialog(activity)
        }
        synchronized(loadingCount) {
            incrementLoadingCount()
            loadingDialog?.show()
        }
    }

    var visible = false
    val isVisibleToUser: Boolean get() = visible

    open fun onVisibilityChanged() {

    }

    fun showDialogSafely() {
        // The check skips showing when the dialog is already up, and when the activity is no
        // longer alive, because showing a dialog on a finished activity can throw.
        if (!lazyDialog.isShowing && ViewUtils.isActivityAlive(activity)) {
            lazyDialog.show()
        }
    }

    fun dismissDialogIfShowing() {
        if (lazyDialog.isShowing && ViewUtils.isActivityAlive(activity)) {
            lazyDialog.dismiss()
        }
    }

    /**
     * Holds the last onHiddenChanged state, so that onResume does not mark a hidden fragment
     * visible or fire onVisibilityChanged for it.
     */
    private var hidden = false

    override fun onHiddenChanged(isHidden: Boolean) {
        super.onHiddenChanged(isHidden)
        hidden = isHidden
        visible = !isHidden
        if (visible) {
            onVisibilityChanged()
        }
    }

    override fun onPause() {
        super.onPause()
        visible = false
    }

    override fun onResume() {
        super.onResume()
        if (!hidden) {
            visible = true
            onVisibilityChanged()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        visible = true
    }

    open fun clearCachedViews() {
        cachedViews?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCachedViews()
    }

    val lazyDialog: Dialog by lazy {
        // Built on first access; context!! throws if that first access happens while the fragment
        // is detached.
        DialogFactory.createLoadingDialog(context!!)
    }

}
