// Stand-in for the Shunlu driver service of server.Backend (driver-service.example, route-service.example): SMS sign-in, driver, vehicles, OCR.
package server;

import static server.Store.arr;
import static server.Store.find;
import static server.Store.n;
import static server.Store.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.Random;

/** A code is made per phone; signing in with it gives a token that the rider's Shunlu account answers to. */
final class Shunlu {
    private static final String S = "/tbp-resource-personal/sFKnightService/";
    private static final Random RANDOM = new Random();
    /** The driver service's vehicle types, by code. */
    private static final Map<String, String> VEHICLE_TYPES = Map.of("300", "厢式", "350", "平板", "450", "高栏", "900", "冷藏车",
            "100", "封闭式一体货车/客车", "600", "特种运输");

    private Shunlu() {
    }

    private static Store db() {
        return Backend.store;
    }

    static void register() {
        // the account of the queried ID number: 1 none, else its status (2 under review, 6 passed), 4 when the name differs
        Backend.ROUTES.put("/shunlu/accountstatus", r -> {
            JsonObject x = find(db().list("riders"), "id_card", r.s("idcard").toUpperCase());
            int status = x == null ? 1 : Math.max(1, x.get("shunlu_status").getAsInt());
            JsonObject o = new JsonObject();
            o.addProperty("status", status > 1 && !s(x, "name").equals(r.s("name")) ? 4 : status);
            return o;
        });
        Backend.ROUTES.put("/resource/verificationCode/generate", r -> {
            if (!r.s("mobile").matches("1\\d{10}")) {
                throw new Backend.Fail("400", "手机号格式不正确");
            }
            // The code is only stored and printed to standard output in this stub, unlike a real
            // SMS verification service, which texts it to the phone and never shows it on the
            // server.
            String code = System.getProperty("shunlu.sms.code", String.format("%06d", RANDOM.nextInt(1000000)));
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
            rider.addProperty("shunlu_status", Math.max(2, n(rider, "shunlu_status"))); // registered, under review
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
            JsonObject ocr = find(db().list("ocr"), "ocrId", r.s("idCardFrontOcrId"));
            if (ocr != null) { // the holder's name and ID number read from the ID card (the wallet's account name)
                d.addProperty("name", s(ocr.getAsJsonObject("ocrStr"), "name"));
                d.addProperty("idCardNum", s(ocr.getAsJsonObject("ocrStr"), "idNo"));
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
            v.addProperty("vehicleTypeName", VEHICLE_TYPES.getOrDefault(r.s("vehicleType"), "")); // the name of the type's code
            JsonObject ocr = find(db().list("ocr"), "ocrId", r.s("carLicenseOcrId"));
            if (ocr != null) {
                v.addProperty("vehicleCode", s(ocr.getAsJsonObject("ocrStr"), "vehicleCode")); // the plate read from the licence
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
            byte[] picture = (byte[]) Backend.ROUTES.get(s(obj, "internetUrl").replaceAll("^https://[^/]+", "")).call(r);
            o.add("ocrStr", recognised(r.i("type", 0), picture, db().rider(r)));
            db().list("ocr").add(o);
            return o;
        });
    }

    /**
     * The fields read from a document photo (ShunluOcrResultModel) by its type (ShunluOcrType): the vehicle licence's plate
     * (1) is taken from the picture's bytes, so one photo always reads the same; an ID card (3) or driving licence (2)
     * shows the signed-in rider.
     */
    private static JsonObject recognised(int type, byte[] picture, JsonObject rider) throws Exception {
        JsonObject o = new JsonObject();
        // Nothing is recognised from the image in this stub, unlike real OCR, which reads the text
        // printed in the photo. Here the driving licence class is fixed at C1, and any type other
        // than 1, 2 or 3 gives no fields, so wordsResultNum is "0".
        if (type == 1) {
            byte[] md5 = java.security.MessageDigest.getInstance("MD5").digest(picture);
            StringBuilder plate = new StringBuilder("粤B");
            for (int i = 0; i < 5; i++) {
                plate.append("ABCDEFGHJKLMNPQRSTUVWXYZ0123456789".charAt((md5[i] & 0xff) % 34));
            }
            o.addProperty("vehicleCode", plate.toString());
            o.addProperty("vin", plate.toString());
            o.addProperty("owner", s(rider, "name"));
        } else if (type == 2 || type == 3) {
            o.addProperty("name", s(rider, "name"));
            o.addProperty(type == 3 ? "idNo" : "quasiDrivingType", type == 3 ? s(rider, "id_card") : "C1");
        }
        o.addProperty("wordsResultNum", String.valueOf(o.size()));
        return o;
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
