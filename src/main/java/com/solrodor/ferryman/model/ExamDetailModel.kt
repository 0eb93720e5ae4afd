/*
 * Describes one exam with its time and retry limits and its question list; every field is
 * nullable.
 */
package com.solrodor.ferryman.model

data class ExamDetailModel(
    val id: Int?,
    val title: String?,
    val time_limit: Int?,
    val retry_limit: Int?,
    val question_list: List<QuestionModel>?
)
