/*
 * One answer option of a question: a key and value, a mutable position, and mutable first and
 * selected flags.
 */
package com.solrodor.ferryman.model

data class ChoiceModel (
    val key: String?,
    val value: String?,
    var index: Int?,
    var isFirst: Boolean,
    var isSelected: Boolean,
    val type: QuestionType?,
    val question: String?,
    val img_url: String?
)
