/*
 * Wraps a nullable list of feedback categories, so a null list and an empty list are distinct
 * states.
 */
package com.solrodor.ferryman.model

data class FeedbackClassesModel(
    val list: List<FeedbackClassesItemModel>?
)
