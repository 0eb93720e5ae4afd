/*
 * Sends two identical InfoTask requests to a local HTTP server and records what the server
 * receives and the order of callback events. The server answers the first request with 200 and
 * every later one with 500, both with the same JSON body, so the second request takes the failure
 * path. Each task is registered with RequestManager before request is called. The lists are read
 * right after both calls return and the server stops, so both calls must have delivered their
 * callbacks by then.
 */
package app.request;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.net.callback.CallbackSubscriber;
import app.net.callback.RequestCallback;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import rx.Observable;
import rx.Subscription;

/**
 * A request carries its header, url and form params; an answer ends in onSuccess then onFinish,
 * an HTTP error in onFailure alone.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestTaskTest {

    /**
     * A form-encoded POST to rider/info that takes query and form maps and answers with a string
     * map.
     */
    public interface Api {
        @FormUrlEncoded
        @POST("rider/info")
        Observable<Map<String, String>> info(@QueryMap Map<String, String> query, @FieldMap Map<String, String> form);
    }

    public static class InfoTask extends RequestTask<Api> {
        final String baseUrl;

        InfoTask(String baseUrl) {
            this.baseUrl = baseUrl;
            addHeaderParams("token", "t-1");
            // A null form value goes in, yet the body asserted later is only cityCode=755, so the
            // null entry is not sent.
            addFormParams("USS", null);
            addFormParams("cityCode", "755");
            // Putting into the map that getUrlParams returns is enough to add os=android to the
            // query.
            getUrlParams().put("os", "android");
        }

        @Override
        public Subscription doRequestData(RequestCallback callback) {
            // The service is created against the test server's base URL, and CallbackSubscriber
            // passes the observable's outcome to the callback.
            return createService(baseUrl).info(getUrlParams(), getFormParams()).subscribe(new CallbackSubscriber<>(callback));
        }
    }

    @Test
    public void answersEndInFinishErrorsInFailure() throws Exception {
        List<String> seen = new ArrayList<>();
        // Port 0 lets the system choose a free port, which getAddress reads back for the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            seen.add(exchange.getRequestHeaders().getFirst("token") + " " + exchange.getRequestURI().getQuery() + " " + body);
            byte[] answer = "{\"name\":\"rider\"}".getBytes(StandardCharsets.UTF_8);
            // seen.size() is 1 only during the first exchange, so the first answer is 200 and the
            // second is 500.
            exchange.sendResponseHeaders(seen.size() == 1 ? 200 : 500, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        List<String> events = new ArrayList<>();
        RequestCallback<Map<String, String>> callback = new RequestCallback<Map<String, String>>() {
            public void onStart() { events.add("start"); }
            public void onFailure(Throwable e) { events.add("failure " + e.getMessage()); }
            public void onSuccess(Map<String, String> m) { events.add("success " + m.get("name")); }
            public void onFinish() { events.add("finish"); }
        };
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort();
            RequestManager.getInstance().register(new InfoTask(url)).request(callback);
            RequestManager.getInstance().register(new InfoTask(url)).request(callback);
        } finally {
            server.stop(0);
        }
        assertEquals("t-1 os=android cityCode=755", seen.get(0));
        // The failed request gets neither onSuccess nor onFinish; its events end with a message
        // built from the HTTP status line.
        assertEquals(java.util.Arrays.asList("start", "success rider", "finish", "start", "failure HTTP 500 Internal Server Error"), events);
    }
}
