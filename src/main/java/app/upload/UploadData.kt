/*
 * A serializable image reference, either a remote URL or a local path. source returns whichever
 * string was given.
 */
package app.upload

import java.io.Serializable

sealed class UploadData : Serializable {
  abstract val source: String

  class UrlData(private var url: String) : UploadData() {
    override val source: String
      get() = url
  }

  class PathData(private var path: String) : UploadData() {
    override val source: String
      get() = path
  }
}
