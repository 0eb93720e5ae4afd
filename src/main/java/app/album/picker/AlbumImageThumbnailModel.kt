/*
 * Serializable picker image entry holding ids, file path, uri and chosen and focused flags; since
 * uri is transient, custom hooks carry it as a string.
 */
package app.album.picker

import android.net.Uri
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

data class AlbumImageThumbnailModel(
    val imageId: Int,
    val recordId: Int,
    val path: String,
    @Transient var uri: Uri,
    var chosen: Boolean = false,
    var focused: Boolean = false
) : Serializable {
    override fun toString(): String {
        return "AlbumImageThumbnailModel(_id=$imageId, image_id=$recordId, path=$path, uri=$uri, isChosen=$chosen, isFocus=$focused)"
    }

    /**
     * Writes the uri string after the default fields; readObject must read them back in the same
     * order.
     */
    private fun writeObject(out: ObjectOutputStream) {
        out.defaultWriteObject()
        out.writeObject(uri.toString())
    }

    private fun readObject(input: ObjectInputStream) {
        input.defaultReadObject()
        // Rebuilds the transient uri from the string written by writeObject.
        uri = Uri.parse(input.readObject() as String)
    }
}
