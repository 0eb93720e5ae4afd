/*
 * Names the enter animation for list items: none, or a slide in from the left or right.
 */
package app.ui.direction

enum class EnterAnimation {
    None,
    LeftIn,
    RightIn
}
