/*
 * Fetches notices from the server and delivers each one to the user. For each notice it posts a
 * NoticeEvent, then shows either a cross-shift alert dialog over the front activity or, when no
 * activity has started, a push notification. schedulePoll calls fetchNotices repeatedly through
 * PollingHelper, and any earlier poll under the same id is stopped before a new one starts.
 * Successful results go through handleNotices to showOvertimeDialog, and failures are ignored.
 */
package app.core.client.notice

import android.app.Activity
import android.content.Context
import android.net.Uri
import app.common.RateLimitedListener
import app.core.client.event.NoticeEvent
import app.session.SessionManager
import app.common.shared.DialogHelper
import app.common.shared.PushNotifier
import app.common.shared.RouteLinks
import app.courier.support.NoticeManager as NoticeSupport
import app.request.RequestManager
import polling.core.PollingHelper
import com.solrodor.ferryman.SfApplication
import com.solrodor.ferryman.model.NoticeModel
import com.solrodor.ferryman.network.FerryOnSubscriberListener
import com.solrodor.ferryman.network.task.NotifyMsgListTask
import org.greenrobot.eventbus.EventBus

object NoticeManager {

    fun fetchNotices(context: Context) {
        val task = NotifyMsgListTask()
        RequestManager.getInstance().register(task)
            .request(object : FerryOnSubscriberListener<NoticeModel>() {
                override fun onStart() {}

                override fun onResultSuccess(model: NoticeModel?) {
                    // A null model is dropped, and the failure callbacks below do nothing, so a
                    // failed fetch leaves no trace.
                    if (model != null) handleNotices(context, model)
                }

                override fun onResultFailure(code: Int, errmsg: String) {
                }

                override fun onExceptionFailure(t: Throwable) {
                }

                override fun onFinish() {}
            })
    }

    private fun handleNotices(context: Context, model: NoticeModel?) {
        // Returns when the model is null or its list is null or empty, and notices without ext are
        // skipped.
        if (model?.list.isNullOrEmpty() || model == null) return
        model.list?.forEach { notice ->
            notice.ext?.let { ext ->
                try {
                    // Nothing happens unless the session holds user info, and the event is posted
                    // once for each notice that has ext.
                    if (SessionManager.hasUserInfo()) {
                        EventBus.getDefault().post(NoticeEvent())
                        if (SfApplication.getInstance().hasStartedActivities) {
                            // Only notices with needAlert 1 and a cross-shift link raise a dialog
                            // here, and other notices get only the event.
                            if (ext.needAlert == 1 && RouteLinks.isCrossShiftLink(ext.linkUrl)) {
                                showOvertimeDialog(context, ext.linkUrl, ext.id)
                            }
                        } else {
                            // A push notification is shown only when no activity has started.
                            PushNotifier.showNoticeMessage(notice)
                        }
                    }
                } catch (e: Exception) {
                }
            }
        }
    }

    private fun showOvertimeDialog(context: Context, link: String?, id: String?) {
        if (link.isNullOrEmpty()) return
        try {
            val uri = Uri.parse(link)
            val overTime = uri.getQueryParameter("overTime") ?: ""
            val courierName = uri.getQueryParameter("courierName") ?: ""
            // Both query parameters must be non-empty, so a link carrying overTime but no
            // courierName shows no dialog.
            if (courierName.isNotEmpty() && overTime.length > 0) {
                // The dialog is attached to the activity currently in front
                val activity: Activity? = SfApplication.getInstance().currentActivity
                if (activity != null) {
                    DialogHelper.createCrossRouteAlert(activity, overTime, courierName,
                        object : DialogHelper.CrossRouteListener {
                            override fun onConfirm() {
                                // Confirming the dialog marks the notice read by its id.
                                NoticeSupport.markRead(id, null)
                            }
                        }
                    ).show()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun schedulePoll(context: Context) {
        cancelPoll()
        // Id 3 must match the id that cancelPoll stops.
        PollingHelper.startPolling(
            3,
            "",
            object : RateLimitedListener(30_000L) {
                override fun emit(type: Int, action: String, since: Long) {
                    try {
                        // Exceptions are swallowed so a failing fetch does not break the polling
                        // callback.
                        fetchNotices(context)
                    } catch (e: Exception) {
                    }
                }
            }, 3000, 30000)
    }

    fun cancelPoll() {
        // Stops the poll that schedulePoll registered under id 3.
        PollingHelper.stopPolling(3)
    }
}
