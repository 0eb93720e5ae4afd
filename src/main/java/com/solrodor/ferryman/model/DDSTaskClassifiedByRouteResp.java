/*
 * Turns a server response that groups delivery tasks by route into counters, flags and display
 * text for each route node. Calling preprocess on the outer object walks every route, and each
 * route walks its nodes. A node drops tasks that neither start nor end at it, tallies fetch and
 * send progress, maps bag and package numbers to dispatch info, and derives arrival and departure
 * status from recorded coordinates. The route then marks its first and last nodes, sums node
 * distances and, for route type R19, geocodes end nodes that lack coordinates and posts the result
 * through UpdateRouteNodeLatLngTask. The description and visibility methods only read what
 * preprocess computed, so they give meaningful results only after it has run.
 */
package com.solrodor.ferryman.model;

import android.annotation.SuppressLint;

import com.amap.api.maps.model.LatLng;
import com.solrodor.ferryman.SfApplication;
import com.solrodor.ferryman.network.FerryOnSubscriberListener;
import com.solrodor.ferryman.network.task.UpdateRouteNodeLatLngTask;

import core.common.business.task.Preprocessable;
import app.common.shared.TaskRouteUtils;
import app.common.shared.GeocodeHelper;
import app.courier.support.RiderManager;
import app.request.RequestManager;
import core.common.util.location.LocationUtils;

import kotlin.Unit;

