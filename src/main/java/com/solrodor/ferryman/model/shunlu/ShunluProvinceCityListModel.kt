package com.solrodor.ferryman.model.shunlu

/**
 * 省市列表返回
 */
data class ShunluProvinceCityListModel(
    val list: List<ShunluProvinceCityItem>
)
