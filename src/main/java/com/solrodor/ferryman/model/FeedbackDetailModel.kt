/*
 * Groups feedback items under one topic_id; both fields may be null.
 */
package com.solrodor.ferryman.model

data class FeedbackDetailModel(
    val topic_id: String?,
    val list: List<FeedbackItemModel>?
)
