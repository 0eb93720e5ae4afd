/*
 * Refresh header view that inflates a layout holding an icon and spins it with a rotating
 * animation. start loads a new animation on each call, and clear stops it.
 */
package ui.refresh.header

import android.content.Context
import android.util.AttributeSet
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import app.sdk.common.recyclerview.R

class LoadingHeaderView(
		context: Context,
		attrs: AttributeSet? = null,
		defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), HeaderAnimator {

	var imageView: ImageView

	/**
	 * Inflating attaches the layout to this view, so findViewById can then find the icon.
	 */
	init {
		inflate(context, R.layout.lib_rv_refresh_header, this)
		imageView = findViewById(R.id.lib_rv_refreshing_icon)
	}

	override fun clear() {
		imageView.clearAnimation()
	}

	override fun start() {
		imageView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.lib_rv_anim_rotating))
	}
}
