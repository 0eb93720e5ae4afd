/*
 * Splits the deserialized cage-opening data into entries still pending (normal lists) and entries
 * to act on (operate lists). preprocess reads openCageBagInfoList and operateType, sorts each bag
 * by contentType and status codes into the four lists, and tags each entry with its taskId. The
 * update methods only move entries from a normal list to the front of the matching operate list.
 * preprocess clears all four lists first, so calling it again rebuilds them and discards earlier
 * moves.
 */
package com.solrodor.ferryman.model

import com.google.gson.annotations.SerializedName

class OpenCageResp {
    @SerializedName("openCageBagInfoList")
    var openCageBagInfoList: ArrayList<OpenCageBagInfo>? = null
    @SerializedName("destDeptCode")
    var destDeptCode: String? = ""
    @SerializedName("mac")
    var mac: String? = ""
    @SerializedName("containerNum")
    var containerNum: String? = ""
    @SerializedName("lockId")
    var lockId: String? = ""
    @SerializedName("operateType")
    var operateType: String? = ""

    var operateBagList: ArrayList<BagExtraInfo> = ArrayList()
    var normalBagList: ArrayList<BagExtraInfo> = ArrayList()

    var operatePackageList: ArrayList<PackageExtraInfo> = ArrayList()
    var normalPackageList: ArrayList<PackageExtraInfo> = ArrayList()

    fun preprocess() {
        operateBagList.clear()
        normalBagList.clear()
        operatePackageList.clear()
        normalPackageList.clear()
        openCageBagInfoList?.forEach { opencageBag ->
            var taskId: String? = opencageBag.taskId
            val bagInfolist = opencageBag.bagInfoList
            bagInfolist?.forEach { bag ->
                if (bag.contentType == "3") {   //按包裹处理
                    // For packages under operateType "0", status 0 is normal and 1 is operate;
                    // otherwise 1 is normal and 2 is operate. Any other status, or a null info or
                    // bag list, adds nothing.
                    if (operateType == "0") {
                        bag.packageInfos.forEach { pkg ->
                            when (pkg.packageStatus) {
                                0 -> {
                                    normalPackageList.add(PackageExtraInfo(taskId, bag.bagNo, pkg.packageNo))
                                }
                                1 -> {
                                    operatePackageList.add(PackageExtraInfo(taskId, bag.bagNo, pkg.packageNo))
                                }
                            }
                        }
                    } else {
                        bag.packageInfos.forEach { pkg ->
                            when (pkg.packageStatus) {
                                1 -> {
                                    normalPackageList.add(PackageExtraInfo(taskId, bag.bagNo, pkg.packageNo))
                                }
                                2 -> {
                                    operatePackageList.add(PackageExtraInfo(taskId, bag.bagNo, pkg.packageNo))
                                }
                            }
                        }
                    }
                } else {    //按集包处理
                    if (operateType == "0") {
                        // For bags under "0", status 0 is normal and 1 or 2 is operate; otherwise
                        // 1 or 2 is normal and 3 or 4 is operate. A bag with status 2 therefore
                        // lands in operate only when operateType is "0".
                        when (bag.bagStatus) {
                            0 -> {
                                normalBagList.add(BagExtraInfo(taskId, bag.bagNo))
                            }
                            1, 2 -> {
                                operateBagList.add(BagExtraInfo(taskId, bag.bagNo))
                            }
                        }
                    } else {
                        when (bag.bagStatus) {
                            1, 2 -> {
                                normalBagList.add(BagExtraInfo(taskId, bag.bagNo))
                            }
                            3, 4 -> {
                                operateBagList.add(BagExtraInfo(taskId, bag.bagNo))
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Every normal entry with the scanned bagNo moves to index 0 of operateBagList, so matches A
     * then B end up as B, A. The rest are copied to a new list, which avoids changing
     * normalBagList while iterating it. An unmatched bagNo changes nothing.
     */
    fun updateBagListBySingleScanned(bagExtraInfo: BagExtraInfo) {
        val newlist = ArrayList<BagExtraInfo>()
        normalBagList.forEach { p ->
            if (p.bagNo == bagExtraInfo.bagNo) {
                operateBagList.add(0, p)
            }
            if (p.bagNo != bagExtraInfo.bagNo) {
                newlist.add(p)
            }
        }
        normalBagList.clear()
        normalBagList.addAll(newlist)
    }

    /**
     * Prepends all remaining normal entries in their current order, leaving both normal lists
     * empty.
     */
    fun updateListByAllScanned() {
        operateBagList.addAll(0, normalBagList)
        normalBagList.clear()
        operatePackageList.addAll(0, normalPackageList)
        normalPackageList.clear()
    }

    /**
     * Matches by packageNo alone, so equal numbers in different bags all move, in the same
     * reversed order as bags.
     */
    fun updatePackageListBySingleScanned(packageExtraInfo: PackageExtraInfo) {
        val newlist = ArrayList<PackageExtraInfo>()
        normalPackageList.forEach {
            if (it.packageNo == packageExtraInfo.packageNo) {
                operatePackageList.add(0, it)
            }
            if (it.packageNo != packageExtraInfo.packageNo) {
                newlist.add(it)
            }
        }
        normalPackageList.clear()
        normalPackageList.addAll(newlist)
    }
}
