/*
 * Derives a per-node view of route tasks: a task is on the pickup side when the node code equals
 * its source department code and on the delivery side otherwise, and its numeric status maps to a
 * TaskStatusKind under that split. Node-level helpers build on the same thresholds to find
 * progress, readiness, errors, status-0 packages and the last node with progress. A second group
 * turns status-0 packages of first-delivery tasks into FirstDeliverScanTaskModel lists, which
 * filterTasksByPackages narrows through addPackageToBag. The only shared state is the status map
 * filled at class load.
 */
package app.common.shared;

import android.text.TextUtils;

import com.solrodor.ferryman.model.DDSTaskClassifiedByRouteResp.RouteInfoResp;
import com.solrodor.ferryman.model.DDSTaskClassifiedByRouteResp.RouteInfoResp.RouteNodeInfoResp;
import com.solrodor.ferryman.model.DDSTaskResp;
import com.solrodor.ferryman.model.DDSTaskResp.BagInfoResp;
import com.solrodor.ferryman.model.DDSTaskResp.DDSContainerResp;
import com.solrodor.ferryman.model.DDSTaskResp.PackageInfoResp;
import com.solrodor.ferryman.model.FirstDeliverBagInfo;
import com.solrodor.ferryman.model.FirstDeliverScanTaskModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Utility for transforming and analyzing task route data.
 */
public class TaskRouteUtils {

    /**
     * The GET kinds come only from the pickup-side branch of computeTaskStatus and
     * resolveTaskStatus, the SEND kinds only from the delivery-side branch.
     */
    public enum TaskStatusKind {
        NEED_GET, ALREADY_GET, PART_GET, GET_ERROR, NEED_SEND, ALREADY_SENT, PART_SENT, SEND_ERROR
    }

    /**
     * Chosen by getFirstDeliveryMode from task flags: "0" marks the CG side, "1" the 01D side.
     */
    public enum FirstDeliveryMode {
        ONLY_CG, ONLY_01D, CG_AND_01D
    }

    // Task status codes that count as already fetched at the source node.
    public static HashMap<Integer, TaskStatusKind> statusByCode = new HashMap<>();
    static {
        // Read only by resolveTaskStatus; codes absent here, such as 3 or 9, end up as GET_ERROR
        // there.
        statusByCode.put(2, TaskStatusKind.ALREADY_GET);
        statusByCode.put(4, TaskStatusKind.ALREADY_GET);
        statusByCode.put(5, TaskStatusKind.ALREADY_GET);
        statusByCode.put(6, TaskStatusKind.ALREADY_GET);
        statusByCode.put(7, TaskStatusKind.ALREADY_GET);
        statusByCode.put(8, TaskStatusKind.ALREADY_GET);
        statusByCode.put(12, TaskStatusKind.ALREADY_GET);
    }

    /**
     * currentNodeCode must be non-null. Example on the pickup side: code 1 gives NEED_GET, 3
     * GET_ERROR, 6 PART_GET, 8 ALREADY_GET; on the delivery side 3 gives NEED_SEND, 6 PART_SENT, 8
     * SEND_ERROR.
     */
    public static TaskStatusKind computeTaskStatus(DDSTaskResp task, String currentNodeCode) {
        if (currentNodeCode.equals(task.getSrcDeptCode())) {
            if (task.getTaskStatus() < 2) {
                return TaskStatusKind.NEED_GET;
            } else if (task.getTaskStatus() == 6) {
                return TaskStatusKind.PART_GET;
            } else if (task.getTaskStatus() == 2 || task.getTaskStatus() == 12 || (task.getTaskStatus() >= 4 && task.getTaskStatus() <= 8)) {
                return TaskStatusKind.ALREADY_GET;
            } else {
                return TaskStatusKind.GET_ERROR;
            }
        } else {
            if (task.getTaskStatus() < 4) {
                return TaskStatusKind.NEED_SEND;
            } else if (task.getTaskStatus() == 4 || task.getTaskStatus() == 5 || task.getTaskStatus() == 7) {
                return TaskStatusKind.ALREADY_SENT;
            } else if (task.getTaskStatus() == 6) {
                return TaskStatusKind.PART_SENT;
            } else {
                return TaskStatusKind.SEND_ERROR;
            }
        }
    }

