/*
 * Sets window alpha by reading the window's attributes, changing alpha and assigning the
 * attributes back.
 */
package app.device

import android.view.Window

inline fun Window.asWindowWrapper() = ValueHolder<Window>(this)

inline fun ValueHolder<Window>.setWindowAlpha(alpha: Float) {
    val params = value.attributes
    //0.0-1.0
    params.alpha = alpha

    value.attributes = params
}
