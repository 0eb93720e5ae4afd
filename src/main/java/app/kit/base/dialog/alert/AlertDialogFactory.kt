package app.kit.base.dialog.alert

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface

enum class DialogButtonStyle { Default, Theme }

/** A dialog button: its label, its look, and what a tap does with the dialog. */
class DialogButton(val text: String, val style: DialogButtonStyle, val onClick: (Dialog) -> Unit)

/**
 * Builds a message dialog with up to two actions: a Default-styled action takes the negative
 * button, a Theme-styled action the positive one.
 */
class AlertDialogFactory private constructor(private val context: Context) {
    private var message: CharSequence? = null
    private val actions = ArrayList<DialogButton>()

    fun message(message: CharSequence): AlertDialogFactory = apply { this.message = message }

    fun addAction(button: DialogButton): AlertDialogFactory = apply { actions.add(button) }

    fun build(): Dialog {
        val dialog = AlertDialog.Builder(context).setMessage(message).setCancelable(false).create()
        for (action in actions) {
            val which = if (action.style == DialogButtonStyle.Theme) DialogInterface.BUTTON_POSITIVE else DialogInterface.BUTTON_NEGATIVE
            dialog.setButton(which, action.text) { _, _ -> action.onClick(dialog) }
        }
        return dialog
    }

    companion object {
        @JvmStatic
        fun with(context: Context): AlertDialogFactory = AlertDialogFactory(context)
    }
}
