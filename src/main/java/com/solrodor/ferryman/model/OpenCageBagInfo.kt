/*
 * Gson maps the JSON keys taskId and bagInfoList onto these fields, and both fields stay null when
 * absent.
 */
package com.solrodor.ferryman.model

import com.google.gson.annotations.SerializedName

class OpenCageBagInfo {
    //公用字段
    @SerializedName("taskId")
    var taskId: String? = null
    //公用字段

    //封袋字段
    @SerializedName("bagInfoList")
    var bagInfoList: List<DDSTaskResp.BagInfoResp>?=null
    //封袋字段
}
