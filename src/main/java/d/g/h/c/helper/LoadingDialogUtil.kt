/*
 * Builds a modal loading dialog from a layout and offers show and dismiss calls that tolerate
 * repeated or failing use. createLoadingDialog returns a dialog that is not yet shown. Callers
 * pass it to showDialog and later to dismissDialog, and each of these checks isShowing first, so a
 * second call does nothing.
 */
package d.g.h.c.helper

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import lib.pass.ui.core.R

class LoadingDialogUtil {

    companion object {
        /**
         * Inflated with no parent, so the inner ll_loading view becomes the content at
         * match-parent size.
         */
        fun createLoadingDialog(context: Context): Dialog {
            val loadingView =
                LayoutInflater.from(context).inflate(R.layout.lib_pass_layout_loading_dialog, null)
            val llLoading = loadingView.findViewById<View>(R.id.ll_loading) as LinearLayout
            val tvLoading = loadingView.findViewById<View>(R.id.tv_loading) as TextView
            tvLoading.text = context.getString(R.string.loading)
            val loadingDialog = Dialog(context, R.style.LoadingDailog)
            // The back key can cancel the dialog, but taps outside it cannot.
            loadingDialog.setCancelable(true)
            loadingDialog.setCanceledOnTouchOutside(false)
            loadingDialog.setContentView(llLoading, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
            return loadingDialog
        }

        /**
         * Any Throwable thrown while checking or dismissing is printed and swallowed, so the
         * caller never sees a failure.
         */
        fun dismissDialog(dialog: Dialog) {
            try {
                if (dialog.isShowing) {
                    dialog.dismiss()
                }
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
            }
        }

        /**
         * Same guard as dismissDialog: it shows the dialog only when it is hidden, and prints and
         * swallows any Throwable.
         */
        fun showDialog(dialog: Dialog) {
            try {
                if (!dialog.isShowing) {
                    dialog.show()
                }
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
            }
        }
    }
}
