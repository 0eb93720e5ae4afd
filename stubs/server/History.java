// Stand-in for the history and track APIs of server.Backend: closed routes, their tasks and the rider's uploaded positions.
package server;

import static server.Store.arr;
import static server.Store.n;
import static server.Store.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/** Counts and lists computed from the routes the rider closed (Ferry moves them to "history"). */
final class History {
    private static final String K = "/dds-kds/ddsTaskAppRestService/";
    private static final String A = "/dds-kds/ddsAppInfoRestService/";

    private History() {
    }

    static void register() {
        Backend.ROUTES.put(K + "getRiderHisPageNew", r -> {
            Totals t = totals(closed(r, r.s("date"), r.s("type")));
            JsonObject o = new JsonObject();
            o.addProperty("routeCounts", "" + t.routes);
            o.addProperty("routeDistances", "" + t.meters);
            o.addProperty("bagCounts", "" + (t.fetched + t.sent));
            o.addProperty("bagAllCounts", "" + t.bags);
            o.addProperty("bagCountsReceive", "" + t.fetched);
            o.addProperty("bagCountsReceiveShould", "" + t.bags); // 应收件量: every bag the tasks hold
            o.addProperty("bagAllCountsReceive", "" + t.bags);
            o.addProperty("taskCountsReceive", "" + t.tasks);
            o.addProperty("bagCountsSend", "" + t.sent);
            o.addProperty("bagAllCountsSend", "" + t.bags);
            o.addProperty("bagCountsSendShould", "" + t.fetched); // 出仓件量: the bags taken out to deliver
            o.addProperty("taskCountsSend", "" + t.tasks);
            return o;
        });
        Backend.ROUTES.put(K + "getRiderHisListByMonthNew", r -> {
            Map<String, List<JsonObject>> byDay = new TreeMap<>();
            for (JsonObject route : closed(r, r.s("date"), "month")) {
                byDay.computeIfAbsent(s(route, "day"), d -> new ArrayList<>()).add(route);
            }
            JsonArray list = new JsonArray();
            for (Map.Entry<String, List<JsonObject>> e : byDay.entrySet()) {
                Totals t = totals(e.getValue());
                JsonObject o = new JsonObject();
                o.addProperty("date", e.getValue().get(0).get("finishedTime").getAsLong());
                o.addProperty("routeCounts", "" + t.routes);
                o.addProperty("routeDistances", "" + t.meters);
                o.addProperty("bagCounts", "" + (r.s("statType").equals("4") ? t.sent : t.fetched));
                o.addProperty("taskCounts", "" + t.tasks);
                o.addProperty("taskCountsReceive", "" + t.tasks);
                o.addProperty("taskCountsSend", "" + t.tasks);
                list.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("respList", list);
            return o;
        });
        Backend.ROUTES.put(K + "getHisDDSTasksOfOneDayNew", r -> {
            List<JsonObject> tasks = new ArrayList<>();
            int unnormal = 0;
            for (JsonObject route : closed(r, r.s("date"), "day")) {
                for (JsonElement t : arr(route, "tasks")) {
                    JsonObject task = t.getAsJsonObject().deepCopy();
                    int st = n(task, "taskStatus");
                    unnormal += st >= 4 && st <= 7 ? 0 : 1; // the history list's codes: 4 done, 6 partly done, others abnormal
                    task.addProperty("endTime", route.get("finishedTime").getAsLong());
                    tasks.add(task);
                }
            }
            JsonObject o = new JsonObject();
            o.add("hisDDSTaskRespList", Store.page(tasks, r.i("currentPage", 1), r.i("pageSize", 20)));
            o.addProperty("normalTaskCount", "" + (tasks.size() - unnormal));
            o.addProperty("unnormalTaskCount", "" + unnormal);
            return o;
        });
        Backend.ROUTES.put(K + "getHisRouteDetailOfOneDay", r -> {
            List<JsonObject> routes = new ArrayList<>();
            int unnormal = 0;
            for (JsonObject route : closed(r, r.s("date"), "day")) {
                JsonObject v = Ferry.view(route);
                JsonObject d = new JsonObject();
                // the list's route states (HistoryRouteStatus): 0 正常, 1 异常 when a task was not done (as the task list counts)
                boolean normal = true;
                for (JsonElement t : arr(route, "tasks")) {
                    int st = n(t.getAsJsonObject(), "taskStatus");
                    normal &= st >= 4 && st <= 7;
                }
                unnormal += normal ? 0 : 1;
                d.addProperty("distance", "" + v.get("totalDistance").getAsDouble());
                d.addProperty("routeStatus", normal ? "0" : "1");
                d.addProperty("scheduleTime", s(route, "startDeptExpectTime"));
                d.add("routeNodes", v.get("routeNodeInfoList"));
                routes.add(d);
            }
            JsonObject o = new JsonObject();
            o.add("routes", Store.page(routes, r.i("currentPage", 1), r.i("pageSize", 20)));
            o.addProperty("normalRouteCount", "" + (routes.size() - unnormal));
            o.addProperty("unnormalRouteCount", "" + unnormal);
            return o;
        });
        Backend.ROUTES.put(A + "getTaskStatistics", r -> {
            Totals t = totals(between(r, r.s("startTime"), r.s("endTime")));
            JsonObject o = new JsonObject();
            o.addProperty("totalTaskCount", "" + t.tasks);
            o.addProperty("compTaskCount", "" + t.doneTasks);
            o.addProperty("onTimeTaskCount", "" + t.doneTasks);
            o.addProperty("receiveValidCount", "" + t.fetched);
            o.addProperty("sendValidCount", "" + t.sent);
            o.addProperty("totalValidCount", "" + (t.fetched + t.sent));
            o.addProperty("totalCount", "" + t.bags);
            o.addProperty("receiveValidWeight", t.fetchedKg);
            o.addProperty("sendValidWeight", t.sentKg);
            o.addProperty("totalWeight", t.kg);
            o.addProperty("unnormalCount", "" + (t.tasks - t.doneTasks));
            o.addProperty("exceptionCount", "" + t.quick);
            o.addProperty("repeatCount", "" + t.repeats);
            o.addProperty("distanceIllegalCount", "" + t.farRoutes);
            o.addProperty("jointDistanceIllegalCount", "" + t.farRoutes);
            o.addProperty("withoutTrackPositioningCount", "" + t.untracked);
            return o;
        });
        Backend.Api totals = r -> {
            Totals t = totals(closed(r, r.s("date"), r.s("type")));
            JsonObject o = new JsonObject();
            o.addProperty("totalDistance", t.meters);
            o.addProperty("totalCount", t.routes);
            JsonArray items = new JsonArray();
            for (JsonObject route : closed(r, r.s("date"), r.s("type"))) {
                items.add(track(route));
            }
            o.add("hisRouteInfos", items);
            return o;
        };
        Backend.ROUTES.put(A + "getHisRouteInfos", totals);
        Backend.ROUTES.put(A + "getHisRouteLists", totals);
        Backend.ROUTES.put("/uilayer/histracklist", totals);
        Backend.ROUTES.put("/uilayer/histrackdetail", r -> {
            JsonObject route = Store.find(Backend.store.list("history"), "routeId", r.s("route_id"));
            if (route == null) {
                throw new Backend.Fail("404", "线路不存在: " + r.s("route_id"));
            }
            return track(route);
        });
        Backend.ROUTES.put("/route/getrealtimetrackinfo", r -> {
            JsonObject route = Backend.store.route(r.s("routeId"));
            JsonObject v = Ferry.view(route);
            JsonObject o = new JsonObject();
            o.addProperty("isDoingRoute", n(route, "routeStatus") == 1);
            o.addProperty("operateRange", 500);
            o.add("nodeList", nodes(v));
            o.add("pointList", points(r, route, false));
            o.addProperty("schedule_distance", v.get("totalDistance").getAsDouble());
            o.addProperty("realtime_distance", pathMeters(points(r, route, false)));
            return o;
        });
    }

    /**
     * The seed's closed and open routes and positions give their times as local "yyyy-MM-dd HH:mm" on its "historyDay": they
     * become milliseconds, moved by whole days to today's calendar, and each closed route gets its "day".
     */
    static void toToday(JsonObject seed) {
        if (seed.has("historyDay")) {
            long days = ChronoUnit.DAYS.between(LocalDate.parse(seed.get("historyDay").getAsString()), LocalDate.now());
            arr(seed, "history").forEach(e -> times(e, days));
            arr(seed, "routes").forEach(e -> times(e, days));
            arr(seed, "positions").forEach(e -> times(e, days));
            arr(seed, "history").forEach(e -> e.getAsJsonObject().addProperty("day",
                    Ferry.day(e.getAsJsonObject().get("finishedTime").getAsLong())));
        }
    }

    private static void times(JsonElement e, long days) {
        if (e.isJsonArray()) {
            e.getAsJsonArray().forEach(x -> times(x, days));
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) {
                if (x.getValue().isJsonPrimitive() && x.getValue().getAsString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d")) {
                    x.setValue(new JsonPrimitive(LocalDateTime.parse(x.getValue().getAsString().replace(' ', 'T')).plusDays(days)
                            .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()));
                } else {
                    times(x.getValue(), days);
                }
            }
        }
    }

