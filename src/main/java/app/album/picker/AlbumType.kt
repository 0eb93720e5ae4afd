/*
 * Album key that compares by display name and path, so it can index HashMaps of images.
 */
package app.album.picker

class AlbumType(val displayName: String, val path: String) {
    override fun equals(other: Any?): Boolean {
        if (other !is AlbumType) return false

        return other.displayName == this.displayName && other.path == this.path

    }

    /**
     * Combines the same two fields that equals compares, using the usual multiplier of 31.
     */
    override fun hashCode(): Int {
        var result = displayName.hashCode()
        result = 31 * result + path.hashCode()
        return result
    }

    override fun toString(): String {
        return "AlbumType(displayName=$displayName, path=$path)"
    }
}
