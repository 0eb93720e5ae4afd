package util.display

import android.content.Context
import android.os.PowerManager

/**
 * Every call that fails prints its stack trace. The caller can choose the fallback, or skip it by
 * passing null.
 */
object ScreenUtils {

    object NoOpRunnable : Runnable {
        override fun run() { }
    }

    /**
     * Try running the specified Runnable and swallow/print any errors.
     *
     * @param runnable to run
     * @param defaultRunnable to run in case of error (may be null)
     */
    @JvmStatic
    fun runSafely(runnable: Runnable?, defaultRunnable: Runnable? = NoOpRunnable) {
        try {
            // Throwable is caught, so Errors are swallowed here as well as Exceptions.
            runnable?.run()
        } catch (e: Throwable) {
            e.printStackTrace()
            defaultRunnable?.run()
        }
    }

    @JvmStatic
    fun isScreenOn(context: Context?): Boolean {
        // This returns false when the context is null or the service is not a PowerManager.
        val pm = context?.getSystemService(Context.POWER_SERVICE) as? PowerManager
        return pm?.isScreenOn ?: false
    }
}
