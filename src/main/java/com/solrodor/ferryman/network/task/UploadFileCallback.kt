/*
 * Listener for an upload: UploadFileTask reports percent progress, the response line or a failure,
 * and a finish call.
 */
package com.solrodor.ferryman.network.task

import com.solrodor.ferryman.model.UploadPicModel

interface UploadFileCallback {
    fun onProgress(progress: Int)
    fun onSuccess(url: String)
    fun onSuccess(picModel: UploadPicModel)
    fun onFail(e: Exception)
    fun onFinish()
}
