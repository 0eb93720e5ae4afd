/*
 * Callback interface taking a pollingId and an action string.
 */
package polling.core

interface PollingListener {

    fun onPolling(pollingId: Int, action: String?)

}
