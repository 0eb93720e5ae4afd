/*
 * Listener for one upload: start, failure with its exception, progress, and the final URL.
 */
package app.upload

interface UploadCallback {
  fun onStart()
  fun onFail(exception: Exception)
  fun onProgress(progress: Int)
  fun onSuccess(url: String)
}
