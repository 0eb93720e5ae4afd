/*
 * Size spec that carries an explicit integer value given at construction.
 */
package app.camera2

class FixedSize(override val value: Int) : SizeSpec()
