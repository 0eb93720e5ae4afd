/*
 * Holds one task record: source and destination points, times, handover staff, and nested bags,
 * packages and containers. It derives fetch and send tallies from the status codes of those items.
 * preprocess sets the bag and package totals and zeroes every counter. calculateFetchSendCount
 * then adds this pass's counts from the top-level bags and from each container's bags, all through
 * the static calculateFetchSendCountByOriginData. It asks TaskRouteUtils for a route status kind,
 * stores the resulting TaskFetchOrSendStatus, and fills the derived totals. DDSContainerResp
 * recounts its own bags on each call through the same static method; tasks sort by end time and
 * containers by number.
 */
package com.solrodor.ferryman.model;

import core.common.business.task.Preprocessable;
import app.common.shared.TaskRouteUtils;
import app.common.shared.TaskRouteUtils.TaskStatusKind;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * DDS任务信息
 *
 */

public class DDSTaskResp implements Serializable, Preprocessable, Comparable<DDSTaskResp> {
    /**
     * 待取集包数量
     */
    private int unFetchBagCount;
    /**
     * 待取包裹数量
     */
    private int unFetchPackageCount;
    /**
     * 已取包裹数量
     */
    private int alreadyFetchPackageCount;
    /**
     * 已取集包数量
     */
    private int alreadyFetchBagCount;
    /**
     * Top-level bags with bag status 2; like every counter in this group, preprocess zeroes it and
     * calculateFetchSendCount adds to it.
     */
    private int alreadyFetchBagOverflowCount;
    /**
     * 已送集包数量
     */
    private int alreadySendBagCount;
    /**
     * Packages with package status 2 inside top-level entries whose content type is "3"; packages
     * inside ordinary bags are not counted here.
     */
    private int alreadySendPackageCount;
    /**
     * 已送溢包数量
     */
    private int alreadySendBagOverflowCount;
    /**
     * 总包裹数量
     */
    private int totalPackageCount;
    /**
     * 总集包数量
     */
    private int totalBagCount;
    /**
     * 交接职员信息
     */
    private int handoverEmpType;
    private String handoverEmpNum;
    private String handoverEmpName;
    private String handoverEmpPhone;
    private String ddsTaskType;

    private String id;
    private String routeId;
    private String flowCode;

    /**
     * 取货时间
     */
    private long expectGetTime;
    private long expectTime;
    /**
     * 任务截至时间
     */
    private long endTime;
    /**
     * Read through getLeftedTime, which returns it multiplied by 1000 rather than as stored.
     */
    private long leftedTime;

    /**
     * 发货网点信息
     */
    private String srcDeptCode;
    private String srcDeptName;
    private double srcDeptLat;
    private double srcDeptLng;
    private String srcDeptAddr;
    /**
     * 收货网点信息
     */
    private String destDeptCode;
    private String destDeptName;
    private double destDeptLat;
    private double destDeptLng;
    private String destDeptAddr;
    private String destDeptType;
    private String areaCode;
    private String userName;
    private String userPhone;
    private String taskNo;
    private String planAoiCode;
    private String unitAreaCode;
    private int specialShaped;

    /**
     * These six totals are written by calculateFetchSendCount and zeroed by preprocess; unlike the
     * counters above, they also include bags and packages found inside containers.
     */
    private int realGetBagNum;
    private int realGetPackageNum;
    private int toGetBagNum;
    private int toGetPackageNum;
    private int toSendBagNum;
    private int toSendPackageNum;
    private String flowType;
    private double priority;
    private String srcDeptType;
    private String firstDeliveryFlag = "0";
    private double totalWeight;
    private double totalVolume;
    private int totalQty;
    private int confirmStatus;
    private int carScheduleStatus;
    /**
     * 任务状态
     */
    private int taskStatus;
    /**
     * 资源ID
     */
    private String resourceId;

    /**
     * 部分派送中未完成的包裹数量
     */
    private int toSendPartFinishPackageNum;
    /**
     * May stay null until getBagInfo stores an empty list in its place; calculateFetchSendCount
     * goes through that getter before getTaskFetchOrSendStatus reads this field directly.
     */
    private List<BagInfoResp> bagInfo;

    /**
     * Reached through getAllContainerInfos, which replaces null with a stored empty list; the
     * delivered and fetch filters check for null themselves and leave the field unchanged.
     */
    private List<DDSContainerResp> containerInfos;

    /**
     * Unlike the bag and container lists, this field has no lazy default, so its getter can return
     * null.
     */
    private List<HandoverEmpInfoResp> handoverEmpInfoResps;


    /**
     * Stays null until calculateFetchSendCount runs with a non-null flow code and a status is
     * chosen; getTaskType returns it as is.
     */
    private TaskFetchOrSendStatus mTaskFetchOrSendStatus;


    public String localNodeCode;


