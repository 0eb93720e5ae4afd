package app.dialog.button.utils

import android.text.Html

/**
 * Turns the HTML of a dialog's title or message into styled text.
 */
class HtmlFormatter {
    fun format(html: String): CharSequence = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
}
