/*
 * Sends one UploadLoginInfoTask, carrying a type code and phone number, through RequestManager
 * without waiting on the outcome.
 */
package app.session.upload

import app.request.RequestManager
import com.solrodor.ferryman.network.FerryOnSubscriberListener
import com.solrodor.ferryman.network.task.kotlinui.UploadLoginInfoTask

class LoginInfoUploader {
    /**
     * All three handlers are empty, so success, failure and completion are ignored and nothing is
     * logged or retried.
     */
    private class UploadCallback : FerryOnSubscriberListener<Boolean>() {
        override fun onResultSuccess(result: Boolean) {}

        override fun onResultFailure(code: Int, errmsg: String) {}
        override fun onFinish() {}
    }

    companion object {
        fun upload(type: Int, phone: String) {
            val task = UploadLoginInfoTask(type, phone)
            RequestManager.getInstance().register(task)
                .request(UploadCallback())
        }
    }
}
