/*
 * Supplies the drawable resource for the failure toast icon.
 */
package app.toast2

object FailedIcon : ToastIcon() {
    override val iconRes: Int get() = R.drawable.lib_ui_view_toast_icon_failed
}