import rx.Subscription;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class DDSTaskClassifiedByRouteResp implements Serializable, Preprocessable {

    public List<RouteInfoResp> routeInfoRespList;
    /**
     * A plain value carried alongside the list; nothing in this class sets it from the list size.
     */
    public int totalRouteCount = 0;

    /**
     * Replaces a null list with an empty one and stores it, so callers can iterate or add without
     * a null check, and later calls return the same instance.
     */
    public List<RouteInfoResp> getRouteInfoRespList() {
        if (routeInfoRespList == null) {
            routeInfoRespList = new ArrayList<>();
        }
        return routeInfoRespList;
    }

    /**
     * Top of the preprocessing chain: each route prepares its own nodes. A null list makes this a
     * no-op.
     */
    @Override
    public void preprocess() {
        if (routeInfoRespList == null) return;

        for (RouteInfoResp resp : routeInfoRespList) {
            resp.preprocess();
        }
    }

    //路由信息
    public static class RouteInfoResp implements Serializable, Preprocessable {

        //路由标识
        private String routeId;
        //路由预计出发网点编码
        private String startDeptCode;
        //路由预计出发网点大地图定位地址
        private String startDeptAddress;
        //路由预计出发网点期望来车时间
        private String startDeptExpectTime;
        //路由预计到达网点编码
        private String endDeptCode;
        //路由预计到达网点大地图定位地址
        private String endDeptAddress;
        //路由预计到达网点期望来车时间
        private String endDeptExpectTime;
        //创建时间
        private long createdTime;
        //类型
        private String routeType;
        //类型描述
        private String routeTypeDesc;
        //计划路由
        private String routeSchedules;
        //是否超出切换区
        private int isBeyondHanddle;
        //路由状态
        private int routeStatus;
        //转运状态
        private int turnStatus;
        //转运时间
        private long endTurningTime;
        //异常包裹号
        private ArrayList<String> exceptionPackageNos = new ArrayList<String>();
        //转运订阅
        public ArrayList<Subscription> subscriptionTurnList = new ArrayList<>();
        //超载订阅
        public ArrayList<Subscription> subscriptionOverloadList = new ArrayList<>();
        //总里程
        private double totalDistance = 0;
        //交接码
        private String handoverCode;
        //交接员工
        private ArrayList<String> handoverEmpNameList = new ArrayList<>();


        //路由节点集合
        private List<RouteNodeInfoResp> routeNodeInfoList;

        /**
         * Node types are compared as strings, so nodeType must be non-null. The same set is used
         * by isScanRoute and by the node class's needScanNode.
         */
        private boolean isNodeTypeJieBoDian(String nodeType) {
            return nodeType.equals("1") || nodeType.equals("4") || nodeType.equals("5") || nodeType.equals("9")
                    || nodeType.equals("12");
        }

        /**
         * Second node-type set, used with the first to classify a route by its two end nodes. Type
         * "14" is in this set but not in the node class's isCangKuNode.
         */
        private boolean isNodeTypeWangDian(String nodeType) {
            return nodeType.equals("2") || nodeType.equals("3")
                    || nodeType.equals("7") || nodeType.equals("14");
        }

        /**
         * Returns true as soon as any node has a type from the isNodeTypeJieBoDian set, and false
         * for an empty node list. It reads the field directly, so the list must be non-null.
         */
        private boolean isScanRoute() {
            for (RouteNodeInfoResp respTemp : routeNodeInfoList) {
                if (respTemp.getNodeType().equals("1") || respTemp.getNodeType().equals("4")
                        || respTemp.getNodeType().equals("5")
                        || respTemp.getNodeType().equals("9")
                        || respTemp.getNodeType().equals("12"))
                    return true;
            }
            return false;
        }

        public long getCreatedTime() {
            return createdTime;
        }

        public String getEndDeptAddress() {
            return endDeptAddress;
        }

        public String getEndDeptCode() {
            return endDeptCode;
        }

        public String getEndDeptExpectTime() {
            return endDeptExpectTime;
        }

        public long getEndTurningTime() {
            return endTurningTime;
        }

        /**
         * Returns the live list that getRouteAllNeedSendBagNums appends to, so its content depends
         * on whether that method has already run.
         */
        public ArrayList getExceptionPackageNos() {
            return exceptionPackageNos;
        }

        public String getHandoverCode(){return handoverCode;}
        public ArrayList<String> getHandoverEmpNameList(){ return  handoverEmpNameList; }

        public int getIsBeyondHanddle() {
            return isBeyondHanddle;
        }

        /**
         * Collects the distinct numbers still to be sent on the whole route, taken only from tasks
         * of type D01 or D06. For each bag, loose on the task or inside a container, content type
         * "3" means its packages are listed one by one, and each package with status 1 is taken.
         * Any other content type contributes the bag number itself when the bag status is 1 or 2.
         * The result keeps first-seen order and skips duplicates through contains.
         */
        public ArrayList<String> getRouteAllNeedSendBagNums() {
            ArrayList<String> packageList = new ArrayList<String>();
            for (RouteNodeInfoResp nodeResp : getRouteNodeInfoList()) {
                for (DDSTaskResp respTemp : nodeResp.getUncompDDSTaskRespList()) {
                    // Calling equals on the literal tolerates a null task type, which is simply
                    // skipped like any other type.
                    if (!"D01".equals(respTemp.getDdsTaskType()) && !"D06".equals(respTemp.getDdsTaskType())) {
                        continue;
                    }
                    for (DDSTaskResp.BagInfoResp bagInfoResp : respTemp.getBagInfo()) {
                        //如果是包裹类型，则遍历包裹
                        if (bagInfoResp.getContentType().equals("3")) {
                            for (DDSTaskResp.PackageInfoResp packageInfoResp : bagInfoResp.getPackageInfos()) {
                                // Packages count only at status 1, while whole bags below count at
                                // status 1 or 2.
                                if (packageInfoResp.getPackageStatus() == 1) {
                                    if (!packageList.contains(packageInfoResp.getPackageNo())) {
                                        packageList.add(packageInfoResp.getPackageNo());
                                    }

                                    // Side effect: a counted package whose business flag is "2" is
                                    // also added once to the route's exceptionPackageNos. Nothing
                                    // in this class clears that list, so repeated calls only add
                                    // numbers not already present.
                                    if ("2".equals(packageInfoResp.getPkgBizFlag()) && !exceptionPackageNos.contains(packageInfoResp.getPackageNo()))
                                        exceptionPackageNos.add(packageInfoResp.getPackageNo());
                                }

                            }
                        } else { //如果是包类型，则遍历包
                            if (bagInfoResp.getBagStatus() == 1 || bagInfoResp.getBagStatus() == 2) {
                                if (!packageList.contains(bagInfoResp.getBagNo()))
                                    packageList.add(bagInfoResp.getBagNo());
                            }
                        }
                    }

                    //处理容器流程
                    for (DDSTaskResp.DDSContainerResp containerRespTemp : respTemp.getAllContainerInfos()) {

                        // The same rules apply to bags held in the task's containers. A number
                        // found both loose and in a container is listed once.
                        for (DDSTaskResp.BagInfoResp bagInfoResp : containerRespTemp.getContainerBagInfo()) {
                            //如果是包裹类型，则遍历包裹
                            if (bagInfoResp.getContentType().equals("3")) {
                                for (DDSTaskResp.PackageInfoResp packageInfoResp : bagInfoResp.getPackageInfos()) {
                                    if (packageInfoResp.getPackageStatus() == 1) {
                                        if (!packageList.contains(packageInfoResp.getPackageNo()))
                                            packageList.add(packageInfoResp.getPackageNo());

                                        if ("2".equals(packageInfoResp.getPkgBizFlag()) && !exceptionPackageNos.contains(packageInfoResp.getPackageNo()))
                                            exceptionPackageNos.add(packageInfoResp.getPackageNo());
                                    }

                                }
                            } else {
                                if (bagInfoResp.getBagStatus() == 1 || bagInfoResp.getBagStatus() == 2) {
                                    if (!packageList.contains(bagInfoResp.getBagNo()))
                                        packageList.add(bagInfoResp.getBagNo());
                                }
                            }
                        }

                    }
                }
            }
            return packageList;
        }


        public String getRouteId() {
            return routeId;
        }

        /**
         * Lazy creation, as in the outer getter, so every node loop below can run on a route whose
         * node list was never set.
         */
        public List<RouteNodeInfoResp> getRouteNodeInfoList() {
            if (routeNodeInfoList == null) {
                routeNodeInfoList = new ArrayList<>();
            }
            return routeNodeInfoList;
        }

        public String getRouteSchedules() {
            return routeSchedules;
        }

        public int getRouteStatus() {
            return routeStatus;
        }

        public String getRouteType() {
            return routeType;
        }

        public String getRouteTypeDesc() {
            return routeTypeDesc;
        }

        public String getStartDeptAddress() {
            return startDeptAddress;
        }

        public String getStartDeptCode() {
            return startDeptCode;
        }

        public String getStartDeptExpectTime() {
            return startDeptExpectTime;
        }

        public double getTotalDistance(){
            return totalDistance;
        }

        public int getTurnStatus() {
            return turnStatus;
        }

        /**
         * Tells whether the given number belongs to a package flagged "2" anywhere on the route.
         * It scans loose and container bags of every task regardless of task type, package status
         * or content type, and returns at the first match. A null packageNo just never matches,
         * but each stored package number must be non-null.
         */
        public boolean isExceptionPkgNums(String packageNo) {
            for (RouteNodeInfoResp nodeResp : getRouteNodeInfoList()) {
                for (DDSTaskResp respTemp : nodeResp.getUncompDDSTaskRespList()) {
                    for (DDSTaskResp.BagInfoResp bagInfoResp : respTemp.getBagInfo()) {
                        for (DDSTaskResp.PackageInfoResp packageInfoResp : bagInfoResp.getPackageInfos()) {
                            if (packageInfoResp.getPackageNo().equals(packageNo) && "2".equals(packageInfoResp.getPkgBizFlag()))
                                return true;
                        }
                    }

                    for (DDSTaskResp.DDSContainerResp containerRespTemp : respTemp.getAllContainerInfos()) {
                        for (DDSTaskResp.BagInfoResp bagInfoResp : containerRespTemp.getContainerBagInfo()) {
                            for (DDSTaskResp.PackageInfoResp packageInfoResp : bagInfoResp.getPackageInfos()) {
                                if (packageInfoResp.getPackageNo().equals(packageNo) && "2".equals(packageInfoResp.getPkgBizFlag()))
                                    return true;
                            }
                        }
                    }
                }
            }
            return false;
        }

        /**
         * A route of at least two nodes qualifies when its first node is in the isNodeTypeWangDian
         * set and its last node is in the isNodeTypeJieBoDian set; middle nodes are ignored.
         * Example: types "2", "6", "12" give true, and "12", "2" give false. The field is read
         * directly, so the list must be non-null.
         */
        public boolean isPaijianRoute(){
            if (this.routeNodeInfoList.size() < 2) return false;
            boolean isFirstNodeWangDian = isNodeTypeWangDian(this.routeNodeInfoList.get(0).getNodeType());
            boolean isLastNodeJieBoDian = isNodeTypeJieBoDian(this.routeNodeInfoList.get(this.routeNodeInfoList.size() - 1).getNodeType());
            return isFirstNodeWangDian && isLastNodeJieBoDian;
        }

        /**
         * Mirror of isPaijianRoute: the first node must come from the isNodeTypeJieBoDian set and
         * the last from the isNodeTypeWangDian set. Example: "4" followed by "3" gives true.
         */
        public boolean isShouJianRoute(){
            if (this.routeNodeInfoList.size() < 2) return false;
            boolean isFirstNodeJieBoDian = isNodeTypeJieBoDian(this.routeNodeInfoList.get(0).getNodeType());
            boolean isLastNodeWangDian = isNodeTypeWangDian(this.routeNodeInfoList.get(this.routeNodeInfoList.size() - 1).getNodeType());
            return isFirstNodeJieBoDian && isLastNodeWangDian;
        }

        /**
         * Both ends must come from the isNodeTypeWangDian set, for example "7" then "14". A
         * single-node route returns false instead of testing one node as both ends.
         */
        public boolean isShouPaiTongBanRoute(){
            if (this.routeNodeInfoList.size() < 2) return false;
            boolean isFirstNodeWangDian = isNodeTypeWangDian(this.routeNodeInfoList.get(0).getNodeType());
            boolean isLastNodeWangDian = isNodeTypeWangDian(this.routeNodeInfoList.get(this.routeNodeInfoList.size() - 1).getNodeType());
            return isFirstNodeWangDian && isLastNodeWangDian;
        }

        /**
         * Each node is preprocessed before the route-wide values are copied onto it. totalDistance
         * is reset first so that a second call does not double the sum.
         */
        @Override
        public void preprocess() {
            if (routeNodeInfoList == null) return;

            totalDistance = 0;
            for (RouteNodeInfoResp respTemp : routeNodeInfoList) {
                respTemp.preprocess();
                respTemp.setRouteType(routeType);
                // isScanRoute and isPaijianRoute depend only on the route, so every node receives
                // the same two values.
                respTemp.setIsScanRoute(isScanRoute());
                respTemp.setIsPaijianRoute(isPaijianRoute());
                // Comparing by identity against the list ends marks the first and last node; with
                // one node, both flags land on it. Other nodes keep whatever flag value they
                // already had, because nothing here sets them false.
                if (routeNodeInfoList.get(0) == respTemp) {
                    respTemp.setIsFirstNode(true);
                }
                if (routeNodeInfoList.get(routeNodeInfoList.size() - 1) == respTemp) {
                    respTemp.setIsLastNode(true);
                }
                // Example: node distances 0, 1200.5 and 800 sum to a totalDistance of 2000.5.
                totalDistance += respTemp.distance;
            }

            //R19 路由的首尾节点没有经纬度时通过地址定位经纬度
            if(routeType != null && routeType.equals("R19")){
                // Only the first and last nodes are checked for R19. With a single node, the same
                // node is passed twice, so two lookups can start for it.
                if(routeNodeInfoList != null && routeNodeInfoList.size() > 0){
                    RouteNodeInfoResp nodeInfoFrom = routeNodeInfoList.get(0);
                    RouteNodeInfoResp nodeInfoTo = routeNodeInfoList.get(routeNodeInfoList.size() - 1);
                    judgeUpdateLatLng(nodeInfoFrom);
                    judgeUpdateLatLng(nodeInfoTo);
                }
            }
        }

        public void setCreatedTime(long createdTime) {
            this.createdTime = createdTime;
        }

        public void setHandoverCode(String code){ this.handoverCode = code;}

        public void setIsBeyondHanddle(int value) {
            this.isBeyondHanddle = value;
        }

        public void setRouteId(String routeId) {
            this.routeId = routeId;
        }

        public void setRouteNodeInfoList(List<RouteNodeInfoResp> routeNodeInfoList) {
            this.routeNodeInfoList = routeNodeInfoList;
        }

        public void setRouteSchedules(String routeSchedules) {
            this.routeSchedules = routeSchedules;
        }

        public void setRouteType(String routeType) {
            this.routeType = routeType;
        }

        public void setRouteTypeDesc(String routeTypeDesc) {
            this.routeTypeDesc = routeTypeDesc;
        }

        /**
         * 判断运单号节点没有经纬度时，需要通过地址来获取经纬度
         */
        private void judgeUpdateLatLng(RouteNodeInfoResp nodeInfoResp){
            // A coordinate at or below 0.0001 counts as missing, so 0 and any negative latitude or
            // longitude trigger a lookup. Only a non-empty address is geocoded, and the node is
            // written only when the callback delivers a result.
            if(nodeInfoResp.getNodeLat() <= 0.0001 || nodeInfoResp.getNodeLng() <= 0.0001){
                //定位出发地的地址
                if( nodeInfoResp.getNodeAddress() != null && nodeInfoResp.getNodeAddress().length() > 0 ){
                    GeocodeHelper geocodeHelper = new GeocodeHelper();
                    geocodeHelper.geocodeAddress(SfApplication.instance, nodeInfoResp.getNodeAddress(),
                            result -> updateNodeLatLng(nodeInfoResp, result));
                }
            }
        }

        /**
         * Writes the geocoded point straight into the node and then reports it to the server. It
         * returns null only to satisfy the callback's Unit return type.
         */
        private Unit updateNodeLatLng(RouteNodeInfoResp nodeTemp, LatLng result) {
            nodeTemp.nodeLat = result.latitude;
            nodeTemp.nodeLng = result.longitude;

            updateLatLng(nodeTemp);
            return null;
        }

        /**
         * Wraps the node, which now holds the geocoded point, in an UpdateRouteNodeLatLngTask and
         * registers it with the shared RequestManager instance before sending the request.
         */
        private void updateLatLng(RouteNodeInfoResp routeNodeInfoResp) {
            UpdateRouteNodeLatLngTask geocodeTask = new UpdateRouteNodeLatLngTask(routeNodeInfoResp);
            RequestManager
                    .getInstance()
                    .register(geocodeTask)
                    .request(new FerryOnSubscriberListener<String>() {
                        @Override
                        public void onFinish() {

                        }

                        @Override
                        public void onExceptionFailure(Throwable e) {

                        }

                        @Override
                        public void onResultSuccess(String data) {

                        }

                        @Override
                        public void onResultFailure(int code, String msg) {

                        }
                    });
        }

        /**
         * One stop on a route together with the tasks that touch it. preprocess fills the private
         * counters and status fields from the task list, and the visibility and description
         * methods read them. The enclosing route sets routeType, isScanRoute, isPaijianRoute and
         * the first/last flags right after calling preprocess.
         */
        public static class RouteNodeInfoResp implements Serializable, Preprocessable {
            //路由id
            private String routeId;
            //路由类型
            public String routeType;
            //节点编码
            private String nodeCode;
            //节点状态
            private int nodeStatus;
            //节点类型
            private String nodeType;
            //节点优先级
            private int nodePriority;
            //节点位置-纬度
            private double nodeLat;
            //节点位置-经度
            private double nodeLng;
            private int scanStatus;
            //节点地址  大地图定位地址
            private String nodeAddress;
            //任务列表
            private List<DDSTaskResp> uncompDDSTaskRespList;
            private int needToGetBagNum = 0;//未完成取件包数量
            private int needToGetPackageNum = 0;//未完成取件包裹数量
            private int alreadyGetBagNum = 0;//已取件包数量
            private int alreadyGetPackageNum = 0;//已取件包裹数量
            private int needToSendBagNum = 0;//未完成送件包数量
            private int needToSendPackageNum = 0;//未完成送件包裹数量
            private int needToSendPartFinishPackageNum = 0;//未完成送件分批任务件数量
            private int needFetchTaskCount = 0;//节点下未完成取件任务数
            private int alreadyFetchTaskCount = 0;//节点下已完成取件任务数
            private int needSendTaskCount = 0;//节点下未完成送件任务数
            private int alreadySendTaskCount = 0;//节点下已完成送件任务数
            public boolean allSent = true; //所有任务都送件完成
            public boolean allUnFetch = true; //所有任务都未取件
            public boolean isFirstRouteNode = false; //是否是运单第一个节点
            public boolean isLastRouteNode = false; //是否是运单最后一个节点
            public boolean isScanRoute = false; //运单是否包含接驳站点
            public boolean isPaijianRoute = false; //是否是排件运单
            /**
             * Rebuilt on each preprocess. Bag numbers and package numbers share one map, so a
             * later entry with the same number replaces an earlier one.
             */
            public HashMap<String, EachBagScanRespModel> dispatchInfoMap = new HashMap<>(); //包号/包裹号对应的派送信息
            public int isDelivered;
            public int isPicked;
            /**
             * Summed into the route's totalDistance during the route's preprocess.
             */
            private double distance; //节点距离上一个节点的距离
            /**
             * Recomputed by preprocess from arrivedTime and the arrival coordinates; the default
             * holds until then.
             */
            public CarArriveStatus carArriveStatus = CarArriveStatus.NotArrive;
            public String carArriveStatusDesc; //根据计算后的车辆状态的展示
            private long expectArriveTime;
            private long arrivedTime; //到达时间
            private double arrivedLat;
            private double arrivedLng;
            /**
             * Recomputed by preprocess from leftTime and the departure coordinates, the same way
             * as the arrival status.
             */
            public CarLeftStatus carLeftStatus = CarLeftStatus.NotLeft;
            public String carLeftStatusDesc;
            public String carOperationStatusDesc;
            private long leftTime; //装车离开时间
            private double leftLat;
            private double leftLng;

            private int isAvailable;
            private int isCarScheduled;

            //节点展示类型
            private RouteTaskListEmptyState mEmptyType;

            public String getNodeCode() {
                return nodeCode;
            }

            public String getNodeAddress() {
                return nodeAddress;
            }

            public String getNodeType() {
                return nodeType;
            }

            public int getScanStatus() {
                return scanStatus;
            }

            public List<DDSTaskResp> getUncompDDSTaskRespList() {
                if (uncompDDSTaskRespList == null) {
                    uncompDDSTaskRespList = new ArrayList<>();
                }
                return uncompDDSTaskRespList;
            }

            /**
             * True when preprocess counted any part-finished items still to send, which only
             * PART_SENT tasks contribute.
             */
            public boolean hasPackagePartToSend() {
                return this.needToSendPartFinishPackageNum > 0;
            }

            public double getNodeLat() {
                return nodeLat;
            }

            public double getNodeLng() {
                return nodeLng;
            }

            public int getNodePriority() {
                return nodePriority;
            }

            public int getNodeStatus() {
                return nodeStatus;
            }

            /**
             * Bags plus packages still to fetch. Example: 2 bags and 5 packages give 7.
             */
            public int getNeedFetchCount() {
                return needToGetBagNum + needToGetPackageNum;
            }

            /**
             * Also includes part-finished items. Example: 1 bag, 2 packages and 3 part-finished
             * items give 6.
             */
            public int getNeedSendCount() {
                return needToSendBagNum + needToSendPackageNum + needToSendPartFinishPackageNum;
            }

            public String getRouteId() {
                return routeId;
            }
            public String getRouteType() {
                return routeType;
            }

            public double getArrivedLat() {
                return arrivedLat;
            }

            public double getArrivedLng() {
                return arrivedLng;
            }

            public long getArrivedTime() {
                return arrivedTime;
            }

            public CarArriveStatus getCarArriveStatus() {
                return carArriveStatus;
            }

            public String getCarArriveStatusDesc() {
                return carArriveStatusDesc;
            }

            public CarLeftStatus getCarLeftStatus() {
                return carLeftStatus;
            }

            public String getCarLeftStatusDesc() {
                return carLeftStatusDesc;
            }

            public String getCarOperationStatusDesc() {
                return carOperationStatusDesc;
            }

            public double getDistance() {
                return distance;
            }

            /**
             * Creates a new Date from the stored millisecond value on every call; an unset value
             * of 0 yields the epoch instant.
             */
            public Date getExpectArriveTime() {
                return new Date(expectArriveTime);
            }

            public int getIsAvailable() {
                return isAvailable;
            }

            public int getIsCarScheduled() {
                return isCarScheduled;
            }

            public double getLeftLat() {
                return leftLat;
            }

            public double getLeftLng() {
                return leftLng;
            }

            public long getLeftTime() {
                return leftTime;
            }

            /**
             * Overwrites isLastRouteNode with a code comparison, so it can also clear a flag set
             * by the route's preprocess. A null destCode leaves the flag untouched.
             */
            public void examCurrentNodeIsLastNode(String destCode) {
                if (destCode == null) {
                    return;
                }
                this.isLastRouteNode = destCode.equals(this.nodeCode);
            }

            /**
             * True when every task has a status below 2, which includes an empty list. It reads
             * the field directly rather than going through the lazy getter.
             */
            public boolean isAllUnfetchedInTask() {
                for (DDSTaskResp uncompDDSTaskResp : uncompDDSTaskRespList) {
                    if (uncompDDSTaskResp.getTaskStatus() >= 2) {
                        return false;
                    }
                }
                return true;
            }

            public boolean isFirstNode() {
                return this.isFirstRouteNode;
            }

            public boolean isLastNode() {
                return this.isLastRouteNode;
            }

            /**
             * Types "2", "3" and "7". shouldShowScanBagsBtn combines this test with the first and
             * last node flags.
             */
            public boolean isCangKuNode() {
                return "2".equals(getNodeType()) || "3".equals(getNodeType()) || "7".equals(getNodeType());
            }

            public boolean isPaijianRoute() {
                return this.isPaijianRoute;
            }

            public void setIsPaijianRoute(boolean isPaijianRoute) {
                this.isPaijianRoute = isPaijianRoute;
            }

            public void setIsScanRoute(boolean isScanRoute) {
                this.isScanRoute = isScanRoute;
            }

            public void setRouteType(String routeType) {
                this.routeType = routeType;
            }

            public void setIsFirstNode(boolean isFirst) {
                this.isFirstRouteNode = isFirst;
            }

            public void setIsLastNode(boolean isLast) {
                this.isLastRouteNode = isLast;
            }

            /**
             * Same type set as the route's isNodeTypeJieBoDian. It is the final test in
             * shouldShowScanBagsBtn.
             */
            private boolean needScanNode() {
                return getNodeType().equals("1") || getNodeType().equals("4") || getNodeType().equals("5")
                        || getNodeType().equals("9")
                        || getNodeType().equals("12");
            }

            /**
             * Every counter and the dispatch map are reset first, so the method can run again on
             * the same node without adding totals twice.
             */
            @Override
            public void preprocess() {
                if (getUncompDDSTaskRespList() == null) return;

                needToGetBagNum = 0;
                needToGetPackageNum = 0;
                alreadyGetBagNum = 0;
                alreadyGetPackageNum = 0;
                needToSendBagNum = 0;
                needToSendPackageNum = 0;
                needToSendPartFinishPackageNum = 0;
                needFetchTaskCount = 0;
                alreadyFetchTaskCount = 0;
                needSendTaskCount = 0;
                alreadySendTaskCount = 0;
                dispatchInfoMap.clear();
                // Unrelated tasks are gathered first and removed afterwards, because removing
                // inside the for-each loop would throw ConcurrentModificationException. A task
                // stays when either its source or its destination code equals this node's code.
                List<DDSTaskResp> unrelatedTasks = new ArrayList<DDSTaskResp>();
                for (DDSTaskResp ddsTask : getUncompDDSTaskRespList()) {
                    if (isUnrelatedTask(ddsTask)) {
                        unrelatedTasks.add(ddsTask);
                    }
                }
                getUncompDDSTaskRespList().removeAll(unrelatedTasks); //去掉与当前节点无关的任务

                //遍历所有任务，并获取任务的取送进度
                this.uncompDDSTaskRespList = getUncompDDSTaskRespList();

                // Each task is preprocessed and its fetch and send amounts are calculated for this
                // node's code. TaskRouteUtils then classifies the task for the same node, and that
                // status chooses which counters receive the amounts.
                for (DDSTaskResp respTemp : this.uncompDDSTaskRespList) {
                    respTemp.preprocess();
                    respTemp.calculateFetchSendCount(getNodeCode());
                    TaskRouteUtils.TaskStatusKind taskStatusKind = TaskRouteUtils.computeTaskStatus(respTemp, getNodeCode());
                    switch (taskStatusKind) {
                        // NEED_SEND and PART_SENT both clear allSent, but only NEED_SEND counts
                        // toward needSendTaskCount; a partly sent task counts as already sent
                        // while its amounts still add to the pending totals. Example: a NEED_SEND
                        // task with 2 bags plus a PART_SENT task with 1 bag and 3 part-finished
                        // items give needToSendBagNum 3, needToSendPartFinishPackageNum 3,
                        // needSendTaskCount 1 and alreadySendTaskCount 1.
                        case NEED_SEND:
                            needToSendBagNum += respTemp.getToSendBagNum();
                            needToSendPackageNum += respTemp.getToSendPackageNum();
                            allSent = false;
                            needSendTaskCount++;
                            break;
                        case PART_SENT:
                            needToSendBagNum += respTemp.getToSendBagNum();
                            needToSendPackageNum += respTemp.getToSendPackageNum();
                            needToSendPartFinishPackageNum += respTemp.getToSendPartFinishPackageNum();
                            allSent = false;
                            alreadySendTaskCount++;
                            break;
                        // Finished and failed sends still add their to-send amounts, so
                        // needToSendBagNum can be above zero even when every send task counts as
                        // done.
                        case ALREADY_SENT:
                        case SEND_ERROR: //发送异常和已送件一样处理
                            needToSendBagNum += respTemp.getToSendBagNum();
                            needToSendPackageNum += respTemp.getToSendPackageNum();
                            alreadySendTaskCount++;
                            break;
                        // An unfetched task adds both its expected and its already-fetched amounts
                        // and leaves allUnFetch unchanged.
                        case NEED_GET:
                            needToGetBagNum += respTemp.getToGetBagNum();
                            needToGetPackageNum += respTemp.getToGetPackageNum();
                            alreadyGetBagNum += respTemp.getRealGetBagNum();
                            alreadyGetPackageNum += respTemp.getRealGetPackageNum();
                            needFetchTaskCount++;
                            break;
                        case ALREADY_GET:
                        case PART_GET:
                        // Any fetch that has finished, partly finished or failed clears allUnFetch
                        // and counts as an already-fetched task.
                        case GET_ERROR: //取件异常和已取件一样处理
                            allUnFetch = false;
                            needToGetBagNum += respTemp.getToGetBagNum();
                            needToGetPackageNum += respTemp.getToGetPackageNum();
                            alreadyGetBagNum += respTemp.getRealGetBagNum();
                            alreadyGetPackageNum += respTemp.getRealGetPackageNum();
                            alreadyFetchTaskCount++;
                            break;
                        // Any other status leaves every counter untouched, though the task stays
                        // in the list.
                        default:
                            break;
                    }
                    //将大地图扫描结果拷贝到需要的扫描中
                    if (respTemp.hasDispatchInfo()) {
                        // For a task carrying dispatch info, its destination code, flow type, flow
                        // code and plan AOI code are copied into one EachBagScanRespModel per bag
                        // and per package, both loose and in containers. The last constructor
                        // argument is always null here.
                        String sendCode = respTemp.getDestDeptCode();
                        String cacheGobalMapFlowType = respTemp.getFlowType();
                        String cacheGobalMapFlowCode = respTemp.getFlowCode();
                        String cacheGobalMapPlanAoiCode = respTemp.getPlanAoiCode();
                        for (DDSTaskResp.BagInfoResp bagTemp : respTemp.getBagInfo()) {
                            EachBagScanRespModel model = new EachBagScanRespModel(bagTemp.getBagNo(),sendCode,cacheGobalMapFlowType,cacheGobalMapFlowCode,cacheGobalMapPlanAoiCode,null);
                            dispatchInfoMap.put(bagTemp.getBagNo(), model);
                            for (DDSTaskResp.PackageInfoResp packageTemp : bagTemp.getPackageInfos()) {
                                EachBagScanRespModel modelPackage = new EachBagScanRespModel(packageTemp.getPackageNo(),sendCode,cacheGobalMapFlowType,cacheGobalMapFlowCode,cacheGobalMapPlanAoiCode,null);
                                dispatchInfoMap.put(packageTemp.getPackageNo(), modelPackage);
                            }
                        }
                        for (DDSTaskResp.DDSContainerResp containerRespTemp : respTemp.getAllContainerInfos()) {
                            for (DDSTaskResp.BagInfoResp bagTemp : containerRespTemp.getContainerBagInfo()) {
                                EachBagScanRespModel model = new EachBagScanRespModel(bagTemp.getBagNo(),sendCode,cacheGobalMapFlowType,cacheGobalMapFlowCode,cacheGobalMapPlanAoiCode,null);
                                dispatchInfoMap.put(bagTemp.getBagNo(), model);
                                for (DDSTaskResp.PackageInfoResp packageTemp : bagTemp.getPackageInfos()) {
                                    EachBagScanRespModel modelPackage = new EachBagScanRespModel(packageTemp.getPackageNo(),sendCode,cacheGobalMapFlowType,cacheGobalMapFlowCode,cacheGobalMapPlanAoiCode,null);
                                    dispatchInfoMap.put(packageTemp.getPackageNo(), modelPackage);
                                }
                            }
                        }
                    }
                }

                //判断当前运单的车的状态包括到达，达到是否异常。出发，出发是否异常
                if (arrivedTime != 0 && !(arrivedLat < 0.1) && !(arrivedLng < 0.1)) {
                    // Arrival counts only when a time is recorded and both arrival coordinates are
                    // at least 0.1. The distance from the node's own position is then compared
                    // with RiderManager's getCheckValue1. Example: a distance of 300 against a
                    // check value of 500 gives ArriveNormal, and 800 gives ArriveException.
                    double meter = LocationUtils.distance(nodeLat, nodeLng, arrivedLat, arrivedLng);
                    if (meter < RiderManager.getInstance().getCheckValue1()) {
                        carArriveStatus = CarArriveStatus.ArriveNormal;
                        carArriveStatusDesc = "车已到达";
                    } else {
                        carArriveStatus = CarArriveStatus.ArriveException;
                        carArriveStatusDesc = "车已到达-距离异常";
                    }
                } else {
                    carArriveStatus = CarArriveStatus.NotArrive;
                    carArriveStatusDesc = "";
                }

                if (leftTime != 0 && !(leftLat < 0.1) && !(leftLng < 0.1)) {
                    // Same test for departure, using the departure point and getCheckValue2.
                    double meter2 = LocationUtils.distance(nodeLat, nodeLng, leftLat, leftLng);
                    if (meter2 < RiderManager.getInstance().getCheckValue2()) {
                        carLeftStatus = CarLeftStatus.LeftNormal;
                        carLeftStatusDesc = "车已离开";
                    } else {
                        carLeftStatus = CarLeftStatus.LeftException;
                        carLeftStatusDesc = "车已离开-距离异常";
                    }
                } else {
                    carLeftStatus = CarLeftStatus.NotLeft;
                    carLeftStatusDesc = "";
                }

                // Both texts are always assigned above, so neither is null here. They are joined
                // with a newline only when both are present; otherwise the result is the non-empty
                // one, or an empty string.
                if (!carArriveStatusDesc.isEmpty() && !carLeftStatusDesc.isEmpty()) {
                    carOperationStatusDesc = carArriveStatusDesc + "\n" + carLeftStatusDesc;
                } else {
                    carOperationStatusDesc = carArriveStatusDesc + carLeftStatusDesc;
                }

            }

            /**
             * Node types that don't take the empty fetch view are always clickable; the others are
             * clickable only when at least one fetch task was counted.
             */
            public boolean isFetchClickable() {
                return !needShowEmptyFetchView() || this.needFetchTaskCount + this.alreadyFetchTaskCount > 0;
            }

            /**
             * Cabinet nodes (type "8") and car nodes (type "11") never show the ordinary fetch
             * view. Types that allow an empty fetch view always show it. Any other node shows it
             * only when some fetch amount or fetch task was counted.
             */
            public boolean shouldShowFetchView() {
                if (isNodeCabinet()) {
                    return false;
                }
                if (isNodeCar()) {
                    return false;
                }
                if (needShowEmptyFetchView()) {
                    return true;
                }
                if (this.needToGetBagNum + this.alreadyGetBagNum + this.needToGetPackageNum + this.alreadyGetPackageNum > 0) {
                    return true;
                }
                return this.needFetchTaskCount + this.alreadyFetchTaskCount > 0;
            }

            /**
             * The text is chosen from three cases, checked in order: no fetch tasks, fetch tasks
             * whose amounts are all zero, and fetch tasks with amounts.
             */
            @SuppressLint("DefaultLocale")
            public String getFetchDescriptionText() {
                StringBuilder sb = new StringBuilder();
                int totalTaskCount = this.needFetchTaskCount + this.alreadyFetchTaskCount;
                // With no fetch tasks, the text is "待取件" for node types that allow an empty fetch
                // view and empty for all others.
                if (totalTaskCount <= 0) {
                    if (needShowEmptyFetchView()) {
                        sb.append("待取件");
                    }
                    return sb.toString();
                }
                boolean totalObjectCountIsZero = this.needToGetBagNum + this.needToGetPackageNum + this
                        .alreadyGetBagNum + this.alreadyGetPackageNum <= 0;
                // Tasks exist but carry no amounts: any task whose type is TASK_UNFETCH gives
                // "待取件", and otherwise the text is "已取件".
                if (totalObjectCountIsZero) {
                    boolean hasUnfetched = false;
                    for (DDSTaskResp taskResp : getUncompDDSTaskRespList()) {
                        if (taskResp.getTaskType() == DDSTaskResp.TaskFetchOrSendStatus.TASK_UNFETCH) {
                            hasUnfetched = true;
                            break;
                        }
                    }
                    if (hasUnfetched) {
                        sb.append("待取件");
                    } else {
                        sb.append("已取件");
                    }
                    return sb.toString();
                }

                // Nothing fetched yet, so the expected amount is shown as bags only, packages
                // only, or both. Example: 3 bags and 0 packages give "预计需取 3 包", and 3 bags with 2
                // packages give "预计需取 3 包和 2 件".
                if (this.alreadyGetBagNum + this.alreadyGetPackageNum <= 0) {
                    sb.append("预计需取 ");
                    if (this.needToGetBagNum > 0 && this.needToGetPackageNum <= 0) {
                        sb.append(this.needToGetBagNum).append(" 包");
                    } else if (this.needToGetBagNum <= 0 && this.needToGetPackageNum > 0) {
                        sb.append(this.needToGetPackageNum).append(" 件");
                    } else {
                        sb.append(this.needToGetBagNum).append(" 包和 ").append(this.needToGetPackageNum).append(" 件");
                    }
                } else {
                    // Once anything is fetched, bags show as fetched/expected but packages show
                    // only the fetched count. Example: 1 of 3 bags and 2 packages fetched give "已取
                    // 1/3 包和 2 件".
                    String fetchDescription = String.format("已取 %d/%d 包和 %d 件", this.alreadyGetBagNum, this.needToGetBagNum, this
                            .alreadyGetPackageNum);
                    sb.append(fetchDescription);
                }

                return sb.toString();
            }

            @SuppressLint("DefaultLocale")
            public String getSendDescriptionText() {
                StringBuilder sb = new StringBuilder();
                // Part-finished items also count as unfinished. Example: 2 bags, 3 part-finished
                // items and 4 packages give "待送 2 包（3件）和 4 件", and 0 bags with 5 packages gives
                // "待送 5 件".
                boolean isNotFinished = this.needToSendBagNum > 0 || this.needToSendPackageNum > 0 || this
                        .needToSendPartFinishPackageNum > 0;
                if (isNotFinished) {
                    sb.append("待送");
                    if (this.needToSendBagNum > 0 || this.needToSendPartFinishPackageNum > 0) {
                        String sendBagsDescription = String.format(" %d 包", this.needToSendBagNum);
                        sb.append(sendBagsDescription);
                        if (this.needToSendPartFinishPackageNum > 0) {
                            String sendPackagePartToDescription = String.format("（%d件）", this
                                    .needToSendPartFinishPackageNum);
                            sb.append(sendPackagePartToDescription);
                        }
                    }
                    if (this.needToSendPackageNum > 0) {
                        String sendPackagesDescription;
                        if (this.needToSendBagNum > 0 || this.needToSendPartFinishPackageNum > 0) {
                            sendPackagesDescription = String.format("和 %d 件", this.needToSendPackageNum);
                        } else {
                            sendPackagesDescription = String.format(" %d 件", this.needToSendPackageNum);
                        }
                        sb.append(sendPackagesDescription);
                    }
                } else {
                    // With no remaining amounts, a counted NEED_SEND task still shows the bare
                    // "待送"; otherwise the node reads "送件任务已完成".
                    if (this.needSendTaskCount > 0) {
                        sb.append("待送");
                    } else {
                        sb.append("送件任务已完成");
                    }
                }
                return sb.toString();
            }

            @SuppressLint("DefaultLocale")
            public String getSendDescriptionTextWithColor() {
                StringBuilder sb = new StringBuilder();
                // Same layout as getSendDescriptionText, with each number wrapped in big and font
                // color tags for an HTML-aware view. Here only bags and packages decide the
                // pending branch, so a node whose only remaining items are part-finished takes the
                // task-count branch.
                boolean isNotFinished = this.needToSendBagNum > 0 || this.needToSendPackageNum > 0;
                if (isNotFinished) {
                    sb.append("待送");
                    if (this.needToSendBagNum > 0 || this.needToSendPartFinishPackageNum > 0) {
                        String sendBagsDescription = String.format(" <big><font color=#108ee9>%d</font></big> 包", this.needToSendBagNum);
                        sb.append(sendBagsDescription);
                        if (this.needToSendPartFinishPackageNum > 0) {
                            String sendPackagePartToDescription = String.format("（<big><font color=#108ee9>%d</font></big>件）", this
                                    .needToSendPartFinishPackageNum);
                            sb.append(sendPackagePartToDescription);
                        }
                    }
                    if (this.needToSendPackageNum > 0) {
                        String sendPackagesDescription;
                        if (this.needToSendBagNum > 0 || this.needToSendPartFinishPackageNum > 0) {
                            sendPackagesDescription = String.format("和 <big><font color=#108ee9>%d</font></big> 件", this.needToSendPackageNum);
                        } else {
                            sendPackagesDescription = String.format(" <big><font color=#108ee9>%d</font></big> 件", this.needToSendPackageNum);
                        }
                        sb.append(sendPackagesDescription);
                    }
                } else {
                    if (this.needSendTaskCount > 0) {
                        sb.append("待送");
                    } else {
                        sb.append("送件任务已完成");
                    }
                }
                return sb.toString();
            }

            /**
             * Equivalent to the node being of type "8".
             */
            public boolean shouldShowCabinetView() {
                return isNodeCabinet();
            }


            //货笼
            public boolean shouldShowCageView() {
                // True when any task starting at this node has a fetch container of type 1. Tasks
                // whose source is another node are ignored.
                for (DDSTaskResp respTemp : getUncompDDSTaskRespList()) {
                    boolean taskIsFromCurrNode = getNodeCode().equals(respTemp.getSrcDeptCode());
                    if (taskIsFromCurrNode) {
                        for (DDSTaskResp.DDSContainerResp mContainer : respTemp.getFetchContainerInfos()) {
                            if (mContainer.getContainerTypeInt() == 1) {
                                return true;
                            }
                        }
                    }
                }
                return false;
            }

            //托框
            public boolean shouldShowFrameView() {
                // Same scan as shouldShowCageView, but looking for a fetch container of type 2.
                for (DDSTaskResp respTemp : getUncompDDSTaskRespList()) {
                    boolean taskIsFromCurrNode = getNodeCode().equals(respTemp.getSrcDeptCode());
                    if (taskIsFromCurrNode) {
                        for (DDSTaskResp.DDSContainerResp mContainer : respTemp.getFetchContainerInfos()) {
                            if (mContainer.getContainerTypeInt() == 2) {
                                return true;
                            }
                        }
                    }
                }
                return false;
            }

            public boolean shouldShowCarFetchView() {
                // Only car nodes (type "11") qualify, and then only when a task starting here has
                // a fetch container of type 3.
                if (!isNodeCar()) {
                    return false;
                }
                for (DDSTaskResp respTemp : getUncompDDSTaskRespList()) {
                    boolean taskIsFromCurrNode = getNodeCode().equals(respTemp.getSrcDeptCode());
                    if (taskIsFromCurrNode) {
                        for (DDSTaskResp.DDSContainerResp mContainer : respTemp.getFetchContainerInfos()) {
                            if (mContainer.getContainerTypeInt() == 3) {
                                return true;
                            }
                        }
                    }
                }
                return false;
            }

            /**
             * Counts type 1 and type 2 fetch containers from tasks starting at this node, one pass
             * per type. Container status 1 marks a container as taken.
             */
            public String getCageFrameDescriptionText() {
                int alreadyGetFrameCount = 0;
                int alreadyGetCageCount = 0;
                int getFrameCount = 0;
                int getCageCount = 0;
                for (DDSTaskResp respTemp : getUncompDDSTaskRespList()) {
                    boolean taskIsFromCurrNode = getNodeCode().equals(respTemp.getSrcDeptCode());
                    if (taskIsFromCurrNode) {
                        for (DDSTaskResp.DDSContainerResp mContainer : respTemp.getFetchContainerInfos()) {
                            if (mContainer.getContainerTypeInt() == 1) {
                                int status = mContainer.getContainerStatus();
                                if (status == 1) {
                                    alreadyGetCageCount++;
                                }
                                getCageCount++;
                            }
                        }
                    }
                }

                for (DDSTaskResp respTemp : getUncompDDSTaskRespList()) {
                    boolean taskIsFromCurrNode = getNodeCode().equals(respTemp.getSrcDeptCode());
                    if (taskIsFromCurrNode) {
                        for (DDSTaskResp.DDSContainerResp mContainer : respTemp.getFetchContainerInfos()) {
                            if (mContainer.getContainerTypeInt() == 2) {
                                int status = mContainer.getContainerStatus();
                                if (status == 1) {
                                    alreadyGetFrameCount++;
                                }
                                getFrameCount++;
                            }
                        }
                    }
                }

                StringBuilder sb = new StringBuilder();
                // While nothing is taken, the totals follow "待取"; once any container is taken,
                // both kinds switch to taken/total form. Example: 1 of 3 type 1 and 0 of 2 type 2
                // give "已取 1/3 笼， 0/2 架". With no containers at all, the text is just "待取".
                if (alreadyGetCageCount == 0 && alreadyGetFrameCount == 0) {
                    sb.append("待取");
                    if (getCageCount > 0) {
                        sb.append(" ").append(getCageCount).append(" 笼");
                        if (getFrameCount > 0) {
                            sb.append("，");
                        }
                    }
                    if (getFrameCount > 0) {
                        sb.append(" ").append(getFrameCount).append(" 架");
                    }
                } else {
                    sb.append("已取");
                    if (getCageCount > 0) {
                        sb.append(" ").append(alreadyGetCageCount).append("/").append(getCageCount).append(" 笼");
                        if (getFrameCount > 0) {
                            sb.append("，");
                        }
                    }
                    if (getFrameCount > 0) {
                        sb.append(" ").append(alreadyGetFrameCount).append("/").append(getFrameCount).append(" 架");
                    }
                }
                return sb.toString();
            }

            /**
             * Output uses HTML-style tags and &nbsp; entities and needs an HTML-aware view.
             * Example: 1 of 3 cages taken and 2 frames untaken give "已取 <big><big>1</big></big>
             * 笼&nbsp;&nbsp;&nbsp;待取 <big><big>2</big></big> 笼 <big><big>2</big></big> 架".
             */
            public String getCageFrameTitleText() {
                int alreadyGetFrameCount = 0;
                int alreadyGetCageCount = 0;
                int getFrameCount = 0;
                int getCageCount = 0;
                for (DDSTaskResp respTemp : getUncompDDSTaskRespList()) {
                    boolean taskIsFromCurrNode = getNodeCode().equals(respTemp.getSrcDeptCode());
                    if (taskIsFromCurrNode) {
                        for (DDSTaskResp.DDSContainerResp mContainer : respTemp.getFetchContainerInfos()) {
                            if (mContainer.getContainerTypeInt() == 1) {
                                int status = mContainer.getContainerStatus();
                                if (status == 1) {
                                    alreadyGetCageCount++;
                                }
                                getCageCount++;
                            }
                        }
                    }
                }
                for (DDSTaskResp respTemp : getUncompDDSTaskRespList()) {
                    boolean taskIsFromCurrNode = getNodeCode().equals(respTemp.getSrcDeptCode());
                    if (taskIsFromCurrNode) {
                        for (DDSTaskResp.DDSContainerResp mContainer : respTemp.getFetchContainerInfos()) {
                            if (mContainer.getContainerTypeInt() == 2) {
                                int status = mContainer.getContainerStatus();
                                if (status == 1) {
                                    alreadyGetFrameCount++;
                                }
                                getFrameCount++;
                            }
                        }
                    }
                }
                StringBuilder sb = new StringBuilder();
                // Nothing taken yet: the totals are shown, each wrapped in two big tags, and with
                // no containers the text is only "待取".
                if (alreadyGetCageCount == 0 && alreadyGetFrameCount == 0) {
                    sb.append("待取");
                    if (getCageCount > 0) {
                        sb.append(" <big><big>").append(getCageCount).append("</big></big>").append(" 笼");
                        if (getFrameCount > 0) {
                            sb.append(" ");
                        }
                    }
                    if (getFrameCount > 0) {
                        sb.append(" <big><big>").append(getFrameCount).append("</big></big>").append(" 架");
                    }
                } else {
                    // When every counted container is taken, only the taken numbers follow "已取".
                    // Otherwise the remaining count of each kind follows three &nbsp; entities and
                    // "待取".
                    if (getCageCount == alreadyGetCageCount && getFrameCount == alreadyGetFrameCount) {
                        sb.append("已取");
                        if (alreadyGetCageCount > 0) {
                            sb.append(" <big><big>").append(alreadyGetCageCount).append("</big></big>").append(" 笼");
                        }
                        if (alreadyGetFrameCount > 0) {
                            sb.append(" <big><big>").append(alreadyGetFrameCount).append("</big></big>").append(" 架");
                        }
                    } else {
                        sb.append("已取");
                        if (alreadyGetCageCount > 0) {
                            sb.append(" <big><big>").append(alreadyGetCageCount).append("</big></big>").append(" 笼");
                        }
                        if (alreadyGetFrameCount > 0) {
                            sb.append(" <big><big>").append(alreadyGetFrameCount).append("</big></big>").append(" 架");
                        }

                        sb.append("&nbsp;&nbsp;&nbsp;待取");
                        if (getCageCount > 0 && getCageCount != alreadyGetCageCount) {
                            sb.append(" <big><big>").append(getCageCount - alreadyGetCageCount).append("</big></big>").append(" 笼");
                        }
                        if (getFrameCount > 0 && getFrameCount != alreadyGetFrameCount) {
                            sb.append(" <big><big>").append(getFrameCount - alreadyGetFrameCount).append("</big></big>").append(" 架");
                        }
                    }
                }
                return sb.toString();
            }

            @SuppressLint("DefaultLocale")
            public String getCabinetDescriptionText() {
                StringBuilder sb = new StringBuilder();
                int nodeNeedDeliverContainersCount = 0;//存包柜
                List<DDSTaskResp> uncompTaskArray = getUncompDDSTaskRespList();
                // Adds up the bags each task reports through getCabinetNeedDeliverBags, across
                // every task on the node with no source filter. Node status 0 always shows the
                // count, even 0; any other status shows "已完成" and adds the count only when it is
                // positive. Example: tasks with 2 and 3 bags at status 0 give "未完成，待存 5 包".
                for (DDSTaskResp taskResp : uncompTaskArray) {
                    nodeNeedDeliverContainersCount += taskResp.getCabinetNeedDeliverBags().size();
                }
                if (getNodeStatus() == 0) {
                    String nodeStatusDescription = String.format("未完成，待存 %d 包", nodeNeedDeliverContainersCount);
                    sb.append(nodeStatusDescription);
                } else {
                    sb.append("已完成");
                    if (nodeNeedDeliverContainersCount > 0) {
                        String nodeStatusDescription = String.format("，待存 %d 包", nodeNeedDeliverContainersCount);
                        sb.append(nodeStatusDescription);
                    }
                }
                return sb.toString();
            }

            @SuppressLint("DefaultLocale")
            public String getCarFetchDescriptionText() {
                StringBuilder sb = new StringBuilder();
                int boxBagCount = 0;
                int boxBagAlreadyCount = 0;
                int packageCount = 0;
                int packageAlreadyCount = 0;
                List<DDSTaskResp> uncompTaskArray = getUncompDDSTaskRespList();
                // Only type 3 fetch containers from tasks starting at this node feed the bag and
                // package totals.
                for (DDSTaskResp taskResp : uncompTaskArray) {
                    boolean taskIsFromCurrNode = getNodeCode().equals(taskResp.getSrcDeptCode());
                    if (!taskIsFromCurrNode) {
                        continue;
                    }
                    for (DDSTaskResp.DDSContainerResp containerInfo : taskResp.getFetchContainerInfos()) {
                        if (containerInfo.getContainerTypeInt() == 3) {
                            boxBagCount += containerInfo.getNeedGetBagNum();
                            boxBagAlreadyCount += containerInfo.getRealGetBagNum();
                            packageCount += containerInfo.getNeedGetPackageNum();
                            packageAlreadyCount += containerInfo.getRealGetPackageNum();
                        }
                    }
                }
                if (getNodeStatus() == 0) {
                    sb.append("未完成");
                } else {
                    sb.append("已完成");
                }
                // Example: status 0 with 2 of 5 bags and no packages gives "未完成,已取 2/5 包". When
                // both totals are zero, only the status word remains.
                if (boxBagCount > 0 && packageCount > 0) {
                    String nodeStatusDescription = String.format(",已取 %d/%d 包和 %d/%d 件", boxBagAlreadyCount, boxBagCount,
                            packageAlreadyCount, packageCount);
                    sb.append(nodeStatusDescription);
                } else if (boxBagCount > 0) {
                    String nodeStatusDescription = String.format(",已取 %d/%d 包", boxBagAlreadyCount, boxBagCount);
                    sb.append(nodeStatusDescription);
                } else if (packageCount > 0) {
                    String nodeStatusDescription = String.format(",已取 %d/%d 件", packageAlreadyCount, packageCount);
                    sb.append(nodeStatusDescription);
                }
                return sb.toString();
            }

            @SuppressLint("DefaultLocale")
            public String getCarSendDescriptionText() {
                StringBuilder sb = new StringBuilder();
                if (getNodeStatus() == 0) {
                    sb.append("未完成");
                } else {
                    sb.append("已完成");
                }
                // Reads the send counters filled by preprocess. Example: status 1 with 2 bags and
                // 4 packages gives "已完成,待送 2 包和 4 件".
                if (this.needToSendBagNum > 0 && this.needToSendPackageNum > 0) {
                    String nodeStatusDescription = String.format(",待送 %d 包和 %d 件", this.needToSendBagNum, this
                            .needToSendPackageNum);
                    sb.append(nodeStatusDescription);
                } else if (this.needToSendBagNum > 0) {
                    String nodeStatusDescription = String.format(",待送 %d 包", this.needToSendBagNum);
                    sb.append(nodeStatusDescription);
                } else if (this.needToSendPackageNum > 0) {
                    String nodeStatusDescription = String.format(",待送 %d 件", this.needToSendPackageNum);
                    sb.append(nodeStatusDescription);
                }
                return sb.toString();
            }

            private boolean isNodeCabinet() {
                return getNodeType().equals("8");
            }

            private boolean isNodeCar() {
                return getNodeType().equals("11");
            }

            /**
             * A task is unrelated when neither its destination code nor its source code equals
             * this node's code. Both codes must be non-null for the comparisons.
             */
            private boolean isUnrelatedTask(DDSTaskResp taskResp) {
                return !taskResp.getDestDeptCode().equals(nodeCode) && !taskResp.getSrcDeptCode().equals(nodeCode);
            }

            private boolean needShowEmptyFetchView() {
                // The allowed types are "1" through "7", "9" and "12". Cabinet type "8", car type
                // "11" and type "14" are excluded, so those nodes get no placeholder fetch text.
                if (getNodeType().equals("1")
                        || getNodeType().equals("2") || getNodeType().equals("3")
                        || getNodeType().equals("4")
                        || getNodeType().equals("5")
                        || getNodeType().equals("6")
                        || getNodeType().equals("7")
                        || getNodeType().equals("9")
                        || getNodeType().equals("12")){
                    return true;
                } else {
                    return false;
                }
            }

            /**
             * The gates below are checked in order, and the first one that matches decides the
             * result. The first gate requires route type R10, R11, R12, R17, R18 or R19. The route
             * type is copied from the route during preprocess and must be non-null here.
             */
            public boolean shouldShowScanBagsBtn() {
                String routeType = getRouteType();
                if (!(routeType.equals("R10") || routeType.equals("R11") || routeType.equals("R12")
                        || routeType.equals("R17") || routeType.equals("R18") || routeType.equals("R19"))){
                    return false;
                }
                // Example: on such a route a type "12" node passes even as first node, while a
                // type "9" first node fails.
                if (isPaijianRoute) { //排件任务
                    if (nodeType.equals("12")) //只有节点类型 12 能录入
                        return true;
                    else
                        return false;
                }
                // With the config switch on, any node other than type "12" fails here, including a
                // type "9" first node that the next check would accept.
                if ( RiderManager.getInstance().isConfigEnabled1() && !nodeType.equals("12")) { //开启限制时只有节点类型 12 能录入
                    return false;
                }
                // Type "9" is decided by position alone: true as first node, false elsewhere,
                // without looking at fetch tasks.
                if (nodeType.equals("9")) { //节点类型 9 只有是第一个节点时能录入
                    return this.isFirstRouteNode;
                }
                if (this.isFirstRouteNode && this.isCangKuNode()) { //第一个节点为仓库类节点时不允许录入包裹
                    return false;
                }

                // Example: with the config switch off, a last node of type "3" on a route that
                // also has a type "4" node passes here, before its fetch tasks are looked at.
                if (this.isLastRouteNode && this.isCangKuNode() && this.isScanRoute) { //当最后一个节点为仓库时，并且运单包含接驳站点或包裹包接驳站点，要求能录入
                    return true;
                }

                if (!shouldShowFetchView()) { //当没有可取的任务时直接返回false
                    return false;
                }
                // Remaining nodes pass only when their type is in the needScanNode set. Type "9"
                // never reaches this point.
                return this.needScanNode();
            }

            /**
             * The ordinary send view is hidden for cabinet and car nodes and shown only when
             * preprocess counted at least one send task of any status.
             */
            public boolean shouldShowSendView() {
                if (isNodeCabinet()) {
                    return false;
                }
                if (isNodeCar()) {
                    return false;
                }

                int totalTaskCount = this.needSendTaskCount + this.alreadySendTaskCount;
                return totalTaskCount > 0;
            }

            /**
             * Car-node counterpart of shouldShowSendView, using the same send-task count.
             */
            public boolean shouldShowCarSendView() {
                if (!isNodeCar()) {
                    return false;
                }

                int totalTaskCount = this.needSendTaskCount + this.alreadySendTaskCount;
                return totalTaskCount > 0;
            }

            //判断同城件(HubToHub)的送件任务是否还存在未完成的
            public boolean hasUnSendTongChengJianTask() {
                // Only hub-to-hub tasks still classified NEED_SEND at this node count; PART_SENT
                // tasks do not. The field is read directly, so preprocess or the lazy getter must
                // have set the list first.
                for (DDSTaskResp respTemp : this.uncompDDSTaskRespList) {
                    if (TaskRouteUtils.isHubToHubTask(respTemp)) {
                        if (TaskRouteUtils.computeTaskStatus(respTemp, getNodeCode()) == TaskRouteUtils.TaskStatusKind.NEED_SEND) {
                            return true;
                        }
                    }
                }
                return false;
            }

            /**
             * The trailing comma after NON_TASK is allowed by Java and adds no constant.
             */
            public static enum RouteTaskListEmptyState {
                EXIST_TASK, //存在任务
                ALL_TASK_EMPTY, //存在任务,但是数值均为0
                NON_TASK, //不存在任务
            }
        }
    }
}
