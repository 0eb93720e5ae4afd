// Stand-in for the pass/CAS sign-in service: the pass API (/api/*), its rider look-ups on the CAS host (/cas/rider/*), CAS ticket login and the sdk_login CAS API (/app/*), in memory.
package pass;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

/**
 * Accounts (phone, staff number, password as the app's upper-case MD5, id card), SMS codes sent to phones (printed,
 * as the phone would show them), one-use validation tokens, captchas and sessions. The settings pass.sms.code and
 * pass.captcha fix the code and the captcha text for scripted runs (random otherwise). Answers are the
 * pass envelope {errno, errmsg, data}; a login sets the USS and PTOKEN cookies and gives the STOKEN in its data.
 * {@link #start()} mounts it on the app's hosts through server.Backend and tells that backend which rider signed in.
 */
public final class PassServer implements HttpHandler {
    /** The key the app's password login encrypts the password hash with (LoginPwdFragment). */
    static final String UPLOAD_KEY = "YOUR_16_BYTE_KEY";
    /** The key of the staff-number look-up's signature (LoginPwdFragment). */
    static final String SIGN_KEY = "YOUR_SIGN_KEY";
    static final String[] PATHS = {"/api/", "/cas/rider/", "/sfpass/", "/app/"};

    public static final PassServer INSTANCE = new PassServer();
    private static final Gson GSON = new Gson();
    private static final String KEY = "pass.server";

    private final SecureRandom random = new SecureRandom();
    private final List<Account> accounts = new ArrayList<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> validated = new HashMap<>();
    private final Map<String, String> captchas = new HashMap<>();
    private final Map<String, Account> sessions = new HashMap<>();
    private final Map<String, Account> tickets = new HashMap<>();
    private KeyPair casKeys;

    static final class Account {
        String uid;
        String phone;
        String sfcode;
        String idcredit;
        String name;
        String password;
    }

    private PassServer() {
        reset();
    }

    /**
     * Serves the pass paths on the app's hosts (through server.Backend's mount), once per JVM: the running instance is
     * kept in the system properties, where {@link #restart()} finds it from any class loader.
     */
    public static synchronized void start() {
        if (System.getProperties().get(KEY) != null) {
            return;
        }
        for (String path : PATHS) {
            server.Backend.mount(path, INSTANCE);
        }
        System.getProperties().put(KEY, (Runnable) INSTANCE::reset);
    }

    /** Starts it if needed, and puts the running service back to its seed accounts. */
    public static void restart() {
        start();
        ((Runnable) System.getProperties().get(KEY)).run();
    }

    /** Back to the two seed accounts, with no codes, tokens or sessions. */
    public synchronized void reset() {
        accounts.clear();
        codes.clear();
        validated.clear();
        captchas.clear();
        sessions.clear();
        tickets.clear();
        accounts.add(account("U1001", "13800138000", "10010001", "440301199001011234", "张三", "abc12345"));
        accounts.add(account("U1002", "13900139000", "10020002", "440301199202021234", "李四", "abc12345"));
        // a new staff member: known to HR, no password yet (registration sets it)
        accounts.add(account("U1003", "13700137000", "01234567", "44030119930303123X", "王五", null));
    }

