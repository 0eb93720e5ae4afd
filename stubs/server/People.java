// Stand-in for the rider APIs of server.Backend (ddsic, portal, api, route-service, driver-service, upload and log hosts).
package server;

import static server.Store.arr;
import static server.Store.find;
import static server.Store.n;
import static server.Store.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Rider info and settings, notices, feedback, exams, vehicles, positions, uploads and logs, the upgrade, the Shunlu account. */
final class People {
    private People() {
    }

    private static Store db() {
        return Backend.store;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Adds a notice of a type (1 notice, 2 feedback, 3 help document, 4 task market) for a rider. */
    static void notice(String riderId, String type, String title, String content, String link, int alert) {
        JsonObject n = new JsonObject();
        n.addProperty("id", db().id("N"));
        n.addProperty("msgId", s(n, "id"));
        n.addProperty("riderId", riderId);
        n.addProperty("title", title);
        n.addProperty("content", content);
        n.addProperty("dateTime", now());
        n.addProperty("msgStatus", "0");
        n.addProperty("msgType", type);
        JsonObject ext = new JsonObject();
        ext.addProperty("needAlert", alert);
        ext.addProperty("msgTag", type);
        ext.addProperty("msgTagDesc", new String[]{"", "通知", "反馈", "帮助", "抢单"}[Integer.parseInt(type)]);
        ext.addProperty("linkUrl", link);
        ext.addProperty("expireTime", System.currentTimeMillis() + 600000);
        n.add("ext", ext);
        db().list("notices").add(n);
    }

    /** The rider's notices (those addressed to every rider too), newest first. */
    private static List<JsonObject> notices(Backend.Req r) {
        List<JsonObject> out = new ArrayList<>();
        String me = db().riderId(r);
        for (JsonElement e : db().list("notices")) {
            JsonObject n = e.getAsJsonObject();
            if ((s(n, "riderId").isEmpty() || s(n, "riderId").equals(me)) && !arr(n, "deletedBy").contains(Backend.str(me))) {
                out.add(0, n);
            }
        }
        return out;
    }

    private static boolean unread(JsonObject n, String me) {
        return s(n, "riderId").isEmpty() ? !arr(n, "readBy").contains(Backend.str(me)) : s(n, "msgStatus").equals("0");
    }

    private static void read(JsonObject n, String me) {
        if (s(n, "riderId").isEmpty()) {
            arr(n, "readBy").add(me);
        } else {
            n.addProperty("msgStatus", "1");
        }
    }

    private static JsonObject noticeModel(List<JsonObject> list, Backend.Req r, boolean items) {
        String me = db().riderId(r);
        int unread = 0;
        int feedback = 0;
        int help = 0;
        JsonArray out = new JsonArray();
        for (JsonObject n : list) {
            boolean u = unread(n, me);
            String type = s(n, "msgType");
            unread += u ? 1 : 0;
            feedback += u && type.equals("2") ? 1 : 0;
            help += u && type.equals("3") ? 1 : 0;
            JsonObject v = n.deepCopy();
            v.addProperty("msgStatus", u ? "1" : "2"); // NoticeModel: 1 unread, 2 read
            v.getAsJsonObject("ext").addProperty("id", s(n, "id"));
            for (String k : new String[]{"riderId", "msgType", "readBy", "polledBy", "deletedBy"}) {
                v.remove(k);
            }
            // the app's NoticeModel names
            rename(v, "msgId", "msg_id", "msgStatus", "msg_status", "dateTime", "datetime");
            rename(v.getAsJsonObject("ext"), "needAlert", "need_alert", "msgTag", "msg_tag", "msgTagDesc", "msg_tag_desc",
                    "linkUrl", "link_url", "expireTime", "expire_time");
            out.add(v);
        }
        JsonObject o = new JsonObject();
        o.addProperty("unread_total", unread);
        o.addProperty("unread_feedback_count", feedback);
        o.addProperty("unread_helpdoc_count", help);
        o.addProperty("total", list.size());
        o.add("list", items ? out : new JsonArray());
        return o;
    }

    private static void rename(JsonObject o, String... pairs) {
        for (int i = 0; i < pairs.length; i += 2) {
            if (o.has(pairs[i])) {
                o.add(pairs[i + 1], o.remove(pairs[i]));
            }
        }
    }

    static void register() {
        Backend.ROUTES.put("/rider/getriderinfo", r -> {
            JsonObject o = db().rider(r).deepCopy();
            for (String k : new String[]{"wallet", "shunlu", "stores", "exam_results"}) {
                o.remove(k);
            }
            return o;
        });
        Backend.ROUTES.put("/rider/getappconfiginfo", r -> db().db.get("appConfig"));
        Backend.ROUTES.put("/rider/getapphelplist", r -> {
            JsonObject o = new JsonObject();
            JsonArray list = new JsonArray();
            for (JsonObject h : Store.all(db().list("help"), "type", r.s("type").isEmpty() ? null : r.s("type"))) {
                list.add(h);
            }
            o.add("list", list);
            return o;
        });
        Backend.ROUTES.put("/rider/changeworkstatus", r -> {
            db().rider(r).addProperty("work_status", r.i("work_status", 0));
            return r.s("work_status");
        });
        Backend.ROUTES.put("/rider/updateriderphone", r -> {
            db().rider(r).addProperty("phone", r.s("rider_phone"));
            return true;
        });
        // point_data: [[lat,lng,speed m/s,radius,seconds],...]; the request's own lat/lng without it
        Backend.ROUTES.put("/rider/uploadposition", r -> {
            JsonArray points = r.s("point_data").isEmpty() ? new JsonArray() : JsonParser.parseString(r.s("point_data")).getAsJsonArray();
            if (points.size() == 0 && !r.s("lat").isEmpty() && !r.s("lng").isEmpty()) {
                points.add(JsonParser.parseString("[" + r.s("lat") + "," + r.s("lng") + ",0,0," + System.currentTimeMillis() / 1000 + "]"));
            }
            if (points.size() == 0) {
                throw new Backend.Fail("1", "缺少定位");
            }
            for (JsonElement e : points) {
                JsonArray x = e.getAsJsonArray();
                JsonObject p = new JsonObject();
                p.addProperty("riderId", db().riderId(r));
                p.addProperty("lat", x.get(0).getAsDouble());
                p.addProperty("lng", x.get(1).getAsDouble());
                p.addProperty("ms", x.get(4).getAsLong() * 1000);
                db().list("positions").add(p);
            }
            return true;
        });
        Backend.ROUTES.put("/rider/getriderbyphone", r -> {
            JsonObject x = find(db().list("riders"), "phone", r.s("bind_phone"));
            if (x == null) {
                throw new Backend.Fail("1", "未找到该手机号的骑手");
            }
            JsonObject o = new JsonObject();
            o.addProperty("rider_id", s(x, "rider_id"));
            o.addProperty("lc_id", s(x, "lc_id"));
            o.addProperty("chinesename", s(x, "name"));
            o.addProperty("bind_phone", s(x, "phone"));
            o.addProperty("work_type", s(x, "work_type"));
            return o;
        });
        Backend.ROUTES.put("/rider/uploadvehicleinfo", r -> {
            JsonArray list = arr(db().rider(r), "vehicle_list");
            JsonObject v = find(list, "vehicle_number", r.s("vehicle_number"));
            if (v == null) {
                v = new JsonObject();
                list.add(v);
            }
            for (String k : r.p.keySet()) {
                if (k.startsWith("vehicle_") || k.startsWith("driving_") || k.equals("asset_type") || k.equals("car_type")
                        || k.equals("car_params")) {
                    // the licence pictures as the list RiderVehicleModel reads
                    v.add(k, k.equals("driving_license_pic_urls") ? r.arr(k) : Backend.str(r.s(k)));
                }
            }
            v.addProperty("time", System.currentTimeMillis() / 1000);
            return true;
        });
        Backend.ROUTES.put("/clientlog/uploadlogininfo", r -> log("loginLogs", r));
        // log uploads are signed: the content with the MD5 of its sorted fields and the salt, the file with the MD5 of its time
        Backend.ROUTES.put("/clientlog/uploadcontent", r -> {
            StringBuilder signed = new StringBuilder();
            for (String k : new java.util.TreeSet<>(r.p.keySet())) {
                if (!k.equals("sign")) {
                    signed.append(signed.length() > 0 ? "&" : "").append(k).append('=').append(r.s(k));
                }
            }
            signed(r, signed + "YOUR_SIGN_SALT");
            return log("clientLogs", r);
        });
        Backend.ROUTES.put("/clientlog/uploadfile", r -> {
            signed(r, r.s("timestamp"));
            for (String name : r.files.keySet()) {
                r.p.addProperty("file:" + name, store(r.files.get(name)));
            }
            return log("clientLogs", r);
        });
        Backend.ROUTES.put("/dds-kds/ddsAppInfoRestService/uploadResourceLogin", r -> log("loginLogs", r));
        // upgrade: the newest version of the seed, and its package
        Backend.ROUTES.put("/rider/getupdate", r -> {
            JsonObject u = db().db.getAsJsonObject("upgrade").deepCopy();
            byte[] apk = apk(s(u, "version"));
            u.addProperty("url", "https://portal.example/download/ferryman.apk");
            u.addProperty("size", "" + apk.length);
            u.addProperty("stable_version", s(u, "version"));
            return u;
        });
        Backend.ROUTES.put("/download/ferryman.apk",
                r -> apk(db().db.getAsJsonObject("upgrade").get("version").getAsString()));
        // notices
        Backend.ROUTES.put("/rider/msglist", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject n : notices(r)) {
                String type = s(n, "msgType");
                // the notices home shows (banner, dialogs) and the grab orders' unread list (msg_type 4, its size the badge) are
                // those not yet read: a read or answered one is not shown again
                if ((r.s("msg_type").isEmpty() || r.s("msg_type").equals(type) && (!type.equals("4") || unread(n, db().riderId(r))))
                        && (!r.s("only_notice").equals("1") || type.equals("1") && unread(n, db().riderId(r)))) {
                    list.add(n);
                }
            }
            JsonObject o = noticeModel(list, r, !r.s("only_count").equals("1"));
            int size = r.i("per_page", 20);
            o.add("list", Store.page(Store.all(o.getAsJsonArray("list"), null, null), r.i("cur_page", 1), size));
            return o;
        });
        Backend.ROUTES.put("/rider/msgpoll", r -> {
            List<JsonObject> fresh = new ArrayList<>();
            String me = db().riderId(r);
            for (JsonObject n : notices(r)) {
                if (unread(n, me) && !arr(n, "polledBy").contains(Backend.str(me))) {
                    arr(n, "polledBy").add(me);
                    fresh.add(n);
                }
            }
            return noticeModel(fresh, r, true);
        });
        Backend.ROUTES.put("/rider/msgread", r -> {
            // one id, or several joined by commas (NoticeManager.markAllRead)
            for (String id : r.s("id").split(",")) {
                JsonObject n = find(db().list("notices"), "id", id);
                if (n == null) {
                    throw new Backend.Fail("1", "消息不存在");
                }
                read(n, db().riderId(r));
            }
            return true;
        });
        Backend.ROUTES.put("/rider/msgreadall", r -> {
            for (JsonObject n : notices(r)) {
                if (unread(n, db().riderId(r))) {
                    read(n, db().riderId(r));
                }
            }
            return true;
        });
        Backend.ROUTES.put("/rider/msgdelete", r -> {
            for (String id : r.list("notice_ids")) {
                JsonObject n = find(db().list("notices"), "id", id);
                if (n != null) {
                    arr(n, "deletedBy").add(db().riderId(r));
                }
            }
            return true;
        });
        // feedback
        Backend.ROUTES.put("/rider/getfeedbackclasses", r -> {
            JsonObject o = new JsonObject();
            o.add("list", db().list("feedbackClasses"));
            return o;
        });
        Backend.ROUTES.put("/rider/addfeedback", r -> {
            JsonObject f = new JsonObject();
            f.addProperty("id", db().id("")); // a number: the detail sends it back as the follow-up's topic_id (an Int)
            f.addProperty("riderId", db().riderId(r));
            f.addProperty("content", r.s("content"));
            f.addProperty("problem_classes", r.s("problem_classes"));
            f.addProperty("user_contact", r.s("user_contact"));
            f.addProperty("user_info", r.s("user_info"));
            f.addProperty("create_time", now());
            f.addProperty("update_time", now());
            f.addProperty("has_reply", 0);
            JsonArray pics = new JsonArray();
            for (String id : r.list("pic_ids")) {
                pics.add("https://api.example/files/" + id);
            }
            f.add("pics", pics);
            JsonObject topic = find(db().list("feedback"), "id", r.s("topic_id"));
            if (topic != null) {
                topic.addProperty("has_ask_again", 1);
                topic.addProperty("ask_again_text", r.s("content"));
                topic.addProperty("update_time", now());
                arr(topic, "follow").add(f);
            } else {
                db().list("feedback").add(f);
            }
            return s(f, "id");
        });
        Backend.ROUTES.put("/rider/getfeedbackreplylist", r -> {
            JsonObject o = new JsonObject();
            List<JsonObject> list = Store.all(db().list("feedback"), "riderId", db().riderId(r));
            java.util.Collections.reverse(list);
            o.add("list", Backend.GSON.toJsonTree(list));
            return o;
        });
        Backend.ROUTES.put("/rider/getfeedbackreplydetail", r -> {
            JsonObject f = find(db().list("feedback"), "id", r.s("id"));
            if (f == null) {
                throw new Backend.Fail("1", "反馈不存在");
            }
            JsonObject o = new JsonObject();
            o.addProperty("topic_id", s(f, "id"));
            JsonArray list = new JsonArray();
            list.add(f);
            arr(f, "follow").forEach(list::add);
            o.add("list", list);
            return o;
        });
        // exams: the score is the share of questions answered as the key says
        Backend.ROUTES.put("/rider/getappexamlist", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : db().list("exams")) {
                JsonObject x = e.getAsJsonObject().deepCopy();
                x.remove("question_list");
                x.remove("answers");
                JsonObject result = find(arr(db().rider(r), "exam_results"), "id", s(x, "id"));
                x.addProperty("status", result == null ? "0" : s(result, "status"));
                x.addProperty("score", result == null ? 0 : result.get("score").getAsInt());
                x.addProperty("commit_time", result == null ? 0 : result.get("commit_time").getAsLong());
                x.addProperty("retry_limit", triesLeft(x, result));
                list.add(x);
            }
            JsonObject o = new JsonObject();
            o.addProperty("total", list.size());
            o.add("list", list);
            return o;
        });
        Backend.ROUTES.put("/rider/getappexamdetail", r -> {
            JsonObject x = exam(r).deepCopy();
            x.remove("answers");
            x.addProperty("retry_limit", triesLeft(x, find(arr(db().rider(r), "exam_results"), "id", s(x, "id"))));
            return x;
        });
        Backend.ROUTES.put("/rider/appexamsubmit", r -> {
            JsonObject x = exam(r);
            JsonObject before = find(arr(db().rider(r), "exam_results"), "id", s(x, "id"));
            if (triesLeft(x, before) <= 0) {
                throw new Backend.Fail("1", "答题次数已达上限");
            }
            String[] key = s(x, "answers").split(",", -1);
            String[] given = r.s("commit_answers").split(",", -1);
            int right = 0;
            for (int i = 0; i < key.length; i++) {
                right += i < given.length && given[i].equals(key[i]) ? 1 : 0;
            }
            int score = 100 * right / key.length;
            JsonArray results = arr(db().rider(r), "exam_results");
            results.remove(find(results, "id", s(x, "id")));
            JsonObject result = new JsonObject();
            result.addProperty("id", s(x, "id"));
            result.addProperty("score", score);
            result.addProperty("status", score >= x.get("pass_score").getAsInt() ? "1" : "2");
            result.addProperty("commit_time", System.currentTimeMillis() / 1000);
            result.addProperty("tries", before == null ? 1 : n(before, "tries") + 1);
            results.add(result);
            boolean open = false;
            for (JsonElement e : db().list("exams")) {
                JsonObject done = find(results, "id", s(e.getAsJsonObject(), "id"));
                open |= done == null || !s(done, "status").equals("1");
            }
            db().rider(r).addProperty("has_exam", open ? 1 : 0);
            return true; // accepted (ExamActivity closes); the list shows the score and status
        });
        // uploads: kept, and served back at /files/<id>
        Backend.ROUTES.put("/rider/uploadfeedbackpic", People::picture);
        Backend.ROUTES.put("/rider/uploadpic", People::picture);
        Backend.ROUTES.put("/cfs/oss/putObject", r -> {
            String id = store(r.files.values().iterator().next());
            JsonObject o = new JsonObject();
            o.addProperty("objectName", r.s("objectName").isEmpty() ? id : r.s("objectName"));
            o.addProperty("internetUrl", "https://upload.example/files/" + id);
            o.addProperty("intranetUrl", "https://upload.example/files/" + id);
            db().list("objects").add(o);
            return o;
        });
        Backend.ROUTES.put("/cfs/oss/viewObject", r -> {
            JsonObject o = find(db().list("objects"), "objectName", r.s("objectName"));
            if (o == null) {
                throw new Backend.Fail("404", "文件不存在");
            }
            return Backend.ROUTES.get(s(o, "internetUrl").replaceAll("^https://[^/]+", "")).call(r);
        });
        Backend.ROUTES.put("/cfs/oss/putObjectByBase64", r -> {
            String data = r.s("base64").isEmpty() ? r.s("content") : r.s("base64");
            String id = store(Base64.getDecoder().decode(data.replaceAll("^data:[^,]*,", "")));
            return "https://upload.example/files/" + id;
        });
        Shunlu.register();
    }

    private static void signed(Backend.Req r, String source) throws Exception {
        byte[] md5 = java.security.MessageDigest.getInstance("MD5").digest(source.getBytes(StandardCharsets.UTF_8));
        if (!r.s("sign").equalsIgnoreCase(String.format("%032x", new java.math.BigInteger(1, md5)))) {
            throw new Backend.Fail("1", "签名错误");
        }
    }

    private static Object log(String list, Backend.Req r) {
        r.p.addProperty("riderId", db().riderId(r));
        r.p.addProperty("time", now());
        db().list(list).add(r.p);
        return true;
    }

    /** The tries the rider has left (the app's retry_limit): the exam's allowance less the answers submitted. */
    private static int triesLeft(JsonObject exam, JsonObject result) {
        return Math.max(0, n(exam, "retry_limit") - (result == null ? 0 : n(result, "tries")));
    }

    private static JsonObject exam(Backend.Req r) throws Backend.Fail {
        JsonObject x = find(db().list("exams"), "id", r.s("id"));
        if (x == null) {
            throw new Backend.Fail("1", "考试不存在");
        }
        return x;
    }

    /** Keeps the bytes; returns their id. Files are served back by GET /files/&lt;id&gt;. */
    static String store(byte[] bytes) {
        String id = db().id("P");
        db().list("files").add(id);
        Backend.ROUTES.put("/files/" + id, r -> bytes);
        return id;
    }

    private static Object picture(Backend.Req r) throws Backend.Fail {
        if (r.files.isEmpty()) {
            throw new Backend.Fail("1", "没有图片");
        }
        String id = store(r.files.values().iterator().next());
        JsonObject o = new JsonObject();
        o.addProperty("pic_id", id);
        o.addProperty("url", "https://" + r.host + "/files/" + id);
        o.addProperty("img_url", o.get("url").getAsString()); // the vehicle screen's answer model (VehiclePicResponseClass)
        return o;
    }

    /** The upgrade package: a zip naming its version (unsigned, so the app's signer check refuses to install it). */
    private static byte[] apk(String version) throws IOException {
        // The package holds only assets/version.txt with the version string, so it is a zip of a
        // few bytes and not an installable Android package, which needs at least an
        // AndroidManifest.xml and compiled code. The size that /rider/getupdate reports is the
        // length of this zip, and /download/ferryman.apk rebuilds the same bytes on each request.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("assets/version.txt"));
            zip.write(version.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }
}
