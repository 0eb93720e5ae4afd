package app.dialog.button

/**
 * Sealed with no subclasses, so no instance of it can exist.
 */
sealed class DialogButtonBase{
}
