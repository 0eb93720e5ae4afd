// Stand-in for the courier task backend (/dds-kds/... on gateway, dds-gw-gz, api-gateway, api hosts): routes, nodes, tasks, bags.
package server;

import static server.Store.arr;
import static server.Store.find;
import static server.Store.n;
import static server.Store.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Routes belong to a rider; bags move 0 (to fetch) to 1 (fetched) to 3 (sent), packages 0 to 1 to 2, as the app scans. */
final class Ferry {
    private static final String K = "/dds-kds/ddsTaskAppRestService/";
    private static final String A = "/dds-kds/ddsAppInfoRestService/";
    private static final String M = "/dds-kds/ddsTaskMarketService/";

    private Ferry() {
    }

    private static Store db() {
        return Backend.store;
    }

    /**
     * The link fields GlobalNewTaskActivity shows of a route handed over: its start time and, for a transfer (from null), its
     * start and end nodes; for an overload, the nodes left to the helper (remaining), as routeNodeInfo.
     */
    private static String routeLink(JsonObject route, String from) {
        StringBuilder link = new StringBuilder("&startTime=").append(enc(new SimpleDateFormat("yyyy-MM-dd ").format(new Date())
                + s(route, "startDeptExpectTime")));
        if (from == null) {
            return link.append("&startNodeCode=").append(enc(s(route, "startDeptCode"))).append("&startNodeAddr=")
                    .append(enc(s(route, "startDeptAddress"))).append("&endNodeCode=").append(enc(s(route, "endDeptCode")))
                    .append("&endNodeAddr=").append(enc(s(route, "endDeptAddress"))).toString();
        }
        JsonArray nodes = new JsonArray();
        for (JsonObject node : remaining(route, from)) {
            JsonObject item = new JsonObject();
            item.addProperty("nodeCode", s(node, "nodeCode"));
            item.addProperty("nodeAddress", s(node, "nodeAddress"));
            item.addProperty("nodeIndex", n(node, "nodePriority"));
            nodes.add(item);
        }
        return link.append("&routeNodeInfo=").append(enc(nodes.toString())).toString();
    }

    /**
     * The nodes an overload hands on, as RouteBeyondHandleActivity shows them: those after the one it is raised at (orgCode,
     * the last node the rider worked at), or that one when it is the last; all when no node is that.
     */
    private static List<JsonObject> remaining(JsonObject route, String from) {
        List<JsonObject> all = Store.all(arr(route, "routeNodeInfoList"), null, null);
        int i = 0;
        while (i < all.size() && !s(all.get(i), "nodeCode").equals(from)) {
            i++;
        }
        return i == all.size() ? all : all.subList(Math.min(i + 1, all.size() - 1), all.size());
    }

    /**
     * The helper's route of an accepted overload: the remaining nodes (numbered from 1, not yet reached), with the tasks
     * that start at them, which leave the requester's route; the requester keeps delivering what he carries.
     */
    private static JsonObject helperRoute(JsonObject route, String helperId) {
        JsonObject help = route.deepCopy();
        String id = s(route, "routeId") + "-" + helperId;
        for (String k : new String[]{"endTurningTime", "triggerReceiverId", "triggerNode", "triggerPhone"}) {
            help.remove(k);
        }
        help.addProperty("routeId", id);
        help.addProperty("riderId", helperId);
        help.addProperty("routeStatus", 0);
        help.addProperty("turnStatus", 0);
        help.addProperty("isBeyondHanddle", 0);
        JsonArray nodes = new JsonArray();
        List<String> codes = new ArrayList<>();
        for (JsonObject node : remaining(route, s(route, "triggerNode"))) {
            JsonObject x = new JsonObject();
            for (String k : node.keySet()) {
                if (!k.startsWith("arrived") && !k.startsWith("left")) {
                    x.add(k, node.get(k));
                }
            }
            x.addProperty("nodePriority", nodes.size() + 1);
            nodes.add(x);
            codes.add(s(node, "nodeCode"));
        }
        help.add("routeNodeInfoList", nodes);
        JsonObject first = nodes.get(0).getAsJsonObject();
        help.addProperty("startDeptCode", s(first, "nodeCode"));
        help.addProperty("startDeptAddress", s(first, "nodeAddress"));
        if (first.has("expectArriveTime")) {
            help.addProperty("startDeptExpectTime",
                    new SimpleDateFormat("HH:mm").format(new Date(first.get("expectArriveTime").getAsLong())));
        }
        JsonArray tasks = new JsonArray();
        for (JsonObject task : Store.all(arr(route, "tasks"), null, null)) {
            if (codes.contains(s(task, "srcDeptCode"))) {
                arr(route, "tasks").remove(task);
                task.addProperty("routeId", id);
                tasks.add(task);
            }
        }
        help.add("tasks", tasks);
        return help;
    }

