/*
 * Value type for one dialog list row; equality and hashCode cover all three fields, so two rows
 * differing only in isSelected are unequal.
 */
package app.dialog

class DialogListItem(val value: String, val description: String, val isSelected: Boolean) {
    override fun hashCode(): Int {
        var result = value.hashCode()
        result = 31 * result + description.hashCode()
        // Selection adds 1 or 0 after the 31-multiplier mixing of value and description.
        result = 31 * result + if (isSelected) 1 else 0
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DialogListItem) return false
        return value == other.value &&
                description == other.description &&
                isSelected == other.isSelected
    }

    override fun toString(): String {
        return "DialogListItemModel(value=$value, desc=$description, selected=$isSelected)"
    }

}
