// Stand-in backend state: the in-memory data of server.Backend, started from seed.json.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Riders, routes (with their tasks and bags), notices, feedback, wallets... as JSON trees that the handlers change. */
final class Store {
    final JsonObject seed;
    final JsonObject db;
    final Map<String, String> sessions = new HashMap<>();
    private int next = 1000;

    Store(JsonObject seed) {
        this.seed = seed;
        this.db = seed.deepCopy();
    }

    String id(String prefix) {
        return prefix + (++next);
    }

    JsonArray list(String name) {
        if (!db.has(name)) {
            db.add(name, new JsonArray());
        }
        return db.getAsJsonArray(name);
    }

    void signIn(String token, String account) {
        JsonObject r = find(list("riders"), "phone", account);
        for (String key : new String[]{"staff_no", "rider_id"}) {
            r = r == null ? find(list("riders"), key, account) : r;
        }
        if (r == null) {
            // a newly registered staff member: a rider of their own, with no routes or wallet yet, named as the employee
            // of that phone or staff number (the pass service registers a staff number with its phone)
            JsonObject emp = find(list("employees"), "phone", account);
            emp = emp == null ? find(list("employees"), "employeeCode", account) : emp;
            r = new JsonObject();
            r.addProperty("rider_id", "R" + (1001 + list("riders").size()));
            r.addProperty("name", emp == null ? "" : s(emp, "name"));
            r.addProperty("phone", account);
            r.addProperty("work_type", "1");
            r.addProperty("work_status", 0);
            r.addProperty("shunlu_status", 0);
            r.addProperty("has_exam", 0);
            list("riders").add(r);
        }
        sessions.put(token, r.get("rider_id").getAsString());
    }

    /** The rider whose sign-in token the request carries; without a known token, the first rider of the seed. */
    JsonObject rider(Backend.Req r) {
        String id = sessions.get(r.token);
        JsonObject rider = id == null ? null : find(list("riders"), "rider_id", id);
        return rider != null ? rider : list("riders").get(0).getAsJsonObject();
    }

    String riderId(Backend.Req r) {
        return rider(r).get("rider_id").getAsString();
    }

    static JsonObject find(JsonArray a, String key, String value) {
        for (JsonElement e : a) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    static List<JsonObject> all(JsonArray a, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) {
            JsonObject o = e.getAsJsonObject();
            if (value == null || (o.has(key) && o.get(key).getAsString().equals(value))) {
                out.add(o);
            }
        }
        return out;
    }

    static String s(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static int n(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0;
    }

    static JsonArray arr(JsonObject o, String key) {
        if (!o.has(key) || !o.get(key).isJsonArray()) {
            o.add(key, new JsonArray());
        }
        return o.getAsJsonArray(key);
    }

    /** A page (1-based) of a list. */
    static JsonArray page(List<JsonObject> items, int page, int size) {
        JsonArray out = new JsonArray();
        int from = Math.max(0, (page - 1) * size);
        for (int i = from; i < items.size() && i < from + size; i++) {
            out.add(items.get(i));
        }
        return out;
    }

    /** A route of the rider's (or any, when riderId is null) by id, or a refusal. */
    JsonObject route(String routeId) throws Backend.Fail {
        JsonObject route = find(list("routes"), "routeId", routeId);
        if (route == null) {
            throw new Backend.Fail("404", "线路不存在: " + routeId);
        }
        return route;
    }

    /** Every bag of a route's tasks (or of one task) (also those inside containers), with the task that holds it. */
    static List<JsonObject[]> bags(JsonObject routeOrTask) {
        List<JsonObject[]> out = new ArrayList<>();
        JsonArray tasks = routeOrTask.has("tasks") ? arr(routeOrTask, "tasks") : new JsonArray();
        if (!routeOrTask.has("tasks")) {
            tasks.add(routeOrTask);
        }
        for (JsonElement t : tasks) {
            JsonObject task = t.getAsJsonObject();
            for (JsonElement b : arr(task, "bagInfo")) {
                out.add(new JsonObject[]{task, b.getAsJsonObject()});
            }
            for (JsonElement c : arr(task, "containerInfos")) {
                for (JsonElement b : arr(c.getAsJsonObject(), "containerBagInfo")) {
                    out.add(new JsonObject[]{task, b.getAsJsonObject()});
                }
            }
        }
        return out;
    }

    /** The bag or package with this number in the active routes: {route, task, bag, package-or-null}. */
    JsonObject[] locate(String no) {
        for (JsonElement e : list("routes")) {
            JsonObject route = e.getAsJsonObject();
            for (JsonObject[] tb : bags(route)) {
                if (s(tb[1], "bagNo").equals(no)) {
                    return new JsonObject[]{route, tb[0], tb[1], null};
                }
                for (JsonElement p : arr(tb[1], "packageInfos")) {
                    if (s(p.getAsJsonObject(), "packageNo").equals(no)) {
                        return new JsonObject[]{route, tb[0], tb[1], p.getAsJsonObject()};
                    }
                }
            }
        }
        return null;
    }
}
