/*
 * Holds one immutable value as the receiver for typed extension functions.
 */
package app.device

class ValueHolder<out T>(
        val value: T
)
