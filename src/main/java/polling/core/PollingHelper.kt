/*
 * Starts PollingService over and over for tasks keyed by pollingId, and picks one of two timers by
 * screen state. While the screen is on, a Handler posts a delayed Message whose what is the
 * pollingId; its callback starts the service. While the screen is off, AlarmManager fires a
 * PendingIntent for the same service. Task models and listeners live in two maps shared by every
 * call, and ScreenEvents from EventBus move all stored tasks from one timer to the other. init
 * must run before any start call, and stopping the last task unregisters screen tracking and stops
 * the service.
 */
package polling.core

import android.app.AlarmManager
import android.app.Application
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Handler
import android.os.Message
import android.os.SystemClock
import android.util.Log
import com.solrodor.polling.PollingService
import com.solrodor.polling.receiver.ScreenOffReceiver
import java.util.Objects
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import util.display.ScreenUtils

object PollingHelper {
    /**
     * Only init sets this; isInitialized reads it.
     */
    private var initialized = false
    private var application: Application? = null
    private var screenFilter: IntentFilter? = null
    private var screenReceiver: ScreenOffReceiver? = null
    /**
     * These three notification values stay null until init, and only init writes them because the
     * setters are private.
     */
    var notificationId: Int? = null
        private set
    var notificationTitle: String? = null
        private set
    var notificationContent: String? = null
        private set
    /**
     * Both maps are keyed by pollingId; start calls never overwrite an id already present, so the
     * first listener and model for an id stay until stopPolling removes them.
     */
    private val pollingListeners = HashMap<Int, PollingListener>()
    private val pollingModels = HashMap<Int, PollingModel>()
    /**
     * Guards registerScreenReceiver, so repeated start calls register EventBus and the receiver
     * only once; unregisterScreenReceiver clears it.
     */
    private var registered: Boolean = false
    /**
     * 初始化，必须在应用创建的时候init
     */
    fun init(
        application: Application,
        notificationId: Int,
        notificationTitle: String,
        notificationContent: String
    ) {
        // Stored before registerScreenReceiver runs, because that method throws while application
        // is null.
        PollingHelper.application = application
        registerScreenReceiver()
        initialized = true
        PollingHelper.notificationId = notificationId
        PollingHelper.notificationTitle = notificationTitle
        PollingHelper.notificationContent = notificationContent
    }

    fun registerScreenReceiver() {
        // Throws NullPointerException with this message when init has not stored an application.
        Objects.requireNonNull(
            application,
            "轮询模块尚未初始化，请在application里面调用PollingHelper的init方法"
        )
        if (registered) {
            return
        }
        registered = true
        EventBus.getDefault().register(this)
        screenFilter = IntentFilter()
        screenFilter?.addAction(Intent.ACTION_SCREEN_OFF)
        screenFilter?.addAction(Intent.ACTION_SCREEN_ON)
        screenReceiver = ScreenOffReceiver()
        // Registers for both ACTION_SCREEN_OFF and ACTION_SCREEN_ON through ScreenUtils.runSafely.
        ScreenUtils.runSafely(ReceiverRegister)
    }

    fun unregisterScreenReceiver() {
        EventBus.getDefault().unregister(this)
        registered = false
        ScreenUtils.runSafely(ReceiverUnregister)
    }

    /**
     * Both runnables read the shared application, screenReceiver and screenFilter fields when run,
     * not when created.
     */
    private object ReceiverRegister : Runnable {
        override fun run() {
            application?.registerReceiver(screenReceiver, screenFilter)
        }
    }

    private object ReceiverUnregister : Runnable {
        override fun run() {
            application?.unregisterReceiver(screenReceiver)
        }
    }

    /**
     * 判断轮询模块是否被初始化了
     */
    val isInitialized: Boolean
        get() = initialized

    /**
     * Handler callback. msg.obj must be the PollingModel that postMessage stored there. It starts
     * PollingService with the model's action and the pollingID, delayMillis and intervalMillis
     * extras, tagged from = "handler". From Android O on it uses startForegroundService. Any
     * exception, including a failed cast or a rejected start, is printed and swallowed.
     */
    private object ServiceStarter : Handler.Callback {
        override fun handleMessage(msg: Message): Boolean {
            try {
                val pollingModel: PollingModel = msg.obj as PollingModel
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    val i = Intent(application, PollingService::class.java)
                    i.action = pollingModel.action
                    i.putExtra("pollingID", pollingModel.pollingId)
                    i.putExtra("delayMillis", pollingModel.delayMillis)
                    i.putExtra("intervalMillis", pollingModel.intervalMillis)
                    i.putExtra("from", "handler")
                    application?.startService(i)
                } else {
                    val i = Intent(application, PollingService::class.java)
                    i.action = pollingModel.action
                    i.putExtra("pollingID", pollingModel.pollingId)
                    i.putExtra("delayMillis", pollingModel.delayMillis)
                    i.putExtra("intervalMillis", pollingModel.intervalMillis)
                    i.putExtra("from", "handler")
                    application?.startForegroundService(i)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Returning false lets the Handler go on to its own handleMessage.
            return false
        }
    }

