/*
 * Holds one help entry whose title and url are both nullable and may be absent.
 */
package com.solrodor.ferryman.model

data class AppHelpListItemModel  (
    val title: String?,
    val url: String?
)
