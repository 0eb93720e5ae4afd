/*
 * Holds one feedback category: an id, its text and a selection flag.
 */
package com.solrodor.ferryman.model

/**
 *反馈分类
 */
data class FeedbackClassesItemModel(
    val id: String?,
    val content: String?
) {
    /**
     * Declared in the body, so equals, hashCode and copy ignore it; it starts false.
     */
    var isSelected = false
}
