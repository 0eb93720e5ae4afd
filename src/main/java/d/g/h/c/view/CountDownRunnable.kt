/*
 * Drives the once-per-second countdown of a CountDownButton. Each run shows the remaining seconds,
 * then either reposts itself after 1000 ms or, at zero, restores the button's label and enable
 * flag.
 */
package d.g.h.c.view

import com.evrario.pass.ui.view.CountDownButton
import lib.pass.ui.core.R

internal class CountDownRunnable(private val button: CountDownButton) : Runnable {
    override fun run() {
        button.text = button.context!!.getString(R.string.request_vcode_again) + "(" +
                button.remainingSeconds + ")"

        // Removing pending copies first keeps only one tick queued. Starting from 3, the label
        // shows (3), (2) and (1) a second apart, and the fourth run resets it.
        button.tickHandler.removeCallbacks(this)
        if (button.remainingSeconds > 0) {
            button.remainingSeconds--
            button.tickHandler.postDelayed(this, 1000L)
        } else {
            button.applyPrivateEnableFlag(true)
            button.text = button.context!!.getString(R.string.vcode)

            val listener = button.onFinishListener
            // The finish listener fires only while isRunning is still true.
            if (button.isRunning && listener != null) {
                listener()
            }
        }
    }
}
