/*
 * Wraps an upload reply: success flag, error code and message, and result; every field may be
 * null.
 */
package com.solrodor.ferryman.model.shunlu

data class ShunluUploadMotherModel(
    val success: Boolean?,
    val errorCode: String?,
    val errorMessage: String?,
    val obj: ShunluUploadResult?
)
