package util.periodic

import android.os.Handler
import android.util.Log
import java.util.concurrent.TimeUnit
import kotlin.math.max

class PeriodicHandler private constructor() {
	private var startDelayMillis: Long = 0
	private var periodMillis: Long = 0
	private var stopped = false
	/**
	 * Handler() binds to the Looper of the creating thread, so create() must run on a Looper
	 * thread, and the command runs on that thread.
	 */
	private val handler = Handler()
	private var timeUnit: TimeUnit = TimeUnit.SECONDS
	private lateinit var command: () -> Unit

	private fun executeAndReschedule() {
		Log.d("PeriodicHandler$this", "periodRun: " + stopped)
		if (!stopped) {
			command.invoke()
			// The next run is posted only after the command returns. The delay runs from when it
			// finishes, e.g. period 5 with SECONDS gives 5000 ms.
			handler.postDelayed({ executeAndReschedule() }, timeUnit.toMillis(periodMillis))
		}
	}

	private fun scheduleFirstRun() {
		handler.postDelayed({ executeAndReschedule() }, timeUnit.toMillis(startDelayMillis))
	}

	fun stop() {
		stopped = true
		Log.d("PeriodicHandler$this", "stop")
		// Removing callbacks drops pending runs, and the stopped flag keeps a run already in
		// progress from rescheduling.
		handler.removeCallbacksAndMessages(null)
	}

	companion object Factory {

		/**
		 * Creates a PeriodicHandler that can be recurrently rescheduled with an
		 * optional initial delay.
		 * @param startDelayMillis Time to wait for the first execution
		 * @param periodMillis Period of time between every execution.
		 * Must be greater than zero.
		 * @param unit The timeUnit for the two previous parameters
		 * @param command The command to execute on every run
		 */
		fun create(startDelayMillis: Long, periodMillis: Long, unit: TimeUnit, command: () -> Unit): PeriodicHandler {
			// A zero period would repost immediately and flood the handler.
			if (periodMillis <= 0) {
				throw IllegalArgumentException()
			}
			return PeriodicHandler().apply {
				this.command = command
				// A negative start delay is clamped to zero.
				this.startDelayMillis = max(0L, startDelayMillis)
				this.periodMillis = periodMillis
				this.timeUnit = unit
				scheduleFirstRun()
			}
		}
	}
}
