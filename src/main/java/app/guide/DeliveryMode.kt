/*
 * Delivery modes, each carrying a fixed integer code from 1 to 3.
 */
package app.guide

enum class DeliveryMode(val code: Int) {
    Delivery(1),
    Fetch(2),
    SameShift(3)
}
