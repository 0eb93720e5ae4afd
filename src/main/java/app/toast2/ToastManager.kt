/*
 * Queues custom toast views and drives their showing through one handler that all managers share.
 * show() stores a pending enqueue step and asks the dispatcher to cancel everything first.
 * CancelAllRunnable drains and cancels every queued ToastWindow, then runs that step, which puts
 * this manager's window on the queue and starts QueuePoller if no poller is active. QueuePoller
 * shows the queue head, then hides and removes it after its duration and polls again until the
 * queue is empty. Each ToastWindow moves its view through its own handler: through a platform
 * Toast when notifications are enabled, and through WindowManager.addView otherwise.
 */
package app.toast2

import android.app.AppOpsManager
import android.app.NotificationManager
import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import java.lang.reflect.InvocationTargetException
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicInteger

/**
 * Each manager owns one ToastWindow, so repeated show() calls on the same manager reuse one window
 * and its settings. The looper argument picks the thread whose handler adds and removes the view,
 * defaulting to the constructing thread's looper.
 */
class ToastManager(private val context: Context, looper: Looper? = null) {

    companion object {
        private var TAG = "NXToast"
        private val DEBUG = false
        /**
         * Shared by every manager, so a show() on any instance cancels toasts queued by all
         * others.
         */
        private val dispatcher = ToastDispatcher()

        /**
         * Holds windows awaiting or in display. The head is the one currently showing, and
         * HideToastTask removes it once its time is up.
         */
        private val queue: LinkedBlockingQueue<ToastWindow> = LinkedBlockingQueue()
        /**
         * Works as a flag for a running poll loop: 0 means no QueuePoller is scheduled, 1 means
         * one is. It keeps the enqueue step from starting a second loop that would double the show
         * and hide timings.
         */
        private val activeCount = AtomicInteger(0)
        /**
         * Created with the no-argument constructor, so it is tied to the looper of the thread that
         * first initialises this companion. Every poll, show, hide and cancel step runs there in
         * posting order.
         */
        private val handler = Handler()
        private val loopRunnable: Runnable = QueuePoller()
        private val cancelRunnable: Runnable = CancelAllRunnable()
        /**
         * Only the latest show() request is kept. A second call before the drain finishes
         * overwrites the first, which then never enqueues.
         */
        private var pendingRunnable: Runnable? = null

        class ToastDispatcher {
            /**
             * Drops the scheduled poll and hide, then drains the queue. The pending show runs only
             * after the drain has emptied it.
             */
            fun cancel() {
                // Clears callbacks on the shared handler only. SHOW, HIDE or CANCEL messages
                // already sent to a ToastWindow's own handler still run.
                handler.removeCallbacksAndMessages(null)
                handler.post(cancelRunnable)
            }

            fun getPendingRunnable(): Runnable? {
                return pendingRunnable
            }

            fun setPendingRunnable(value: Runnable?) {
                pendingRunnable = value
            }
        }

        private class QueuePoller : Runnable {
            override fun run() {
                // Peeks rather than polls, so the head stays queued while shown; HideToastTask
                // removes it.
                val window = queue.peek()
                Log.e(TAG, "activeQueue:tn:peek$window")
                if (window == null) {
                    // Queue empty: the loop ends here and the counter goes back to 0, so the next
                    // enqueue restarts it.
                    activeCount.decrementAndGet()
                    return
                }
                // Example with duration 3000: show runs now, while hide and the next poll both run
                // at +3000 ms. Hide was posted first, so it removes the head before this poller
                // peeks again.
                handler.post(ShowToastTask(window))
                handler.postDelayed(HideToastTask(window), window.duration)
                handler.postDelayed(this, window.duration)
            }

            private class ShowToastTask(private val toast: ToastWindow) : Runnable {
                override fun run() {
                    toast.show()
                }
            }

            private class HideToastTask(private val toast: ToastWindow) : Runnable {
                override fun run() {
                    // The head is removed even if its view is no longer attached (the platform
                    // toast expired or the window was never added): HIDE clears nextView, so a
                    // head left in place would never show again and the poller would loop on it.
                    queue.poll()
                    toast.hide()
                }
            }
        }

        private class CancelAllRunnable : Runnable {
            override fun run() {
                // Cancels one window per pass and reposts itself, so other posted work can
                // interleave. Only once the queue is empty does the pending show get its turn.
                if (queue.isEmpty()) {
                    // Resets instead of decrementing, because cancel() removed any scheduled
                    // poller, which would otherwise never bring the count back down.
                    activeCount.set(0)
                    Log.e("cancelAll", "mQueue.isEmpty(),mAtomicInteger.decrementAndGet();")
                    if (dispatcher.getPendingRunnable() != null) {
                        handler.post(dispatcher.getPendingRunnable())
                        dispatcher.setPendingRunnable(null)
                    }
                    return
                }
                val window = queue.poll()
                Log.e(TAG, "tn:poll" + window!!)
                Log.e(TAG, "tn:cancel" + window)
                // Sends CANCEL to the window's own handler, which removes its view and clears
                // nextView.
                window.cancel()
                //下一个
                handler.post(this)
            }
        }
    }