    /**
     * Keys of the map built by calculateFetchSendCountByOriginData; each key names one of the
     * eight tallies, and the map always holds all eight.
     */
    public static final String UN_FETCH_BAG_COUNT = "UN_FETCH_BAG_COUNT";
    public static final String UN_FETCH_PACKAGE_COUNT = "UN_FETCH_PACKAGE_COUNT";

    public static final String ALREADY_FETCH_BAG_COUNT = "ALREADY_FETCH_BAG_COUNT";
    public static final String ALREADY_FETCH_PACKAGE_COUNT = "ALREADY_FETCH_PACKAGE_COUNT";
    public static final String ALREADY_FETCH_BAG_OVERFLOW_COUNT =
            "ALREADY_FETCH_BAG_OVERFLOW_COUNT";

    public static final String ALREADY_SEND_BAG_COUNT = "ALREADY_SEND_BAG_COUNT";

    public static final String ALREADY_SEND_PACKAGE_COUNT = "ALREADY_SEND_PACKAGE_COUNT";

    public static final String ALREADY_SEND_BAG_OVERFLOW_COUNT =
            "ALREADY_SEND_BAG_OVERFLOW_COUNT";

    /**
     * Tallies one list of bags into eight counts without touching any instance state, which is why
     * containers can reuse it. The list must not be null; callers here pass lazily created lists.
     * Example: bags with status 1 and 1 plus a content-type "3" entry holding packages with status
     * 0 and 2 give ALREADY_FETCH_BAG_COUNT 2, UN_FETCH_PACKAGE_COUNT 1, ALREADY_SEND_PACKAGE_COUNT
     * 1 and 0 for the rest; an empty list gives eight zeros.
     */
    public static HashMap<String, Integer> calculateFetchSendCountByOriginData(List<DDSTaskResp.BagInfoResp> bagInfo) {

        HashMap<String, Integer> data = new HashMap<>();
        int unFetchBagCount = 0;
        int unFetchPackageCount = 0;

        int alreadyFetchBagCount = 0;
        int alreadyFetchPackageCount = 0;
        int alreadyFetchBagOverflowCount = 0;
        int alreadySendBagCount = 0;
        int alreadySendPackageCount = 0;
        int alreadySendBagOverflowCount = 0;
        // An entry with content type "3" is counted only through its packages and its own bag
        // status is ignored; any other entry counts as one bag and its packages are ignored.
        for (DDSTaskResp.BagInfoResp bagInfoResp : bagInfo) {
            if ("3".equals(bagInfoResp.getContentType())) {
                // getPackageInfos creates an empty list when none is set, so an entry without
                // packages adds nothing instead of failing.
                Iterator<DDSTaskResp.PackageInfoResp> iterator = bagInfoResp.getPackageInfos().iterator();
                while (iterator.hasNext()) {
                    DDSTaskResp.PackageInfoResp packageInfoResp = iterator.next();
                    int status = packageInfoResp.getPackageStatus();
                    // Package status 0 counts as unfetched, 1 as fetched, 2 as sent; any other
                    // value is not counted anywhere.
                    switch (status) {
                        case 0:
                            unFetchPackageCount++;
                            break;
                        case 1:
                            alreadyFetchPackageCount++;
                            break;
                        case 2:
                            alreadySendPackageCount++;
                            break;
                    }
                }
            } else {
                int bagStatus = bagInfoResp.getBagStatus();
                // Bag status 0 to 4 map to unfetched, fetched, fetched overflow, sent and sent
                // overflow; values outside that range are dropped.
                switch (bagStatus) {
                    case 0:
                        unFetchBagCount++;
                        break;
                    case 1:
                        alreadyFetchBagCount++;
                        break;
                    case 2:
                        alreadyFetchBagOverflowCount++;
                        break;
                    case 3:
                        alreadySendBagCount++;
                        break;
                    case 4:
                        alreadySendBagOverflowCount++;
                        break;
                }
            }
        }
        data.put(UN_FETCH_BAG_COUNT, unFetchBagCount);
        data.put(UN_FETCH_PACKAGE_COUNT, unFetchPackageCount);

        data.put(ALREADY_FETCH_BAG_COUNT, alreadyFetchBagCount);
        data.put(ALREADY_FETCH_PACKAGE_COUNT, alreadyFetchPackageCount);
        data.put(ALREADY_FETCH_BAG_OVERFLOW_COUNT, alreadyFetchBagOverflowCount);

        data.put(ALREADY_SEND_BAG_COUNT, alreadySendBagCount);
        data.put(ALREADY_SEND_PACKAGE_COUNT, alreadySendPackageCount);
        data.put(ALREADY_SEND_BAG_OVERFLOW_COUNT, alreadySendBagOverflowCount);

        return data;
    }

