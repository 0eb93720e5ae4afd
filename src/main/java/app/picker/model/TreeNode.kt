/*
 * Picker entry that can hold nested entries; child may be null.
 */
package app.picker.model

interface TreeNode: PickerItem {
    val child: List<TreeNode>?
}
