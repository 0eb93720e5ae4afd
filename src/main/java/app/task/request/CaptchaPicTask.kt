/*
 * Fetches captcha data through the inherited request, checks that both token and url are present,
 * then downloads the image synchronously on the same thread and merges the bitmap or the download
 * error into the captcha response.
 */
package app.task.request

import com.evrario.pass.core.model.request.GetCaptchaPicUrlRequestModel
import com.evrario.pass.core.model.request.RemotePicBitmapRequestModel
import com.evrario.pass.core.model.response.BaseResponseModel
import com.evrario.pass.core.model.response.CaptchaPicTaskModel
import com.evrario.pass.core.model.response.RemoteBitmapModel

import app.login.LoginSdk
import app.network.BaseNetworkRequest
import app.network.TaskRunner
import app.res.strings.StringRes

class CaptchaPicTask : BaseNetworkRequest<GetCaptchaPicUrlRequestModel, BaseResponseModel<CaptchaPicTaskModel>>() {

    override fun execute() {
        super.execute()
        // Only a network-level success is post-processed; otherwise the inherited response is left
        // as it is.
        if (response.isNetSuccess()) {
            if (response.jsonData?.data?.token.isNullOrEmpty()) {
                // A missing token replaces the whole parsed body with a fresh model carrying errno
                // -1, so any received url or data is dropped.
                response.jsonData = BaseResponseModel<CaptchaPicTaskModel>().also { it.errno = -1;it.errmsg = "token is empty" }
                return
            }
            if (response.jsonData?.data?.url.isNullOrEmpty()) {
                response.jsonData = BaseResponseModel<CaptchaPicTaskModel>().also { it.errno = -1;it.errmsg = "url is empty" }
                return
            }
            val bitmapTask = TaskRunner.executeSync(RemoteBitmapTask::class.java, RemotePicBitmapRequestModel(response.jsonData!!.data!!.url!!, response.jsonData!!.data!!.token!!))
            if (bitmapTask.response.isNetSuccess() && bitmapTask.response.jsonData?.isResultSuccessful() == true) {
                response.jsonData!!.data!!.bitmap = bitmapTask.response.jsonData!!.data!!.bitmap
            } else {
                // On download failure the captcha data is kept, but errno and errmsg come from the
                // download, falling back to -1 and the localized load-failed text.
                response.jsonData!!.errno = bitmapTask.response.jsonData?.errno ?: -1
                response.jsonData!!.errmsg = bitmapTask.response.jsonData?.errmsg ?: LoginSdk.instance.getStringRes(StringRes.load_failed)
            }
        }
    }
}
