/*
 * List entry carrying a tips string, always with view type 4.
 */
package app.cabinet.model

data class ContainerItemCarTipsModel(val tips: String) : ContainerItem(tips, 4)
