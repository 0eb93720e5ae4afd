/*
 * Handles an HTML list-item node. When the parent is ol, it pushes an OrderedListSpan with the
 * item's position. When the parent is ul, it pushes an OrderedListSpan with no index. It then
 * passes the node to the base handler.
 */
package app.text.html.list

import android.text.SpannableStringBuilder
import app.ui.lib.design.dialog.html.SpanStack
import app.ui.lib.design.dialog.html.handler.TagHandler
import app.ui.lib.design.dialog.html.span.OrderedListSpan
import app.ui.lib.design.dialog.html.style.SpanStyle
import org.htmlcleaner.TagNode

class ListTagHandler(val handler: TagHandler) : TagHandlerBase(handler) {

    override fun handleTag(node: TagNode, builder: SpannableStringBuilder, start: Int, end: Int, useStyle: SpanStyle, spanStack: SpanStack){
        // Nodes under any other parent get no span, but they still reach the base handler.
        if ("ol" == getParentTagName(node)) {
            spanStack.push(OrderedListSpan(getListItemIndex(node)), start, end)
        } else if ("ul" == getParentTagName(node)) {
            spanStack.push(OrderedListSpan(), start, end)
        }
        super.handleTag(node, builder, start, end, useStyle, spanStack)
    }


    // 1-based position of the node among the "li" children of its parent, or -1
    fun getListItemIndex(node: TagNode): Int {
        val parent = node.parent ?: return -1
        // Starts at 1 and counts only li tags before the node, so text or other tags between items
        // do not shift the numbering: for the children li, text, li(node), the result is 2.
        var count = 1
        for (each in parent.allChildren) {
            if (each === node) {
                return count
            } else if (each is TagNode && "li" == each.name) {
                count++
            }
        }
        // Reached only when the node is not among its parent's children.
        return -1
    }

    fun getParentTagName(node: TagNode): String? {
        val parent = node.parent
        return if (parent == null) null else parent.name
    }
}