    /**
     * Handler(Callback) binds to the Looper of the thread that first initialises this object, and
     * throws if that thread has no Looper.
     */
    private val handler = Handler(ServiceStarter)

    fun cancelMessages(pollingId: Int) {
        // Removes pending messages whose what equals pollingId, which is the value postMessage
        // sets.
        handler.removeMessages(pollingId)
    }

    /**
     * Returns null for an id with no stored listener, for example before startPolling or after
     * stopPolling.
     */
    fun getListener(pollingId: Int): PollingListener? {
        var listener: PollingListener? = null
        if (pollingListeners.containsKey(pollingId)) {
            listener = pollingListeners[pollingId]
        }
        return listener
    }

    fun postMessage(pollingModel: PollingModel, delayMillis: Long) {
        // Cancelling first keeps at most one pending start per id: posting id 3 twice leaves only
        // the second message.
        cancelMessages(pollingModel.pollingId)
        val msg = Message()
        msg.obj = pollingModel
        msg.what = pollingModel.pollingId
        handler.sendMessageDelayed(msg, delayMillis)
    }

    fun startPollingNow(pollingModel: PollingModel) {
        // Waits one intervalMillis, not zero: with intervalMillis 60000 the service starts a
        // minute later.
        postMessage(pollingModel, pollingModel.intervalMillis)
    }

    @JvmStatic
    fun startPolling(
        pollingId: Int,
        pollingAction: String,
        listener: PollingListener,
        delayMillis: Long,
        intervalMillis: Long
    ) {
        // Registers again if stopping the last task had unregistered screen tracking.
        registerScreenReceiver()
        Objects.requireNonNull(
            application,
            "轮询模块尚未初始化，请在application里面调用PollingHelper的init方法"
        )
        val pollingModel = PollingModel(
            pollingId,
            listener,
            pollingAction,
            delayMillis,
            intervalMillis
        )
        // Even when an older model for this id is kept in the map, the model built here is the one
        // posted or scheduled below.
        if (!pollingModels.containsKey(pollingId)) {
            pollingModels[pollingId] = pollingModel
        }
        if (!pollingListeners.containsKey(pollingId)) {
            pollingListeners[pollingId] = listener
        }
        // Screen state picks the timer: the Handler while the screen is on, AlarmManager while it
        // is off. onEvent moves the task when the state changes.
        if (ScreenUtils.isScreenOn(application!!)) {
            postMessage(pollingModel, delayMillis)
        } else {
            scheduleAlarm(
                application,
                pollingModel,
                delayMillis
            )
        }
    }

    fun startPollingImmediately(
        pollingId: Int,
        pollingAction: String,
        listener: PollingListener,
        intervalMillis: Long
    ) {
        registerScreenReceiver()
        Objects.requireNonNull(
            application,
            "轮询模块尚未初始化，请在application里面调用PollingHelper的init方法"
        )
        // delayMillis is 0 in this model, yet the first start still waits intervalMillis, through
        // either startPollingNow or the two-argument scheduleAlarm.
        val pollingModel = PollingModel(
            pollingId,
            listener,
            pollingAction,
            0,
            intervalMillis
        )
        if (!pollingModels.containsKey(pollingId)) {
            pollingModels[pollingId] = pollingModel
        }
        if (!pollingListeners.containsKey(pollingId)) {
            pollingListeners[pollingId] = listener
        }
        if (ScreenUtils.isScreenOn(application!!)) {
            startPollingNow(pollingModel)
        } else {
            scheduleAlarm(application, pollingModel)
        }
    }

