/*
 * Sealed button state that exposes a level; its default object returns 6.
 */
package app.dialog.button

sealed class ButtonStateBase{
    abstract val level: Int
    object ButtonStateDefault : ButtonStateBase() {
        override val level
            get() = 6
    }
}
