/*
 * Holds one config entry; only checkCodeRule and extend may be null.
 */
package com.solrodor.ferryman.model

data class NsConfigModel(
    val nsCode: String,
    val nsTypeCode: String,
    val checkCodeRule: String?,
    val extend: String?,
    val modifyTm: String,
)