    /**
     * 重新计算部分派发中未完成的包裹
     */
    private int calculatePartSendUnfinishPackageCount() {
        // Counts packages not yet at status 2 inside ordinary bags whose status is 3 or 4, first
        // among top-level bags, then among each container's bags. Example: one status-3 bag
        // holding packages with status 2, 1 and 0 adds 2. Content-type "3" entries never
        // contribute.
        int total = 0;
        List<BagInfoResp> currentBagInfo = this.getBagInfo();
        for (BagInfoResp bagInfoResp : currentBagInfo) {
            if (!"3".equals(bagInfoResp.getContentType())) {
                if (bagInfoResp.getBagStatus() == 3 || bagInfoResp.getBagStatus() == 4) {
                    List<PackageInfoResp> allPackageInfos = bagInfoResp.getPackageInfos();
                    for (PackageInfoResp packageInfoResp : allPackageInfos) {
                        if (packageInfoResp.getPackageStatus() != 2) {
                            total = total + 1;
                        }
                    }
                }
            }
        }
        // Container bags follow the same rule as top-level bags, so the result covers the whole
        // task.
        List<DDSContainerResp> allContainerInfos = this.getAllContainerInfos();
        for (DDSContainerResp ddsContainerResp : allContainerInfos) {
            List<BagInfoResp> containerBagInfos = ddsContainerResp.getContainerBagInfo();
            for (BagInfoResp bagInfoResp : containerBagInfos) {
                if (!"3".equals(bagInfoResp.getContentType())) {
                    if (bagInfoResp.getBagStatus() == 3 || bagInfoResp.getBagStatus() == 4) {
                        List<PackageInfoResp> allPackageInfos = bagInfoResp.getPackageInfos();
                        for (PackageInfoResp packageInfoResp : allPackageInfos) {
                            if (packageInfoResp.getPackageStatus() != 2) {
                                total = total + 1;
                            }
                        }
                    }
                }
            }
        }
        return total;
    }

    /**
     * 根据任务状态和件数计算揽派状态
     */
    private TaskFetchOrSendStatus getTaskFetchOrSendStatus(TaskStatusKind taskStatusKind) {
        // Chooses the fetch/send stage, stores it in mTaskFetchOrSendStatus and returns it. It
        // reads only the top-level counters, so bags held inside containers do not affect the
        // stage.
        TaskFetchOrSendStatus taskFetchOrSendStatus = null;
        // With no top-level bags the stage comes from the route status kind alone; any kind not
        // listed in this switch leaves the result null.
        if (this.bagInfo.size() == 0) {
            switch (taskStatusKind) {
                case NEED_GET:
                    taskFetchOrSendStatus = TaskFetchOrSendStatus.TASK_UNFETCH;
                    break;
                case GET_ERROR:
                case PART_GET:
                case ALREADY_GET:
                case NEED_SEND:
                    taskFetchOrSendStatus = TaskFetchOrSendStatus.TASK_FETCH_TO_SEND;
                    break;
                case SEND_ERROR:
                case PART_SENT:
                case ALREADY_SENT:
                    taskFetchOrSendStatus = TaskFetchOrSendStatus.TASK_SENT;
                    break;
            }
        } else {
            // The unfetched branch is taken when every fetched and sent counter is zero.
            if ((unFetchBagCount >= 0 || unFetchPackageCount >= 0)
                    && alreadyFetchPackageCount == 0
                    && alreadyFetchBagCount == 0
                    && alreadyFetchBagOverflowCount == 0
                    && alreadySendPackageCount == 0
                    && alreadySendBagCount == 0
                    && alreadySendBagOverflowCount == 0) {
                taskFetchOrSendStatus = TaskFetchOrSendStatus.TASK_UNFETCH;
            } else if (alreadyFetchBagCount > 0
                    || alreadyFetchPackageCount > 0
                    || alreadyFetchBagOverflowCount > 0) {
                // Any fetched count wins over sent counts: 1 fetched bag and 5 sent bags still
                // give TASK_FETCH_TO_SEND.
                taskFetchOrSendStatus = TaskFetchOrSendStatus.TASK_FETCH_TO_SEND;
            } else {
                // Reached when nothing is fetched but something is sent, such as 0 fetched bags
                // and 2 sent packages.
                taskFetchOrSendStatus = TaskFetchOrSendStatus.TASK_SENT;
            }
        }
        // Cached so getTaskType can return the stage without recomputing it.
        mTaskFetchOrSendStatus = taskFetchOrSendStatus;
        return mTaskFetchOrSendStatus;
    }

