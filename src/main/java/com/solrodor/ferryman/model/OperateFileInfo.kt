/*
 * Pairs a task id with that task's bag list; both may be null.
 */
package com.solrodor.ferryman.model

class OperateFileInfo(var taskId: String?, var bagInfos: ArrayList<DDSTaskResp.BagInfoResp>?) {
}
