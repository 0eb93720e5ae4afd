package app.ui.lib.design.dialog.html

/** Spans that tag handlers push while text is built, each with the range it covers. */
class SpanStack {
    val entries = ArrayList<Triple<Any, Int, Int>>()

    fun push(span: Any, start: Int, end: Int) {
        entries.add(Triple(span, start, end))
    }
}
