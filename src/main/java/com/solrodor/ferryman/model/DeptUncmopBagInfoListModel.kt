/*
 * Wraps a read-only list of DDSTaskResp.BagInfoResp entries as one value.
 */
package com.solrodor.ferryman.model

data class DeptUncmopBagInfoListModel(val bagInfoList: List<DDSTaskResp.BagInfoResp>)
