/*
 * A RelativeLayout that lets the user drag its ViewPager child vertically while the whole layout
 * fades with the drag distance. If the child is released more than a quarter of the height away,
 * it settles off screen above or below, and delegateOnViewVanished runs once the drag helper goes
 * idle. Otherwise it springs back and alpha returns to 1. The child's start and end points are
 * taken from the first layout that has children. All touches go through ViewDragHelper, and
 * computeScroll drives the settle animation.
 */
package com.evrario.uploadimg.view

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import androidx.customview.widget.ViewDragHelper
import androidx.viewpager.widget.ViewPager
import app.upload.DebugLog

class VerticalSwipeOutLayout : RelativeLayout {

	constructor(context : Context) : this(context, null)
	constructor(context : Context, attrs : AttributeSet?)  : this(context, attrs, 0)
	constructor(context : Context, attrs : AttributeSet?, defStyle : Int)  : super(context, attrs, defStyle)

	var delegateOnViewVanished: (() -> Unit)? = null

	/**
	 * Cleared after the first layout with children, so the recorded points are never overwritten.
	 */
	var firstLayout : Boolean = true
	var captureView : View? = null
	var viewDragHelper : ViewDragHelper? = null
	var mChildStartPoint: Point = Point()
	var mChildEntPoint: Point = Point()
	var oldTop : Int = 0
	var mAlpha : Float = 1.0f
	/**
	 * Set on release and read when the drag state becomes idle.
	 */
	var resultIsStay: Boolean = true

	fun subtract(a: Int, b: Int): Int {
		return a - b
	}

	init {
		viewDragHelper = ViewDragHelper.create(this, 1.0f,
			object : ViewDragHelper.Callback() {
				override fun tryCaptureView(view: View, pointerId: Int): Boolean {
					// Only a ViewPager child can be dragged. Other children stay in place.
					return view is ViewPager
				}

				override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
					// Stores the proposed top, which onViewPositionChanged uses for alpha.
					oldTop = top
					return top
				}

				override fun getViewVerticalDragRange(child: View): Int {
					// A non-zero range lets the helper intercept vertical drags.
					return measuredHeight
				}

				override fun onViewDragStateChanged(state: Int) {
					if (state == ViewDragHelper.STATE_IDLE) { //滑动结束时候的状态
						if (resultIsStay) {
							setAlpha(1.0f)
						} else {
							delegateOnViewVanished?.invoke()
						}
					}
				}

				override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {
					// fade out in proportion to the vertical drag distance
					mAlpha = 1 - Math.max(0f, Math.abs(subtract(mChildStartPoint.y, oldTop)).toFloat() / measuredHeight)
					setAlpha(mAlpha)
					DebugLog.logMessage("alpha", "" + mAlpha)
					oldTop = top
				}

				override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
					// Example with height 1000: releasing at top 300 (over 250) sends the child
					// off screen, while releasing at 200 brings it back. The test uses the
					// absolute value of oldTop.
					if (Math.abs(oldTop) > measuredHeight / 4 ) {
						resultIsStay = false
						if (subtract(oldTop, mChildStartPoint.y) > 0) {
							// Settling the top at the child's original bottom moves it fully below
							// the view. Settling at the negative of that bottom moves it fully
							// above.
							viewDragHelper?.settleCapturedViewAt(mChildEntPoint.x, mChildEntPoint.y)
						} else {
							viewDragHelper?.settleCapturedViewAt(mChildEntPoint.x, -mChildEntPoint.y)
						}
						invalidate()
					} else {
						resultIsStay = true
						viewDragHelper?.settleCapturedViewAt(mChildStartPoint.x, mChildStartPoint.y)
						invalidate()
					}
				} //手指离开的时候
			})
	}

	override fun computeScroll() {
		// Each frame moves the child one step, and invalidate requests the next frame until the
		// settle ends.
		if (viewDragHelper?.continueSettling(true) as Boolean) {
			invalidate()
		}
	}

	override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
		return viewDragHelper?.shouldInterceptTouchEvent(ev) as Boolean
	}

	override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
		super.onLayout(changed, l, t, r, b)
		// 初始化一些viewDragHelper捕获的View对象
		if (firstLayout && childCount > 0) {
			captureView = getChildAt(0)
			firstLayout = !firstLayout
			mChildStartPoint.x = captureView!!.left
			mChildStartPoint.y = captureView!!.top

			mChildEntPoint.x = captureView!!.left
			mChildEntPoint.y = captureView!!.bottom
		}
	}

	override fun onTouchEvent(event: MotionEvent): Boolean {
		// Returns true so this view keeps receiving the rest of the gesture.
		viewDragHelper!!.processTouchEvent(event)
		return true
	}
}
