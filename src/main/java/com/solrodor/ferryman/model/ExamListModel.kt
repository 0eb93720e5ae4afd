/*
 * Pairs a list of exams with a total count; both fields may be null.
 */
package com.solrodor.ferryman.model

data class ExamListModel(
    val total: Int?,
    val list: List<ExamModel>?
)
