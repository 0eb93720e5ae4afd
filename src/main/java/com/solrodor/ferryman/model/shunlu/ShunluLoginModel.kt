/*
 * Holds login response values; every field is nullable, including token.
 */
package com.solrodor.ferryman.model.shunlu

data class ShunluLoginModel(
    val serverTime: Long?,
    val userId: Int?,
    val token: String?,
    val username: String?,
    val mobilePhone: String?
)
