/*
 * Runs each kind of request task end to end against an https MockWebServer that stands in for
 * every host. A JVM-wide ProxySelector sends all connections to it, so the client first sends a
 * CONNECT naming the real host and port, and the server then switches the socket to TLS. send
 * queues the tunnel reply and then the answer, starts the task, records the CONNECT line, takes
 * the request made inside the tunnel, and pumps the main looper until a callback fills done. Each
 * test then checks the host, path, headers and form or JSON body, and what the callback got.
 */
package com.solrodor.ferryman.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.google.gson.Gson;
import com.solrodor.ferryman.model.HistoryListByMonthResp;
import com.solrodor.ferryman.model.RiderInfoModel;
import com.solrodor.ferryman.model.UploadPicModel;
import com.solrodor.ferryman.model.shunlu.ShunluInfoModel;
import com.solrodor.ferryman.model.shunlu.ShunluLoginModel;
import com.solrodor.ferryman.network.task.DutyTask;
import com.solrodor.ferryman.network.task.HisListByMonthTask;
import com.solrodor.ferryman.network.task.UploadFileCallback;
import com.solrodor.ferryman.network.task.UploadFileTask;
import com.solrodor.ferryman.network.task.shunlu.ShunluInfoTask;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import app.common.shunlu.ShunluHelper;
import app.courier.support.RiderManager;
import app.location.LocationHolder;
import app.login.LoginSdk;
import app.request.RequestManager;
import app.request.RequestTask;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

/**
 * Each kind of task against a local server: the app's https hosts are reached through it as a tunnelling proxy,
 * serving the certificate the server stand-in put in the JVM's trust store.
 */
@RunWith(RobolectricTestRunner.class)
public class FerryTaskRequestTest {
    private MockWebServer web;
    /**
     * Saved so tearDown can put back the JVM-wide default; without that, later tests would keep
     * proxying to a server that has been shut down.
     */
    private ProxySelector oldProxySelector;
    /** The CONNECT line of the last request: the host and port the task picked. */
    private String tunnel;
    /**
     * A single slot that callbacks fill on the main thread and send polls; null means no callback
     * has run yet.
     */
    private final Object[] done = new Object[1];

