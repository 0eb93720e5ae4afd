/*
 * Immutable record linking a bag number, package number and content type, all non-null.
 */
package com.solrodor.ferryman.model

data class BagPackageNumModel(val bagNo: String, val packageNo: String, val contentType: String)
