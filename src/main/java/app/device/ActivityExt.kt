/*
 * Wraps an Activity so its window alpha can be set through the Window wrapper.
 */
package app.device

import android.app.Activity

inline fun Activity.asWrapper() = ValueHolder<Activity>(this)

inline fun ValueHolder<Activity>.setBackgroundAlpha(alpha: Float) = value.window.asWindowWrapper().setWindowAlpha(alpha)
