/*
 * Sends a DutyTask with argument 1 when a view is clicked, and only a successful result switches
 * the rider online through RiderManager. Both failure callbacks show a toast, and the start and
 * finish callbacks do nothing.
 */
package com.solrodor.ferryman.home.missiontab

import android.view.View
import app.common.shared.AppUtils2
import app.courier.support.RiderManager
import app.request.RequestManager
import com.solrodor.ferryman.network.FerryOnSubscriberListener
import com.solrodor.ferryman.network.task.DutyTask

object DutyTaskClickListener : View.OnClickListener {
    override fun onClick(view: View?) {
        // The listener is a singleton with no fields, so every click registers and sends a new
        // DutyTask; repeated taps send repeated requests.
        RequestManager.getInstance().register(DutyTask(1)).request(object : FerryOnSubscriberListener<String>() {
            override fun onExceptionFailure(t: Throwable) {
                // Uses the throwable's message when it has one, otherwise a fixed fallback text.
                AppUtils2.showSuccessToast(t.message ?: "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5")
            }

            override fun onResultFailure(code: Int, errmsg: String) {
                AppUtils2.showSuccessToast(errmsg)
            }

            override fun onResultSuccess(model: String) {
                RiderManager.getInstance().goOnline()
            }

            override fun onFinish() = Unit
            override fun onStart() = Unit
        })
    }
}
