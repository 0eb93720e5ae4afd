package app.ui.lib.design.dialog.html.handler

import android.text.SpannableStringBuilder
import app.ui.lib.design.dialog.html.SpanStack
import app.ui.lib.design.dialog.html.style.SpanStyle
import org.htmlcleaner.TagNode

/** Styles the text [start, end) that one HTML tag produced. */
interface TagHandler {
    fun handleTag(node: TagNode, builder: SpannableStringBuilder, start: Int, end: Int, useStyle: SpanStyle, spanStack: SpanStack)
}
