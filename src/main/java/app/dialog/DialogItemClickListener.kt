/*
 * Callback for a tap on a dialog list row, given its position and item.
 */
package app.dialog

interface DialogItemClickListener {
    fun onItemClick(position: Int, item: DialogListItem)
}