    private Account account(String uid, String phone, String sfcode, String idcredit, String name, String password) {
        Account a = new Account();
        a.uid = uid;
        a.phone = phone;
        a.sfcode = sfcode;
        a.idcredit = idcredit;
        a.name = name;
        a.password = password == null ? null : md5(password);
        return a;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        params(ex.getRequestURI().getRawQuery(), p);
        byte[] body = readAll(ex.getRequestBody());
        String text = new String(body, StandardCharsets.UTF_8);
        if (text.trim().startsWith("{")) {
            JsonObject o = JsonParser.parseString(text).getAsJsonObject();
            o.keySet().forEach(k -> p.put(k, o.get(k).isJsonNull() ? "" : o.get(k).getAsString()));
        } else {
            params(text, p);
        }
        String cookie = ex.getRequestHeaders().getFirst("COOKIE");
        if (cookie == null) {
            cookie = ex.getRequestHeaders().getFirst("Cookie");
        }
        String uss = cookie == null ? "" : cookie.replaceAll(".*\\bUSS=([^;]*).*", "$1");
        if (uss.equals(cookie)) {
            uss = "";
        }
        String path = ex.getRequestURI().getPath();
        byte[] out;
        String type = "application/json;charset=utf-8";
        synchronized (this) {
            if (path.startsWith("/api/captchaimage")) {
                out = png(captchas.getOrDefault(p.getOrDefault("token", ""), "????"));
                type = "image/png";
            } else if (path.startsWith("/app/")) {
                out = GSON.toJson(cas(path, p, ex.getRequestHeaders().getFirst("ActionType"))).getBytes(StandardCharsets.UTF_8);
            } else {
                JsonObject reply = new JsonObject();
                try {
                    Object data = api(path, p, sessions.get(uss), ex);
                    reply.addProperty("errno", "0");
                    reply.addProperty("errmsg", "");
                    reply.add("data", GSON.toJsonTree(data));
                } catch (Refused r) {
                    reply.addProperty("errno", String.valueOf(r.errno));
                    reply.addProperty("errmsg", r.getMessage());
                    if (r.data != null) {
                        reply.add("data", GSON.toJsonTree(r.data));
                    }
                }
                out = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
            }
        }
        ex.getResponseHeaders().add("Content-Type", type);
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    static final class Refused extends Exception {
        final int errno;
        final Object data;

        Refused(int errno, String message) {
            this(errno, message, null);
        }

        Refused(int errno, String message, Object data) {
            super(message);
            this.errno = errno;
            this.data = data;
        }
    }

    private Object api(String path, Map<String, String> p, Account session, HttpExchange ex) throws Refused {
        switch (path) {
            case "/api/getsmscode": {
                String phone = !p.getOrDefault("phone", "").isEmpty() ? p.get("phone")
                        : !p.getOrDefault("token", "").isEmpty() ? tokenPhone(p.get("token"), false)
                        : session != null ? session.phone : "";
                return Map.of("count", String.valueOf(send(phone)));
            }
            case "/api/validatesmscode": {
                String phone = !p.getOrDefault("phone", "").isEmpty() ? p.get("phone")
                        : !p.getOrDefault("token", "").isEmpty() ? tokenPhone(p.get("token"), false)
                        : session != null ? session.phone : "";
                checkCode(phone, p.get("vcode"));
                if (!p.getOrDefault("token", "").isEmpty()) {
                    // the new-device check of a password login: the code finishes the login
                    return login(byPhone(tokenPhone(p.get("token"), true)), ex);
                }
                return Map.of("token", token(phone));
            }
            case "/api/loginv2": {
                String uname = unprefixed(p.getOrDefault("uname", ""));
                Account a = byUname(uname);
                if (p.containsKey("vcode")) {
                    checkCode(uname, p.get("vcode"));
                    if (a == null) {
                        throw new Refused(20001, "账号不存在，请先注册");
                    }
                    return login(a, ex);
                }
                String expected = captchas.remove(p.getOrDefault("token", ""));
                if (expected == null || !expected.equalsIgnoreCase(p.getOrDefault("captcha", ""))) {
                    throw new Refused(20005, "图片验证码错误");
                }
                if (a == null || a.password == null || !a.password.equals(aesDecrypt(p.getOrDefault("upass", "")))) {
                    throw new Refused(20002, "账号或密码错误");
                }
                return login(a, ex);
            }
            case "/api/autoreglogin": {
                String phone = p.getOrDefault("phone", "");
                checkCode(phone, p.get("vcode"));
                Account a = byPhone(phone);
                if (a == null) {
                    a = account("U" + (1001 + accounts.size()), phone, null, null, phone, null);
                    accounts.add(a);
                }
                return login(a, ex);
            }
            case "/api/reglogin": {
                String phone = unprefixed(p.getOrDefault("phone", ""));
                checkCode(phone, p.get("vcode"));
                if (byPhone(phone) == null) {
                    accounts.add(account("U" + (1001 + accounts.size()), phone, null, null, phone, null));
                }
                return Map.of("token", token(phone));
            }
            case "/api/setpassword":
            case "/api/resetpassword": {
                Account a = byPhone(tokenPhone(p.get("token"), true));
                String password = p.containsKey("upass") ? p.get("upass") : p.getOrDefault("password", "");
                if (password.isEmpty()) {
                    throw new Refused(20003, "密码不能为空");
                }
                a.password = password;
                return login(a, ex);
            }
            case "/api/modifypassword": {
                Account a = signedIn(session);
                if (a.password == null || !a.password.equals(p.get("old_pass"))) {
                    throw new Refused(20002, "原密码错误");
                }
                a.password = p.get("new_pass");
                return Map.of();
            }
            case "/api/modifyphone": {
                Account a = signedIn(session);
                // the old phone's token is used up once the new phone is set (a wrong code can be retried with it)
                if (!a.phone.equals(tokenPhone(p.get("token"), false))) {
                    throw new Refused(20004, "身份验证已失效，请重新验证");
                }
                String phone = p.getOrDefault("phone", "");
                checkCode(phone, p.get("vcode"));
                if (byPhone(phone) != null) {
                    throw new Refused(20006, "该手机号已被使用");
                }
                tokenPhone(p.get("token"), true);
                try {
                    server.Backend.changePhone(a.phone, phone); // the rider signs in with the new phone
                } catch (RuntimeException | LinkageError e) {
                    // no app backend in this JVM
                }
                a.phone = phone;
                return Map.of();
            }
            case "/api/getssn": {
                Account a = signedIn(session);
                return Map.of("uname", a.name, "phone", a.phone);
            }
            case "/api/logout":
                sessions.values().removeIf(a -> a == session);
                return Map.of();
            case "/api/getcaptcha": {
                String token = newToken();
                captchas.put(token, System.getProperty("pass.captcha", String.format("%04d", random.nextInt(10000))));
                System.out.println("pass: captcha " + token + " shows " + captchas.get(token));
                String host = ex.getRequestHeaders().getFirst("Host");
                return Map.of("token", token, "url", "https://" + (host == null ? "ddsic.example" : host.replaceAll(":\\d+$", "")) + "/api/captchaimage");
            }
            case "/cas/rider/api/getunamebysfcode": {
                String sfcode = p.getOrDefault("sfcode", "");
                if (!md5("key=" + SIGN_KEY + "&sfcode=" + sfcode).equals(p.get("sign"))) {
                    throw new Refused(10001, "签名错误");
                }
                Account a = bySfcode(sfcode);
                if (a == null) {
                    throw new Refused(20001, "工号不存在");
                }
                return a.phone;
            }
            case "/cas/rider/getuserbysfcode": {
                Account a = bySfcode(p.getOrDefault("sfcode", ""));
                if (a == null) {
                    throw new Refused(20001, "工号不存在");
                }
                Map<String, String> m = new LinkedHashMap<>();
                m.put("sfcode", a.sfcode);
                m.put("idcredit", a.idcredit);
                m.put("phone", a.phone);
                m.put("position_name", "骑士");
                return m;
            }
            case "/cas/rider/addrider": {
                Account a = bySfcode(p.getOrDefault("sfcode", ""));
                if (a == null || !a.idcredit.equalsIgnoreCase(p.getOrDefault("idcredit", ""))) {
                    throw new Refused(20001, "工号或身份证号不正确");
                }
                a.phone = p.getOrDefault("phone", a.phone);
                return Map.of();
            }
            case "/sfpass/sfcas/casticketvalidate": {
                Account a = tickets.remove(p.getOrDefault("ticket", ""));
                if (a == null) {
                    throw new Refused(30001, "票据无效");
                }
                return login(a, ex);
            }
            default:
                throw new Refused(404, "no such pass API: " + path);
        }
    }

    /** The sdk_login CAS API: plain JSON beans with a status name of LoginResTypeEnum. */
    private Map<String, Object> cas(String path, Map<String, String> p, String action) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", "SUCCESS");
        try {
            switch (path) {
                case "/app/getConfig":
                    if (casKeys == null) {
                        KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
                        g.initialize(1024);
                        casKeys = g.generateKeyPair();
                    }
                    m.put("appid", p.get("appid"));
                    m.put("keyid", "K1");
                    m.put("publickey", Base64.getEncoder().encodeToString(casKeys.getPublic().getEncoded()));
                    m.put("routing", "R1");
                    m.put("token", newToken());
                    m.put("expireTime", 3600L);
                    return m;
                case "/app/login3.0": {
                    Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                    c.init(Cipher.DECRYPT_MODE, casKeys.getPrivate());
                    String password = new String(c.doFinal(Base64.getDecoder().decode(p.getOrDefault("password", ""))), StandardCharsets.UTF_8);
                    Account a = byUname(p.getOrDefault("userName", ""));
                    if (a == null || a.password == null || !a.password.equals(md5(password))) {
                        m.put("status", "INVALID_PASSWORD");
                        return m;
                    }
                    String st = "ST-" + newToken();
                    tickets.put(st, a);
                    m.put("st", st);
                    m.put("tgt", "TGT-" + newToken());
                    return m;
                }
                case "/app/messageService":
                    return m;
                case "/app/getUserInfo":
                    m.put("phone", accounts.get(0).phone);
                    return m;
                default:
                    m.put("status", "FAILED_LOGIN");
                    return m;
            }
        } catch (Exception e) {
            m.put("status", "FAILED_LOGIN");
            return m;
        }
    }

