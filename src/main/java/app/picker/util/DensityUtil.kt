/*
 * Converts dp to whole pixels using the context's density, rounding half up.
 */
package app.picker.util

import android.content.Context

fun dpToPx(context: Context, dp: Float): Int {
    return (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}
