/*
 * Holds one task response (its bags, containers, source and destination points and totals) and
 * works out fetch and send tallies from it. The companion function sorts one bag list into eight
 * counters by content type and status. calculateFetchSendCount runs that function over the task's
 * own bags and over each container's bags, then fills the to-get, real-get and to-send fields and
 * the fetch/send status from the results. preprocess separately recounts totalBagCount and
 * totalPackageCount. Most properties have private setters, so only this class can assign them.
 */
package com.solrodor.ferryman.model.coredata

import core.common.business.task.Preprocessable

class DDSTaskRespModel : Preprocessable, Comparable<DDSTaskRespModel> {

    /**
     * 集装器列表
     */
    var containerInfos: List<DDSContainerRespModel>? = null
    /**
     * 子任务信息
     */
    var bagInfo: List<DDSBagInfoRespModel>? = null
    /**
     * 班表状态
     */
    var carScheduleStatus: Int = 0
        private set

    //预计跑车到原点时间
    var expectGetTime: Long = 0L
        private set
    //任务状态
    var taskStatus: Int = 0
    /**
     * endTime is the only key compareTo uses, so it alone decides the sort order of tasks.
     */
    var endTime: Long = 0L
    var areaCode: String? = null
        private set
    var unitAreaCode: String? = null
        private set
    //目的地详细地址
    var destDeptAddr: String? = null
        private set
    //目的地网点
    var destDeptCode: String? = null
        private set
    //目的地网点经度
    var destDeptLng: Double = 0.0
        private set
    //目的地网点纬度
    var destDeptLat: Double = 0.0
        private set
    //目的地网点名字
    var destDeptName: String? = null
        private set
    //目的地网点类型
    var destDeptType: String? = null
        private set
    //预计到达目的地当地网点时间
    var expectTime: Long = 0L
        private set
    //接交人
    var handoverEmpName: String? = null
        private set
    //接交人工号
    var handoverEmpNum: String? = null
        private set
    //接交人手机号
    var handoverEmpPhone: String? = null
        private set
    //剩余时间
    var leftedTime: Long = 0L
        private set
    //优先级
    var priority: Double = 0.0
        private set
    //线路id
    var routeId: String? = null
        private set
    //原地详细地址
    var srcDeptAddr: String? = null
        private set
    var srcDeptCode: String? = null
        private set
    var srcDeptLng: Double = 0.0
        private set
    var srcDeptLat: Double = 0.0
        private set
    //出发网点信息
    var srcDeptName: String? = null
        private set
    //出发网点类型
    var srcDeptType: String? = null
        private set
    //特殊件数的信息
    var specialShaped: Int = 0
        private set
    var taskNo: String? = null
        private set
    /**
     * Set only by preprocess, which resets both before counting, so they stay 0 until it runs.
     */
    private var totalBagCount = 0
    private var totalPackageCount = 0
    //总数量
    var totalQty = 0
        private set
    //总体积
    var totalVolume: Double = 0.0
        private set
    //总重量
    var totalWeight: Double = 0.0
        private set
    var userName: String? = null
        private set
    var userPhone: String? = null
        private set
    var resourceId: String? = null
        private set
    //任务类型
    var ddsTaskType: String? = null
        private set
    // id
    var id: String? = null
        private set
    var localNodeCode: String? = null

    /** 以下为TaskFetchOrSend相关 */
    private var unFetchBagCount = 0
    private var unFetchPackageCount = 0
    private var alreadyFetchBagCount = 0
    private var alreadyFetchPackageCount = 0
    private var alreadyFetchBagOverflowCount = 0
    private var alreadySendBagCount = 0
    private var alreadySendPackageCount = 0
    private var alreadySendBagOverflowCount = 0

    private var realGetBagNum = 0
    private var realGetPackageNum = 0
    private var toGetBagNum = 0
    private var toGetPackageNum = 0
    private var toSendPartFinishPackageNum = 0
    private var toSendBagNum = 0
    private var toSendPackageNum = 0
    private var mTaskFetchOrSendStatus: TaskFetchOrSendStatus? = null
    /** End TaskFetchOrSend */