    /**
     * The window this manager configures; the position and duration setters write straight into
     * it.
     */
    private val toast: ToastWindow

    /**
     * dp转换成px
     */
    fun dpToPx(context: Context, dp: Float): Int {
        // Adds 0.5 before truncating to round to the nearest pixel: at density 1.75, 26 dp is 45.5
        // px, plus 0.5 is 46.0, giving 46.
        val scale = context.resources.displayMetrics.density
        return (dp * scale + 0.5f).toInt()
    }

    /**
     *提示弹窗停留时间
     * 时间为毫秒
     */
    private var duration: Long = 0

    /**
     * 设置弹窗停留时间
     * @param millis    时间为毫秒
     */
    fun setDuration(millis: Int) {
        // The window's copy drives both the poller delay and the hide timeout. If this is never
        // called, the window keeps its 2000 ms default.
        duration = millis.toLong()
        toast.duration = duration
    }

    /**
     *设置弹窗位置
     */
    fun setPosition(gravity: Int, x: Int, y: Int) {
        // Takes effect on the next handleShow; a view already on screen keeps its old placement.
        toast.gravity = gravity
        toast.x = x
        toast.y = y
    }

    /**
     * 设置视图
     */
    private var view: View? = null

    fun getView(): View? {
        return view
    }

    /**
     * 设置[实现定制化Toast自定义视图View]
     */
    fun setView(view: View?) {
        // Read when the queued enqueue step runs, not when show() is called, so the view set last
        // before that moment is the one shown.
        this.view = view
    }


    init {
        val packageName = context.packageName
        toast = ToastWindow(packageName, looper)

        // Default placement is 26 dp above the bottom edge, centred horizontally. Callers such as
        // SuccessToast override it with setPosition.
        toast.y = dpToPx(context, 26f)
        //top: 48 or 49
        //bottom：80 or 81
        toast.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
    }

    /**
     * 注意：不要重复的利用ToastManager之handler做其他的handler
     * 否则显示时间会不一致,因为handler是ToastManager唯一的
     */
    fun show() {
        // Fails fast, so a window never reaches handleShow without a view to add.
        if (view == null) {
            throw RuntimeException("setView must have been called")
        }
        // Runs only after the drain in CancelAllRunnable, so this window joins a queue that has
        // just been emptied.
        pendingRunnable = object : Runnable {
            override fun run() {
                // Setting nextView is what lets handleShow tell a new request apart from the view
                // already shown.
                toast.nextView = view
                queue.offer(toast)
                // Starts a poll loop only if none is running; otherwise the running loop reaches
                // this window in turn.
                if (activeCount.get() == 0) {
                    activeCount.incrementAndGet()
                    handler.post(loopRunnable)
                }
            }
        }
        dispatcher.cancel()
    }

    /**
     * Wraps one toast view and its layout parameters. It turns show, hide and cancel requests into
     * messages on its own handler, so all view changes happen on that handler's thread.
     */
    private class ToastWindow internal constructor(private val packageName: String, looper: Looper?) {
        private val params: WindowManager.LayoutParams
        private val handler: Handler
        var x: Int = 0
        var y: Int = 0
        var horizontalMargin: Float = 0.toFloat()
        var verticalMargin: Float = 0.toFloat()

