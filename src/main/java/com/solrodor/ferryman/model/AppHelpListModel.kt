/*
 * Wraps a non-null list of help entries, each with an optional title and url.
 */
package com.solrodor.ferryman.model

data class AppHelpListModel (
    val list: List<AppHelpListItemModel>
)
