/*
 * Wraps feedback entries; unlike the other lists here, the elements themselves may be null.
 */
package com.solrodor.ferryman.model

data class FeedbackListModel(
    val list: List<FeedbackItemModel?>?
)