        var gravity: Int = 0
        var view: View? = null
        var nextView: View? = null
        /**
         * In milliseconds. Read by the poller for timing, and by handleShow for the hide timeout
         * and to choose the platform Toast length.
         */
        var duration: Long = 2000
        private var windowManager: WindowManager? = null
        private var toast: Toast? = null

        init {
            params = WindowManager.LayoutParams()
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            params.width = WindowManager.LayoutParams.WRAP_CONTENT
            params.format = PixelFormat.TRANSLUCENT
            params.windowAnimations = android.R.style.Animation_Toast

            // Chosen by SDK level: TYPE_APPLICATION_OVERLAY from O, TYPE_SYSTEM_ALERT on 7.1,
            // TYPE_TOAST on KitKat through 7.0, and TYPE_SYSTEM_ALERT below KitKat.
            var windowType: Int = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT

            val curVersion = Build.VERSION.SDK_INT
            if (curVersion >= Build.VERSION_CODES.O) {
                windowType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            } else if (curVersion == Build.VERSION_CODES.N_MR1) {
                //7.1 windowType
                windowType = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
            } else if (curVersion >= Build.VERSION_CODES.KITKAT) {
                windowType = WindowManager.LayoutParams.TYPE_TOAST
            }
            params.type = windowType


            params.title = "Toast"
            // The window never takes focus or touches, so input keeps going to the app beneath,
            // and it keeps the screen on while shown.
            params.flags = (WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                    or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)//应用区域外可触发

            // Without a looper argument the constructing thread must have one, or construction
            // fails.
            val looper = looper ?: (Looper.myLooper()
                    ?: throw RuntimeException("Can't toast on a thread that has not called Looper.prepare()"))
            handler = object : Handler(looper, null) {
                override fun handleMessage(msg: Message) {
                    when (msg.what) {
                        SHOW -> handleShow()
                        // Clearing nextView keeps a later SHOW from re-adding the view that was
                        // just hidden.
                        CANCEL, HIDE -> {
                            handleHide()
                            // Don't do this in handleHide() because it is also invoked by
                            // handleShow()
                            nextView = null
                        }
                    }
                }
            }
        }

        /**
         * show the view for the specified duration.
         */
        internal fun show() {
            if (DEBUG) Log.v(TAG, "SHOW: $this")
            handler.obtainMessage(SHOW).sendToTarget()
        }

        internal fun hide() {
            if (DEBUG) Log.v(TAG, "HIDE: $this")
            handler.obtainMessage(HIDE).sendToTarget()
        }

        internal fun cancel() {
            if (DEBUG) Log.v(TAG, "CANCEL: $this")
            handler.obtainMessage(CANCEL).sendToTarget()
        }

