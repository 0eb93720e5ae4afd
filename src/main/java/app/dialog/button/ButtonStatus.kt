/*
 * Sealed set of button looks, each giving an enabled flag and a color; both shown objects are
 * enabled.
 */
package app.dialog.button

sealed class ButtonStatus{
    abstract val isEnabled: Boolean
    abstract val color: Int
    object ButtonStatusTheme: ButtonStatus(){
        override val isEnabled: Boolean
            get() = true
        /**
         * Read again on each access, so it throws until ThemeManager.init has set a nonzero color.
         */
        override val color: Int
            get() = ThemeManager.getThemeColor()
    }
    object ButtonStatusBlack: ButtonStatus(){
        override val isEnabled: Boolean
            get() = true
        /**
         * A fixed resource id, so it needs no ThemeManager setup.
         */
        override val color: Int
            get() = R.color.lib_dialog_black
    }
}
