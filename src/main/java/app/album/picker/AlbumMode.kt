/*
 * Picker-wide mode: either every thumbnail is selectable, or unchosen thumbnails are disabled.
 */
package app.album.picker

enum class AlbumMode {
    AllEnable,
    AllDisable
}
