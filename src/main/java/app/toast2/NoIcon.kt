/*
 * Reports resource id 0, the value SuccessToast treats as having no icon.
 */
package app.toast2

/**
 * 提示框图标Icon类型
 */
object NoIcon : ToastIcon() {
    override val iconRes: Int get() = 0
}
