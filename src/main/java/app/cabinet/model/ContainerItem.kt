/*
 * Sealed base for list entries, holding a payload and an integer view type.
 */
package app.cabinet.model

sealed class ContainerItem(val payload: Any?, open val type: Int) {
}
