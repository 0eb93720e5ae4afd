/*
 * The same two choices, camera or album, without Serializable.
 */
package app.upload

enum class PickSource {
  Camera,
  Album,
}
