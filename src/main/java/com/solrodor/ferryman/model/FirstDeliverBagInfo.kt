/*
 * Mutable bag record pairing a bag number with its package numbers.
 */
package com.solrodor.ferryman.model

data class FirstDeliverBagInfo(
    var bagNo: String? = null,
    var packageNos: MutableList<String> = arrayListOf()
)
