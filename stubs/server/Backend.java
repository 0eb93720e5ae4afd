// Stand-in for the app's HTTP backends (the *.example hosts): one in-memory server on a loopback address, https 443 and http 80.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.function.BiConsumer;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * The app's host names (stubs/server/hosts) resolve here: {@link #start()} binds https on 443 (certificate made at
 * start by the JDK's keytool for every name, and put in the JVM's default trust store) and http on 80 on the first free
 * loopback address (127.0.0.1, else .2, ...) and writes the names with that address to the file the pom gives the JVM
 * as {@code -Djdk.net.hosts.file} (target/server-hosts). Requests are routed by path; each path family answers in its envelope.
 */
public final class Backend {
    /** A handler of one path: returns the payload, or throws {@link Fail}. */
    public interface Api {
        Object call(Req r) throws Exception;
    }

    /** A refused request: its code and message go into the envelope. */
    public static final class Fail extends Exception {
        final String code;

        public Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request: host, path, every parameter (query, form, JSON body, multipart fields) and uploaded files. */
    public static final class Req {
        public String host;
        public String path;
        public JsonObject p = new JsonObject();
        public Map<String, byte[]> files = new HashMap<>();
        public String token;
        public Headers headers;

        public String s(String key) {
            JsonElement e = p.get(key);
            return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        public int i(String key, int dflt) {
            try {
                return Integer.parseInt(s(key));
            } catch (NumberFormatException e) {
                return dflt;
            }
        }

        public double d(String key) {
            try {
                return Double.parseDouble(s(key));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        /** A list parameter: a JSON array, or a string of values split by commas. */
        public List<String> list(String key) {
            List<String> out = new ArrayList<>();
            JsonElement e = p.get(key);
            if (e != null && e.isJsonArray()) {
                for (JsonElement x : e.getAsJsonArray()) {
                    out.add(x.isJsonPrimitive() ? x.getAsString() : x.toString());
                }
            } else if (e != null && !e.isJsonNull()) {
                for (String x : s(key).replace("[", "").replace("]", "").replace("\"", "").split("[,;]")) {
                    if (!x.trim().isEmpty()) {
                        out.add(x.trim());
                    }
                }
            }
            return out;
        }

        public JsonArray arr(String key) {
            JsonElement e = p.get(key);
            if (e != null && e.isJsonPrimitive() && e.getAsString().startsWith("[")) {
                e = JsonParser.parseString(e.getAsString());
            }
            return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        }
    }

    static final Gson GSON = new Gson();
    static final Map<String, Api> ROUTES = new ConcurrentHashMap<>();
    private static final List<HttpServer> SERVERS = new ArrayList<>();
    static final Object LOCK = new Object();
    private static final String ENTRY = "server.backend";
    static File dir;
    static Store store;

    private Backend() {
    }

    /**
     * Starts the servers once per JVM and loads the seed data; later calls do nothing. The hooks below reach the running
     * servers through a shared entry, also from another class loader's copy of this class (a Robolectric sandbox).
     */
    public static synchronized void start() {
        if (System.getProperties().get(ENTRY) != null) {
            return;
        }
        try {
            dir = new File(System.getProperty("server.dir", "stubs/server")).getAbsoluteFile();
            JsonObject seed = JsonParser.parseString(read(new File(dir, "seed.json"))).getAsJsonObject();
            History.toToday(seed);
            // the setting server.newest: the version the server offers as its newest (the seed's is the app's own)
            if (System.getProperty("server.newest") != null) {
                seed.getAsJsonObject("upgrade").addProperty("version", System.getProperty("server.newest"));
            }
            store = new Store(seed);
            Ferry.register();
            People.register();
            Wallet.register();
            String names = read(new File(dir, "hosts"));
            SSLContext tls = tls(names(names));
            // the first loopback address whose ports are free (another build may serve on 127.0.0.1)
            for (int i = 1; SERVERS.size() < 2; i++) {
                String ip = "127.0.0." + i;
                try {
                    HttpsServer https = HttpsServer.create(new InetSocketAddress(ip, 443), 0);
                    https.setHttpsConfigurator(new HttpsConfigurator(tls));
                    serve(https);
                    serve(HttpServer.create(new InetSocketAddress(ip, 80), 0));
                    // the hosts file the JVM reads (pom: jdk.net.hosts.file) names that address
                    String hosts = System.getProperty("jdk.net.hosts.file");
                    if (hosts != null) {
                        new File(hosts).getAbsoluteFile().getParentFile().mkdirs();
                        Files.write(new File(hosts).toPath(), names.replaceAll("(?m)^127\\.0\\.0\\.1(?=\\s+(?!localhost))", ip)
                                .getBytes(StandardCharsets.UTF_8));
                    }
                } catch (java.net.BindException busy) {
                    SERVERS.forEach(x -> x.stop(0));
                    SERVERS.clear();
                    if (i == 30) {
                        throw busy;
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("server.Backend: " + e, e);
        }
        BiConsumer<String, Object[]> entry = Backend::local;
        System.getProperties().put(ENTRY, entry);
    }

    private static void local(String op, Object[] args) {
        synchronized (LOCK) {
            if (op.equals("reset")) {
                store = new Store(store.seed);
            } else if (op.equals("state")) {
                args[1] = GSON.toJson(store.db.get((String) args[0]));
            } else if (op.equals("put")) {
                store.db.add((String) args[0], JsonParser.parseString((String) args[1]));
            } else if (op.equals("signIn")) {
                store.signIn((String) args[0], (String) args[1]);
            } else if (op.equals("phone")) {
                JsonObject rider = Store.find(store.list("riders"), "phone", (String) args[0]);
                if (rider != null) {
                    rider.addProperty("phone", (String) args[1]);
                }
            } else {
                for (HttpServer s : SERVERS) {
                    s.createContext((String) args[0], (HttpHandler) args[1]);
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static void call(String op, Object... args) {
        start();
        ((BiConsumer<String, Object[]>) System.getProperties().get(ENTRY)).accept(op, args);
    }

    /** Puts the seed data back (the running servers' state starts over). */
    public static void reset() {
        call("reset");
    }

    /** What the server holds under this seed name now (JSON), for tests to check what a request recorded. */
    public static String state(String list) {
        Object[] args = {list, null};
        call("state", args);
        return (String) args[1];
    }

    /** Sets what the server holds under this seed name (JSON) until the next reset, for a test's case. */
    public static void put(String name, String json) {
        call("put", name, json);
    }

    /** Hook for other stand-ins on the same hosts (the pass sign-in): serves paths under {@code prefix} with {@code h}. */
    public static void mount(String prefix, HttpHandler h) {
        call("mount", prefix, h);
    }

    /** Hook for the sign-in stand-in: the token it issued belongs to the rider with this phone, staff_no or rider_id (seed.json). */
    public static void signIn(String token, String account) {
        call("signIn", token, account);
    }

    /** Hook for the sign-in stand-in: the rider with this phone has changed it to {@code newPhone}. */
    public static void changePhone(String phone, String newPhone) {
        call("phone", phone, newPhone);
    }

    private static void serve(HttpServer s) {
        s.createContext("/", Backend::handle);
        s.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "server.Backend");
            t.setDaemon(true);
            return t;
        }));
        s.start();
        SERVERS.add(s);
    }

    private static Set<String> names(String hosts) {
        Set<String> names = new LinkedHashSet<>();
        for (String line : hosts.split("\n")) {
            String[] w = line.replaceAll("#.*", "").trim().split("\\s+");
            for (int i = 1; i < w.length; i++) {
                names.add(w[i]);
            }
        }
        return names;
    }

    /** A key pair and self-signed certificate for the names, made by keytool; its file also becomes the default trust store. */
    private static SSLContext tls(Set<String> names) throws Exception {
        File ks = new File(Files.createTempDirectory("server-tls").toFile(), "tls.p12");
        ks.deleteOnExit();
        StringBuilder san = new StringBuilder("SAN=");
        for (String n : names) {
            san.append(san.length() > 4 ? "," : "").append("dns:").append(n);
        }
        String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "server", "-keyalg", "RSA", "-keysize", "2048",
                "-validity", "30", "-dname", "CN=" + names.iterator().next(), "-ext", san.toString(), "-storetype", "PKCS12",
                "-keystore", ks.getPath(), "-storepass", "changeit", "-keypass", "changeit").redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) {
            throw new IOException("keytool: " + out);
        }
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(ks)) {
            store.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(store, "changeit".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        // The app's clients (OkHttp's platform trust, HttpsURLConnection) trust what the default trust store holds.
        System.setProperty("javax.net.ssl.trustStore", ks.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(store);
        SSLContext trusting = SSLContext.getInstance("TLS");
        trusting.init(null, tmf.getTrustManagers(), null);
        SSLContext.setDefault(trusting);
        HttpsURLConnection.setDefaultSSLSocketFactory(trusting.getSocketFactory());
        return tls;
    }

    static String read(File f) throws IOException {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    private static void handle(HttpExchange ex) throws IOException {
        byte[] out;
        int status = 200;
        String type = "application/json;charset=utf-8";
        try {
            Req r = parse(ex);
            Api api = ROUTES.get(r.path);
            if (api == null) {
                status = 404;
                out = ("no such path: " + r.path).getBytes(StandardCharsets.UTF_8);
                type = "text/plain";
            } else {
                Object data;
                Fail fail = null;
                synchronized (LOCK) {
                    try {
                        data = api.call(r);
                    } catch (Fail f) {
                        data = null;
                        fail = f;
                    }
                }
                if (data instanceof byte[]) {
                    out = (byte[]) data;
                    type = "application/octet-stream";
                } else {
                    out = envelope(r.path, data, fail).getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (Exception e) {
            status = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            type = "text/plain";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** The envelope of each path family: MotherModel (form APIs), DDSMotherModel (dds-kds, shunlu), SfResponse (wallet, storage). */
    static String envelope(String path, Object data, Fail fail) {
        JsonObject o = new JsonObject();
        JsonElement payload = data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data);
        if (path.startsWith("/dds-kds/") || path.startsWith("/user/auth/") || path.startsWith("/resource/") || path.equals("/cfs/oss/putObject")
                || path.startsWith("/tbp-resource-personal/sFKnightService/")) {
            o.addProperty("success", fail == null);
            o.addProperty("errorCode", fail == null ? null : fail.code);
            o.addProperty("errorMessage", fail == null ? null : fail.getMessage());
            o.addProperty("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            o.add("obj", payload);
        } else if (path.startsWith("/bill-") || path.startsWith("/tbp-resource-personal/") || path.startsWith("/cfs/")) {
            o.addProperty("success", fail == null);
            o.addProperty("code", fail == null ? "0" : fail.code);
            o.addProperty("errorMessage", fail == null ? null : fail.getMessage());
            o.add("data", payload);
        } else {
            // the log content upload takes errno 200 as accepted (LogUploadTask), every other caller 0
            int ok = path.equals("/clientlog/uploadcontent") ? 200 : 0;
            o.addProperty("errno", fail == null ? ok : fail.code.matches("\\d+") ? Integer.parseInt(fail.code) : 1);
            o.addProperty("errmsg", fail == null ? "" : fail.getMessage());
            o.addProperty("st", System.currentTimeMillis() / 1000);
            o.addProperty("lid", Long.toHexString(System.nanoTime()));
            o.addProperty("av", store.db.getAsJsonObject("upgrade").get("version").getAsString());
            o.add("data", payload);
        }
        return o.toString();
    }

    private static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.headers = ex.getRequestHeaders();
        r.host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "");
        r.path = ex.getRequestURI().getPath().replaceAll("/+", "/");
        form(r.p, ex.getRequestURI().getRawQuery());
        byte[] body = ex.getRequestBody().readAllBytes();
        String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (ct.startsWith("multipart/")) {
            multipart(r, body, ct.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
        } else if (text.startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                r.p.add(e.getKey(), e.getValue());
            }
        } else {
            form(r.p, text);
        }
        String cookie = String.valueOf(ex.getRequestHeaders().getFirst("Cookie"));
        r.token = r.s("USS").isEmpty() ? cookie.replaceAll(".*\\bUSS=([^;]*).*", "$1") : r.s("USS");
        return r;
    }

    private static void form(JsonObject p, String raw) throws IOException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                p.addProperty(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    /** Splits a multipart body: named fields go to the parameters, parts with a file name to the files. */
    private static void multipart(Req r, byte[] body, String boundary) throws IOException {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) {
                continue;
            }
            String headers = part.substring(0, head);
            String name = headers.replaceAll("(?s).*name=\"?([^\";\r\n]+)\"?.*", "$1");
            String value = part.substring(head + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
            if (headers.contains("filename=")) {
                r.files.put(name, bytes);
            } else {
                String text = new String(bytes, StandardCharsets.UTF_8);
                // the log upload URL-encodes its field values
                r.p.addProperty(name, r.path.startsWith("/clientlog/") ? URLDecoder.decode(text, "UTF-8") : text);
            }
        }
    }

    static JsonPrimitive str(Object o) {
        return new JsonPrimitive(String.valueOf(o));
    }
}
