/*
 * Question with its type, text, image URL and choice list, each nullable.
 */
package com.solrodor.ferryman.model

data class QuestionModel(val type: QuestionType?, val question: String?, val img_url: String?, val choices: List<ChoiceModel>?)
