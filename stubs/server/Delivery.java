// Stand-in for the delivery and task-market APIs of server.Backend: waybills, hand-over stores, tranship orders.
package server;

import static server.Store.find;
import static server.Store.n;
import static server.Store.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** Waybills wait (state 1) until the rider hands them over (state 2); stores are the rider's own list; orders are grabbed or refused. */
final class Delivery {
    private Delivery() {
    }

    private static Store db() {
        return Backend.store;
    }

    static void register(String a, String m) {
        Backend.ROUTES.put(a + "queryWaybillnfo", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject w : Store.all(db().list("waybills"), "riderId", db().riderId(r))) {
                if (r.s("type").isEmpty() || r.s("type").equals(s(w, "state"))) {
                    list.add(w);
                }
            }
            int size = r.i("pageSize", 20);
            JsonObject o = new JsonObject();
            o.addProperty("currentPage", r.i("currentPage", 1));
            o.addProperty("pageSize", size);
            o.addProperty("startRecord", (r.i("currentPage", 1) - 1) * size);
            o.addProperty("totalRecord", list.size());
            o.addProperty("totalPage", (list.size() + size - 1) / size);
            o.add("datas", Store.page(list, r.i("currentPage", 1), size));
            return o;
        });
        Backend.ROUTES.put(a + "qureySfInfo", r -> {
            JsonArray found = new JsonArray();
            for (JsonObject w : Store.all(db().list("waybills"), "riderId", db().riderId(r))) {
                if (s(w, "state").equals("1") && (s(w, "waybillNo").equals(r.s("sfNo")) || s(w, "bagNo").equals(r.s("sfNo")))) {
                    found.add(w);
                }
            }
            if (found.size() == 0) {
                throw new Backend.Fail("404", "运单不存在或已交接: " + r.s("sfNo"));
            }
            JsonObject o = new JsonObject();
            o.addProperty("sfType", r.i("sfType", 1));
            o.addProperty("bagNo", s(found.get(0).getAsJsonObject(), "bagNo"));
            o.add("waybillInfos", found);
            return o;
        });
        Backend.ROUTES.put(a + "submitHandOver", r -> {
            if (!r.s("storeCode").isEmpty() && find(stores(r), "storeCode", r.s("storeCode")) == null
                    && find(db().list("stations"), "storeCode", r.s("storeCode")) == null) {
                throw new Backend.Fail("404", "驿站不存在: " + r.s("storeCode"));
            }
            int done = 0;
            for (String no : r.list("waybillNos")) {
                JsonObject w = find(db().list("waybills"), "waybillNo", no);
                if (w != null && s(w, "state").equals("1")) {
                    w.addProperty("state", "2");
                    w.addProperty("storeCode", r.s("storeCode"));
                    // the submit's type 1 确认交接 (handed over in person) or 2 交接至便利店, as the waybill's DeliveryType: 3 上门派件, 1 便利店交接
                    w.addProperty("deliveredType", r.s("type").equals("2") ? "1" : "3");
                    w.addProperty("deliveryTime", System.currentTimeMillis());
                    done++;
                }
            }
            if (done == 0) {
                throw new Backend.Fail("400", "没有可交接的运单");
            }
            return true;
        });
        Backend.ROUTES.put(a + "storeCodeValidate", r -> {
            JsonObject st = find(db().list("stations"), "storeCode", r.s("storeCode"));
            if (st == null) {
                st = find(stores(r), "storeCode", r.s("storeCode"));
            }
            if (st == null) {
                throw new Backend.Fail("404", "驿站编码无效: " + r.s("storeCode"));
            }
            return "0"; // the app takes status "0" as a valid code
        });
        Backend.ROUTES.put(a + "queryNormalStore", Delivery::stores);
        Backend.ROUTES.put(a + "addStoreInfo", r -> {
            if (find(stores(r), "storeCode", r.s("storeCode")) != null) {
                throw new Backend.Fail("409", "驿站已存在: " + r.s("storeCode"));
            }
            JsonObject st = new JsonObject();
            stores(r).add(st);
            return fill(st, r);
        });
        Backend.ROUTES.put(a + "modifyStoreInfo", r -> {
            JsonObject st = find(stores(r), "storeCode", r.s("storeCode"));
            if (st == null) {
                throw new Backend.Fail("404", "驿站不存在: " + r.s("storeCode"));
            }
            return fill(st, r);
        });
        Backend.ROUTES.put(a + "deleteStoreInfo", r -> stores(r).remove(find(stores(r), "storeCode", r.s("storeCode"))));
        // task market: queryType 1 the open orders, 2 the rider's own
        Backend.ROUTES.put(m + "queryTranshipOrders", r -> {
            JsonArray out = new JsonArray();
            String me = db().riderId(r);
            for (JsonElement e : db().list("transhipOrders")) {
                JsonObject o = e.getAsJsonObject();
                // an order nobody took is dispatched (again) once its time to grab it (outTimeSecond) is up, or first asked for
                long now = System.currentTimeMillis();
                if (n(o, "transhipState") == 0 && (!o.has("sysDispatchTime")
                        || o.get("sysDispatchTime").getAsLong() + 1000L * n(o, "outTimeSecond") <= now)) {
                    o.addProperty("sysDispatchTime", now);
                    o.addProperty("sysDispatchCount", n(o, "sysDispatchCount") + 1);
                }
                boolean open = n(o, "transhipState") == 0 && !Store.arr(o, "refusedBy").contains(Backend.str(me));
                if (r.s("queryType").equals("2") ? s(o, "riderId").equals(me) : open) {
                    out.add(o);
                }
            }
            return out;
        });
        Backend.ROUTES.put(m + "submitTranshipOrder", r -> {
            JsonObject o = order(r);
            if (n(o, "transhipState") != 0) {
                throw new Backend.Fail("409", "订单已被抢");
            }
            JsonObject me = db().rider(r);
            o.addProperty("transhipState", 4); // GrabOrderItemView: 4 待执行, 5 已完成
            o.addProperty("riderId", s(me, "rider_id"));
            o.addProperty("riderPhone", s(me, "phone"));
            o.addProperty("transhipBeginTime", System.currentTimeMillis());
            o.addProperty("modifiedTime", System.currentTimeMillis()); // the grab time the card shows
            People.notice(s(me, "rider_id"), "4", "抢单成功", "您已抢到订单 " + s(o, "id") + "：" + s(o, "transhipBeginAddr") + " → "
                    + s(o, "transhipEndAddr"), "", 0);
            return true;
        });
        Backend.ROUTES.put(m + "rejectTranshipOrder", r -> {
            JsonObject o = order(r);
            Store.arr(o, "refusedBy").add(db().riderId(r));
            if (s(o, "riderId").equals(db().riderId(r))) {
                o.addProperty("transhipState", 0);
                o.remove("riderId");
            }
            return true;
        });
    }

    private static JsonObject order(Backend.Req r) throws Backend.Fail {
        JsonObject o = find(db().list("transhipOrders"), "id", r.s("id"));
        if (o == null) {
            throw new Backend.Fail("404", "订单不存在: " + r.s("id"));
        }
        return o;
    }

    private static JsonArray stores(Backend.Req r) {
        return Store.arr(db().rider(r), "stores");
    }

    private static JsonObject fill(JsonObject st, Backend.Req r) {
        for (String k : new String[]{"storeCode", "storeName", "storePhone"}) {
            st.addProperty(k, r.s(k));
        }
        return st;
    }
}
