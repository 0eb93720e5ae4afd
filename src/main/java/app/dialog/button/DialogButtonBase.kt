package app.dialog.button

import androidx.fragment.app.DialogFragment

/**
 * Base of the dialog builders: build() makes the dialog fragment from what was set.
 */
abstract class DialogButtonBase{
    abstract fun build(): DialogFragment
}
