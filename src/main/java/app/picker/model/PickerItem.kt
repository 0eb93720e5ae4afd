/*
 * Contract for picker entries: the text to display, and a selection flag that defaults to false.
 */
package app.picker.model

interface PickerItem {
    val showText: String?

    val isSelected: Boolean
        get() = false

}