    companion object {
        /**
         * Keys of the map from calculateFetchSendCountByOriginData; callers read each one back
         * with !!.
         */
        const val UN_FETCH_BAG_COUNT: String = "UN_FETCH_BAG_COUNT"

        const val UN_FETCH_PACKAGE_COUNT: String = "UN_FETCH_PACKAGE_COUNT"

        const val ALREADY_FETCH_BAG_COUNT: String = "ALREADY_FETCH_BAG_COUNT"

        const val ALREADY_FETCH_PACKAGE_COUNT: String = "ALREADY_FETCH_PACKAGE_COUNT"

        const val ALREADY_FETCH_BAG_OVERFLOW_COUNT: String = "ALREADY_FETCH_BAG_OVERFLOW_COUNT"

        const val ALREADY_SEND_BAG_COUNT: String = "ALREADY_SEND_BAG_COUNT"

        const val ALREADY_SEND_PACKAGE_COUNT: String = "ALREADY_SEND_PACKAGE_COUNT"

        const val ALREADY_SEND_BAG_OVERFLOW_COUNT: String = "ALREADY_SEND_BAG_OVERFLOW_COUNT"

        /**
         * A bag whose contentType is "3" is not counted itself; each of its packages is counted by
         * packageStatus 0/1/2. Any other bag is counted by bagStatus 0–4, and other status values
         * are ignored. All eight keys are always put, even as 0. Example: a "3" bag with packages
         * of status 0 and 2, plus a "1" bag with bagStatus 3, gives UN_FETCH_PACKAGE_COUNT 1,
         * ALREADY_SEND_PACKAGE_COUNT 1, ALREADY_SEND_BAG_COUNT 1 and 0 for the rest.
         */
        fun calculateFetchSendCountByOriginData(bagInfos: List<DDSBagInfoRespModel>): HashMap<String, Int>{
            val result = HashMap<String, Int>()

            var unFetchBagCount = 0
            var unFetchPackageCount = 0
            var alreadyFetchBagCount = 0
            var alreadyFetchPackageCount = 0
            var alreadyFetchBagOverflowCount = 0
            var alreadySendBagCount = 0
            var alreadySendPackageCount = 0
            var alreadySendBagOverflowCount = 0

            for (item in bagInfos) {
                if ("3" == item.contentType) {
                    var packageList = item.packageInfos
                    // A "3" bag with a null package list is treated as empty, so it adds nothing
                    // to any count.
                    if (packageList == null) {
                        packageList = arrayListOf()
                    }

                    for (packageItem in packageList) {
                        when (packageItem.packageStatus) {
                            0 -> {//待揽收
                                unFetchPackageCount++
                            }
                            1 -> {//已揽收
                                alreadyFetchPackageCount++
                            }
                            2 -> {//已发货
                                alreadySendPackageCount++
                            }
                            else -> {}
                        }
                    }
                } else {
                    when (item.bagStatus) {
                        0 -> {// 待揽收
                            unFetchBagCount++
                        }
                        1 -> {//已揽收
                            alreadyFetchBagCount++
                        }
                        2 -> {//超拆揽收
                            alreadyFetchBagOverflowCount++
                        }
                        3 -> {//已发货
                            alreadySendBagCount++
                        }
                        4 -> {//超拆发货
                            alreadySendBagOverflowCount++
                        }
                        else -> {}
                    }
                }
            }

            result[UN_FETCH_BAG_COUNT] = unFetchBagCount
            result[UN_FETCH_PACKAGE_COUNT] = unFetchPackageCount
            result[ALREADY_FETCH_BAG_COUNT] = alreadyFetchBagCount
            result[ALREADY_FETCH_PACKAGE_COUNT] = alreadyFetchPackageCount
            result[ALREADY_FETCH_BAG_OVERFLOW_COUNT] = alreadyFetchBagOverflowCount
            result[ALREADY_SEND_BAG_COUNT] = alreadySendBagCount
            result[ALREADY_SEND_PACKAGE_COUNT] = alreadySendPackageCount
            result[ALREADY_SEND_BAG_OVERFLOW_COUNT] = alreadySendBagOverflowCount

            return result
        }

    }

