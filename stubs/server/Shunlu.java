// Stand-in for the Shunlu driver service of server.Backend (driver-service.example, route-service.example): SMS sign-in, driver, vehicles, OCR.
package server;

import static server.Store.arr;
import static server.Store.find;
import static server.Store.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Random;

/** A code is made per phone; signing in with it gives a token that the rider's Shunlu account answers to. */
final class Shunlu {
    private static final String S = "/tbp-resource-personal/sFKnightService/";
    private static final Random RANDOM = new Random();

    private Shunlu() {
    }

    private static Store db() {
        return Backend.store;
    }

    static void register() {
        Backend.ROUTES.put("/shunlu/accountstatus", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("status", db().rider(r).get("shunlu_status").getAsInt());
            return o;
        });
        Backend.ROUTES.put("/resource/verificationCode/generate", r -> {
            if (!r.s("mobile").matches("1\\d{10}")) {
                throw new Backend.Fail("400", "手机号格式不正确");
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            db().db.getAsJsonObject("smsCodes").addProperty(r.s("mobile"), code);
            System.out.println("server.Backend: SMS code for " + r.s("mobile") + ": " + code);
            return null;
        });
        Backend.ROUTES.put("/user/auth/login", r -> {
            JsonObject codes = db().db.getAsJsonObject("smsCodes");
            if (!codes.has(r.s("username")) || !s(codes, r.s("username")).equals(r.s("verificationCode"))) {
                throw new Backend.Fail("401", "验证码错误");
            }
            codes.remove(r.s("username"));
            JsonObject rider = db().rider(r);
            JsonObject account = account(rider);
            account.addProperty("token", db().id("T") + Long.toHexString(RANDOM.nextLong()));
            account.addProperty("mobilePhone", r.s("username"));
            rider.addProperty("shunlu_status", 1);
            JsonObject o = new JsonObject();
            o.addProperty("serverTime", System.currentTimeMillis());
            o.addProperty("userId", account.get("userId").getAsInt());
            o.addProperty("token", s(account, "token"));
            o.addProperty("username", r.s("username"));
            o.addProperty("mobilePhone", r.s("username"));
            return o;
        });
        Backend.ROUTES.put(S + "querysFKnigthDriverAndVehicles", r -> {
            JsonObject a = signedIn(r);
            JsonObject o = new JsonObject();
            o.add("driver", a.get("driver"));
            o.add("vehicleList", arr(a, "vehicleList"));
            return o;
        });
        Backend.ROUTES.put(S + "saveDriver", r -> {
            JsonObject a = signedIn(r);
            JsonObject d = a.has("driver") ? a.getAsJsonObject("driver") : new JsonObject();
            for (String k : r.p.keySet()) {
                if (!k.equals("token") && r.p.get(k).isJsonPrimitive()) {
                    d.add(k, r.p.get(k));
                }
            }
            d.addProperty("driverStatus", "1");
            a.add("driver", d);
            return d;
        });
        Backend.ROUTES.put(S + "saveVehicle", r -> {
            JsonArray list = arr(signedIn(r), "vehicleList");
            JsonObject v = r.s("vehicleId").isEmpty() ? null : find(list, "vehicleId", r.s("vehicleId"));
            if (v == null) {
                v = new JsonObject();
                v.addProperty("vehicleId", db().id("V"));
                list.add(v);
            }
            for (String k : r.p.keySet()) {
                if (!k.equals("token") && !k.equals("vehicleId") && r.p.get(k).isJsonPrimitive()) {
                    v.addProperty(k.replace("FilePath", "Path"), r.s(k));
                }
            }
            v.addProperty("vehicleStatus", "1");
            return v;
        });
        Backend.ROUTES.put(S + "handlerOcr", r -> {
            JsonObject obj = find(db().list("objects"), "objectName", r.s("filePath"));
            if (obj == null) {
                throw new Backend.Fail("404", "图片不存在: " + r.s("filePath"));
            }
            JsonObject o = obj.deepCopy();
            o.addProperty("ocrId", db().id("OCR"));
            o.addProperty("errorMsg", "");
            return o;
        });
    }

    private static JsonObject account(JsonObject rider) {
        if (!rider.has("shunlu")) {
            JsonObject a = new JsonObject();
            a.addProperty("userId", 70000 + Math.floorMod(s(rider, "rider_id").hashCode(), 10000));
            rider.add("shunlu", a);
        }
        return rider.getAsJsonObject("shunlu");
    }

    /** The Shunlu account whose token the request carries (in its token header or field), else the rider's signed-in one. */
    private static JsonObject signedIn(Backend.Req r) throws Backend.Fail {
        String token = r.s("token").isEmpty() ? String.valueOf(r.headers.getFirst("token")) : r.s("token");
        for (JsonObject rider : Store.all(db().list("riders"), null, null)) {
            if (rider.has("shunlu") && token.equals(s(rider.getAsJsonObject("shunlu"), "token"))) {
                return rider.getAsJsonObject("shunlu");
            }
        }
        JsonObject mine = db().rider(r).getAsJsonObject("shunlu");
        if (r.headers.getFirst("token") == null && r.s("token").isEmpty() && mine != null && mine.has("token")) {
            return mine;
        }
        throw new Backend.Fail("401", "顺陆登录已失效");
    }
}
