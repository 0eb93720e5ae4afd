/*
 * Shows a non-cancelable loading dialog whose LoadingProgressView runs while the dialog is
 * visible. onCreateDialog inflates the layout, sizes the content to 140 by 140, and switches the
 * progress view on when the dialog shows and off when it is dismissed. Dismissal only goes through
 * when this instance is the fragment registered in hostActivity under the class name tag.
 */
package com.evrario.lib.nxdesign.dialog.dialogfragment

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

import app.ui.lib.design.dialog.R
import app.dialog.button.ThemeManager

import com.evrario.lib_ui_view_loadingprogress.LoadingProgressView

class SFLoadingDialogFragment : DialogFragment() {
    var hostActivity: FragmentActivity? = null
    var cancelCallback:(()->Unit)? = null

    override fun dismiss() {
        this.dismissAllowingStateLoss()
    }

    override fun dismissAllowingStateLoss() {
        // With hostActivity null the lookup yields null and the dialog is not dismissed;
        // hostActivity is cleared after the first attempt either way.
        val backStackFragment =
            hostActivity?.supportFragmentManager?.findFragmentByTag(SFLoadingDialogFragment::class.java.name)
        hostActivity = null
        if (backStackFragment == this)
            super.dismissAllowingStateLoss()
    }

    override fun onCancel(dialog: DialogInterface) {
        // cancelCallback runs before the base cancel handling.
        cancelCallback?.invoke()
        super.onCancel(dialog)
    }

    override fun onDismiss(dialog: DialogInterface) {
        (dialog as? Dialog)?.findViewById<LoadingProgressView>(R.id.loading_view)?.setShow(false)
        super.onDismiss(dialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialogView = View.inflate(context, R.layout.lib_dialog_loading, null)
        val ll = dialogView.findViewById<LinearLayout>(R.id.dialog_view)
        val loadingView = dialogView.findViewById<LoadingProgressView>(R.id.loading_view)
        val dialog = Dialog(context, R.style.NXLoadingDialogStyle)
        dialog.setCancelable(false)
        isCancelable = false
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnShowListener {
            loadingView?.setShow(true)
        }
        dialog.setOnDismissListener {
            loadingView?.setShow(false)
        }
        // The inner LinearLayout becomes the content at a fixed 140 by 140 size, converted through
        // ThemeManager.dpToPx.
        dialog.setContentView(ll, LinearLayout.LayoutParams(ThemeManager.dpToPx(140f),ThemeManager.dpToPx(140f)))
        return dialog
    }
}
