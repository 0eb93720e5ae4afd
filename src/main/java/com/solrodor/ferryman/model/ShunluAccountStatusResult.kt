/*
 * Pairs a non-null status code with an ID card string.
 */
package com.solrodor.ferryman.model

data class ShunluAccountStatusResult(
    val status: Int,
    val idCard: String,
)