    private Object login(Account a, HttpExchange ex) {
        String uss = newToken();
        sessions.put(uss, a);
        ex.getResponseHeaders().add("Set-Cookie", "USS=" + uss + "; Path=/");
        ex.getResponseHeaders().add("Set-Cookie", "PTOKEN=" + newToken() + "; Path=/");
        try {
            server.Backend.signIn(uss, a.phone);
        } catch (RuntimeException | LinkageError e) {
            // no app backend in this JVM: the sign-in stays with the pass service
        }
        Map<String, String> data = new LinkedHashMap<>();
        data.put("uid", a.uid);
        data.put("phone", a.phone);
        data.put("STOKEN", uss);
        return data;
    }

    private int send(String phone) throws Refused {
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new Refused(10002, "手机号格式不正确");
        }
        String code = System.getProperty("pass.sms.code", String.format("%06d", random.nextInt(1000000)));
        codes.put(phone, code);
        System.out.println("pass: SMS to " + phone + ": 验证码 " + code);
        return 60;
    }

    private void checkCode(String phone, String code) throws Refused {
        String sent = codes.get(phone);
        if (sent == null || !sent.equals(code)) {
            throw new Refused(10003, "验证码错误");
        }
        codes.remove(phone);
    }

    private String token(String phone) {
        String t = newToken();
        validated.put(t, phone);
        return t;
    }

    private String tokenPhone(String token, boolean use) throws Refused {
        String phone = use ? validated.remove(token == null ? "" : token) : validated.get(token == null ? "" : token);
        if (phone == null) {
            throw new Refused(20004, "身份验证已失效，请重新验证");
        }
        return phone;
    }

    private Account signedIn(Account session) throws Refused {
        if (session == null) {
            throw new Refused(40001, "登录已失效，请重新登录");
        }
        return session;
    }

    private Account byPhone(String phone) {
        for (Account a : accounts) {
            if (a.phone.equals(phone)) {
                return a;
            }
        }
        return null;
    }

    private Account bySfcode(String sfcode) {
        for (Account a : accounts) {
            if (sfcode.equals(a.sfcode)) {
                return a;
            }
        }
        return null;
    }

    private Account byUname(String uname) {
        Account a = byPhone(uname);
        return a != null ? a : bySfcode(uname);
    }

    private static String unprefixed(String uname) {
        return uname.startsWith("dds_") ? uname.substring(4) : uname;
    }

    private String newToken() {
        byte[] b = new byte[12];
        random.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    private static String aesDecrypt(String base64) {
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(UPLOAD_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            return new String(c.doFinal(Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02X", b & 0xFF));
            }
            return sb.toString().toUpperCase(Locale.ROOT);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] png(String text) throws IOException {
        BufferedImage img = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 100, 40);
        g.setColor(Color.DARK_GRAY);
        try {
            g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 24));
            g.drawString(text, 18, 29);
        } catch (Throwable noFonts) {
            // a machine without fonts: each digit as a bar of its height
            for (int i = 0; i < text.length(); i++) {
                int h = 4 + 3 * Character.getNumericValue(text.charAt(i));
                g.fillRect(18 + 16 * i, 34 - h, 10, h);
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static void params(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        return in.readAllBytes();
    }
}
