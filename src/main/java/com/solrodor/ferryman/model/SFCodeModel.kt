/*
 * Pairs an employee code with a name; either may be null.
 */
package com.solrodor.ferryman.model

data class SFCodeModel(
    val employeeCode: String?,   //工号
    val name: String?             //姓名
)