    /**
     * The delivery side matches computeTaskStatus; on the pickup side, with enforceCompleteBagMode
     * 0, any task past code 1 that hasUnscannedPackages flags becomes PART_GET. Example: code 3
     * with a status-0 package and mode 0 gives PART_GET, where computeTaskStatus gives GET_ERROR.
     */
    public static TaskStatusKind resolveTaskStatus(DDSTaskResp task, String currentNodeCode, int enforceCompleteBagMode) {
        if (currentNodeCode.equals(task.getSrcDeptCode())) {
            if (task.getTaskStatus() < 2) {
                return TaskStatusKind.NEED_GET;
            } else if (enforceCompleteBagMode == 0 && hasUnscannedPackages(task)) {
                return TaskStatusKind.PART_GET;
            } else if (task.getTaskStatus() == 6) {
                return TaskStatusKind.PART_GET;
            } else {
                // A code missing from the map yields null and so GET_ERROR.
                TaskStatusKind cached = statusByCode.get(task.getTaskStatus());
                return cached != null ? cached : TaskStatusKind.GET_ERROR;
            }
        } else {
            if (task.getTaskStatus() < 4) {
                return TaskStatusKind.NEED_SEND;
            } else if (task.getTaskStatus() == 4 || task.getTaskStatus() == 5 || task.getTaskStatus() == 7) {
                return TaskStatusKind.ALREADY_SENT;
            } else if (task.getTaskStatus() == 6) {
                return TaskStatusKind.PART_SENT;
            } else {
                return TaskStatusKind.SEND_ERROR;
            }
        }
    }

    /**
     * Linear scan for the first route with an equal id; null when the list is null, empty or has
     * no match. routeInfoId must be non-null once the list has entries.
     */
    public static RouteInfoResp findRouteById(List<RouteInfoResp> routeInfoList, String routeInfoId) {
        if (routeInfoList != null && !routeInfoList.isEmpty()) {
            for (RouteInfoResp routeInfoResp : routeInfoList) {
                if (routeInfoId.equals(routeInfoResp.getRouteId())) {
                    return routeInfoResp;
                }
            }
        }
        return null;
    }

    /**
     * Matches exact strings: null, "10" (which has no case) or "01" all give an empty string.
     */
    public static String getNodeTypeName(String firstDstNodeType) {
        if (firstDstNodeType == null) return "";
        String output = "";
        switch (firstDstNodeType) {
            case "1": output = "同步接驳点"; break;
            case "2": output = "网点"; break;
            case "3": output = "集散点"; break;
            case "4": output = "接驳柜"; break;
            case "5": output = "理货点"; break;
            case "6": output = "中转场"; break;
            case "7": output = "NEWHUB"; break;
            case "8": output = "投柜接驳点"; break;
            case "9": output = "临时接驳点"; break;
            case "11": output = "无人车"; break;
            case "12": output = "无人理货点"; break;
            case "13": output = "智域收派员接驳点"; break;
            case "14": output = "网外地址"; break;
        }
        return output;
    }