    @Subscribe
    fun onEvent(event: ScreenEvent?) {
        if (event != null) {
            when (event.type) {
                ScreenEvent.ScreenAction.SCREEN_ON -> {
                    Log.d("MyPollingService", "SCREEN_ON")
                    // screen on
                    for (pollingId in pollingModels.keys) {
                        val pollingModel = pollingModels[pollingId]
                        if (pollingModel != null) {
                            // Each stored task leaves AlarmManager and is posted with delay 0, so
                            // every task starts the service as soon as the screen turns on.
                            cancelAlarm(
                                application,
                                pollingModel.pollingId,
                                pollingModel.action
                            )
                            postMessage(pollingModel, 0)
                        }
                    }
                }
                ScreenEvent.ScreenAction.SCREEN_OFF -> {
                    Log.d("MyPollingService", "SCREEN_OFF")
                    // screen off
                    for (pollingId in pollingModels.keys) {
                        // Pending Handler messages are dropped first, then each task gets an
                        // AlarmManager alarm that is due now.
                        cancelMessages(pollingId)
                    }
                    for (pollingId in pollingModels.keys) {
                        val pollingModel = pollingModels[pollingId]
                        if (pollingModel != null) {
                            scheduleAlarm(application, pollingModel, 0)
                        }
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * The delay defaults to the model's intervalMillis.
     */
    fun scheduleAlarm(context: Context?, pollingModel: PollingModel) {
        scheduleAlarm(
            context,
            pollingModel,
            pollingModel.intervalMillis
        )
    }

    fun scheduleAlarm(context: Context?, pollingModel: PollingModel, delayMillis: Long) {
        // The trigger time below uses the delayMillis argument, while the delayMillis extra
        // carries the model's own value.
        val manager = context?.getSystemService(Context.ALARM_SERVICE) as? AlarmManager
        val intent = Intent(context, PollingService::class.java)
        intent.action = pollingModel.action
        intent.putExtra("pollingID", pollingModel.pollingId)
        intent.putExtra("delayMillis", pollingModel.delayMillis)
        intent.putExtra("intervalMillis", pollingModel.intervalMillis)
        intent.putExtra("from", "AlarmManager")
        // Request code is pollingId, so each task has its own PendingIntent; cancelAlarm rebuilds
        // the same component, action and code, and extras are ignored when matching. The extras are
        // updated, else a live PendingIntent made by cancelAlarm would fire without an interval.
        val pendingIntent =
            PendingIntent.getService(context, pollingModel.pollingId, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        val triggerAtTime = SystemClock.elapsedRealtime() + pollingModel.delayMillis
        // From API 23, setExactAndAllowWhileIdle also fires in Doze; from API 19, setExact gives
        // an exact alarm. Both fire only once, and intervalMillis travels only as an extra. Below
        // API 19, setRepeating repeats every intervalMillis by itself. With delayMillis 0 the
        // trigger is the current elapsedRealtime, so the alarm is due at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            manager?.setExactAndAllowWhileIdle(
                AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + delayMillis,
                pendingIntent
            )
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            manager?.setExact(
                AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + delayMillis,
                pendingIntent
            )
        } else {
            manager?.setRepeating(
                AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + delayMillis,
                pollingModel.intervalMillis,
                pendingIntent
            )
        }
    }

    @JvmStatic
    fun stopPolling(pollingId: Int) {
        // Handler messages are dropped first, so no start is posted after the task is removed.
        cancelMessages(pollingId)
        var currentPollingModel: PollingModel? = null
        // Keys equal the model's pollingId for models stored by the start methods, so this scan
        // matches at most one model and cancels at most one alarm.
        for (key in pollingModels.keys) {
            val pollingModel = pollingModels[key]
            if (pollingModel != null && pollingModel.pollingId == pollingId) {
                cancelAlarm(
                    application,
                    pollingModel.pollingId,
                    pollingModel.action
                )
                currentPollingModel = pollingModel
            }
        }
        if (currentPollingModel != null) {
            pollingModels.remove(pollingId)
        }
        if (pollingListeners.containsKey(pollingId)) {
            pollingListeners.remove(pollingId)
        }
        // Once no tasks remain, screen tracking stops and PollingService is stopped; while other
        // tasks remain, the service keeps running.
        if (pollingModels.isEmpty() && application != null) {
            unregisterScreenReceiver()
            val app: Application? = application
            app?.stopService(Intent(app, PollingService::class.java))
        }
    }

    fun cancelAlarm(
        context: Context?,
        pollingId: Int,
        broadcastAction: String
    ) {
        // Without a context nothing is cancelled.
        if (context == null) {
            return
        }
        val manager =
            context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val intent = Intent(context, PollingService::class.java)
        intent.action = broadcastAction
        intent.putExtra("pollingID", pollingId)
        val pendingIntent =
            PendingIntent.getService(context, pollingId, intent, 0)
        // Cancels the alarm set for this id and action; an alarm set for the same id with a
        // different action stays.
        manager.cancel(pendingIntent)
    }
}
