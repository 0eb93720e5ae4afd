/*
 * Mutable container record from a response, holding its bag list and values derived from it on
 * each read. The type code maps to a number, status 3 marks a delivered container, and bags with
 * status 3 or 4 form the delivered subset. Every count getter passes the bag list, or an empty
 * list when it is null, to DDSTaskRespModel.calculateFetchSendCountByOriginData and adds named
 * entries of the returned map. Each read therefore recomputes from the current bags. Containers
 * sort by containerNum, with null read as an empty string.
 */
package com.solrodor.ferryman.model.coredata

class DDSContainerRespModel : Comparable<DDSContainerRespModel> {

    var containerNum: String? = null

    var containerType: String? = null

    /**
     * 状态
     */
    var containerStatus = 0

    var containerScheduleStatus = 0

    var mac: String? = null
    var destDeptCode: String? = null

    /**
     * 封包信息
     */
    var containerBagInfo: List<DDSBagInfoRespModel>? = null
    var openCode: String? = null
    var confirmStatus = 0
    /**
     * C31 gives 1, C41 gives 2 and C32 gives 3; null or any other code also gives 1, the same as
     * C31.
     */
    val containerTypeInt: Int
        get() {
            var result = 1
            if (TYPE_CAGE == containerType) {
                result = 1
            } else if (TYPE_FRAME == containerType) {
                result = 2
            } else if (TYPE_CAR == containerType) {
                result = 3
            }
            return result
        }

    fun isDeliveredContainer(): Boolean {
        return containerStatus == 3
    }

    /**
     * A null bag list yields an empty list rather than null.
     */
    val cabinetDeliveredBags: List<DDSBagInfoRespModel>
        get() {
            return (containerBagInfo ?: emptyList()).filter { bag -> bag.bagStatus == 3 || bag.bagStatus == 4 }
        }

    companion object {
        const val TYPE_CAGE = "C31"
        const val TYPE_FRAME = "C41"
        const val TYPE_CAR = "C32"
    }

    /**
     * Each !! throws NullPointerException if the returned map lacks that key, so the stats
     * function has to supply every key read in these getters.
     */
    val realGetPackageNum: Int
        get() {
            val stats = DDSTaskRespModel.calculateFetchSendCountByOriginData(containerBagInfo ?: emptyList())
            return stats["ALREADY_FETCH_PACKAGE_COUNT"]!! +
                    stats["ALREADY_SEND_PACKAGE_COUNT"]!!
        }
    val realSendPackageNum: Int
        get() {
            val stats = DDSTaskRespModel.calculateFetchSendCountByOriginData(containerBagInfo ?: emptyList())
            return stats["ALREADY_SEND_PACKAGE_COUNT"]!!
        }

    /**
     * Sums fetched and sent bags, counting overflow entries for both: 2 fetched, 1 fetched
     * overflow, 3 sent and 0 sent overflow give 6.
     */
    val realGetBagNum: Int
        get() {
            val stats = DDSTaskRespModel.calculateFetchSendCountByOriginData(containerBagInfo ?: emptyList())
            return stats["ALREADY_FETCH_BAG_COUNT"]!! +
                    stats["ALREADY_FETCH_BAG_OVERFLOW_COUNT"]!! +
                    stats["ALREADY_SEND_BAG_COUNT"]!! +
                    stats["ALREADY_SEND_BAG_OVERFLOW_COUNT"]!!
        }

    val realSendBagNum: Int
        get() {
            val stats = DDSTaskRespModel.calculateFetchSendCountByOriginData(containerBagInfo ?: emptyList())
            return stats["ALREADY_SEND_BAG_COUNT"]!! +
                    stats["ALREADY_SEND_BAG_OVERFLOW_COUNT"]!!
        }
    val needSendPackageNum: Int
        get() {
            val stats = DDSTaskRespModel.calculateFetchSendCountByOriginData(containerBagInfo ?: emptyList())
            return stats["ALREADY_FETCH_PACKAGE_COUNT"]!! +
                    stats["ALREADY_SEND_PACKAGE_COUNT"]!!
        }
    /**
     * Unlike realSendBagNum, this leaves out sent overflow but adds fetched bags and fetched
     * overflow: 2 fetched, 1 fetched overflow, 3 sent and 4 sent overflow give 6 here and 7 there.
     */
    val needSendBagNum: Int
        get() {
            val stats = DDSTaskRespModel.calculateFetchSendCountByOriginData(containerBagInfo ?: emptyList())
            return stats["ALREADY_FETCH_BAG_COUNT"]!! +
                    stats["ALREADY_FETCH_BAG_OVERFLOW_COUNT"]!! +
                    stats["ALREADY_SEND_BAG_COUNT"]!!
        }

    /**
     * Adds unfetched packages to the fetched and sent package counts.
     */
    val needGetPackageNum: Int
        get() {
            val stats = DDSTaskRespModel.calculateFetchSendCountByOriginData(containerBagInfo ?: emptyList())
            return stats["UN_FETCH_PACKAGE_COUNT"]!! +
                    stats["ALREADY_FETCH_PACKAGE_COUNT"]!! +
                    stats["ALREADY_SEND_PACKAGE_COUNT"]!!
        }
    /**
     * Adds unfetched, fetched and sent bags but leaves out both overflow counts.
     */
    val needGetBagNum: Int
        get() {
            val stats = DDSTaskRespModel.calculateFetchSendCountByOriginData(containerBagInfo ?: emptyList())
            return stats["UN_FETCH_BAG_COUNT"]!! +
                    stats["ALREADY_FETCH_BAG_COUNT"]!! +
                    stats["ALREADY_SEND_BAG_COUNT"]!!
        }


    /**
     * Equal numbers give 0, so two containers with one number compare as equal. A null number on
     * either side counts as "".
     */
    override fun compareTo(other: DDSContainerRespModel): Int {
        // 编号相同时返回 0，空编号视为空字符串
        return (this.containerNum ?: "").compareTo(other.containerNum ?: "")
    }
}
