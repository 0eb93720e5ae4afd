/*
 * Holds a single reply's text and time, both as nullable strings.
 */
package com.solrodor.ferryman.model

data class FeedbackReplyModel(
    val reply_text: String?,
    val reply_time: String?
)
