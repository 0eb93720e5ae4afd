/*
 * Carries one feedback entry: its text, create and update times, user info and contact, category,
 * pictures and replies, with has_reply and has_ask_again as nullable Int flags beside their text
 * fields.
 */
package com.solrodor.ferryman.model

data class FeedbackItemModel(
    val id: String?,
    val content: String?,
    val create_time: String?,
    val update_time: String?,
    val user_info: String?,
    val user_contact: String?,
    val problem_classes: String?,
    val pics: List<String>?,
    val has_reply: Int?,
    val reply_text: String?,
    val reply_list: List<FeedbackReplyModel>?,
    val reply_mid: String?,
    val has_ask_again: Int?,
    val ask_again_text: String?
)
