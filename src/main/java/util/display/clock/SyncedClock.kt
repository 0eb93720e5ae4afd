/*
 * Gives a millisecond timestamp. Once baseTime and baseElapsed are both above zero, it returns
 * baseTime plus the realtime elapsed since baseElapsed and keeps that offset in lastElapsed.
 * Otherwise it falls back to wall-clock time.
 */
package util.display.clock

import android.os.SystemClock

object SyncedClock {
    @JvmField
    var baseTime: Long = 0
    @JvmField
    var baseElapsed: Long = 0
    @JvmField
    var lastElapsed: Long = 0

    @JvmStatic
    val now: Long
        get() {
            if (baseTime > 0 && baseElapsed > 0) {
                val elapsed = SystemClock.elapsedRealtime() - baseElapsed
                lastElapsed = elapsed
                return baseTime + elapsed
            }
            return System.currentTimeMillis()
        }
}
