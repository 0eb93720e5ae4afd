/*
 * List entry carrying a description string, always with view type 5.
 */
package app.cabinet.model

data class ContainerItemCarNoneModel(val noneDesc: String) : ContainerItem(noneDesc, 5)
