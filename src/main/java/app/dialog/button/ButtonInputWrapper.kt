/*
 * Mutable holder for an input-dialog button: its label, its status and an optional callback that
 * takes the dialog and a String.
 */
package app.dialog.button

import com.evrario.lib.nxdesign.dialog.dialogfragment.SFInputConfirmDialogFragment

data class ButtonInputWrapper(
        var name: String? = null,
        var btnStatus:ButtonStatus? = null,
        var btnClickDelegate: ((SFInputConfirmDialogFragment, String) -> Unit)? = null)
