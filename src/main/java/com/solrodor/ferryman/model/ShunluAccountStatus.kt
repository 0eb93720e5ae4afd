/*
 * Wraps a single nullable status code for a Shunlu account.
 */
package com.solrodor.ferryman.model

data class ShunluAccountStatus(
    val status: Int?
)
