/*
 * Path of a file to upload and its last reported percentage.
 */
package app.upload

data class UploadableData(var absolutePath: String?, var progress: Int)