        internal fun handleShow() {
            if (DEBUG) Log.v(TAG, "HANDLE SHOW: $this mView=$view mNextView=$nextView")
            // Skips the show if a hide or cancel is already waiting, since that would undo it at
            // once, or if this exact view is already the one shown.
            if (!handler.hasMessages(CANCEL) && !handler.hasMessages(HIDE) && view != nextView) {
                // remove the old view if necessary
                handleHide()
                view = nextView
                val context = view?.context?.applicationContext ?: view?.context
                toast = Toast(context)
                windowManager = context?.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
                val config = view?.context?.resources?.configuration
                var gravity = gravity
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                    if (config != null) {
                        // Resolves START and END into LEFT and RIGHT for the view's layout
                        // direction, so right-to-left layouts mirror the position.
                        gravity = Gravity.getAbsoluteGravity(gravity, config.layoutDirection)
                    }
                }
                params.gravity = gravity
                // When both horizontal bits are set the gravity fills horizontally, so the window
                // stretches across the width. FILL_VERTICAL does the same vertically.
                if (gravity and Gravity.HORIZONTAL_GRAVITY_MASK == Gravity.FILL_HORIZONTAL) {
                    params.horizontalWeight = 1.0f
                }
                if (gravity and Gravity.VERTICAL_GRAVITY_MASK == Gravity.FILL_VERTICAL) {
                    params.verticalWeight = 1.0f
                }
                params.x = x
                params.y = y
                params.verticalMargin = verticalMargin
                params.horizontalMargin = horizontalMargin
                params.packageName = packageName
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    try {
                        // On N and later, the hidden LayoutParams field hideTimeoutMilliseconds is
                        // set to the duration by reflection. If the field is missing, the error is
                        // printed and showing continues.
                        val windowManager = Class.forName("android.view.WindowManager\$LayoutParams")
                        val hideTimeoutMilliseconds = windowManager.getDeclaredField("hideTimeoutMilliseconds")
                        hideTimeoutMilliseconds.isAccessible = true
                        hideTimeoutMilliseconds.setLong(params, duration)
                    } catch (e: ClassNotFoundException) {
                        e.printStackTrace()
                    } catch (e: NoSuchFieldException) {
                        e.printStackTrace()
                    } catch (e: IllegalAccessException) {
                        e.printStackTrace()
                    }

                }
                // Detaches the view if it is still attached from an earlier show before adding it
                // again, since a view can have only one parent.
                if (view!!.parent != null) {
                    if (DEBUG) Log.v(TAG, "REMOVE! $view in $this")
                    toast?.getView()
                    windowManager?.removeView(view)
                }
                if (DEBUG) Log.v(TAG, "ADD! $view in $this")
                try {
                    // With notifications enabled, the view goes through a platform Toast;
                    // otherwise it is added directly as a window using params.
                    if (checker.isNotificationEnabled(context!!)) {
                        toast?.let {
                            it.view = view
                            it.setGravity(this@ToastWindow.gravity, x, y)
                            it.setMargin(horizontalMargin, verticalMargin)
                            // Only two lengths exist: for example, 2000 ms maps to LENGTH_SHORT
                            // and 2500 ms to LENGTH_LONG.
                            it.duration = if (duration > 2000) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
                            it.show()
                        }

                    } else {
                        windowManager?.addView(view, params)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }


        /**
         * Reports whether the app may post notifications. From N it asks NotificationManager, from
         * KitKat to M it checks the app-ops OP_POST_NOTIFICATION by reflection, and below KitKat
         * it answers true.
         */
        class NotificationChecker {
            fun isNotificationEnabled(context: Context): Boolean {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    return notificationManager.areNotificationsEnabled()
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    //4.4和4.4以下没做特殊处理,以后再说
                    val mAppOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
                    val appInfo = context.applicationInfo
                    val pkg = context.applicationContext.packageName
                    val uid = appInfo.uid
                    var appOpsClass: Class<*>? = null
                    try {
                        appOpsClass = Class.forName(AppOpsManager::class.java.name)
                        val checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", *arrayOf(Integer.TYPE, Integer.TYPE, String::class.java))
                        val opPostNotification = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION")
                        val value = opPostNotification.get(Int::class.java) as Int
                        // Allowed only when the op mode equals MODE_ALLOWED. Every reflection
                        // failure below falls back to true, so the platform Toast path is taken.
                        return checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) as Int == AppOpsManager.MODE_ALLOWED

                    } catch (e: NoSuchMethodException) {
                        return true
                    } catch (e: NoSuchFieldException) {
                        return true
                    } catch (e: InvocationTargetException) {
                        return true
                    } catch (e: IllegalAccessException) {
                        return true
                    } catch (e: RuntimeException) {
                        return true
                    } catch (e: ClassNotFoundException) {
                        return true
                    }
                }


                return true
            }
        }


        internal fun handleHide(){
            if (DEBUG) Log.v(TAG, "HANDLE HIDE: $this mView=$view")
            // Removes the view only if it is still attached, so hiding twice or hiding a
            // never-added view only clears the reference.
            if(view?.parent!=null){
                if(DEBUG) Log.v(TAG,"REMOVE! $view in $this")
                windowManager?.removeViewImmediate(view)
            }
            // Clearing view lets the next handleShow accept a request even for the same view
            // object.
            view=null
        }

        companion object {
            /**
             * Message codes for this window's handler; HIDE and CANCEL are handled alike.
             */
            private const val SHOW = 0
            private const val HIDE = 1
            private const val CANCEL = 2
            private val checker = NotificationChecker()
        }
    }
}
