/*
 * Lets a province with nested cities act as a picker tree node, exposing cityList as its children
 * and name as its shown text.
 */
package com.solrodor.ferryman.model.shunlu

import app.picker.model.TreeNode

data class ShunluProvinceCityItem(
    val code: String,
    val name: String,
    val cityList: List<ShunluProvinceCityItem>?): TreeNode {
    override val child: List<TreeNode>?
        get() = cityList
    override val showText: String
        get() = name
}
