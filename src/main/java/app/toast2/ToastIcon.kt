/*
 * Limits toast icons to the subclasses in this package, each exposing one drawable id.
 */
package app.toast2

sealed class ToastIcon {
    abstract val iconRes: Int
}