    /**
     * A null nodeCode returns before any field changes, so every count and status keeps its previous
     * value.
     */
    fun calculateFetchSendCount(nodeCode: String?) {
        if (nodeCode == null) return
        // A null bagInfo is counted as an empty list, which sets all eight task-level counters to
        // 0.
        val originData = calculateFetchSendCountByOriginData(bagInfo ?: arrayListOf())

        unFetchBagCount = originData[UN_FETCH_BAG_COUNT]!!
        unFetchPackageCount = originData[UN_FETCH_PACKAGE_COUNT]!!
        alreadyFetchBagCount = originData[ALREADY_FETCH_BAG_COUNT]!!
        alreadyFetchPackageCount = originData[ALREADY_FETCH_PACKAGE_COUNT]!!
        alreadyFetchBagOverflowCount = originData[ALREADY_FETCH_BAG_OVERFLOW_COUNT]!!

        alreadySendBagCount = originData[ALREADY_SEND_BAG_COUNT]!!
        alreadySendPackageCount = originData[ALREADY_SEND_PACKAGE_COUNT]!!
        alreadySendBagOverflowCount = originData[ALREADY_SEND_BAG_OVERFLOW_COUNT]!!

        //Container
        var containerAlreadyFetchBagCount = 0
        var containerAlreadyFetchBagOverflowCount = 0
        var containerAlreadySendBagCount = 0
        var containerAlreadySendBagOverflowCount = 0
        var containerAlreadyFetchPackageCount = 0
        var containerAlreadySendPackageCount = 0

        var containerUnFetchBagCount = 0
        var containerUnFetchPackageCount = 0

        // Container bags are summed into separate locals, so they add to the totals below without
        // overwriting the task-level counters. A null containerInfos or containerBagInfo adds 0.
        containerInfos?.forEach {
            val countMap = calculateFetchSendCountByOriginData(it.containerBagInfo ?: arrayListOf())

            containerUnFetchBagCount += countMap[UN_FETCH_BAG_COUNT]!!
            containerUnFetchPackageCount += countMap[UN_FETCH_PACKAGE_COUNT]!!
            containerAlreadyFetchBagCount += countMap[ALREADY_FETCH_BAG_COUNT]!!
            containerAlreadyFetchBagOverflowCount += countMap[ALREADY_FETCH_BAG_OVERFLOW_COUNT]!!
            containerAlreadyFetchPackageCount += countMap[ALREADY_FETCH_PACKAGE_COUNT]!!

            containerAlreadySendBagCount += countMap[ALREADY_SEND_BAG_COUNT]!!
            containerAlreadySendBagOverflowCount += countMap[ALREADY_SEND_BAG_OVERFLOW_COUNT]!!
            containerAlreadySendPackageCount += countMap[ALREADY_SEND_PACKAGE_COUNT]!!
        }

        //Statistics
        val state = DDSTaskHelperKotlin.getTaskState(this, nodeCode)
        getTaskFetchOrSendStatus(state)

        //taskFetchOrSend对应的数据信息
        realGetBagNum = alreadyFetchBagCount + alreadyFetchBagOverflowCount + alreadySendBagCount + alreadySendBagOverflowCount +
                containerAlreadyFetchBagCount + containerAlreadyFetchBagOverflowCount + containerAlreadySendBagCount + containerAlreadySendBagOverflowCount
        realGetPackageNum = alreadyFetchPackageCount + alreadySendPackageCount + containerAlreadyFetchPackageCount + containerAlreadySendPackageCount

        // Expected bags: unfetched, fetched and sent. Overflow statuses 2 and 4 are left out.
        // Example: 1 unfetched, 2 fetched, 1 overflow-fetched and 3 sent gives 6, while
        // realGetBagNum is also 6.
        toGetBagNum = unFetchBagCount + alreadyFetchBagCount + alreadySendBagCount + containerUnFetchBagCount + containerAlreadyFetchBagCount +
                containerAlreadySendBagCount
        toGetPackageNum = unFetchPackageCount + alreadyFetchPackageCount + alreadySendPackageCount + containerUnFetchPackageCount + containerAlreadyFetchPackageCount +
                containerAlreadySendPackageCount

        // Taken but not yet sent, overflow included. Packages have no overflow status, so
        // toSendPackageNum has only two terms.
        toSendBagNum = alreadyFetchBagCount + alreadyFetchBagOverflowCount + containerAlreadyFetchBagCount + containerAlreadyFetchBagOverflowCount
        toSendPackageNum = alreadyFetchPackageCount + containerAlreadyFetchPackageCount
        toSendPartFinishPackageNum = calculatePartSendUnfinishPackageCount()

    }