    /**
     * Fills the counters, the stage and the derived totals for the task; a null flow code leaves
     * everything as it was. The counters are added to, not replaced, so preprocess must run first
     * or a second call doubles them.
     */
    public void calculateFetchSendCount(String flowCode) {
        if (flowCode == null) {
            return;
        }
        // Top-level bags only; the results go into the instance counters that
        // getTaskFetchOrSendStatus reads next.
        HashMap<String, Integer> data = calculateFetchSendCountByOriginData(this.getBagInfo());
        unFetchBagCount = unFetchBagCount + data.get(UN_FETCH_BAG_COUNT);
        unFetchPackageCount = unFetchPackageCount + data.get(UN_FETCH_PACKAGE_COUNT);

        alreadyFetchBagCount = alreadyFetchBagCount + data.get(ALREADY_FETCH_BAG_COUNT);
        alreadyFetchPackageCount = alreadyFetchPackageCount + data.get(ALREADY_FETCH_PACKAGE_COUNT);
        alreadyFetchBagOverflowCount = alreadyFetchBagOverflowCount + data.get(ALREADY_FETCH_BAG_OVERFLOW_COUNT);

        alreadySendBagCount = alreadySendBagCount + data.get(ALREADY_SEND_BAG_COUNT);
        alreadySendPackageCount = alreadySendPackageCount + data.get(ALREADY_SEND_PACKAGE_COUNT);
        alreadySendBagOverflowCount = alreadySendBagOverflowCount + data.get(ALREADY_SEND_BAG_OVERFLOW_COUNT);

        // Container tallies are kept in locals and reach only the derived totals below, never the
        // per-task counters.
        int alreadyFetchFrameCount = 0;
        int alreadyFetchFrameOverflowCount = 0;
        int alreadySendFrameCount = 0;
        int alreadySendFrameOverflowCount = 0;
        int alreadyFetchFrameLoadPackageCount = 0;
        int alreadySendFrameLoadPackageCount = 0;
        int unFetchFrameCount = 0;
        int unFetchFrameLoadPackageCount = 0;
        // Each container's bags are tallied with the same rules as top-level bags and summed
        // across all containers.
        List<DDSContainerResp> allContainerInfos = this.getAllContainerInfos();
        for (DDSContainerResp ddsContainerResp : allContainerInfos) {
            HashMap<String, Integer> dataContainer = calculateFetchSendCountByOriginData(ddsContainerResp.getContainerBagInfo());
            unFetchFrameCount = unFetchFrameCount + dataContainer.get(UN_FETCH_BAG_COUNT);
            unFetchFrameLoadPackageCount = unFetchFrameLoadPackageCount + dataContainer.get(UN_FETCH_PACKAGE_COUNT);

            alreadyFetchFrameCount = alreadyFetchFrameCount + dataContainer.get(ALREADY_FETCH_BAG_COUNT);
            alreadyFetchFrameOverflowCount = alreadyFetchFrameOverflowCount + dataContainer.get(ALREADY_FETCH_BAG_OVERFLOW_COUNT);
            alreadyFetchFrameLoadPackageCount = alreadyFetchFrameLoadPackageCount + dataContainer.get(ALREADY_FETCH_PACKAGE_COUNT);


            alreadySendFrameCount = alreadySendFrameCount + dataContainer.get(ALREADY_SEND_BAG_COUNT);
            alreadySendFrameOverflowCount = alreadySendFrameOverflowCount + dataContainer.get(ALREADY_SEND_BAG_OVERFLOW_COUNT);
            alreadySendFrameLoadPackageCount = alreadySendFrameLoadPackageCount + dataContainer.get(ALREADY_SEND_PACKAGE_COUNT);
        }
        // Run after the top-level counters are updated, so TaskRouteUtils receives this object
        // with this pass's counts.
        TaskStatusKind taskStatusKind = TaskRouteUtils.computeTaskStatus(this, flowCode);
        getTaskFetchOrSendStatus(taskStatusKind);

        // Everything fetched or sent, overflow included. Example: top-level bags with status 1 and
        // 3 plus a container bag with status 4 give 1 + 0 + 1 + 0 + 0 + 0 + 0 + 1 = 3.
        realGetBagNum = alreadyFetchBagCount + alreadyFetchBagOverflowCount + alreadySendBagCount + alreadySendBagOverflowCount
                + alreadyFetchFrameCount + alreadyFetchFrameOverflowCount + alreadySendFrameCount + alreadySendFrameOverflowCount;

        realGetPackageNum = alreadyFetchPackageCount + alreadySendPackageCount + alreadyFetchFrameLoadPackageCount + alreadySendFrameLoadPackageCount;

        // Unlike realGetBagNum this leaves out both overflow categories: with top-level bags at
        // status 1 and 3 and a container bag at status 0, it is 0 + 1 + 1 + 1 + 0 + 0 = 3.
        toGetBagNum = unFetchBagCount + alreadyFetchBagCount + alreadySendBagCount
                + unFetchFrameCount + alreadyFetchFrameCount + alreadySendFrameCount;

        toGetPackageNum = unFetchPackageCount + alreadyFetchPackageCount + alreadySendPackageCount + unFetchFrameLoadPackageCount + alreadyFetchFrameLoadPackageCount + alreadySendFrameLoadPackageCount;


        // Bags fetched but not yet sent, overflow included, from top level and containers; sent
        // bags are excluded.
        toSendBagNum = alreadyFetchBagCount + alreadyFetchBagOverflowCount + alreadyFetchFrameCount + alreadyFetchFrameOverflowCount;
        toSendPackageNum = alreadyFetchPackageCount + alreadyFetchFrameLoadPackageCount;

        // Recomputed from the bag lists on each call rather than from the counters above.
        toSendPartFinishPackageNum = calculatePartSendUnfinishPackageCount();
    }

