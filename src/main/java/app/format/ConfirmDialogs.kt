/*
 * Shows a two-button themed message dialog with the given title and content: the first button,
 * styled black, only dismisses the dialog, while the second, in theme style, hands the dialog
 * fragment to confirmAction.
 */
package app.format

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.dialog.button.ButtonMessageWrapper
import app.dialog.button.ButtonStatus
import app.dialog.button.ThemeManager

object ConfirmDialogs {
    fun showConfirmDialog(fragmentActivity: FragmentActivity, title: String, content: String,
                          confirmAction: (DialogFragment)->Unit) {
        ThemeManager.createMessageDialogBuilder(fragmentActivity)
                .title(title).message(content)
                .addButton(ButtonMessageWrapper("取消", ButtonStatus.ButtonStatusBlack) { it.dismiss() })
                .addButton(ButtonMessageWrapper("确定", ButtonStatus.ButtonStatusTheme, confirmAction))
                .build().showIfNeeded()
    }
}
