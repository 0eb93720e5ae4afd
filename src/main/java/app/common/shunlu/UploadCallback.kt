/*
 * Receives an upload's result text, percentage progress, failure or cancellation.
 */
package app.common.shunlu

interface UploadCallback {
    fun onSuccess(result: String?)
    fun onProgress(progress: Int)
    fun onFail(e: Exception?)
    fun onCancel()
}
