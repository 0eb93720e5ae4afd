/*
 * Holds an upload result: container, object name, and internet and intranet URLs, all of which may
 * be null.
 */
package com.solrodor.ferryman.model.shunlu

data class ShunluUploadResult(
    val container: String?,
    val objectName: String?,
    val internetUrl: String?,
    val intranetUrl: String?
)
