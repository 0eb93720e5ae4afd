package app.text.html.list

import android.text.SpannableStringBuilder
import app.ui.lib.design.dialog.html.SpanStack
import app.ui.lib.design.dialog.html.handler.TagHandler
import app.ui.lib.design.dialog.html.style.SpanStyle
import org.htmlcleaner.TagNode

/** A handler that adds to another: by default it passes the tag on to the wrapped handler. */
open class TagHandlerBase(private val wrapped: TagHandler) : TagHandler {
    override fun handleTag(node: TagNode, builder: SpannableStringBuilder, start: Int, end: Int, useStyle: SpanStyle, spanStack: SpanStack) {
        wrapped.handleTag(node, builder, start, end, useStyle, spanStack)
    }
}
