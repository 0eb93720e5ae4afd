/*
 * Wraps a nullable OCR result with a success flag and error details.
 */
package com.solrodor.ferryman.model.shunlu

data class ShunluOcrMotherModel(
    val success: Boolean?,
    val errorCode: String?,
    val errorMessage: String?,
    val obj: ShunluOcrResult?
)
