package app.common.upload

/**
 * One cell of a picture upload grid: its status, the server's picId once uploaded, the local file
 * and the text the "add" cell shows.
 */
data class UploadImageStatusUiModel(
    var status: UploadStatus,
    var picId: String?,
    var filePath: String? = null,
    var emptyText: String? = null
)
