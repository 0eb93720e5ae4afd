/*
 * Disables a button for a given number of seconds, then re-enables it with the R.string.vcode text
 * and fires an optional finish listener. Its enabled state combines a public flag set by callers
 * with a private flag set by the countdown, and either one being false forces it off.
 * startCountDown records an end time on the elapsed-realtime clock and posts CountDownRunnable on
 * the main looper. tick compares the clock against that end time and either finishes or recomputes
 * remainingSeconds and posts the runnable again.
 */
package com.evrario.pass.ui.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.AttributeSet
import android.widget.Button

import lib.pass.sdk.ui.R
import d.g.h.c.view.CountDownRunnable

class CountDownButton(context: Context, attrs: AttributeSet) : Button(context, attrs) {
    internal var remainingSeconds = 0
    private var endTimeMillis: Long = 0

    internal var onFinishListener: (() -> Unit)? = null

    internal val tickHandler = Handler(Looper.getMainLooper())

    private var publicEnabled = true
    private var privateEnabled = true

    internal var isRunning = false

    internal fun applyPrivateEnableFlag(enable: Boolean) {
        privateEnabled = enable
        updateEnabled(enable)
    }

    fun setPublicEnableFlag(flag: Boolean) {
        this.publicEnabled = flag
        updateEnabled(flag)
    }

    private fun updateEnabled(enable: Boolean) {
        // With publicEnabled false, applyPrivateEnableFlag(true) still leaves the button disabled;
        // when both flags are true, the passed value is applied.
        isEnabled = if (!publicEnabled || !privateEnabled) false else enable
    }

    private val ticker = CountDownRunnable(this)

    fun initState() {
    }

    init {
        initState()
    }

    fun tick() {
        val current = SystemClock.elapsedRealtime()
        if (current > endTimeMillis) {
            // 倒计时结束
            applyPrivateEnableFlag(true)
            text = context.getString(R.string.vcode)
            // The listener fires only after startCountDown has set isRunning.
            if (isRunning) {
                this.onFinishListener?.invoke()
            }
        } else {
            // Integer division truncates: 59,400 ms left gives 59.
            remainingSeconds = ((endTimeMillis - SystemClock.elapsedRealtime()) / 1000).toInt()
            // Posted with no delay, so the next check runs as soon as the main looper gets to it.
            tickHandler.post(ticker)
        }
    }

    fun startCountDown(unitSec: Int) {
        // Zero or negative durations leave all state unchanged.
        if (unitSec > 0) {
            remainingSeconds = unitSec
            // For example, unitSec 60 sets the end to now plus 60,000 ms.
            endTimeMillis = SystemClock.elapsedRealtime() + remainingSeconds * 1000
            applyPrivateEnableFlag(false)
            isRunning = true
            tickHandler.post(ticker)
        }
    }

    fun cancelCountDown() {
        // Only removes pending callbacks. The button stays disabled, the text stays as it is, and
        // isRunning stays true.
        tickHandler.removeCallbacksAndMessages(null)
    }

    fun setOnCountDownFinishListener(listener: () -> Unit) {
        this.onFinishListener = listener
    }
}
