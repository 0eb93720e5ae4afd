/*
 * Holds one polling task's id, listener, action and timing values.
 */
package polling.core

class PollingModel(
    val pollingId: Int,
    private val listener: PollingListener,
    val action: String,
    val delayMillis: Long,
    val intervalMillis: Long
)
