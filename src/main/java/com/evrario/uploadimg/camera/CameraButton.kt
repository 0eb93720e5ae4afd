/*
 * Draws a capture button as two nested rounded rectangles and morphs it between a collapsed
 * capture shape and an expanded shape labelled for resuming. The state moves from ErrorState
 * through PreviewState to IdleState in animateExpand, and back in animateShrink; PreviewState
 * lasts only while an animation set runs. Each animator just writes a field (color, radius,
 * paddings, inner alpha) that onDraw reads on its next pass. Clicks take a picture in ErrorState
 * or shrink back from IdleState, and onTouchEvent shrinks the inner shape while pressed.
 */
package com.evrario.uploadimg.camera

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.widget.TextView

import app.upload.DebugLog
import app.upload.StorageUtils
import app.camera2.CameraState
import app.camera2.ErrorState
import app.camera2.IdleState
import app.camera2.PreviewState

class CameraButton constructor(
    context: Context, attrs: AttributeSet?
) : TextView(context, attrs) {

    /**
     * Shared by both rectangles; onDraw sets its color and alpha again before each shape.
     */
    private var paint: Paint

    /** 拍照监听 */
    private var takePicListener: (() -> Unit)? = null

    /** Idle状态点击事件 */
    private var backToCameraListener: (() -> Unit)? = null

    /** 按钮的状态 **/
    private var state: CameraState = ErrorState

    /** 是否可以拍照 */
    private var takePicEnabled = true

    /** 当前是否已经被点中 **/
    private var pressed = false

    /** 当前绘制区域*/
    private var outerRect: RectF? = null
    private var innerRect: RectF? = null

    /** 颜色值 */
    private val enabledColor = Color.parseColor("#919191")
    /**
     * The outer fill rests at enabledColor or disabledColor and moves to pressedColor while
     * expanded; createColorAnimator blends between these.
     */
    private val disabledColor = Color.parseColor("#515151")
    private val pressedColor = Color.parseColor("#666666")


    /** 开始颜色值**/
    private var currentColor = if (takePicEnabled) enabledColor else disabledColor

    /** 圆角的取值（dp） **/
    private val expandedSize = 35f
    /**
     * Radius endpoints in dp: expanding animates the outer radius from 35 to 20, and shrinking
     * from 20 back to 35.
     */
    private val collapsedSize = 20f

    /** 外部容器的圆角（dp） **/
    private var radius = 35f

    /**  外部容器的横向内距（dp） */
    private val paddingCollapsed = 15f
    private var horizontalPadding = paddingCollapsed.toFloat()

    /** 外部容器的竖向内距（dp） **/
    private val initialVerticalPadding = 0f
    private val paddingExpanded = 15f
    private var verticalPadding = initialVerticalPadding

    /** 图形元素的透明度取值 **/
    private val minAlpha = 0
    private val maxAlpha = 255
    /**
     * Applied only to the inner rectangle; it fades from 255 to 0 on expand, so the expanded
     * button shows the outer shape and its text.
     */
    private var currentAlpha = maxAlpha
    private val innerPaddingStart = 0f

    init {
        paint = Paint()
        paint.isAntiAlias = true      //消除边缘锯齿
        setOnClickListener {
            // While an animation runs the state is PreviewState, so clicks match neither branch
            // and do nothing.
            if (state is ErrorState && takePicEnabled)
                takePicListener?.invoke()
            else if (state is IdleState) {
                // The shrink starts before the listener is called, and the state only returns to
                // ErrorState after the 200 ms set ends.
                animateShrink()
                backToCameraListener?.invoke()
            }
        }
        setTextColor(Color.parseColor("#ffffff"))
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16F)
        gravity = Gravity.CENTER
    }

    fun setTakePicEnable(enable: Boolean) {
        takePicEnabled = enable
        // Outside ErrorState the color belongs to an animation, so only the resting color is
        // swapped here; the flag still picks later animation end colors and the inner fill in
        // onDraw.
        if (state is ErrorState) currentColor = if (enable) enabledColor else disabledColor
        invalidate()
    }

    fun setTakePicClickListener(takePicClickListener: () -> Unit) {
        this.takePicListener = takePicClickListener
    }

    fun setBackToCameraClickListener(backToCameraListener: () -> Unit) {
        this.backToCameraListener = backToCameraListener
    }

    /** 外部容器的颜色颜色 **/
    fun createColorAnimator(toPressed: Boolean): ValueAnimator {
        // The resting color is read from takePicEnabled at call time: toPressed goes from resting
        // to pressedColor, otherwise from pressedColor back to resting, each over 200 ms with a
        // redraw on every frame.
        if (toPressed) {
            if (takePicEnabled) {
                return ValueAnimator.ofObject(ArgbEvaluator(), enabledColor, pressedColor).also {
                    it.duration = 200
                    it.addUpdateListener {
                        currentColor = it.animatedValue as Int
                        invalidate()
                    }
                }
            } else {
                return ValueAnimator.ofObject(ArgbEvaluator(), disabledColor, pressedColor).also {
                    it.duration = 200
                    it.addUpdateListener {
                        currentColor = it.animatedValue as Int
                        invalidate()
                    }
                }
            }
        } else {
            if (takePicEnabled) {
                return ValueAnimator.ofObject(ArgbEvaluator(), pressedColor, enabledColor).also {
                    it.duration = 200
                    it.addUpdateListener {
                        currentColor = it.animatedValue as Int
                        invalidate()
                    }
                }
            } else {
                return ValueAnimator.ofObject(ArgbEvaluator(), pressedColor, disabledColor).also {
                    it.duration = 200
                    it.addUpdateListener {
                        currentColor = it.animatedValue as Int
                        invalidate()
                    }
                }
            }
        }
    }

    /** 外部容器的圆角 **/
    fun createRadiusAnimator(from: Float, to: Float): ValueAnimator {
        return ValueAnimator.ofFloat(from, to).apply {
            duration = 200
            // This listener does not invalidate; both animate methods play it together with the
            // color animator, whose per-frame invalidate redraws with the new radius.
            addUpdateListener {
                radius = it.animatedValue as Float
            }
        }
    }

    /** 外部容器的横向内间距 **/
    fun createHorizontalPaddingAnimator(from: Float, to: Float): ValueAnimator {
        return ValueAnimator.ofFloat(from, to).apply {
            duration = 200
            addUpdateListener {
                horizontalPadding = it.animatedValue as Float
            }
        }
    }

    /** 外部容器的竖向内间距 **/
    fun createVerticalPaddingAnimator(from: Float, to: Float): ValueAnimator {
        return ValueAnimator.ofFloat(from, to).apply {
            duration = 200
            addUpdateListener {
                verticalPadding = it.animatedValue as Float
            }
        }
    }

    /** 元素内容透明 **/
    fun createAlphaAnimator(from: Int, to: Int): ValueAnimator {
        return ValueAnimator.ofInt(from, to).apply {
            duration = 200
            addUpdateListener {
                currentAlpha = it.animatedValue as Int
            }
        }
    }

    /** 展开 **/
    fun animateExpand() {
        // Returns only when already expanded; from ErrorState or PreviewState it starts a new set.
        if (state is IdleState) return

        val animatorSet = AnimatorSet()
        // All five run in parallel: color to pressed, radius 35 to 20 dp, vertical padding 0 to 15
        // dp, horizontal padding 15 to 0 dp and inner alpha 255 to 0.
        animatorSet.playTogether(
            createColorAnimator(true),
            createRadiusAnimator(expandedSize.toFloat(), collapsedSize.toFloat()),
            createVerticalPaddingAnimator(initialVerticalPadding, paddingExpanded.toFloat()),
            createHorizontalPaddingAnimator(paddingCollapsed.toFloat(), innerPaddingStart),
            createAlphaAnimator(maxAlpha, minAlpha)
        )

        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {}
            override fun onAnimationEnd(animation: Animator?) {
                // IdleState is set only at the end, so back-to-camera clicks are accepted once the
                // morph completes.
                state = IdleState
                text = "继续拍照"
            }

            override fun onAnimationCancel(animation: Animator?) {}
            override fun onAnimationStart(animation: Animator?) {
                state = PreviewState

            }
        })
        animatorSet.start()

    }

    /** 缩小，恢复到初始状态 **/
    fun animateShrink() {
        // Each shrink animator mirrors its expand counterpart with the endpoints swapped.
        if (state is ErrorState) return

        val animatorSet = AnimatorSet()
        animatorSet.playTogether(
            createColorAnimator(false),
            createRadiusAnimator(collapsedSize.toFloat(), expandedSize.toFloat()),
            createHorizontalPaddingAnimator(innerPaddingStart, paddingCollapsed.toFloat()),
            createVerticalPaddingAnimator(paddingExpanded.toFloat(), initialVerticalPadding),
            createAlphaAnimator(minAlpha, maxAlpha)
        )

        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {}
            override fun onAnimationEnd(animation: Animator?) {
                state = ErrorState
            }

            override fun onAnimationCancel(animation: Animator?) {}
            override fun onAnimationStart(animation: Animator?) {
                state = PreviewState
                text = ""
            }
        })
        animatorSet.start()
    }

    override fun onDraw(canvas: Canvas) {
        // Created on the first draw and reused on every later frame.
        if (outerRect == null) {
            outerRect = RectF()
            innerRect = RectF()
        }
        //设置元素距离控件边框的间距
        var left = StorageUtils.dpToPx(context!!, horizontalPadding).toFloat()
        // Paddings are kept in dp and converted here; with horizontalPadding at 15 dp the rect
        // spans from 15 dp to width minus 15 dp.
        var right = width - StorageUtils.dpToPx(context!!, horizontalPadding).toFloat()
        var top = StorageUtils.dpToPx(context!!, verticalPadding).toFloat()
        var bottom = height - StorageUtils.dpToPx(context!!, verticalPadding).toFloat()
        DebugLog.logMessage("mRectF", left.toString() + "," + right + "," + top + "," + bottom)

        //绘制外框
        outerRect?.set(left, top, right, bottom)
        //利用画笔paint的属性，绘制圆角矩形
        paint.color = currentColor
        paint.alpha = 255
        //裁剪掉区域外的元素，不做绘制
        canvas.clipRect(outerRect)
        canvas.drawRoundRect(
            outerRect,
            StorageUtils.dpToPx(context!!, radius).toFloat(),
            StorageUtils.dpToPx(context!!, radius).toFloat(),
            paint
        )

        //绘制内部圆角矩形
        if (takePicEnabled)
            paint.color = Color.parseColor("#ffffff")
        else
            paint.color = Color.parseColor("#707070")
        paint.alpha = currentAlpha
        if (pressed.not()) {
            // Insets are raw pixels while the corner radius is converted from dp; at radius 35 dp
            // the inner corner is 27.5 dp, and at 20 dp it is 12.5 dp.
            innerRect?.set(left + 22.5f, top + 22.5f, right - 22.5f, bottom - 22.5f)
            canvas.drawRoundRect(
                innerRect,
                StorageUtils.dpToPx(context!!, radius - 7.5f).toFloat(),
                StorageUtils.dpToPx(context!!, radius - 7.5f).toFloat(),
                paint
            )
        } else {
            // Pressed look: a 30 px inset and radius minus 10 give a smaller inner shape, for
            // example 25 dp corners at radius 35.
            innerRect?.set(left + 30f, top + 30f, right - 30f, bottom - 30f)
            canvas.drawRoundRect(
                innerRect,
                StorageUtils.dpToPx(context!!, radius - 10.0f).toFloat(),
                StorageUtils.dpToPx(context!!, radius - 10.0f).toFloat(),
                paint
            )
        }

        // Called last so the TextView label is painted on top of both rectangles.
        super.onDraw(canvas)

    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // The pressed look applies only in the state where a click would take a picture.
                if (state is ErrorState && takePicEnabled) {
                    pressed = true
                    invalidate()
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Both up and cancel clear it; the check skips a redraw when no press was shown.
                if (pressed) {
                    pressed = false
                    invalidate()
                }
            }
        }

        // TextView's handling still detects the click, so the click listener fires after
        // ACTION_UP.
        return super.onTouchEvent(event)
    }
}
