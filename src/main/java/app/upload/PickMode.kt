/*
 * Camera or album as a pick choice, marked Serializable.
 */
package app.upload

import java.io.Serializable

enum class PickMode : Serializable {
  Camera,
  Album,
}
