/*
 * Keeps two polling streams of short-lived codes from the server: a handover code (request type
 * "1", keyed by the handover code passed in) and a task code (type "2", keyed by task number).
 * Each fetch disposes the previous stream of its kind and starts an Observable.interval that fires
 * at once and then every RiderManager refreshTime seconds. Each tick sends a DynamicCodeKDSTask,
 * stores the result in a shared field and hands it to the callback on the main thread. The cancel
 * methods stop a stream and clear its timestamp.
 */
package app.courier.support

import android.util.Log
import app.request.RequestManager
import com.solrodor.ferryman.model.coredata.DynamicCodeModel
import com.solrodor.ferryman.network.DDSFerryOnSubscriberListener
import com.solrodor.ferryman.network.task.kds.DynamicCodeKDSTask
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

object DynamicCodeManager {

    /**
     * Start times in milliseconds of the last stream of each kind, checked against a one-second
     * window; zero after a cancel, so the window check fails.
     */
    private var lastHandoverFetchTime: Long = 0
    private var lastTaskFetchTime: Long = 0

    /**
     * The live polling subscriptions, replaced on every restart so that at most one stream of each
     * kind keeps ticking.
     */
    private var handoverRequest: Disposable? = null
    private var taskRequest: Disposable? = null

    var handoverCode: String = ""
    var taskCode: String = ""
    /**
     * Task number that the cached taskCode belongs to, set only on a successful response.
     */
    private var taskCodeNo: String? = null

    /**
     * 动态刷新交接码
     * 最小获取频率 即刷新频率由 RiderManager#getRefreshTime 限制
     */
    fun fetchHandoverCode(handoverCode: String, refresh: Boolean, callback: (String) -> Unit) {
        // Captured by the tick lambda: the first request sends the caller's refresh flag, and
        // after the first success it is set to false, so later ticks send false.
        var ref = refresh
        Log.e("DynamicCodeManager", "动态刷新交接码")
        // Example: a stream started at t=4500 with a non-empty cached code means a call at t=5000
        // returns the cache and leaves the running stream alone, while a call at t=5600 restarts
        // it.
        if (System.currentTimeMillis() - lastHandoverFetchTime < 1 * 1000 && DynamicCodeManager.handoverCode.isNotEmpty()) {
            callback.invoke(DynamicCodeManager.handoverCode)
            return
        }
        lastHandoverFetchTime = System.currentTimeMillis()
        // Disposing first stops the old stream's ticks, so an earlier callback gets no further
        // codes.
        handoverRequest?.dispose()
        handoverRequest = Observable.interval(0, RiderManager.getInstance().refreshTime, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                val task = DynamicCodeKDSTask("1", handoverCode, ref)
                RequestManager.getInstance().register(task).subscribe(object : DDSFerryOnSubscriberListener<DynamicCodeModel?>() {
                    override fun onResultSuccess(resp: DynamicCodeModel?) {
                        // A null response leaves the cache and callback untouched; a null
                        // dynamicCode is stored as an empty string, which also turns off the
                        // one-second shortcut.
                        resp?.let {
                            DynamicCodeManager.handoverCode = it.dynamicCode ?: ""
                            ref = false
                            callback.invoke(DynamicCodeManager.handoverCode)
                        }
                    }

                    override fun onFinish() {

                    }

                })
            }
    }

    /**
     * 根据 任务号 动态获取任务交接码
     * 最小获取频率 即刷新频率由 RiderManager#getRefreshTime 限制
     */
    fun fetchTaskCode(taskNo: String, refresh: Boolean, callback: (String) -> Unit) {
        var ref = refresh
        // Unlike the handover path, the shortcut also needs the cache to belong to the same
        // taskNo, so a quick call for another task restarts the stream.
        if (System.currentTimeMillis() - lastTaskFetchTime < 1 * 1000 && taskCode.isNotEmpty() && taskCodeNo == taskNo) {
            callback.invoke(taskCode)
            return
        }
        lastTaskFetchTime = System.currentTimeMillis()
        taskRequest?.dispose()
        taskRequest = Observable.interval(0, RiderManager.getInstance().refreshTime, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                val task = DynamicCodeKDSTask("2", taskNo, ref)
                RequestManager.getInstance().register(task).subscribe(object : DDSFerryOnSubscriberListener<DynamicCodeModel?>() {
                    override fun onResultSuccess(resp: DynamicCodeModel?) {
                        resp?.let {
                            taskCode = it.dynamicCode ?: ""
                            taskCodeNo = taskNo
                            ref = false
                            callback.invoke(taskCode)
                        }
                    }

                    override fun onFinish() {
                    }
                })
            }
    }

    /**
     * The cached code is kept, but the zero timestamp makes the next fetch always start a new
     * stream.
     */
    fun cancelHandoverFetch() {
        handoverRequest?.dispose()
        lastHandoverFetchTime = 0
    }

    fun cancelTaskFetch() {
        taskRequest?.dispose()
        lastTaskFetchTime = 0
    }
}
