/*
 * Immutable description of a message-dialog button; its click callback may be null.
 */
package app.dialog.button

import androidx.fragment.app.DialogFragment

data class ButtonMessageWrapper(
        val name: String,
        val btnStatus: ButtonStatus,
        val btnClickDelegate: ((DialogFragment) -> Unit)?)