    /**
     * Never returns null; the empty list it may create is stored, so entries a caller adds to it
     * are kept.
     */
    public List<DDSContainerResp> getAllContainerInfos() {
        if (containerInfos == null) {
            containerInfos = new ArrayList<>();
        }
        return containerInfos;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public List<BagInfoResp> getBagInfo() {
        if (bagInfo == null) {
            bagInfo = new ArrayList<>();
        }
        return bagInfo;
    }

    /**
     * Top-level bags with status 1 or 2, returned in a new list; bags inside containers are not
     * included.
     */
    public List<BagInfoResp> getCabinetNeedDeliverBags() {
        List<BagInfoResp> allBagInfos = this.getBagInfo();
        List<BagInfoResp> bagInfoResps = new ArrayList<>();
        for (BagInfoResp bagInfoResp : allBagInfos) {
            int bagStatus = bagInfoResp.getBagStatus();
            if (bagStatus == 1 ||
                    bagStatus == 2) {
                bagInfoResps.add(bagInfoResp);
            }
        }
        return bagInfoResps;
    }

    public int getCarScheduleStatus() {
        return carScheduleStatus;
    }

    public int getConfirmStatus() {
        return confirmStatus;
    }

    public String getDdsTaskType() {
        return ddsTaskType;
    }

    /**
     * 获取已送达内的所有封条集合
     *
     * @return 集合
     */
    public List<DDSContainerResp> getDeliveredContainerInfos() {
        // Containers with status 3, in a new list each call; getFetchContainerInfos returns the
        // others, so together the two split every container exactly once.
        List<DDSContainerResp> data = new ArrayList<>();
        if (containerInfos != null && containerInfos.size() > 0) {
            for (DDSContainerResp container : containerInfos) {
                if (container.isDeliveredContainer()) {
                    data.add(container);
                }
            }
        }
        return data;
    }

    public String getDestDeptAddr() {
        return destDeptAddr;
    }

    public String getDestDeptCode() {
        return destDeptCode;
    }

    public double getDestDeptLat() {
        return destDeptLat;
    }

    public double getDestDeptLng() {
        return destDeptLng;
    }

    public String getDestDeptName() {
        return destDeptName;
    }

    public String getDestDeptType() {
        return destDeptType;
    }

    public long getEndTime() {
        return endTime;
    }

    public Date getExpectGetTime() {
        // A new Date is built on each call from the stored long, so changing the returned object
        // does not change this task.
        return new Date(expectGetTime);
    }

    public Date getExpectTime() {
        return new Date(expectTime);
    }

    /**
     * 获取待揽货内的所有封条集合
     *
     * @return 集合
     */
    public List<DDSContainerResp> getFetchContainerInfos() {
        // The complement of getDeliveredContainerInfos: every container whose status is not 3.
        List<DDSContainerResp> data = new ArrayList<>();
        if (containerInfos != null && containerInfos.size() > 0) {
            for (DDSContainerResp container : containerInfos) {
                if (!container.isDeliveredContainer()) {
                    data.add(container);
                }
            }
        }
        return data;
    }

    public String getFirstDeliveryFlag() {
        return firstDeliveryFlag;
    }

    public String getFlowCode() {
        return flowCode;
    }

    public String getFlowType() {
        return flowType;
    }

    public List<HandoverEmpInfoResp> getHandoverEmpInfoResps() {
        return handoverEmpInfoResps;
    }

    public String getHandoverEmpName() {
        return handoverEmpName;
    }

    public String getHandoverEmpNum() {
        return handoverEmpNum;
    }

    public String getHandoverEmpPhone() {
        return handoverEmpPhone;
    }

    public int getHandoverEmpType() {
        return handoverEmpType;
    }

    public String getId() {
        return id;
    }

    public long getLeftedTime() {
        // Example: a stored 90 is returned as 90000.
        return leftedTime * 1000L;
    }

    public String getPlanAoiCode() {
        return planAoiCode;
    }

    public double getPriority() {
        return priority;
    }

    public int getRealGetBagNum() {
        return realGetBagNum;
    }

    public int getRealGetPackageNum() {
        return realGetPackageNum;
    }

    public String getResourceId() {
        return resourceId;
    }

    public String getRouteId() {
        return routeId;
    }

    public int getSpecialShaped() {
        return specialShaped;
    }

    public String getSrcDeptAddr() {
        return srcDeptAddr;
    }

    public String getSrcDeptCode() {
        return srcDeptCode;
    }

    public double getSrcDeptLat() {
        return srcDeptLat;
    }

    public double getSrcDeptLng() {
        return srcDeptLng;
    }

    public String getSrcDeptName() {
        return srcDeptName;
    }

    public String getSrcDeptType() {
        return srcDeptType;
    }

    public String getTaskNo() {
        return taskNo;
    }

    public int getTaskStatus() {
        return taskStatus;
    }

    /**
     * Returns the stage cached by the last calculateFetchSendCount call, or null if none has
     * chosen one.
     */
    public TaskFetchOrSendStatus getTaskType() {
        return mTaskFetchOrSendStatus;
    }

    public int getToGetBagNum() {
        return toGetBagNum;
    }

    public int getToGetPackageNum() {
        return toGetPackageNum;
    }

    public int getToSendBagNum() {
        return toSendBagNum;
    }

    public int getToSendPackageNum() {
        return toSendPackageNum;
    }

    public int getToSendPartFinishPackageNum() {
        return toSendPartFinishPackageNum;
    }

    public int getTotalBagCount() {
        return totalBagCount;
    }

    public int getTotalPackageCount() {
        return totalPackageCount;
    }

    public int getTotalQty() {
        return totalQty;
    }

    public double getTotalVolume() {
        return totalVolume;
    }

    public double getTotalWeight() {
        return totalWeight;
    }

    public String getUnitAreaCode() {
        return unitAreaCode;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    /**
     * 是否包含调度信息
     */
    public boolean hasDispatchInfo() {
        // True only for flow type "1", "2" or "3"; a null flow type returns false.
        if (flowType == null) {
            return false;
        }
        return flowType.equals("1") || flowType.equals("2") || flowType.equals("3");
    }

    @Override
    public void preprocess() {
        // Totals come from top-level entries only: a content-type "3" entry adds its package
        // count, any other entry adds one bag. Example: two plain bags and one "3" entry with 4
        // packages give totalBagCount 2 and totalPackageCount 4.
        totalBagCount = 0;
        totalPackageCount = 0;
        for (BagInfoResp bagInfoResp : getBagInfo()) {
            if ("3".equals(bagInfoResp.getContentType())) {
                totalPackageCount = totalPackageCount + bagInfoResp.getPackageInfos().size();
            } else {
                totalBagCount++;
            }
        }
        // Zeroes every counter and derived total so the next calculateFetchSendCount starts from
        // nothing; the cached stage is left as it was.
        unFetchBagCount = 0;
        unFetchPackageCount = 0;

        alreadyFetchBagCount = 0;
        alreadyFetchPackageCount = 0;
        alreadyFetchBagOverflowCount = 0;
        alreadySendBagCount = 0;
        alreadySendPackageCount = 0;
        alreadySendBagOverflowCount = 0;
        realGetBagNum = 0;
        realGetPackageNum = 0;
        toGetBagNum = 0;
        toGetPackageNum = 0;
        toSendBagNum = 0;
        toSendPackageNum = 0;
        toSendPartFinishPackageNum = 0;
    }

    @Override
    public int compareTo(DDSTaskResp o) {
        // Orders tasks by ascending end time; equal end times compare as 0.
        return Long.compare(this.getEndTime(), o.getEndTime());
    }

    /**
     * Chosen by getTaskFetchOrSendStatus from the counters or, when there are no top-level bags,
     * from the route status kind.
     */
    public enum TaskFetchOrSendStatus {
        /**
         * 全部未揽件
         */
        TASK_UNFETCH,

        /**
         * 部分已揽件 待送件
         */
        TASK_FETCH_TO_SEND,
        /**
         * 全部已揽件已送件
         */
        TASK_SENT
    }

    /**
     * One bag or content entry; its bag status and content type decide how
     * calculateFetchSendCountByOriginData and preprocess count it.
     */
    public static class BagInfoResp implements Serializable {
        private String bagNo;
        private int bagStatus;
        private String contentType;
        private List<PackageInfoResp> packageInfos;
        private List<String> packageNos;
        private String networkType;

        /**
         * Sets only the number and package number list; bag status stays 0, so the bag counts as
         * unfetched, and content type stays null, so it counts as a bag rather than by packages.
         */
        public BagInfoResp(String barCode, List<String> packageNos) {
            this.bagNo = barCode;
            this.packageNos = packageNos;
        }

        public String getBagNo() {
            return bagNo;
        }

        public int getBagStatus() {
            return bagStatus;
        }


        public String getContentType() {
            return contentType;
        }

        public String getNetworkType() {
            return networkType;
        }

        /**
         * 包裹信息
         */
        public List<PackageInfoResp> getPackageInfos() {
            // Returns the stored list, not a copy, so callers that change it change this bag.
            if (packageInfos == null) {
                packageInfos = new ArrayList<>();
            }
            return packageInfos;
        }

        public List<String> getPackageNos() {
            if (packageNos == null) {
                packageNos = new ArrayList<>();
            }
            return packageNos;
        }


        public void setBagNo(String bagNo) {
            this.bagNo = bagNo;
        }


        public void setContentType(String contentType) {
            this.contentType = contentType;
        }


        public void setPackageInfos(List<PackageInfoResp> packageInfos) {
            this.packageInfos = packageInfos;
        }
    }

    public static class DDSContainerResp implements Serializable, Comparable<DDSContainerResp> {
        /**
         * Container type codes read by getContainerTypeInt.
         */
        public static final String TYPE_CAGE = "C31";
        public static final String TYPE_CAR = "C32";
        public static final String TYPE_FRAME = "C41";
        /**
         * 目的地网点
         */
        private String destDeptCode;
        /**
         * 封箱编号
         */
        private String containerNum;
        /**
         * 封箱类型 C31：周转箱【笼车】  C41：周转框 【台车】  C32：棚车
         */

        private String containerType;
        private int containerStatus;


        private String openCode;

        private String mac;

        /**
         * 实体中的集包
         */
        private List<DDSTaskResp.BagInfoResp> containerBagInfo;
        private int containerScheduleStatus;

        /**
         * Bags in this container with status 3 or 4, collected into a new list.
         */
        public List<BagInfoResp> getCabinetDeliveredBags() {
            List<BagInfoResp> allBagInfos = this.getContainerBagInfo();
            List<BagInfoResp> bagInfoResps = new ArrayList<>();
            for (BagInfoResp bagInfoResp : allBagInfos) {
                int bagStatus = bagInfoResp.getBagStatus();
                if (bagStatus == 3 ||
                        bagStatus == 4) {
                    bagInfoResps.add(bagInfoResp);
                }
            }
            return bagInfoResps;
        }

        public List<BagInfoResp> getContainerBagInfo() {
            if (containerBagInfo == null) {
                containerBagInfo = new ArrayList<>();
            }
            return containerBagInfo;
        }

        public String getContainerNum() {
            return containerNum;
        }


        public int getContainerScheduleStatus() {
            return containerScheduleStatus;
        }

        public int getContainerStatus() {
            return containerStatus;
        }

        public String getContainerType() {
            return containerType;
        }

        /**
         * Maps the type code to 1, 2 or 3; a null or unknown code also yields 1, the same as the
         * cage code.
         */
        public int getContainerTypeInt() {
            if (TYPE_CAGE.equals(containerType)) {
                return 1;
            }
            if (TYPE_FRAME.equals(containerType)) {
                return 2;
            }
            if (TYPE_CAR.equals(containerType)) {
                return 3;
            }
            return 1;
        }

        public String getDestDeptCode() {
            return destDeptCode;
        }

        public String getMac() {
            return mac;
        }

        /**
         * Rescans this container's bags on every call, so several getters in a row each repeat the
         * full tally. This sum leaves out both overflow categories.
         */
        public int getNeedGetBagNum() {
            HashMap<String, Integer> data = calculateFetchSendCountByOriginData(this.getContainerBagInfo());
            int unFetchBagCount = data.get(UN_FETCH_BAG_COUNT);
            int alreadyFetchBagCount = data.get(ALREADY_FETCH_BAG_COUNT);
            int alreadySendBagCount = data.get(ALREADY_SEND_BAG_COUNT);
            return unFetchBagCount + alreadyFetchBagCount + alreadySendBagCount;
        }

        public int getNeedGetPackageNum() {
            HashMap<String, Integer> data = calculateFetchSendCountByOriginData(this.getContainerBagInfo());
            int unFetchPackageCount = data.get(UN_FETCH_PACKAGE_COUNT);
            int alreadyFetchPackageCount = data.get(ALREADY_FETCH_PACKAGE_COUNT);
            int alreadySendPackageCount = data.get(ALREADY_SEND_PACKAGE_COUNT);
            return unFetchPackageCount + alreadyFetchPackageCount + alreadySendPackageCount;
        }

        /**
         * Fetched bags, fetched overflow bags and sent bags; sent overflow bags are not included.
         */
        public int getNeedSendBagNum() {
            HashMap<String, Integer> data = calculateFetchSendCountByOriginData(this.getContainerBagInfo());
            int alreadyFetchBagCount = data.get(ALREADY_FETCH_BAG_COUNT);
            int alreadyFetchBagOverCount = data.get(ALREADY_FETCH_BAG_OVERFLOW_COUNT);
            int alreadySendBagCount = data.get(ALREADY_SEND_BAG_COUNT);
            return alreadyFetchBagCount + alreadyFetchBagOverCount + alreadySendBagCount;
        }

        public int getNeedSendPackageNum() {
            HashMap<String, Integer> data = calculateFetchSendCountByOriginData(this.getContainerBagInfo());
            int alreadyFetchPackageCount = data.get(ALREADY_FETCH_PACKAGE_COUNT);
            int alreadySendPackageCount = data.get(ALREADY_SEND_PACKAGE_COUNT);
            return alreadyFetchPackageCount + alreadySendPackageCount;
        }

        public String getOpenCode() {
            return openCode;
        }

        /**
         * Every fetched or sent bag in the container, both overflow categories included.
         */
        public int getRealGetBagNum() {
            HashMap<String, Integer> data = calculateFetchSendCountByOriginData(this.getContainerBagInfo());
            int alreadyFetchBagCount = data.get(ALREADY_FETCH_BAG_COUNT);
            int alreadyFetchBagOverCount = data.get(ALREADY_FETCH_BAG_OVERFLOW_COUNT);
            int alreadySendBagCount = data.get(ALREADY_SEND_BAG_COUNT);
            int alreadySendBagOverCount = data.get(ALREADY_SEND_BAG_OVERFLOW_COUNT);
            return alreadyFetchBagCount + alreadyFetchBagOverCount + alreadySendBagCount + alreadySendBagOverCount;
        }

        public int getRealGetPackageNum() {
            HashMap<String, Integer> data = calculateFetchSendCountByOriginData(this.getContainerBagInfo());
            int alreadyFetchPackageCount = data.get(ALREADY_FETCH_PACKAGE_COUNT);
            int alreadySendPackageCount = data.get(ALREADY_SEND_PACKAGE_COUNT);
            return alreadyFetchPackageCount + alreadySendPackageCount;
        }

        /**
         * Sent and sent overflow bags only.
         */
        public int getRealSendBagNum() {
            HashMap<String, Integer> data = calculateFetchSendCountByOriginData(this.getContainerBagInfo());
            int alreadySendBagCount = data.get(ALREADY_SEND_BAG_COUNT);
            int alreadySendBagOverCount = data.get(ALREADY_SEND_BAG_OVERFLOW_COUNT);
            return alreadySendBagCount + alreadySendBagOverCount;
        }

        public int getRealSendPackageNum() {
            HashMap<String, Integer> data = calculateFetchSendCountByOriginData(this.getContainerBagInfo());
            int alreadySendPackageCount = data.get(ALREADY_SEND_PACKAGE_COUNT);
            return alreadySendPackageCount;
        }

        /**
         * @return 是否送达封条
         */
        public boolean isDeliveredContainer() {
            // Status 3 is the value that splits containers between the delivered and fetch lists
            // on the task.
            return getContainerStatus() == 3;
        }

        @Override
        public int compareTo(DDSContainerResp o) {
            // Orders containers by number; a null number sorts before any non-null number, and two
            // nulls compare equal.
            String needCompareNum = this.getContainerNum();
            String compareNum = o.getContainerNum();
            if (needCompareNum == null || compareNum == null) {
                // Example: this number null and the other "A1" gives -1; this "A1" and the other
                // null gives 1.
                return needCompareNum == null ? (compareNum == null ? 0 : -1) : 1;
            }
            return needCompareNum.compareTo(compareNum);
        }


    }

    /**
     * Handover staff entry with read-only fields, listed by getHandoverEmpInfoResps on the task.
     */
    public static class HandoverEmpInfoResp implements Serializable {
        private String empNum;
        private String empName;
        private int empBizType;
        private String empPhone;

        public int getEmpBizType() {
            return empBizType;
        }

        public String getEmpName() {
            return empName;
        }


        public String getEmpNum() {
            return empNum;
        }

        public String getEmpPhone() {
            return empPhone;
        }
    }

    /**
     * One package; its status feeds the package counts of the bag it belongs to.
     */
    public static class PackageInfoResp implements Serializable {
        private String packageNo;

        private int packageStatus;

        private String errorCode;

        private String pkgBizFlag;

        private int checkDeliveryStatus;


        /**
         * 操作UI判断是否操作
         */
        public boolean hasCheckSelected = false;

        public String getErrorCode() {
            return errorCode;
        }

        public String getPackageNo() {
            return packageNo;
        }

        public int getPackageStatus() {
            return packageStatus;
        }

        public String getPkgBizFlag() {
            return pkgBizFlag;
        }

        /**
         * 0：不核对，1：待核对，2：已核对
         */

        public boolean hasCheckDelivery() {
            // True for check status 1 or 2, false for 0 or any other value.
            return checkDeliveryStatus == 1 || checkDeliveryStatus == 2;
        }

        /**
         * True only once the check status has reached 2.
         */
        public boolean hasCheckDeliveryReply() {
            return checkDeliveryStatus == 2;
        }
    }
}
