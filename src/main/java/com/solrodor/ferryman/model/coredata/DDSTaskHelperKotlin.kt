/*
 * Derives route and node progress from route responses by checking each task's status number and
 * whether the node's code equals the task's source department code. hasFinishedTask,
 * getFinishedTaskNumber, getTaskState and isDoingNode share the same split: at the source node a
 * task counts as done from status 2, and at any other node from status 4. getLastNodeIdx builds on
 * hasFinishedTask. isTaskExist reads the route list saved in AppPrefs, while the other methods
 * work only on the arguments they are given.
 */
package com.solrodor.ferryman.model.coredata

import android.text.TextUtils
import app.common.shared.AppPrefs
import com.solrodor.ferryman.model.DDSTaskClassifiedByRouteResp

object DDSTaskHelperKotlin {

    /**
     * Returns the first route whose routeId equals routeId; a null or empty list and no match both
     * give null.
     */
    fun getRouteInfo(
        allRouteInfo: List<DDSTaskClassifiedByRouteResp.RouteInfoResp>?,
        routeId: String
    ): DDSTaskClassifiedByRouteResp.RouteInfoResp? {
        if (allRouteInfo.isNullOrEmpty()) {
            return null
        } else {
            for (route in allRouteInfo) {
                if (routeId == route.routeId) {
                    return route
                }
            }
        }
        return null
    }

    /**
     * Searches every unfinished task of every node of every route saved in AppPrefs; an empty id
     * returns false before prefs are read, and null route, node or task lists are skipped.
     */
    fun isTaskExist(taskId: String): Boolean {
        if (TextUtils.isEmpty(taskId)) {
            return false
        }
        AppPrefs.getRouteInfoList()?.let {
            for (route in it) {
                route.routeNodeInfoList?.let {
                    for (node in it) {
                        node.uncompDDSTaskRespList?.let {
                            for (task in it) {
                                if (taskId == task.id) {
                                    return true
                                }
                            }
                        }
                    }
                }
            }
        }
        return false
    }

    fun hasFinishedTask(routeNode: DDSTaskClassifiedByRouteResp.RouteInfoResp.RouteNodeInfoResp?): Boolean {
        // A null node or a null task list becomes an empty list, so the method returns false; it
        // returns true as soon as one task reaches the threshold for its side.
        val uncompTasks = routeNode?.uncompDDSTaskRespList ?: ArrayList()
        var nodeCode = routeNode?.nodeCode
        for (task in uncompTasks) {
            val taskStatus = task.taskStatus
            if (nodeCode == task.srcDeptCode) {
                if (taskStatus >= 2) return true
            } else {
                if (taskStatus >= 4) return true
            }
        }
        return false
    }

    /**
     * Counts with the same thresholds as hasFinishedTask; e.g. source-side tasks with statuses 1
     * and 3 plus another task with status 4 give 2.
     */
    fun getFinishedTaskNumber(routeNode: DDSTaskClassifiedByRouteResp.RouteInfoResp.RouteNodeInfoResp): Int {
        var num = 0
        val uncompTasks = routeNode.uncompDDSTaskRespList
        var nodeCode = routeNode.nodeCode
        for (task in uncompTasks) {
            val taskStatus = task.taskStatus
            if (nodeCode == task.srcDeptCode) {
                if (taskStatus >= 2) num++
            } else {
                if (taskStatus >= 4) num++
            }
        }
        return num
    }

    /**
     * Maps a node type code to its display label; any code not listed returns an empty string.
     */
    fun getNodeName(nodeType: String): String {
        return when (nodeType) {
            "2" -> {
                "网点"
            }
            "11" -> {
                "无人车"
            }
            "5" -> {
                "理货点"
            }
            "6" -> {
                "中转场"
            }
            "9" -> {
                "临时接驳点"
            }
            "7" -> {
                "NEWHUB"
            }
            "14" -> {
                "网外地址"
            }
            "8" -> {
                "投柜接驳点"
            }
            "1" -> {
                "同步接驳点"
            }
            "4" -> {
                "接驳柜"
            }
            "3" -> {
                "集散点"
            }
            "12" -> {
                "无人理货点"
            }
            else -> {
                return ""
            }
        }
    }

