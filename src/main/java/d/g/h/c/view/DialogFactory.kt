/*
 * Creates and shows alert dialogs through DialogBuilder. createDialog maps its arguments onto the
 * builder and blocks cancelling by outside taps. showCancelableDialog builds a single-button
 * dialog with no title and shows it at once. showSimpleDialog is its non-cancelable form, with a
 * listener that does nothing.
 */
package d.g.h.c.view

import android.app.Dialog
import android.content.Context

class DialogFactory {
    fun createDialog(
        context: Context,
        title: CharSequence,
        content: CharSequence,
        positiveText: CharSequence?,
        positiveListener: (dialog: Dialog, value: Int) -> Unit,
        negativeText: CharSequence?,
        negativeListener: (dialog: Dialog, value: Int) -> Unit,
        cancelable: Boolean = true
    ): Dialog {
        val builder = DialogBuilder(context)
        builder.setTitle(title)
        builder.setContent(content)
        builder.setPositiveButton(positiveText, positiveListener)
        builder.setNegativeButton(negativeText, negativeListener)
        val dialog = builder.build()
        // Taps outside never cancel, whatever the cancelable value is.
        dialog.setCancelable(cancelable)
            dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    fun showSimpleDialog(context: Context, content: String, btnText: String): Dialog? {
        return showCancelableDialog(context, content, false, btnText, NoopConfirmListener)
    }

    fun showCancelableDialog(
        context: Context,
        content: String,
        cancelable: Boolean, confirmText: String,
        confirmListener: (Dialog, Int) -> Unit
    ): Dialog? {
        try {
            // The empty title hides the heading and the null negative text hides Cancel, leaving
            // only the confirm button. Any Throwable from building or showing is printed and null
            // is returned, so callers must handle null.
            val dialog = createDialog(context, "", content, confirmText, confirmListener, null, NoopCancelListener)
            dialog.setCancelable(cancelable)
            dialog.show()
            return dialog
        } catch (e: Throwable) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * These are stateless listeners for buttons that need no action beyond the dismiss the builder
     * already does.
     */
    object NoopConfirmListener :  (Dialog, Int) -> Unit {
        override fun invoke(dialog: Dialog, which: Int) {
        }
    }

    object NoopCancelListener : (Dialog, Int) -> Unit {
        override fun invoke(dialog: Dialog, which: Int) {
        }
    }
}
