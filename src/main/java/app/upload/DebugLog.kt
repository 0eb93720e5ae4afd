/*
 * Gates Android logging behind one shared debugEnabled flag, off by default, so both log methods
 * do nothing until a caller sets it true.
 */
package app.upload

import android.util.Log

class DebugLog {
    companion object {
        var debugEnabled = false

        fun isDebugEnabled(): Boolean {
            return debugEnabled
        }

        fun logError(tag: String, message: String) {
            if ( !isEnabled() )
                return

            Log.e(tag, message)
        }

        fun logMessage(tag: String, message: String) {
            if ( !isEnabled() )
                return

            Log.e(tag, message)
        }

        fun isEnabled(): Boolean = isDebugEnabled()
    }
}