    /**
     * The first four values describe the source node side and the last four describe other nodes;
     * getTaskState picks one.
     */
    enum class TaskState {
        NEED_GET,
        ALREADY_GET,
        PART_GET,
        GET_ERROR,
        NEED_SEND,
        ALREADY_SENT,
        PART_SENT,
        SEND_ERROR
    }

    fun getTaskState(task: DDSTaskRespModel, nodeCode: String) : TaskState {
        return if (nodeCode == task.srcDeptCode) {
            if (task.taskStatus < 2) {
                TaskState.NEED_GET
            } else if (task.taskStatus == 6) {
                TaskState.PART_GET
            } else if (task.taskStatus == 2 || task.taskStatus == 12) {
                TaskState.ALREADY_GET
            } else if (4 > task.taskStatus || 8 < task.taskStatus) {
                TaskState.GET_ERROR
            } else {
                TaskState.ALREADY_GET
            }

        } else if (task.taskStatus < 4) {
            TaskState.NEED_SEND
        } else if (task.taskStatus == 4 || task.taskStatus == 5 || task.taskStatus == 7) {
            TaskState.ALREADY_SENT

        } else if (task.taskStatus == 6) {
            TaskState.PART_SENT

        } else {
            // At a non-source node, status 8 and anything from 9 up end here.
            TaskState.SEND_ERROR
        }
    }

    fun getLastNodeIdx(routeNodes: List<DDSTaskClassifiedByRouteResp.RouteInfoResp.RouteNodeInfoResp?>) : Int{
        // An empty list starts at -1, skips the loop and is clamped to 0 below.
        var lastNodeIdx = routeNodes.size -1
        // 从后往前找最后一个有已完成任务的节点
        for (i in lastNodeIdx downTo 0) {
            if (!hasFinishedTask(routeNodes[i])) {
                // Keeps the index one below the node just checked, so if no node has a finished
                // task it ends at -1.
                lastNodeIdx = i - 1
            } else {
                lastNodeIdx = i
                break
            }
        }
        // Node 0 having the last progress and no node having any both give 0; e.g. three nodes
        // with only node 1 finished give 1.
        if ( lastNodeIdx == -1) {
            lastNodeIdx = 0
        }
        return lastNodeIdx
    }

    /**
     * Null code, null entries and no match all give 0, the same as a match at index 0.
     */
    fun getIdxFromCode(routeNodes: List<DDSTaskClassifiedByRouteResp.RouteInfoResp.RouteNodeInfoResp?>, nodeCode: String?) : Int {
        if (nodeCode != null) {
            // 不查找最后一个节点
            for (i in 0 until (routeNodes.size -1)) {
                routeNodes[i]?.let{
                    if(nodeCode == it.nodeCode) {
                        return i
                    }
                }
            }
        }
        return 0
    }

    /**
     * 节点上是否有正在进行的任务
     * @param nodeInfoResp 路由节点
     */
    fun isDoingNode(nodeInfoResp: DDSTaskClassifiedByRouteResp.RouteInfoResp.RouteNodeInfoResp): Boolean {
        val tasks = nodeInfoResp.uncompDDSTaskRespList
        val nodeCode = nodeInfoResp.nodeCode
        // Only exact statuses count, 2 at the source node and 5 elsewhere, unlike the thresholds
        // in hasFinishedTask.
        for (task in tasks) {
            val taskStatus = task.taskStatus
            if (nodeCode == task.srcDeptCode) {
                if (taskStatus == 2) return true
            }
            else {
                if (taskStatus == 5) return true
            }
        }
        return false
    }
}