    /**
     * Counts packages not yet in status 2 that sit inside non-"3" bags whose bagStatus is 3 or 4,
     * over both task bags and container bags. Example: one such bag holding packages of status 2,
     * 1 and 0 adds 2.
     */
    private fun calculatePartSendUnfinishPackageCount(): Int {
        var count = 0
        bagInfo?.forEach {
            if("3" != it.contentType && (it.bagStatus == 3 || it.bagStatus == 4)) {
                it.packageInfos?.forEach { packageItem ->
                    if(packageItem.packageStatus != 2) count++
                }
            }
        }
        containerInfos?.forEach {
            it.containerBagInfo?.forEach { bag ->
                if("3" != bag.contentType && (bag.bagStatus == 3 || bag.bagStatus == 4)) {
                    bag.packageInfos?.forEach { packageItem ->
                        if(packageItem.packageStatus != 2) count++
                    }
                }
            }
        }

        return count
    }

    /**
     * Three coarse phases, picked by getTaskFetchOrSendStatus and kept in mTaskFetchOrSendStatus.
     */
    enum class TaskFetchOrSendStatus {
        TASK_UNFETCH,
        TASK_FETCH_TO_SEND,
        TASK_SENT
    }

    /**
     * Only a non-null empty bagInfo takes the TaskState branch. A null bagInfo falls to the
     * counter branch, where every counter is 0, so the result is TASK_UNFETCH.
     */
    private fun getTaskFetchOrSendStatus(state: DDSTaskHelperKotlin.TaskState): TaskFetchOrSendStatus {
        val status: TaskFetchOrSendStatus = if (bagInfo != null && bagInfo!!.size == 0) {
            // NEED_GET gives TASK_UNFETCH. The get states and NEED_SEND give TASK_FETCH_TO_SEND.
            // The sent states give TASK_SENT. As a when expression it must cover every TaskState.
            when (state) {
                DDSTaskHelperKotlin.TaskState.NEED_GET -> {
                    TaskFetchOrSendStatus.TASK_UNFETCH
                }
                DDSTaskHelperKotlin.TaskState.ALREADY_GET, DDSTaskHelperKotlin.TaskState.PART_GET, DDSTaskHelperKotlin.TaskState.GET_ERROR, DDSTaskHelperKotlin.TaskState.NEED_SEND -> {
                    TaskFetchOrSendStatus.TASK_FETCH_TO_SEND
                }
                DDSTaskHelperKotlin.TaskState.ALREADY_SENT, DDSTaskHelperKotlin.TaskState.PART_SENT, DDSTaskHelperKotlin.TaskState.SEND_ERROR -> {
                    TaskFetchOrSendStatus.TASK_SENT
                }
            }
        } else {
            // If any fetched or sent counter is non-zero, the task is TASK_SENT when no bag or
            // package is still in a fetched status, and TASK_FETCH_TO_SEND otherwise. With all of
            // them 0 it is TASK_UNFETCH. Example: 0 fetched and 2 sent gives TASK_SENT; 1 fetched
            // and 2 sent gives TASK_FETCH_TO_SEND.
            if ((unFetchBagCount < 0 && unFetchPackageCount < 0) ||
                    alreadyFetchPackageCount != 0 ||
                    alreadyFetchBagCount != 0 ||
                    alreadyFetchBagOverflowCount != 0 ||
                        alreadySendPackageCount != 0 ||
                        alreadySendBagCount != 0 ||
                        alreadySendBagOverflowCount != 0) {
                if (alreadyFetchBagCount <= 0 && alreadyFetchPackageCount <= 0 && alreadyFetchBagOverflowCount <= 0) {
                    TaskFetchOrSendStatus.TASK_SENT
                } else {
                    TaskFetchOrSendStatus.TASK_FETCH_TO_SEND
                }
            } else {
                TaskFetchOrSendStatus.TASK_UNFETCH
            }
        }

        mTaskFetchOrSendStatus = status
        return status

    }

    /**
     * Resetting first keeps repeated calls from adding up. Example: a "3" bag with 4 packages plus
     * two other bags gives totalPackageCount 4 and totalBagCount 2. A "3" bag with null
     * packageInfos adds 0.
     */
    override fun preprocess() {
        totalBagCount = 0
        totalPackageCount = 0
        bagInfo?.forEach {
            if ("3" == (it.contentType)) {
                totalPackageCount += (it.packageInfos?.size?:0)
            } else {
                totalBagCount += 1
            }
        }
    }

    override fun compareTo(other: DDSTaskRespModel): Int {
        // A task with an earlier endTime sorts first. Equal endTime values give 0.
        return endTime.compareTo(other.endTime)
    }

}