    /** The rider's positions uploaded since the route started (its first arrival or leave: the first node is only left). */
    private static JsonArray points(Backend.Req r, JsonObject route, boolean seconds) {
        long from = Long.MAX_VALUE;
        for (JsonElement e : arr(route, "routeNodeInfoList")) {
            for (String k : new String[]{"arrivedTime", "leftTime"}) {
                long t = e.getAsJsonObject().has(k) ? e.getAsJsonObject().get(k).getAsLong() : 0;
                from = t > 0 ? Math.min(from, t) : from;
            }
        }
        long to = route.has("finishedTime") ? route.get("finishedTime").getAsLong() : Long.MAX_VALUE;
        JsonArray out = new JsonArray();
        String rider = route.has("riderId") ? s(route, "riderId") : Backend.store.riderId(r);
        for (JsonObject p : Store.all(Backend.store.list("positions"), "riderId", rider)) {
            long t = p.get("ms").getAsLong();
            if (t >= from && t <= to) {
                JsonObject x = new JsonObject();
                x.addProperty("lat", p.get("lat").getAsDouble());
                x.addProperty("lng", p.get("lng").getAsDouble());
                if (seconds) {
                    x.addProperty("time", t / 1000);
                } else {
                    x.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t)));
                }
                out.add(x);
            }
        }
        return out;
    }

    private static double pathMeters(JsonArray points) {
        double m = 0;
        for (int i = 1; i < points.size(); i++) {
            m += Ferry.meters(latLng(points.get(i - 1)), latLng(points.get(i)));
        }
        return m;
    }

    private static JsonObject latLng(JsonElement p) {
        JsonObject o = new JsonObject();
        o.add("nodeLat", p.getAsJsonObject().get("lat"));
        o.add("nodeLng", p.getAsJsonObject().get("lng"));
        return o;
    }

    private static JsonArray nodes(JsonObject view) {
        JsonArray out = new JsonArray();
        for (JsonElement e : arr(view, "routeNodeInfoList")) {
            JsonObject n = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("routeId", s(view, "routeId"));
            o.addProperty("deptCode", s(n, "nodeCode"));
            o.addProperty("address", s(n, "nodeAddress"));
            o.addProperty("index", n(n, "nodePriority"));
            o.add("lat", n.get("nodeLat"));
            o.add("lng", n.get("nodeLng"));
            o.add("isPicked", n.get("isPicked"));
            o.add("isDelivered", n.get("isDelivered"));
            o.addProperty("expectArriveTime", n.has("expectArriveTime") ? n.get("expectArriveTime").getAsLong() : 0);
            o.addProperty("carArriveLat", n.has("arrivedLat") ? n.get("arrivedLat").getAsDouble() : 0);
            o.addProperty("carArriveLng", n.has("arrivedLng") ? n.get("arrivedLng").getAsDouble() : 0);
            o.addProperty("carLeaveLat", n.has("leftLat") ? n.get("leftLat").getAsDouble() : 0);
            o.addProperty("carLeaveLng", n.has("leftLng") ? n.get("leftLng").getAsDouble() : 0);
            o.addProperty("operateTime", n.has("arrivedTime") ? n.get("arrivedTime").getAsLong()
                    : n.has("leftTime") ? n.get("leftTime").getAsLong() : 0); // the first node is only left
            out.add(o);
        }
        return out;
    }

    /** A closed route as a track item: its nodes and the positions uploaded while it ran. */
    private static JsonObject track(JsonObject route) {
        JsonObject v = Ferry.view(route);
        JsonObject o = new JsonObject();
        o.addProperty("routeId", s(route, "routeId"));
        o.add("hisRouteNodeInfos", nodes(v));
        o.addProperty("totalDistance", "" + v.get("totalDistance").getAsDouble());
        o.addProperty("scheduledDistance", v.get("totalDistance").getAsDouble());
        JsonArray points = points(null, route, true);
        o.add("point_list", points);
        o.addProperty("total_distance", pathMeters(points));
        o.addProperty("operateRange", 500);
        return o;
    }

    private static final class Totals {
        int routes;
        int tasks;
        int doneTasks;
        int bags;
        int fetched;
        int sent;
        double meters;
        double kg;
        double fetchedKg;
        double sentKg;
        int repeats; // 重复接驳件量: a bag handed over again (the system built it twice)
        int quick; // 5分钟内存取 (exceptionCount): a bag stored at its destination within 5 minutes of leaving its source
        int farRoutes; // 交接距离异常路线数: routes with an arrival or leave away from its node (the app's 距离异常)
        int untracked; // 无接驳轨迹: bags fetched on a route with no arrival or leave (so no track from its start either)
    }

    private static Totals totals(List<JsonObject> routes) {
        Totals t = new Totals();
        Set<String> seen = new HashSet<>();
        for (JsonObject route : routes) {
            t.routes++;
            t.meters += Ferry.view(route).get("totalDistance").getAsDouble();
            boolean far = false;
            boolean ran = false;
            for (JsonElement e : arr(route, "routeNodeInfoList")) {
                far |= far(e.getAsJsonObject(), "arrived", 1) || far(e.getAsJsonObject(), "left", 2);
                ran |= e.getAsJsonObject().has("arrivedTime") || e.getAsJsonObject().has("leftTime");
            }
            t.farRoutes += far ? 1 : 0;
            for (JsonElement task : arr(route, "tasks")) {
                t.tasks++;
                t.doneTasks += n(task.getAsJsonObject(), "taskStatus") == 4 ? 1 : 0;
            }
            for (JsonObject[] tb : Store.bags(route)) {
                int st = n(tb[1], "bagStatus");
                double kg = tb[1].has("weight") ? tb[1].get("weight").getAsDouble() : 0;
                long left = at(route, s(tb[0], "srcDeptCode"), "leftTime");
                long stored = at(route, s(tb[0], "destDeptCode"), "arrivedTime") - left;
                t.bags++;
                t.repeats += seen.add(s(tb[1], "bagNo")) ? 0 : 1;
                t.quick += st >= 3 && left > 0 && stored >= 0 && stored < 300000 ? 1 : 0;
                t.untracked += !ran && st >= 1 ? 1 : 0;
                t.fetched += st >= 1 ? 1 : 0;
                t.sent += st >= 3 ? 1 : 0;
                t.kg += kg;
                t.fetchedKg += st >= 1 ? kg : 0;
                t.sentKg += st >= 3 ? kg : 0;
            }
        }
        return t;
    }

    /**
     * Whether the node's arrival or leave ("arrived", "left") lay beyond the app's distance check of that config id (1 arrive,
     * 2 leave; 300 m when unset), as DDSTaskClassifiedByRouteResp tells 车已到达/车已离开-距离异常.
     */
    private static boolean far(JsonObject node, String k, int check) {
        if (!node.has(k + "Time") || !node.has(k + "Lat") || node.get(k + "Lat").getAsDouble() < 0.1) {
            return false;
        }
        int limit = 300;
        for (JsonElement c : arr(Backend.store.db.getAsJsonObject("appConfig"), "check_config_list")) {
            if (n(c.getAsJsonObject(), "config_id") == check && n(c.getAsJsonObject(), "check_type") == 1) {
                limit = n(c.getAsJsonObject(), "check_value");
            }
        }
        JsonObject o = new JsonObject();
        o.add("nodeLat", node.get(k + "Lat"));
        o.add("nodeLng", node.get(k + "Lng"));
        return Ferry.meters(node, o) >= limit;
    }

    /** The time of a node's arrival or leave by node code (0 when none). */
    private static long at(JsonObject route, String code, String key) {
        for (JsonElement e : arr(route, "routeNodeInfoList")) {
            JsonObject node = e.getAsJsonObject();
            if (s(node, "nodeCode").equals(code) && node.has(key)) {
                return node.get(key).getAsLong();
            }
        }
        return 0;
    }

    /** The rider's closed routes of the day (type "1" or "day") or of the month of the date. */
    private static List<JsonObject> closed(Backend.Req r, String date, String type) {
        long ms = time(date);
        String pattern = type.equals("1") || type.equalsIgnoreCase("day") ? "yyyy-MM-dd" : "yyyy-MM";
        String want = new SimpleDateFormat(pattern).format(new Date(ms));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject route : Store.all(Backend.store.list("history"), "riderId", Backend.store.riderId(r))) {
            if (s(route, "day").startsWith(want)) {
                out.add(route);
            }
        }
        return out;
    }

    private static List<JsonObject> between(Backend.Req r, String a, String b) {
        long from = Math.min(time(a), time(b));
        long to = Math.max(time(a), time(b)) + 86400000L;
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject route : Store.all(Backend.store.list("history"), "riderId", Backend.store.riderId(r))) {
            long t = route.get("finishedTime").getAsLong();
            if (t >= from && t < to) {
                out.add(route);
            }
        }
        return out;
    }

    /** A date the app sends: milliseconds, seconds, yyyy-MM-dd, yyyyMMdd, yyyy-MM or yyyyMM. */
    static long time(String date) {
        String d = date.trim();
        try {
            if (d.matches("\\d{11,}")) {
                return Long.parseLong(d);
            }
            if (d.matches("\\d{9,10}")) {
                return Long.parseLong(d) * 1000;
            }
            for (String p : new String[]{"yyyy-MM-dd", "yyyyMMdd", "yyyy-MM", "yyyy/MM/dd", "yyyy.MM.dd", "yyyyMM"}) {
                if (d.length() >= p.length()) {
                    try {
                        return new SimpleDateFormat(p).parse(d.substring(0, p.length())).getTime();
                    } catch (ParseException ignored) {
                        // the next pattern
                    }
                }
            }
        } catch (NumberFormatException ignored) {
            // today
        }
        return System.currentTimeMillis();
    }
}
