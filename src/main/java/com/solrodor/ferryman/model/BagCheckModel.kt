/*
 * Immutable pair of a nullable bag number and a nullable network type string.
 */
package com.solrodor.ferryman.model

data class BagCheckModel(val bagNo: String?, val networkType: String?)
