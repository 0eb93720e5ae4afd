package app.picgrid

/**
 * Parsed answer of a picture upload: the address of the stored picture.
 */
interface UploadResult {
    val url: String
}
