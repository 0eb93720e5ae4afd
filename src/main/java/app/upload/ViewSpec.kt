/*
 * Serializable sizes, in dp as ImageCaptureView converts them, for a tile and the image inside it.
 * FixedSpec uses one size for both. RoundedSpec makes the tile larger than its image by a fixed
 * offset.
 */
package app.upload

import java.io.Serializable

sealed class ViewSpec : Serializable {
  abstract val width: Int
  abstract val height: Int
  abstract val imageWidth: Int
  abstract val imageHeight: Int
  abstract val path: String?

  override fun toString(): String {
    // The order here is width, imageWidth, height, imageHeight, not the order of declaration.
    return "$width,$imageWidth,$height, $imageHeight"
  }

  /**
   * Defaults to a 70 × 70 tile whose image fills it exactly.
   */
  class FixedSpec(
      override val width: Int = 70,
      override val height: Int = 70,
      override val path: String? = "",
  ) : ViewSpec() {
    override val imageWidth: Int
      get() = width

    override val imageHeight: Int
      get() = height
  }

  class RoundedSpec(
      private val roundedWidth: Int,
      private val roundedHeight: Int,
      override val path: String?,
  ) : ViewSpec() {
    /**
     * For example, a roundedWidth of 60 gives a width of 64 and an imageWidth of 60.
     */
    override val width: Int
      get() = roundedWidth + defaultOffset

    override val height: Int
      get() = roundedHeight + defaultOffset

    override val imageWidth: Int
      get() = roundedWidth

    override val imageHeight: Int
      get() = roundedHeight

    companion object {
      val defaultOffset = 4
    }
  }
}
