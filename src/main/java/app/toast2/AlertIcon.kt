/*
 * Supplies the drawable resource for the alert toast icon.
 */
package app.toast2

object AlertIcon : ToastIcon() {
    override val iconRes: Int get() = R.drawable.lib_ui_view_toast_icon_alert
}
