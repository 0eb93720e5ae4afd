package app.ui.lib.design.dialog.html.style

/** The text style in force for a tag, handed down to its handler. */
class SpanStyle
