/*
 * Singleton size spec for wrap content, whose value getter returns -1.
 */
package app.camera2

object WrapContentSize : SizeSpec() {
    override val value: Int
        get() = -1
}
