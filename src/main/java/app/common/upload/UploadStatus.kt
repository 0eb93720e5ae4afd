package app.common.upload

/**
 * Where one picture of an upload grid stands. NONE is the "add a picture" cell; EMPTY a cell with
 * no picture yet; UPLOAD_READY picked and waiting; PENDING and UPLOADING on their way.
 */
enum class UploadStatus {
    EMPTY, NONE, PENDING, UPLOADING, UPLOAD_FAILED, UPLOAD_READY, UPLOAD_SUCCESS
}
