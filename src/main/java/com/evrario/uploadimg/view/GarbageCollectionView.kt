/*
 * A red strip, 60dp high, that slides in and out vertically and changes its look while a dragged
 * item moves over it. animateShow moves it up 60dp from a given offset and calls the show callback
 * when it ends. animateHide slides it to a target offset, sets it to GONE and calls the dismiss
 * callback, unless the animation was cancelled. updateModeOnDrag compares a touch y with the
 * current translationY and switches the look, notifying a listener only when the mode actually
 * changes. Both animations reset the mode to MODE_CLOSE.
 */
package com.evrario.uploadimg.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.res.ids.DrawableRes
import app.res.ids.IdRes
import app.res.ids.LayoutRes
import app.upload.DebugLog
import app.upload.dpToPx

class GarbageCollectionView@JvmOverloads constructor(context: Context, set: AttributeSet? = null, defAttr: Int = 0): RelativeLayout(context, set, defAttr) {

	/**
	 * Replaced on every animateHide call and invoked only after an uncancelled hide finishes.
	 */
	var afterdismissfunc: ((GarbageCollectionView) -> Unit)? = null
	var aftershowfunc: ((GarbageCollectionView) -> Unit)? = null

	/**
	 * Last look applied. updateModeOnDrag reads it so that it acts only on a change.
	 */
	var mode: Mode = Mode.MODE_CLOSE

	/**
	 * setCompoundDrawables draws each drawable at its own bounds, so the bounds are set to the
	 * drawable's minimum size first, or the icon would not show.
	 */
	private fun applyMode(newMode: Mode) {
		if (newMode == Mode.MODE_CLOSE) {
			// ARGB with a lower alpha than the open colour, so the closed strip is translucent and
			// the open strip is opaque.
			setBackgroundColor(Color.parseColor("#bff51616"))

			var cmpDrawable = context.resources.getDrawable(DrawableRes.icon_camera_delete)
			cmpDrawable.setBounds(0, 0, cmpDrawable.getMinimumWidth(), cmpDrawable.getMinimumHeight())
			findViewById<TextView>(IdRes.tvGarbageCollection).setCompoundDrawables(cmpDrawable,null, null,null)
			findViewById<TextView>(IdRes.tvGarbageCollection).text = "拖动到此删除"
		} else {
			setBackgroundColor(Color.parseColor("#fff51616"))
			var cmpDrawable = context.resources.getDrawable(DrawableRes.icon_camera_delete_open)
			cmpDrawable.setBounds(0, 0, cmpDrawable.getMinimumWidth(), cmpDrawable.getMinimumHeight())
			findViewById<TextView>(IdRes.tvGarbageCollection).setCompoundDrawables(cmpDrawable,null, null,null)
			findViewById<TextView>(IdRes.tvGarbageCollection).text = "松手即可删除"
		}

		this.mode = newMode
	}

	/**
	 * Animates from the current translationY to endY, so a hide that starts mid-show continues
	 * from wherever the strip is.
	 */
	fun animateHide(endY: Int, func: (State: GarbageCollectionView) -> Unit  ) {
		this.afterdismissfunc = func
		this.clearAnimation()
		val animator = ObjectAnimator.ofFloat(
				this,
				"translationY",
				endY.toFloat())
		animator.duration = 200
		animator.interpolator = AccelerateDecelerateInterpolator()
		// Auto-cancel stops any other running animator on this view's translationY, such as a show
		// still in progress.
		animator.setAutoCancel(true)
		animator.addListener(object: Animator.AnimatorListener {
			// onAnimationEnd also fires after a cancel. This flag keeps a cancelled hide from
			// setting GONE over a newer show.
			private var cancelled = false

			override fun onAnimationEnd(animation: Animator) {
				if (cancelled) return
				this@GarbageCollectionView.visibility = View.GONE
				afterdismissfunc?.invoke(this@GarbageCollectionView)
			}

			override fun onAnimationCancel(animation: Animator) {
				cancelled = true
			}

			override fun onAnimationRepeat(animation: Animator) {

			}

			override fun onAnimationStart(animation: Animator) {

			}

		})

		animator.start()

		// The look resets when the hide starts, not when it ends.
		applyMode(Mode.MODE_CLOSE)
	}

	fun animateShow(startY: Int, func: (State: GarbageCollectionView) -> Unit ) {
		this.clearAnimation()

		// Example: startY 300 at density 3 gives 60dp = 180 px, so the strip moves from 300 to
		// 120.
		val endY = startY - context.dpToPx(60f)

		val animator = ObjectAnimator.ofFloat(
				this,
				"translationY",
				*floatArrayOf(startY.toFloat(), endY.toFloat()))
		animator.duration = 200
		animator.interpolator = AccelerateDecelerateInterpolator()
		animator.setAutoCancel(true)
		animator.addListener(object: Animator.AnimatorListener {
			override fun onAnimationEnd(animation: Animator) {
				aftershowfunc?.invoke(this@GarbageCollectionView)
			}

			override fun onAnimationCancel(animation: Animator) {

			}

			override fun onAnimationRepeat(animation: Animator) {

			}

			override fun onAnimationStart(animation: Animator) {
				// The strip becomes visible when the slide begins, so the whole move from startY
				// can be seen.
				this@GarbageCollectionView.visibility = View.VISIBLE
			}

		})

		animator.start()
		// Set right after start. The end callback fires about 200 ms later, so it always sees this
		// new function.
		aftershowfunc = func
		applyMode(Mode.MODE_CLOSE)
	}

	enum class Mode {
		MODE_OPEN, MODE_CLOSE
	}

	/**
	 * Notifies onModeChange once per crossing, not on every move event. It opens when downY is greater than
	 * translationY and closes at or below it.
	 */
	fun updateModeOnDrag(top: Int, downY: Int, onModeChange: ((Mode) -> Unit)?) {

		// Example: with translationY 120, a downY of 150 opens the strip and a later 100 closes
		// it. Repeated 150s while open do nothing. The top parameter and getTop() are only logged.
		DebugLog.logMessage("garbage", "downY:$downY, top:" + getTop())
		if(mode == Mode.MODE_CLOSE && downY > translationY) {
			DebugLog.logMessage("garbage", "change to OPEN")
			applyMode(Mode.MODE_OPEN)
			onModeChange?.invoke(Mode.MODE_OPEN)
		} else if(mode == Mode.MODE_OPEN && downY <= translationY) {
			DebugLog.logMessage("garbage", "change to CLOSE")
			applyMode(Mode.MODE_CLOSE)
			onModeChange?.invoke(Mode.MODE_CLOSE)
		}
	}

	init {
		View.inflate(context, LayoutRes.view_garbagecollection, this)

		// Sets 60dp-high ConstraintLayout params, matching the 60dp rise in animateShow.
		layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.dpToPx(60f))

		// Opaque colour shown until the first applyMode call.
		setBackgroundColor(Color.parseColor("#f51616"))
	}
}
