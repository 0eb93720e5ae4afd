/*
 * Supplies the drawable resource for the success toast icon.
 */
package app.toast2

object SuccessIcon : ToastIcon() {
    override val iconRes: Int get() = R.drawable.lib_ui_view_toast_icon_success
}