    /**
     * Skips null nodes and returns the first matching position; a null nodeCode or no match
     * returns 0, the same value as a match at the first node.
     */
    public static int indexOfNodeCode(List<RouteInfoResp.RouteNodeInfoResp> list, String nodeCode) {
        if (nodeCode != null) {
            for (int i = 0; i < list.size(); ++i) {
                RouteInfoResp.RouteNodeInfoResp nodeInfo = list.get(i);
                if (nodeInfo == null) {
                    continue;
                }
                if (nodeCode.equals(nodeInfo.getNodeCode())) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * True as soon as one task reaches code 2 on the pickup side or 4 on the delivery side, the
     * thresholds countCompletedTasks also uses; an empty task list gives false.
     */
    public static boolean hasProgressedTasks(RouteInfoResp.RouteNodeInfoResp nodeInfo) {
        List<DDSTaskResp> tasks = nodeInfo.getUncompDDSTaskRespList();
        String currentNodeCode = nodeInfo.getNodeCode();
        for (DDSTaskResp task : tasks) {
            int status = task.getTaskStatus();
            if (currentNodeCode.equals(task.getSrcDeptCode())) {
                if (status >= 2) return true;
            } else {
                if (status >= 4) return true;
            }
        }
        return false;
    }

    /**
     * Walks backwards and stops at the first node with progress, so the highest such index wins;
     * none, or an empty list, gives 0. Example: progress on nodes 1 and 3 of five gives 3.
     */
    public static int findLastActiveNodeIndex(List<RouteInfoResp.RouteNodeInfoResp> routeList) {
        int activeIndex = -1;
        for (int i = routeList.size() - 1; i >= 0; i--) {
            if (hasProgressedTasks(routeList.get(i))) {
                activeIndex = i;
                break;
            }
        }
        if (activeIndex == -1) {
            activeIndex = 0;
        }
        return activeIndex;
    }

    /**
     * Null-safe for the node and its task list, unlike the neighbouring helpers; true when any
     * task has status-0 bags or packages.
     */
    public static boolean hasUnfinishedBags(RouteInfoResp.RouteNodeInfoResp nodeInfo) {
        if (nodeInfo == null || nodeInfo.getUncompDDSTaskRespList() == null) {
            return false;
        }
        List<DDSTaskResp> tasks = nodeInfo.getUncompDDSTaskRespList();
        for (int i = 0; i < tasks.size(); i++) {
            if (hasUnscannedPackages(tasks.get(i))) return true;
        }
        return false;
    }

    /**
     * Checks exact codes, not thresholds: only 2 on the pickup side or 5 on the delivery side
     * counts, so a pickup task at 4 does not.
     */
    public static boolean hasReadyToHandOver(RouteInfoResp.RouteNodeInfoResp nodeInfo) {
        List<DDSTaskResp> tasks = nodeInfo.getUncompDDSTaskRespList();
        String currentNodeCode = nodeInfo.getNodeCode();
        for (DDSTaskResp task : tasks) {
            int status = task.getTaskStatus();
            if (currentNodeCode.equals(task.getSrcDeptCode())) {
                if (status == 2) return true;
            } else {
                if (status == 5) return true;
            }
        }
        return false;
    }

    /**
     * Uses computeTaskStatus, so package contents never matter; a pickup task at code 3 or a
     * delivery task at 8 makes this true.
     */
    public static boolean hasErrorTasks(RouteInfoResp.RouteNodeInfoResp nodeInfo) {
        List<DDSTaskResp> tasks = nodeInfo.getUncompDDSTaskRespList();
        String currentNodeCode = nodeInfo.getNodeCode();
        for (DDSTaskResp task : tasks) {
            TaskStatusKind status = computeTaskStatus(task, currentNodeCode);
            if (status == TaskStatusKind.GET_ERROR || status == TaskStatusKind.SEND_ERROR) {
                return true;
            }
        }
        return false;
    }

    /**
     * Inserts packageNo under taskId and bagNo in taskList in place, creating missing entries.
     * Example: on an empty list, (T1, B1, P1) adds T1 with bag B1 [P1]; repeating it changes
     * nothing; (T1, B2, P2) adds bag B2 to T1.
     */
    public static void addPackageToBag(ArrayList<FirstDeliverScanTaskModel> taskList, String taskId, String bagNo, String packageNo) {
        int taskIdx = -1;
        for (int i = 0; i < taskList.size(); i++) {
            FirstDeliverScanTaskModel t = taskList.get(i);
            if (t != null && t.getTaskId().equals(taskId)) {
                taskIdx = i;
                break;
            }
        }
        if (taskIdx != -1) {
            FirstDeliverScanTaskModel task = taskList.get(taskIdx);
            List<FirstDeliverBagInfo> bags = task.getBagInfos();
            int bagIdx = -1;
            for (int j = 0; j < bags.size(); j++) {
                if (bags.get(j) != null && bags.get(j).getBagNo().equals(bagNo)) {
                    bagIdx = j;
                    break;
                }
            }
            if (bagIdx != -1) {
                // Duplicates are ignored, and a bag whose package list is null receives nothing
                // rather than a new list.
                if (bags.get(bagIdx).getPackageNos() != null && !bags.get(bagIdx).getPackageNos().contains(packageNo)) {
                    bags.get(bagIdx).getPackageNos().add(packageNo);
                }
            } else {
                FirstDeliverBagInfo newBag = new FirstDeliverBagInfo();
                newBag.setBagNo(bagNo);
                List<String> pnos = new ArrayList<>();
                pnos.add(packageNo);
                newBag.setPackageNos(pnos);
                bags.add(newBag);
            }
        } else {
            FirstDeliverScanTaskModel newTask = new FirstDeliverScanTaskModel();
            newTask.setTaskId(taskId);
            List<FirstDeliverBagInfo> bags = new ArrayList<>();
            FirstDeliverBagInfo newBag = new FirstDeliverBagInfo();
            newBag.setBagNo(bagNo);
            List<String> pnos = new ArrayList<>();
            pnos.add(packageNo);
            newBag.setPackageNos(pnos);
            bags.add(newBag);
            newTask.setBagInfos(bags);
            taskList.add(newTask);
        }
    }

    /**
     * Collect tasks eligible for first-delivery scanning from a route node.
     */
    public static ArrayList<FirstDeliverScanTaskModel> collectFirstDeliverTasks(RouteInfoResp.RouteNodeInfoResp routeInfo) {
        // Keeps the node's task order; empty, never null, when the node or its task list is null.
        ArrayList<FirstDeliverScanTaskModel> taskList = new ArrayList<>();
        if (routeInfo == null || routeInfo.getUncompDDSTaskRespList() == null) {
            return taskList;
        }
        List<DDSTaskResp> tasks = routeInfo.getUncompDDSTaskRespList();
        for (int ti = 0; ti < tasks.size(); ti++) {
            DDSTaskResp drt = tasks.get(ti);
            // Only a first-delivery flag of exactly "1" is collected; null tasks and other flags
            // are skipped.
            if (drt == null || drt.getFirstDeliveryFlag() == null || !drt.getFirstDeliveryFlag().equals("1")) {
                continue;
            }
            // Loose bags and every container's bags are merged into one list; both getters must
            // return non-null lists.
            ArrayList<BagInfoResp> bags = new ArrayList<>();
            bags.addAll(drt.getBagInfo());
            for (DDSContainerResp container : drt.getAllContainerInfos()) {
                bags.addAll(container.getContainerBagInfo());
            }
            ArrayList<FirstDeliverBagInfo> scannedBags = new ArrayList<>();
            for (int bi = 0; bi < bags.size(); bi++) {
                BagInfoResp bg = bags.get(bi);
                // Only content type "3" bags are kept, and their status-0 packages are taken
                // whatever the bag's own status.
                if (bg == null || !bg.getContentType().equals("3")) continue;
                ArrayList<String> pkgNos = new ArrayList<>();
                for (int pi = 0; pi < bg.getPackageInfos().size(); pi++) {
                    PackageInfoResp pg = bg.getPackageInfos().get(pi);
                    if (pg != null && pg.getPackageStatus() == 0) {
                        pkgNos.add(pg.getPackageNo());
                    }
                }
                // Bags without a status-0 package are dropped, and tasks left with no bags are
                // dropped below, so each returned bag holds at least one package.
                if (pkgNos.size() > 0) {
                    FirstDeliverBagInfo bagInfo = new FirstDeliverBagInfo();
                    bagInfo.setBagNo(bg.getBagNo());
                    bagInfo.setPackageNos(pkgNos);
                    scannedBags.add(bagInfo);
                }
            }
            if (scannedBags.size() > 0) {
                FirstDeliverScanTaskModel model = new FirstDeliverScanTaskModel();
                model.setTaskId(drt.getId());
                model.setBagInfos(scannedBags);
                taskList.add(model);
            }
        }
        return taskList;
    }

    /**
     * Filter tasks and bags by package numbers.
     */
    public static ArrayList<FirstDeliverScanTaskModel> filterTasksByPackages(ArrayList<String> packageNos, ArrayList<FirstDeliverScanTaskModel> taskList) {
        ArrayList<FirstDeliverScanTaskModel> filtered = new ArrayList<>();
        if (taskList == null || packageNos == null) return filtered;
        if (taskList.size() <= 0 || packageNos.size() <= 0) return filtered;
        // The outer loop runs over packageNos, so tasks and bags in the result appear in the order
        // their first package matched, not in input task order.
        for (int pi = 0; pi < packageNos.size(); pi++) {
            for (int ti = 0; ti < taskList.size(); ti++) {
                FirstDeliverScanTaskModel scanTask = taskList.get(ti);
                if (scanTask == null || scanTask.getBagInfos() == null) continue;
                boolean found = false;
                for (int fbi = 0; fbi < scanTask.getBagInfos().size(); fbi++) {
                    FirstDeliverBagInfo bagInfo = scanTask.getBagInfos().get(fbi);
                    if (bagInfo == null || bagInfo.getPackageNos() == null) continue;
                    // The first bag of the first task holding this package claims it;
                    // addPackageToBag merges repeats.
                    if (bagInfo.getPackageNos().contains(packageNos.get(pi))) {
                        addPackageToBag(filtered, scanTask.getTaskId(), bagInfo.getBagNo(), packageNos.get(pi));
                        found = true;
                        break;
                    }
                }
                // Stops the task scan, so a package listed under several tasks is kept only under
                // the first; unmatched packages are dropped. Example: [P2, P1] over T1 with B1
                // [P1, P2] gives T1/B1 [P2, P1].
                if (found) break;
            }
        }
        return filtered;
    }

    /**
     * Count tasks that have advanced past the initial receiving phase.
     */
    public static int countCompletedTasks(RouteInfoResp.RouteNodeInfoResp nodeInfo) {
        // Counts every task at code 2 or more on the pickup side, or 4 or more on the delivery
        // side; two pickup tasks at 1 and 5 give 1.
        List<DDSTaskResp> tasks = nodeInfo.getUncompDDSTaskRespList();
        String currentNode = nodeInfo.getNodeCode();
        int completed = 0;
        for (DDSTaskResp t : tasks) {
            int st = t.getTaskStatus();
            if (currentNode.equals(t.getSrcDeptCode())) {
                if (st >= 2) completed++;
            } else {
                if (st >= 4) completed++;
            }
        }
        return completed;
    }

    /**
     * Other flag values and null tasks are ignored. Example: flags 0 and 1 give CG_AND_01D, only 1
     * gives ONLY_01D, and only 0, no flags or a null list give ONLY_CG.
     */
    public static FirstDeliveryMode getFirstDeliveryMode(RouteInfoResp.RouteNodeInfoResp nodeInfo) {
        List<DDSTaskResp> tasks = nodeInfo.getUncompDDSTaskRespList();
        boolean hasCG = false;
        boolean hasOneD = false;
        if (tasks != null) {
            for (DDSTaskResp task : tasks) {
                if (task == null || task.getFirstDeliveryFlag() == null) {
                    continue;
                }
                String fd = task.getFirstDeliveryFlag();
                switch (fd) {
                    case "0":
                        hasCG = true;
                        break;
                    case "1":
                        hasOneD = true;
                        break;
                }
            }
        }
        FirstDeliveryMode mode = FirstDeliveryMode.ONLY_CG;
        if (hasOneD) {
            mode = hasCG ? FirstDeliveryMode.CG_AND_01D : FirstDeliveryMode.ONLY_01D;
        }
        return mode;
    }

    /**
     * status 0 keeps pickup-side tasks and 1 delivery-side tasks; any other value, a null node or
     * a null task list gives an empty list.
     */
    public static List<DDSTaskResp> filterTasksByStage(RouteInfoResp.RouteNodeInfoResp nodeInfo, int status) {
        List<DDSTaskResp> result = new ArrayList<>();
        if (nodeInfo == null) return result;
        List<DDSTaskResp> tasks = nodeInfo.getUncompDDSTaskRespList();
        if (tasks == null) return result;
        for (DDSTaskResp task : tasks) {
            // The pickup branch of computeTaskStatus always returns one of these four kinds, so
            // this keeps exactly the tasks whose source code equals the node code; the status is
            // recomputed for each comparison.
            if (status == 0 && (
                    computeTaskStatus(task, nodeInfo.getNodeCode()).equals(TaskStatusKind.NEED_GET)
                            || computeTaskStatus(task, nodeInfo.getNodeCode()).equals(TaskStatusKind.ALREADY_GET)
                            || computeTaskStatus(task, nodeInfo.getNodeCode()).equals(TaskStatusKind.PART_GET)
                            || computeTaskStatus(task, nodeInfo.getNodeCode()).equals(TaskStatusKind.GET_ERROR)
            )) {
                result.add(task);
            } else if (status == 1 && (
                    computeTaskStatus(task, nodeInfo.getNodeCode()).equals(TaskStatusKind.NEED_SEND)
                            || computeTaskStatus(task, nodeInfo.getNodeCode()).equals(TaskStatusKind.ALREADY_SENT)
                            || computeTaskStatus(task, nodeInfo.getNodeCode()).equals(TaskStatusKind.PART_SENT)
                            || computeTaskStatus(task, nodeInfo.getNodeCode()).equals(TaskStatusKind.SEND_ERROR)
            )) {
                result.add(task);
            }
        }
        return result;
    }

    /**
     * Both department types must be non-null and contain the case-sensitive substring "jiebodian".
     */
    public static boolean isHubToHubTask(DDSTaskResp taskInfo) {
        return taskInfo.getSrcDeptType().contains("jiebodian") && taskInfo.getDestDeptType().contains("jiebodian");
    }

    /**
     * Looks at loose and container bags together. A type "3" bag counts its status-0 packages; any
     * other bag counts itself when its bag status is 0, else its status-0 packages. Any count
     * above zero gives true; a null task or no bags gives false. Example: a type "1" bag at status
     * 2 with packages at 0 and 1 adds 1.
     */
    public static boolean hasUnscannedPackages(DDSTaskResp task) {
        if (task == null) return false;
        ArrayList<BagInfoResp> bags = new ArrayList<>();
        bags.addAll(task.getBagInfo());
        for (DDSContainerResp cntr : task.getAllContainerInfos()) {
            bags.addAll(cntr.getContainerBagInfo());
        }
        int noBagCount = 0;
        int bagOnlyCount = 0;
        int pkgOnlyCount = 0;
        for (int bi = 0; bi < bags.size(); bi++) {
            BagInfoResp bagRes = bags.get(bi);
            if (bagRes.getContentType().equals("3")) {
                for (int pi = 0; pi < bagRes.getPackageInfos().size(); pi++) {
                    if (bagRes.getPackageInfos().get(pi).getPackageStatus() == 0) {
                        pkgOnlyCount++;
                    }
                }
            } else {
                if (bagRes.getBagStatus() == 0) {
                    noBagCount++;
                } else {
                    for (int pi = 0; pi < bagRes.getPackageInfos().size(); pi++) {
                        if (bagRes.getPackageInfos().get(pi).getPackageStatus() == 0) {
                            bagOnlyCount++;
                        }
                    }
                }
            }
        }
        return (noBagCount > 0 || bagOnlyCount > 0 || pkgOnlyCount > 0);
    }

    /**
     * Returns true on the first entry with this package number and a status above 0; a status-0
     * match keeps searching, so another entry with the same number can still return true.
     */
    public static boolean hasPackageScanned(String pkgNo, RouteInfoResp.RouteNodeInfoResp nodeInfo) {
        if (nodeInfo == null || nodeInfo.getUncompDDSTaskRespList() == null) return false;
        List<DDSTaskResp> tasks = nodeInfo.getUncompDDSTaskRespList();
        if (tasks == null) return false;
        for (int ti = 0; ti < tasks.size(); ti++) {
            DDSTaskResp task = tasks.get(ti);
            if (task == null) continue;
            ArrayList<BagInfoResp> bags = new ArrayList<>();
            bags.addAll(task.getBagInfo());
            for (DDSContainerResp cntr : task.getAllContainerInfos()) {
                bags.addAll(cntr.getContainerBagInfo());
            }
            for (BagInfoResp bg : bags) {
                for (PackageInfoResp pg : bg.getPackageInfos()) {
                    if (pg != null && pg.getPackageNo().equals(pkgNo) && pg.getPackageStatus() > 0) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * The argument is compared with task ids across every node of every route from
     * AppPrefs.getRouteInfoList(); empty input, no stored routes or no match gives false.
     */
    public static boolean containsTaskId(String bagNo) {
        if (TextUtils.isEmpty(bagNo)) {
            return false;
        }
        List<RouteInfoResp> fullList = AppPrefs.getRouteInfoList();
        if (fullList == null) return false;
        for (RouteInfoResp routeInfo : fullList) {
            if (routeInfo.getRouteNodeInfoList() == null) continue;
            for (RouteNodeInfoResp nodeInfo : routeInfo.getRouteNodeInfoList()) {
                if (nodeInfo.getUncompDDSTaskRespList() == null) continue;
                for (DDSTaskResp task : nodeInfo.getUncompDDSTaskRespList()) {
                    if (bagNo.equals(task.getId())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

}
