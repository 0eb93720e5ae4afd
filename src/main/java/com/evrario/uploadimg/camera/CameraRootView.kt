/*
 * Watches every touch on the camera screen, before its children do, to turn a held finger into a
 * drag gesture. A down records the raw start point and posts longPressRunnable after
 * LONG_PRESS_DELAY. Moving beyond the touch slop first cancels that runnable. While longPressing
 * is true, moves and the final up go to fingerListener, and the event is consumed instead of
 * reaching children. pressedItem and longPressing are public state that other code sets between
 * these events.
 */
package com.evrario.uploadimg.camera

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.constraintlayout.widget.ConstraintLayout
import app.upload.DebugLog
import app.camera2.LongClickRunnable
import com.evrario.uploadimg.view.SmallPicView

class CameraRootView// used for inflate
(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {
    
    // The view must be inflated with an Activity context; initTouchSlop casts to it.
    internal lateinit var mActivity: Activity
    // Set to true on every up, long press or not, and reset on each down.
    var released: Boolean  = false
    var longPressing : Boolean = false // 最后一个触屏事件是否为长按，用于intercept子View的TOUCH事件的标记
    internal var longClickListener: LongClickListener? = null
    private var fingerListener: FingerListener? = null
    internal var mTouchSlop : Int = 0 // 判定为拖动的阈值

    var pressedItem:SmallPicView?=null;

    internal var downX : Int = 0// 按下时的X坐标
    internal var downY : Int = 0 // 按下时的Y坐标

    private val longPressRunnable = LongClickRunnable(this)

    init {
        initTouchSlop(context)
    }

    fun initTouchSlop(context: Context) {
        mActivity = context as Activity
        val conf = ViewConfiguration.get(mActivity)
        mTouchSlop = conf.scaledTouchSlop
    }

    fun setLongClickListener(l: LongClickListener) {
        longClickListener = l
    }

    fun setFingerListener(finter: FingerListener) {
        fingerListener = finter
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                // Drops a runnable still pending from an earlier gesture, so only the current
                // press can become a long press.
                removeCallbacks(longPressRunnable)
                downX = ev.rawX.toInt()
                downY = ev.rawY.toInt()
                released = false
                DebugLog.logMessage("isRelease","set:" + released)
                longPressing = false
                postDelayed(longPressRunnable, LONG_PRESS_DELAY.toLong())
                DebugLog.logMessage(TAG, "ACTION_DOWN")
            }
            MotionEvent.ACTION_MOVE -> {
                if (longPressing) {
                    DebugLog.logMessage(TAG, "ACTION_MOVE:$longPressing")
                    // The listener gets the previously stored point, and only then is it replaced.
                    // Example: stored (100,200), finger at (110,205): the listener sees (100,200),
                    // and the next move reports (110,205).
                    fingerListener?.onFingerEvent(downX, downY,pressedItem,false)
                    downX = ev.rawX.toInt()
                    downY = ev.rawY.toInt()
                    return true
                } else if (Math.abs(ev.rawX.toInt() - downX) > mTouchSlop || Math.abs(ev.rawY.toInt() - downY) > mTouchSlop) {
                    //手指发生了移动，说明用户的操作不是长按事件
                    removeCallbacks(longPressRunnable)
                }
            }
            MotionEvent.ACTION_UP -> {
                released = true
                DebugLog.logMessage("isRelease","set:" + released)
                if (longPressing) {
                    DebugLog.logMessage(TAG, "ACTION_UP:$longPressing")
                    longPressing = false
                    // up=true passes the last point recorded by a move, not the point where the
                    // finger lifted.
                    fingerListener?.onFingerEvent(downX, downY,pressedItem,true)
                    return true
                }
            }
            else -> {
            }
        }
        val handled = super.dispatchTouchEvent(ev)
        // Any non-down event returns the children's result unchanged.
        if (ev.action != MotionEvent.ACTION_DOWN || handled) {
            DebugLog.logMessage(TAG, ev.action.toString() + ":" + handled)
            return handled
        } else {
            DebugLog.logMessage(TAG, "ACTION_DOWN:true")
            return true // claim the down event so the rest of the gesture arrives here
        }
    }

    companion object {
        val TAG = "CameraRootView"
        const val LONG_PRESS_DELAY = 300 //ms
    }

    interface LongClickListener {
        fun onLongClick(x: Int, y: Int): SmallPicView?
    }

    interface FingerListener {
        fun onFingerEvent(downX: Int, downY: Int, item:SmallPicView?,up: Boolean)
    }
}