    private static String enc(String value) {
        return java.net.URLEncoder.encode(value, java.nio.charset.StandardCharsets.UTF_8);
    }

    static void register() {
        Backend.ROUTES.put(K + "getDDSTasksClassifiedByRoute", r -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject route : Store.all(db().list("routes"), "riderId", db().riderId(r))) {
                if (r.s("routeStatus").isEmpty() || r.s("routeStatus").equals(s(route, "routeStatus"))) {
                    mine.add(view(route));
                }
            }
            JsonObject o = new JsonObject();
            o.add("routeInfoRespList", Store.page(mine, r.i("currentPage", 1), r.i("pageSize", 20)));
            o.addProperty("totalRouteCount", mine.size());
            return o;
        });
        Backend.ROUTES.put(K + "getSingleRoute", r -> view(db().route(r.s("routeId"))));
        Backend.ROUTES.put("/route/routedetail", r -> view(db().route(r.s("routeId"))));
        Backend.ROUTES.put(K + "getDDSTaskDetail", r -> timed(task(r.s("taskId"))[1]));
        Backend.ROUTES.put(K + "operateArriveOrLeave", Ferry::arriveOrLeave);
        Backend.ROUTES.put(A + "routeFinished", r -> {
            JsonObject route = db().route(r.s("routeId"));
            route.addProperty("routeStatus", 2);
            route.addProperty("finishedTime", System.currentTimeMillis());
            route.addProperty("day", day(System.currentTimeMillis()));
            db().list("routes").remove(route);
            db().list("history").add(route);
            return true;
        });
        Backend.ROUTES.put(K + "updateNodeLngAndLat", r -> {
            JsonObject node = node(db().route(r.s("routeId")), null, r.i("index", -1));
            node.addProperty("nodeLat", r.d("nodeLat"));
            node.addProperty("nodeLng", r.d("nodeLng"));
            return "ok";
        });
        // scans
        Backend.ROUTES.put(K + "commitScanPackage", r -> {
            JsonObject route = db().route(r.s("routeId"));
            List<String> nos = r.list("bagNoList");
            nos.addAll(r.list("packageNoList"));
            for (JsonElement g : r.arr("commitScanDeptPackages")) {
                for (JsonElement no : arr(g.getAsJsonObject(), "deptPackageNos")) {
                    nos.add(no.getAsString());
                }
            }
            JsonObject scan = new JsonObject();
            scan.addProperty("routeId", r.s("routeId"));
            scan.addProperty("deptCode", r.s("deptCode"));
            scan.addProperty("time", System.currentTimeMillis());
            scan.add("nos", Backend.GSON.toJsonTree(nos));
            db().list("scans").add(scan);
            if (scan(route, r.s("deptCode"), nos, 0) == 0 && !nos.isEmpty()) {
                throw new Backend.Fail("400", "扫描的包不属于该节点");
            }
            return true;
        });
        Backend.ROUTES.put(A + "queryBagInfo", r -> {
            JsonObject[] at = located(r.s("bagNo"));
            JsonObject o = new JsonObject();
            o.addProperty("bagNo", s(at[2], "bagNo"));
            o.addProperty("networkType", s(at[2], "networkType"));
            return o;
        });
        Backend.ROUTES.put(A + "queryPackageDestination", r -> {
            JsonObject[] at = located(r.s("packageNo"));
            JsonObject o = new JsonObject();
            o.addProperty("packageNo", r.s("packageNo"));
            o.addProperty("destOrgCode", s(at[1], "destDeptCode"));
            o.addProperty("flowType", s(at[1], "flowType"));
            o.addProperty("destUnitArea", s(at[1], "unitAreaCode"));
            o.addProperty("planAoiCode", s(at[1], "planAoiCode"));
            o.addProperty("taskContainsFlag", s(at[0], "routeId").equals(r.s("routeId")));
            return o;
        });
        Backend.ROUTES.put(A + "getDeptUncmopBagInfo", r -> {
            JsonArray bags = new JsonArray();
            for (JsonObject[] tb : Store.bags(db().route(r.s("routeId")))) {
                if (s(tb[0], "srcDeptCode").equals(r.s("deptCode")) && n(tb[1], "bagStatus") == 0) {
                    bags.add(tb[1]);
                }
            }
            JsonObject o = new JsonObject();
            o.add("bagInfoList", bags);
            return o;
        });
        Backend.ROUTES.put(A + "checkEmpReceiveCode", r -> db().locate(r.s("waybillNo")) != null);
        // false for an unknown joint point: the offline scan then asks whether to go on (接驳点不存在)
        Backend.ROUTES.put(A + "findJointPiont", r -> find(db().list("depts"), "deptCode", r.s("jointPointCode")) != null);
        Backend.ROUTES.put(A + "abnormalCommitScan", r -> {
            JsonObject o = new JsonObject();
            JsonArray notExist = new JsonArray();
            JsonArray notDds = new JsonArray();
            List<String> nos = new ArrayList<>();
            for (JsonElement batch : r.arr("commitPackageBatches")) {
                for (String key : new String[]{"batchBagNos", "batchScanPackages"}) {
                    arr(batch.getAsJsonObject(), key).forEach(no -> nos.add(no.getAsString()));
                }
            }
            for (String no : nos) {
                JsonObject[] at = db().locate(no);
                if (at == null) {
                    notExist.add(no);
                } else if (!s(at[0], "riderId").equals(db().riderId(r))) {
                    notDds.add(no);
                } else {
                    scan(at[0], r.s("jointPointCode"), List.of(no), 0);
                }
            }
            r.p.addProperty("uploadTime", System.currentTimeMillis());
            db().list("offlineScans").add(r.p);
            o.add("unDdsBagNos", notDds);
            o.add("notExistBagNos", notExist);
            return o;
        });
        // handing over, containers, cabinets, cars: the bags named are fetched (pick-ups) or sent (deliveries)
        Backend.ROUTES.put(K + "dispatchSubmitBag", r -> {
            // submitType 2 takes whole tasks: an entry without bagInfos names only its task
            for (JsonElement e : r.arr("bagList")) {
                if (!e.getAsJsonObject().has("bagInfos")) {
                    JsonArray whole = new JsonArray();
                    Store.bags(task(s(e.getAsJsonObject(), "taskId"))[1]).forEach(tb -> whole.add(s(tb[1], "bagNo")));
                    e.getAsJsonObject().add("bagInfos", whole);
                }
            }
            return move(r, r.s("nodeCode"), 1);
        });
        Backend.ROUTES.put(K + "pickUpCar", r -> move(r, null, 1));
        Backend.ROUTES.put(K + "deliverBagToCar", r -> move(r, null, 3));
        Backend.ROUTES.put(K + "deliverDeptBag", r -> move(r, r.s("deptCode"), 3));
        Backend.ROUTES.put(K + "deliverBag", r -> move(r, null, 3));
        Backend.ROUTES.put(K + "commitContainerBags", r -> {
            Object moved = move(r, null, 1);
            container(r.s("routeId"), r.s("openCode"))[1].addProperty("containerStatus", 1);
            return moved;
        });
        Backend.ROUTES.put(K + "checkLock", r -> container(r.s("routeId"), r.s("qrCodeInfo"))[1]);
        Backend.ROUTES.put(K + "openCage", r -> open(r, false));
        Backend.ROUTES.put(K + "openCarLock", r -> open(r, true));
        Backend.ROUTES.put(K + "noticeOpenLockFail", r -> {
            db().list("lockFailures").add(r.p);
            return true;
        });
        Backend.ROUTES.put(A + "confirmDelivery", r -> {
            JsonObject task = task(r.s("taskId"))[1];
            task.addProperty("confirmStatus", 1);
            task.addProperty("handoverEmpNum", r.s("employeeCode"));
            task.addProperty("handoverEmpName", r.s("employeeName"));
            JsonObject emp = find(db().list("employees"), "employeeCode", r.s("employeeCode"));
            task.addProperty("handoverEmpPhone", emp == null ? "" : s(emp, "phone"));
            List<String> nos = r.list("packageNos");
            for (JsonElement b : arr(task, "bagInfo")) {
                for (JsonElement p : arr(b.getAsJsonObject(), "packageInfos")) {
                    if (nos.contains(s(p.getAsJsonObject(), "packageNo"))) {
                        p.getAsJsonObject().addProperty("packageStatus", 2);
                        p.getAsJsonObject().addProperty("checkDeliveryStatus", 1);
                    }
                }
            }
            task.addProperty("taskStatus", taskStatus(task));
            return true;
        });
        Backend.ROUTES.put(A + "getResUserInfo", r -> {
            JsonObject e = find(db().list("employees"), "employeeCode", r.s("employeeCode"));
            if (e == null) {
                throw new Backend.Fail("404", "工号不存在: " + r.s("employeeCode"));
            }
            return e;
        });
        Backend.ROUTES.put(A + "getBeaconDeptInfo", r -> {
            for (JsonObject d : Store.all(db().list("depts"), null, null)) {
                if (arr(d, "macList").contains(Backend.GSON.toJsonTree(r.s("beaconMac").toUpperCase()))
                        || r.s("beaconMac").isEmpty() && s(d, "deptCode").equals(r.s("orgCode"))) { // or the node's own dept
                    JsonObject o = new JsonObject();
                    o.addProperty("deptCode", s(d, "deptCode"));
                    o.addProperty("deptType", n(d, "deptType"));
                    o.addProperty("mac", r.s("beaconMac").toUpperCase());
                    o.add("macList", arr(d, "macList"));
                    return o;
                }
            }
            throw new Backend.Fail("404", "未匹配到网点");
        });
        Backend.ROUTES.put(A + "queryDynamicCode", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("code", r.s("code"));
            o.addProperty("codeType", r.s("codeType"));
            // changes every minute, from the code and the rider
            long minute = System.currentTimeMillis() / 60000;
            o.addProperty("dynamicCode", String.format("%06d", Math.floorMod((r.s("code") + db().riderId(r) + minute).hashCode(), 1000000)));
            return o;
        });
        Backend.ROUTES.put(A + "queryAllNsCfg", r -> {
            JsonObject o = new JsonObject();
            o.add("cfgList", db().list("nsCfg"));
            return o;
        });
        Backend.ROUTES.put(A + "respondToSds", r -> {
            r.p.addProperty("riderId", db().riderId(r));
            db().list("sdsAnswers").add(r.p);
            return true;
        });
        // transfer and overload hand-over
        Backend.ROUTES.put(K + "turnRoute", r -> {
            JsonObject route = db().route(r.s("routeId"));
            JsonObject to = find(db().list("riders"), "phone", r.s("receiverPhone"));
            if (to == null) {
                throw new Backend.Fail("404", "接收人不存在: " + r.s("receiverPhone"));
            }
            JsonObject from = db().rider(r);
            long expire = System.currentTimeMillis() + 10 * 60000;
            route.addProperty("turnStatus", 1);
            route.addProperty("endTurningTime", expire);
            route.addProperty("turnReceiverId", s(to, "rider_id"));
            People.notice(s(to, "rider_id"), "1", "线路转派", from.get("name").getAsString() + " 将线路 " + r.s("routeId") + " 转派给您",
                    "sficfm://native/turnroute?routeId=" + r.s("routeId") + "&senderId=" + s(from, "rider_id") + "&senderName="
                            + s(from, "name") + "&senderPhone=" + s(from, "phone") + "&expireTime=" + expire + routeLink(route, null), 1);
            return true;
        });
        Backend.ROUTES.put(K + "answerTurnRoute", r -> {
            JsonObject route = db().route(r.s("routeId"));
            if (n(route, "turnStatus") != 1 || !s(route, "turnReceiverId").equals(r.s("receiverId"))) {
                throw new Backend.Fail("409", "转派已失效");
            }
            route.addProperty("turnStatus", 0);
            if (r.s("operCode").equals("1")) {
                route.addProperty("riderId", r.s("receiverId"));
            }
            return true;
        });
        // an overload (isBeyondHanddle 1 可申请): taken on by the rider himself it is reported (2 已上报); asked of another it
        // waits for his answer (3 待接受) until endTurningTime, then may be asked again (1)
        Backend.ROUTES.put(A + "triggerRoute", r -> {
            JsonObject route = db().route(r.s("routeId"));
            JsonObject to = find(db().list("riders"), "phone", r.s("phone"));
            if (to == null) {
                throw new Backend.Fail("404", "接收人不存在: " + r.s("phone"));
            }
            route.addProperty("triggerPhone", r.s("phone"));
            route.addProperty("triggerNode", r.s("orgCode"));
            if (s(to, "rider_id").equals(db().riderId(r))) {
                route.addProperty("isBeyondHanddle", 2);
                return true;
            }
            long expire = System.currentTimeMillis() + 10 * 60000;
            route.addProperty("isBeyondHanddle", 3);
            route.addProperty("endTurningTime", expire);
            route.addProperty("triggerReceiverId", s(to, "rider_id"));
            People.notice(s(to, "rider_id"), "1", "线路超载协助", "线路 " + r.s("routeId") + " 请求协助",
                    "sficfm://native/triggerroute?routeId=" + r.s("routeId") + "&expireTime=" + expire
                            + routeLink(route, r.s("orgCode")), 1);
            return true;
        });
        Backend.ROUTES.put(A + "answerTriggerRoute", r -> {
            JsonObject route = db().route(r.s("routeId"));
            if (n(route, "isBeyondHanddle") != 3 || route.get("endTurningTime").getAsLong() <= System.currentTimeMillis()
                    || !s(route, "triggerReceiverId").equals(db().riderId(r))) {
                throw new Backend.Fail("409", "协助请求已失效");
            }
            boolean accepted = r.s("answerType").equals("1");
            route.addProperty("isBeyondHanddle", accepted ? 2 : 1);
            if (accepted) {
                db().list("routes").add(helperRoute(route, db().riderId(r)));
            }
            return true;
        });
        Backend.ROUTES.put(K + "getRiderScheduleInfo", r -> {
            JsonArray schedules = new JsonArray();
            JsonArray days = new JsonArray();
            for (JsonObject route : Store.all(db().list("routes"), "riderId", db().riderId(r))) {
                // the day plan of a route run on its workdays (digits 1 Monday .. 7 Sunday)
                JsonObject day = new JsonObject();
                day.addProperty("dayId", s(route, "routeId"));
                day.addProperty("scheduleCode", s(route, "routeId"));
                day.addProperty("workday", s(route, "workday"));
                day.addProperty("status", n(route, "routeStatus") + 1);
                day.addProperty("expectedTime", s(route, "startDeptExpectTime"));
                day.addProperty("srcLatestArrivalTime", s(route, "startDeptExpectTime") + ":00");
                JsonArray subs = new JsonArray();
                for (JsonElement e : arr(route, "routeNodeInfoList")) {
                    JsonObject node = e.getAsJsonObject();
                    JsonObject sub = new JsonObject();
                    sub.addProperty("dayId", s(route, "routeId"));
                    sub.addProperty("dockingSequence", s(node, "nodePriority"));
                    sub.addProperty("loadDeptCode", s(node, "nodeCode"));
                    sub.addProperty("deptAddr", s(node, "nodeAddress"));
                    sub.addProperty("latestArrivalTime", node.has("expectArriveTime")
                            ? new SimpleDateFormat("HH:mm:ss").format(new Date(node.get("expectArriveTime").getAsLong())) : "");
                    subs.add(sub);
                }
                day.add("daySubs", subs);
                days.add(day);
                JsonObject sc = new JsonObject();
                sc.addProperty("scheduleCode", s(route, "routeId"));
                sc.addProperty("scheduleTime", s(route, "startDeptExpectTime"));
                sc.addProperty("workday", day(System.currentTimeMillis()));
                sc.addProperty("routeType", s(route, "routeType"));
                JsonArray nodes = new JsonArray();
                for (JsonElement e : arr(route, "routeNodeInfoList")) {
                    JsonObject node = e.getAsJsonObject();
                    JsonObject x = new JsonObject();
                    x.addProperty("deptCode", s(node, "nodeCode"));
                    x.addProperty("deptAddr", s(node, "nodeAddress"));
                    x.addProperty("dockingSequence", n(node, "nodePriority"));
                    x.addProperty("latestArrivalTime", node.has("expectArriveTime")
                            ? new SimpleDateFormat("HH:mm").format(new Date(node.get("expectArriveTime").getAsLong())) : "");
                    nodes.add(x);
                }
                sc.add("scheduleRouteNodes", nodes);
                schedules.add(sc);
            }
            JsonObject o = new JsonObject();
            o.add("riderSchedules", schedules);
            o.add("ddsDayMainRespList", days);
            return o;
        });
        History.register();
        Delivery.register(A, M);
    }

    /** The route as the app reads it: nodes carry their tasks and the counts and states computed from the bags. */
    static JsonObject view(JsonObject route) {
        if (n(route, "isBeyondHanddle") == 3 && route.get("endTurningTime").getAsLong() <= System.currentTimeMillis()) {
            route.addProperty("isBeyondHanddle", 1); // the helper asked did not answer in time
        }
        JsonObject v = route.deepCopy();
        v.remove("tasks");
        double total = 0;
        JsonObject prev = null;
        for (JsonElement e : arr(v, "routeNodeInfoList")) {
            JsonObject node = e.getAsJsonObject();
            String code = s(node, "nodeCode");
            node.addProperty("routeId", s(route, "routeId"));
            JsonArray tasks = new JsonArray();
            int[] c = new int[11];
            for (JsonElement t : arr(route, "tasks")) {
                JsonObject task = t.getAsJsonObject();
                boolean src = s(task, "srcDeptCode").equals(code);
                boolean dest = s(task, "destDeptCode").equals(code);
                if (!src && !dest) {
                    continue;
                }
                tasks.add(timed(task));
                int toGet = 0;
                int toSend = 0;
                for (JsonObject[] tb : Store.bags(task)) {
                    boolean pk = s(tb[1], "contentType").equals("3");
                    int st = n(tb[1], "bagStatus");
                    if (src) {
                        c[st == 0 ? 0 : 2] += pk ? 0 : 1;
                        toGet += st == 0 ? 1 : 0;
                    }
                    if (dest) {
                        c[4] += !pk && st < 3 ? 1 : 0;
                        toSend += st < 3 ? 1 : 0;
                    }
                    for (JsonElement p : arr(tb[1], "packageInfos")) {
                        int ps = n(p.getAsJsonObject(), "packageStatus");
                        if (pk && src) {
                            c[ps == 0 ? 1 : 3]++;
                        }
                        if (pk && dest && ps < 2) {
                            c[5]++;
                        }
                    }
                }
                if (src) {
                    c[toGet > 0 ? 6 : 7]++;
                }
                if (dest) {
                    c[toSend > 0 ? 8 : 9]++;
                }
            }
            String[] names = {"needToGetBagNum", "needToGetPackageNum", "alreadyGetBagNum", "alreadyGetPackageNum",
                    "needToSendBagNum", "needToSendPackageNum", "needFetchTaskCount", "alreadyFetchTaskCount",
                    "needSendTaskCount", "alreadySendTaskCount"};
            for (int i = 0; i < names.length; i++) {
                node.addProperty(names[i], c[i]);
            }
            node.add("uncompDDSTaskRespList", tasks);
            node.addProperty("nodeStatus", c[0] + c[1] + c[4] + c[5] == 0 ? 1 : 0);
            node.addProperty("isPicked", c[7] > 0 && c[6] == 0 ? 1 : 0);
            node.addProperty("isDelivered", c[9] > 0 && c[8] == 0 ? 1 : 0);
            double d = prev == null ? 0 : meters(prev, node);
            node.addProperty("distance", d);
            total += d;
            prev = node;
        }
        v.addProperty("totalDistance", total);
        v.remove("riderId");
        return v;
    }

    /**
     * A task as answered, with its leftedTime (DDSTaskResp's, in seconds, negative once overdue): the time to its expectTime,
     * when its bags are due at the destination. The task list shows it on the 待取 row at the source as on the 待派 rows, and
     * the detail shows it whatever the node, so it is the time left to finish the task; expectGetTime only starts it.
     */
    private static JsonObject timed(JsonObject task) {
        JsonObject t = task.deepCopy();
        t.addProperty("leftedTime", Math.floorDiv(t.get("expectTime").getAsLong() - System.currentTimeMillis(), 1000));
        return t;
    }

    static double meters(JsonObject a, JsonObject b) {
        double la1 = Math.toRadians(a.get("nodeLat").getAsDouble());
        double la2 = Math.toRadians(b.get("nodeLat").getAsDouble());
        double dLng = Math.toRadians(b.get("nodeLng").getAsDouble() - a.get("nodeLng").getAsDouble());
        double h = Math.pow(Math.sin((la2 - la1) / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dLng / 2), 2);
        return Math.round(2 * 6371000 * Math.asin(Math.sqrt(h)));
    }

    static String day(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(ms));
    }

    static JsonObject node(JsonObject route, String code, int priority) throws Backend.Fail {
        for (JsonElement e : arr(route, "routeNodeInfoList")) {
            JsonObject node = e.getAsJsonObject();
            if (s(node, "nodeCode").equals(code) || (code == null || code.isEmpty()) && n(node, "nodePriority") == priority) {
                return node;
            }
        }
        throw new Backend.Fail("404", "节点不存在: " + (code == null ? priority : code));
    }

    /** {route, task} by task id (or task number) among the active routes. */
    static JsonObject[] task(String id) throws Backend.Fail {
        for (JsonElement e : db().list("routes")) {
            for (JsonElement t : arr(e.getAsJsonObject(), "tasks")) {
                if (s(t.getAsJsonObject(), "id").equals(id) || s(t.getAsJsonObject(), "taskNo").equals(id)) {
                    return new JsonObject[]{e.getAsJsonObject(), t.getAsJsonObject()};
                }
            }
        }
        throw new Backend.Fail("404", "任务不存在: " + id);
    }

    private static JsonObject[] located(String no) throws Backend.Fail {
        JsonObject[] at = db().locate(no);
        if (at == null) {
            throw new Backend.Fail("404", "单号不存在: " + no);
        }
        return at;
    }

    private static Object arriveOrLeave(Backend.Req r) throws Backend.Fail {
        JsonObject route = db().route(r.s("routeId"));
        JsonObject node = node(route, r.s("routeNodeCode"), r.i("nodeIndex", -1));
        boolean arrive = r.s("operateType").equals("1");
        // the app reports the first node as a leave only (the rider starts there)
        if (!arrive && n(node, "arrivedTime") == 0 && n(node, "nodePriority") > 1) {
            throw new Backend.Fail("400", "尚未到达该节点");
        }
        String k = arrive ? "arrived" : "left";
        node.addProperty(arrive ? "arrivedTime" : "leftTime", System.currentTimeMillis());
        node.addProperty(k + "Lat", r.d("operateLat"));
        node.addProperty(k + "Lng", r.d("operateLng"));
        route.addProperty("routeStatus", 1);
        return true;
    }

    /**
     * A scan at a node: bags of tasks starting there are fetched, bags of tasks ending there are sent (and their
     * packages). With {@code to} 1 or 3 the bags move there whatever the node. Returns how many moved.
     */
    static int scan(JsonObject route, String node, List<String> nos, int to) {
        int moved = 0;
        for (JsonObject[] tb : Store.bags(route)) {
            JsonObject task = tb[0];
            JsonObject bag = tb[1];
            boolean whole = nos.contains(s(bag, "bagNo"));
            int st = n(bag, "bagStatus");
            int target = to != 0 ? to : s(task, "srcDeptCode").equals(node) && st == 0 ? 1
                    : s(task, "destDeptCode").equals(node) && st < 3 ? 3 : st;
            if (whole && target != st) {
                bag.addProperty("bagStatus", target);
                moved++;
            }
            for (JsonElement p : arr(bag, "packageInfos")) {
                JsonObject pk = p.getAsJsonObject();
                if (whole || nos.contains(s(pk, "packageNo"))) {
                    int ps = target == 3 ? 2 : target == 1 ? Math.max(1, n(pk, "packageStatus")) : n(pk, "packageStatus");
                    moved += ps != n(pk, "packageStatus") && !whole ? 1 : 0;
                    pk.addProperty("packageStatus", ps);
                }
            }
            task.addProperty("taskStatus", taskStatus(task));
        }
        if (moved > 0) {
            route.addProperty("routeStatus", 1);
        }
        return moved;
    }

    /**
     * The task's state on the app's scale (TaskRouteUtils.computeTaskStatus): 0 nothing fetched, 2 fetched (the app
     * tells a part fetched from the bags), 6 partly sent, 4 all sent. Bags of content type 3 count by their packages.
     */
    private static int taskStatus(JsonObject task) {
        int fetched = 0;
        int sent = 0;
        int all = 0;
        for (JsonObject[] tb : Store.bags(task)) {
            boolean pk = s(tb[1], "contentType").equals("3");
            for (JsonElement u : pk ? arr(tb[1], "packageInfos") : List.of((JsonElement) tb[1])) {
                int st = n(u.getAsJsonObject(), pk ? "packageStatus" : "bagStatus");
                all++;
                fetched += st >= 1 ? 1 : 0;
                sent += st >= (pk ? 2 : 3) ? 1 : 0;
            }
        }
        return sent > 0 ? (sent == all ? 4 : 6) : fetched > 0 ? 2 : 0;
    }

    /** Every bag or package number the request names (in any list or field), moved to {@code to}. */
    private static Object move(Backend.Req r, String node, int to) throws Backend.Fail {
        List<String> nos = new ArrayList<>();
        collect(r.p, nos);
        int moved = 0;
        for (String no : nos) {
            JsonObject[] at = db().locate(no);
            if (at != null) {
                moved += scan(at[0], node, List.of(no), to);
            }
        }
        if (moved == 0) {
            throw new Backend.Fail("400", "没有可操作的包");
        }
        return true;
    }

    private static void collect(JsonElement e, List<String> out) {
        if (e.isJsonArray()) {
            e.getAsJsonArray().forEach(x -> collect(x, out));
        } else if (e.isJsonObject()) {
            e.getAsJsonObject().entrySet().forEach(x -> collect(x.getValue(), out));
        } else if (e.isJsonPrimitive()) {
            String v = e.getAsString();
            if (v.startsWith("[") || v.startsWith("{")) {
                collect(com.google.gson.JsonParser.parseString(v), out);
            } else {
                out.add(v);
            }
        }
    }

    /** {task, container} named by the code (container number or open code) on the route, else {null, cabinet} of a dept. */
    private static JsonObject[] container(String routeId, String code) throws Backend.Fail {
        for (JsonElement t : arr(db().route(routeId), "tasks")) {
            for (JsonElement c : arr(t.getAsJsonObject(), "containerInfos")) {
                JsonObject box = c.getAsJsonObject();
                if (s(box, "containerNum").equals(code) || s(box, "openCode").equals(code)) {
                    return new JsonObject[]{t.getAsJsonObject(), box};
                }
            }
        }
        for (JsonObject dept : Store.all(db().list("depts"), null, null)) {
            for (JsonElement c : arr(dept, "cabinets")) {
                JsonObject box = c.getAsJsonObject();
                if (s(box, "containerNum").equals(code) || s(box, "openCode").equals(code)) {
                    return new JsonObject[]{null, box};
                }
            }
        }
        throw new Backend.Fail("404", "未找到柜/笼: " + code);
    }

    /** A cabinet is stored to ("1"); a car is taken from ("0") while it waits at status 0, else stored to. */
    private static Object open(Backend.Req r, boolean car) throws Backend.Fail {
        JsonObject[] tc = container(r.s("routeId"), r.s("qrCodeInfo"));
        JsonObject o = new JsonObject();
        for (String k : new String[]{"destDeptCode", "mac", "containerNum", "lockId"}) {
            o.addProperty(k, s(tc[1], k));
        }
        o.addProperty("operateType", car && n(tc[1], "containerStatus") == 0 ? "0" : "1");
        // the app sorts the bags into its to-do and done lists by their states (OpenCageResp.preprocess): a container's
        // own bags, or for a dept's cabinet the bags of the route's tasks bound for that dept
        JsonArray groups = new JsonArray();
        for (JsonElement t : arr(db().route(r.s("routeId")), "tasks")) {
            JsonObject task = t.getAsJsonObject();
            if (tc[0] == task || tc[0] == null && s(task, "destDeptCode").equals(s(tc[1], "destDeptCode"))) {
                JsonObject group = new JsonObject();
                group.addProperty("taskId", s(task, "id"));
                group.add("bagInfoList", tc[0] == task ? arr(tc[1], "containerBagInfo") : arr(task, "bagInfo"));
                groups.add(group);
                o.addProperty("taskId", s(task, "id"));
            }
        }
        o.add("openCageBagInfoList", groups);
        return o;
    }
}