    @Before
    public void setUp() throws Exception {
        server.Backend.start();
        // The trust store file is loaded as a key store, so it must also hold the private key; the
        // mock server then presents the certificate the client already trusts.
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keys.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, "changeit".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        // Null trust managers and random source mean the platform defaults; the server presents
        // only its own key.
        tls.init(kmf.getKeyManagers(), null, null);
        // These token values are the ones later asserted in form fields, JSON bodies and cookies.
        LoginSdk.INSTANCE.setUssValue("uss-1");
        LoginSdk.INSTANCE.setStokenValue("st-1");
        web = new MockWebServer();
        // With true, the server speaks plain HTTP until it has answered a CONNECT, as a tunnelling
        // proxy would.
        web.useHttps(tls.getSocketFactory(), true);
        web.start();
        oldProxySelector = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                // Every URI goes to the mock server as an HTTP proxy, so the app's host names
                // never have to resolve.
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(web.getHostName(), web.getPort())));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
            }
        });
    }

    @After
    public void tearDown() throws IOException {
        ProxySelector.setDefault(oldProxySelector);
        web.shutdown();
        // singletons outlive a test under Robolectric: leave no rider or shunlu login behind
        RiderManager.getInstance().setRider(null);
        ShunluHelper.INSTANCE.clearLogin();
    }

    /** Starts the request, answers it, and returns what reached the server once the callback has run. */
    private RecordedRequest send(Runnable start, String answer) throws Exception {
        // Cleared so a value left by an earlier send does not end the wait at once; the JSON test
        // sends twice.
        done[0] = null;
        // The first reply answers the CONNECT and then upgrades the socket to TLS; clearHeaders
        // strips MockResponse's default headers from that reply.
        web.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END).clearHeaders());
        // Served inside the tunnel to the task's real request.
        web.enqueue(new MockResponse().setBody(answer));
        start.run();
        // takeRequest returns null after 5 s, so a task that never connects fails here on
        // getRequestLine.
        tunnel = web.takeRequest(5, TimeUnit.SECONDS).getRequestLine();
        RecordedRequest request = web.takeRequest(5, TimeUnit.SECONDS);
        // Up to 500 rounds of idling and 10 ms sleep, about 5 s. Callbacks posted to the main
        // looper only run when it is idled. The method returns even if no callback ran, and the
        // test's asserts on done then fail.
        for (int i = 0; i < 500 && done[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return request;
    }

    private RecordedRequest send(RequestTask<?> task, String answer, app.net.callback.RequestCallback<?> callback) throws Exception {
        return send(() -> RequestManager.getInstance().register(task).request(callback), answer);
    }

    /**
     * Splits on & and then on the first = only, so a literal = stays in the value: "a=1&b=x=y"
     * gives a to 1 and b to x=y. Decoding comes after the split, so %26 and %3D inside values
     * survive.
     */
    private static Map<String, String> form(String body) throws Exception {
        Map<String, String> map = new HashMap<>();
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            map.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
        }
        return map;
    }

    @Test
    public void formTaskSendsTokensDeviceRiderAndLocationToFeedbackHost() throws Exception {
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(22.5);
        fix.setLongitude(114.0);
        fix.setSpeed(36f);
        LocationHolder.getInstance().onLocationChanged(fix);
        // This rider supplies the city and department codes that are later checked as headers and
        // as a form field.
        RiderManager.getInstance().setRider(new Gson().fromJson("{\"city_code\":\"755\",\"lc_id\":\"755A\"}", RiderInfoModel.class));
        RecordedRequest request = send(new DutyTask(1), "{\"errno\":0,\"errmsg\":\"\",\"av\":\"2.0\",\"data\":\"ok\"}",
                new FerryOnSubscriberListener<String>() {
                    @Override
                    public void onFinish() {
                        // Fills the slot only if success has not, so a finish without data still
                        // ends the wait and then fails the "ok" check; a later success overwrites
                        // it.
                        if (done[0] == null) done[0] = "finished without data";
                    }

                    @Override
                    public void onResultSuccess(String s) {
                        done[0] = s;
                    }
                });
        assertEquals("CONNECT ddsic.example:443 HTTP/1.1", tunnel);
        assertEquals("/rider/changeworkstatus", request.getPath());
        assertEquals("755", request.getHeader("cityCode"));
        assertEquals("755A", request.getHeader("deptCode"));
        Map<String, String> form = form(request.getBody().readUtf8());
        assertEquals("1", form.get("work_status"));
        assertEquals("uss-1", form.get("USS"));
        assertEquals("st-1", form.get("STOKEN"));
        assertEquals("android", form.get("os"));
        // The cuid form field must equal the cuid header.
        assertEquals(request.getHeader("cuid"), form.get("cuid"));
        assertEquals("755A", form.get("deptCode"));
        assertEquals("22.5", form.get("lat"));
        // The location's speed of 36 is sent as 36 / 3.6 = 10.0.
        assertEquals("10.0", form.get("speed"));
        assertEquals("ok", done[0]);
    }

    @Test
    public void jsonTaskPostsParamsAsJsonToGatewayAndUnwrapsTheDdsEnvelope() throws Exception {
        DDSFerryOnSubscriberListener<HistoryListByMonthResp> listener = new DDSFerryOnSubscriberListener<HistoryListByMonthResp>() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onResultSuccess(HistoryListByMonthResp resp) {
                done[0] = resp;
            }

            @Override
            public void onResultFailure(String errno, String errmsg) {
                done[0] = errno + " " + errmsg;
            }
        };
        RecordedRequest request = send(new HisListByMonthTask("2", "202612", "4"),
                "{\"success\":true,\"date\":\"2026-12-15 10:00:00\",\"obj\":{\"respList\":[{\"date\":1765756800000,\"bagCounts\":\"3\"}]}}", listener);
        // The JSON task goes to a different host than the form task.
        assertEquals("CONNECT gateway.example:443 HTTP/1.1", tunnel);
        assertEquals("/dds-kds/ddsTaskAppRestService/getRiderHisListByMonthNew", request.getPath());
        assertTrue(request.getHeader("Content-Type").startsWith("application/json"));
        JSONObject body = new JSONObject(request.getBody().readUtf8());
        assertEquals("2", body.getString("type"));
        assertEquals("202612", body.getString("date"));
        assertEquals("4", body.getString("statType"));
        assertEquals("uss-1", body.getString("USS"));
        // The envelope's obj becomes the response model; its first row keeps bagCounts as the
        // string "3".
        assertEquals("3", ((HistoryListByMonthResp) done[0]).getRespList().get(0).getBagCounts());

        // The same listener, on a failure envelope: errorCode and errorMessage reach
        // onResultFailure, which joins them with a space.
        send(new HisListByMonthTask("2", "202612", "4"), "{\"success\":false,\"errorCode\":\"500\",\"errorMessage\":\"busy\"}", listener);
        assertEquals("500 busy", done[0]);
    }

    @Test
    public void shunluTaskSendsItsTokenAndApiVersionWithoutCookies() throws Exception {
        // The stored login supplies the token checked in the request header below.
        ShunluHelper.INSTANCE.saveLogin(new ShunluLoginModel(0L, 7, "tk-7", "li", "138"));
        RecordedRequest request = send(new ShunluInfoTask(), "{\"success\":true,\"obj\":{\"driver\":{\"name\":\"Li\"}}}",
                new DDSFerryOnSubscriberListener<ShunluInfoModel>() {
                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onResultSuccess(ShunluInfoModel model) {
                        done[0] = model;
                    }
                });
        assertEquals("CONNECT driver-service.example:443 HTTP/1.1", tunnel);
        assertEquals("tk-7", request.getHeader("token"));
        assertEquals("7.3", request.getHeader("apiversion"));
        // Unlike the upload, this task sends no Cookie header.
        assertNull(request.getHeader("Cookie"));
        assertEquals("{}", request.getBody().readUtf8());
        assertEquals("Li", ((ShunluInfoModel) done[0]).getDriver().getName());
    }

    @Test
    public void uploadPostsTheFileWithTokensInCookieAndFieldsAndHandsBackTheAnswer() throws Exception {
        // The known bytes let the multipart body be searched for the file's content.
        File pic = File.createTempFile("pic", ".jpg");
        Files.write(pic.toPath(), "JPEG-BYTES".getBytes("UTF-8"));
        UploadFileTask task = new UploadFileTask(new UploadFileCallback() {
            public void onProgress(int progress) {
            }

            public void onSuccess(String url) {
                done[0] = url;
            }

            public void onSuccess(UploadPicModel picModel) {
            }

            public void onFail(Exception e) {
                done[0] = e;
            }

            public void onFinish() {
            }
        });
        // The task runs on the AsyncTask pool with the file path and URL as its parameters; the
        // URL's host and port 443 become the CONNECT target.
        RecordedRequest request = send(() -> task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, pic.getPath(),
                "https://api.example/rider/uploadfeedbackpic"), "{\"errno\":0,\"data\":{\"pic_id\":\"p1\"}}");
        assertEquals("CONNECT api.example:443 HTTP/1.1", tunnel);
        assertEquals("/rider/uploadfeedbackpic", request.getPath());
        // The upload carries the tokens both in the Cookie header and as multipart fields.
        assertTrue(request.getHeader("Cookie").contains("USS=uss-1;STOKEN=st-1"));
        String body = request.getBody().readUtf8();
        assertTrue(body.contains("name=\"USS\";\r\nContent-Type: text/plain; charset=utf-8\r\nContent-Transfer-Encoding:8bit\r\n\r\nuss-1\r\n"));
        assertTrue(body.contains("filename=\"image/jpeg\"\r\nContent-Type: image/jpeg\r\n\r\nJPEG-BYTES\r\n"));
        // The String form of onSuccess receives the raw answer, which is parsed here to reach
        // pic_id.
        assertEquals("p1", new Gson().fromJson((String) done[0], UploadPicModel.class).getData().getPicId());
    }
}
