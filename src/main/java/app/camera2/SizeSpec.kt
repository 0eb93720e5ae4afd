/*
 * Sealed size spec that exposes one integer value, fixed or wrap-content.
 */
package app.camera2

sealed class SizeSpec {
    abstract val value: Int
}
