/*
 * One handover stop of a day's task, carried in DDSDayMainResp.daySubs. All of its fields are
 * nullable strings.
 */
package com.solrodor.ferryman.model

data class DDSDayMainSubResp(
    var dayId: String? = null, // 待出发章节的任务ID，也是线路信息抬头展示的任务ID，和任务列表接口一致
    var dockingSequence: String? = null, //  交接顺序
    var loadDeptCode: String? = null, //  交接网点编码
    var deptAddr: String? = null, //  网点地址
    var latestArrivalTime: String? = null // 到达时间
)
