/*
 * Shows toasts with an optional icon, some text and a display time through one show method. init
 * must run first to store the Application and the default duration. Each shortcut picks an icon
 * and falls back to the stored duration, which is 3000 until init changes it.
 */
package app.toast2

import android.app.Application
import android.view.Gravity

object ToastUtil2 {
    private var application: Application? = null
    private var duration: Int = 3000

    /**
     * Can be called again; each call replaces the Application and the default duration.
     */
    fun init(application: Application, duration: Int){
        this.application = application
        this.duration = duration
    }

    /**
     * JvmOverloads gives Java callers a one-argument form. The default is read at each call, so it
     * reflects the latest init.
     */
    @JvmOverloads
    fun showToast(content: String, duration: Int = ToastUtil2.duration) {
        show(NoIcon, content, duration)
    }

    @JvmOverloads
    fun showSuccess(content: String, duration: Int = ToastUtil2.duration) {
        show(SuccessIcon, content, duration)
    }
    @JvmOverloads
    fun showError(content: String, duration: Int = ToastUtil2.duration) {
        show(FailedIcon, content, duration)
    }

    @JvmOverloads
    fun showWarning(content: String, duration: Int = ToastUtil2.duration) {
        show(AlertIcon, content, duration)
    }

    fun show(type: ToastIcon, content: String, duration: Int, gravity: Int = Gravity.CENTER) {
        checkInit()
        // Empty content is dropped silently; this check comes after the init check, so a call
        // before init still throws.
        if (content.isEmpty()) return
        val toast = SuccessToast(application!!, type.iconRes, content)
        toast.setGravity(gravity)
        toast.showFor(duration)
    }

    /** Plain toasts (no icon) in the middle, at the top or at the bottom of the screen. */
    fun showCenter(content: String) = show(NoIcon, content, duration, Gravity.CENTER)

    fun showTop(content: String) = show(NoIcon, content, duration, Gravity.TOP)

    fun showBottom(content: String) = show(NoIcon, content, duration, Gravity.BOTTOM)

    fun checkInit(){
        if (application==null)throw Exception("NXToast is not inited!!!")
    }

}
