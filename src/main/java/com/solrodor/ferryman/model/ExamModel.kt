/*
 * Summarises one exam entry with its status, score and limits, and update and commit times held as
 * Long values.
 */
package com.solrodor.ferryman.model

data class ExamModel(
    val id: Int?,
    val title: String?,
    val update_time: Long?,
    val status: ExamStatus?,
    val score: Int?,
    val commit_time: Long?,
    val retry_limit: Int?,
    val time_limit: Int?
)
