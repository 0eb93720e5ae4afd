/*
 * One page of waybill details plus paging counters; every field may be null.
 */
package com.solrodor.ferryman.model.delivery

data class WaybillListModel(
        val currentPage: Int?,
        val pageSize: Int?,
        val startRecord: Int?,
        val totalPage: Int?,
        val totalRecord: Int?,
        val datas: MutableList<WaybillDetailModel>?
)
