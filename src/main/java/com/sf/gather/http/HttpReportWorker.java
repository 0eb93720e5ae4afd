/*
 * Uploads stored report rows one at a time over HTTP and widens the gap between attempts after
 * failures. Each tick of the base class loop runs doReportInner, which checks the work-hour window
 * and network state, then takes one row from the database, builds a POST from it in buildRequest
 * and sends it in doReportHttp. The field failCount is shared by these steps: doReportHttp and
 * doReportInner raise or clear it, and judgeTime turns it into the extra delay that needNextDo and
 * the base class use for the next tick. A network broadcast receiver and tryStartReport start the
 * loop again once it has stopped.
 */
package com.sf.gather.http;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.util.JsonFormat;
import com.sf.gather.EventMaker;
import com.sf.gather.db.DBHelper;
import com.sf.gather.log.DebugLoger;
import com.sf.gather.model.QueryModel;
import com.sf.gather.model.json.JsonEventMaker;
import com.sf.gather.model.prob.MessageOuterClass;
import com.sf.gather.model.prob.ProbEventMaker;
import com.sf.gather.utils.NetworkUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpReportWorker extends ReportWorker {

    private static final MediaType MEDIA_JSON = MediaType.parse("application/json; charset=utf-8");
    private static final String TAG = "HttpReportWorker";
    /**
     * Count of failed ticks in a row. It is cleared by any 200–499 response and raised by every
     * other outcome, including an empty queue. judgeTime caps it at 24.
     */
    private int failCount;

    private OkHttpClient httpClient;

    private EventMaker eventMaker;
    private String url;

    public HttpReportWorker(Context context, String appId, DBHelper dbHelper, boolean reportAble, Strategy strategy, String url, EventMaker eventMaker) {
        super(context.getApplicationContext(), appId, dbHelper, reportAble);
        this.url = url;
        this.eventMaker = eventMaker;
        buildHttp(strategy);
        NetworkUtils.registe(context.getApplicationContext(), new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Drops every pending tick so that the receiver sets the schedule from scratch.
                threadHandler.removeCallbacksAndMessages(null);
                if (NetworkUtils.isNetworkAvailable(context)) {
                    DebugLoger.d(TAG, "network listener tryStartReport");
                    //noinspection all
                    HttpReportWorker.this.reportIntervalUp = 1;
                    tryStartReport();
                }
            }
        });
    }

    private void buildHttp(Strategy strategy) {
        // 创建okHttpClient对象
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(strategy.connectTimeout, TimeUnit.SECONDS);
        builder.readTimeout(strategy.readTimeout, TimeUnit.SECONDS);
        builder.writeTimeout(strategy.writeTimeout, TimeUnit.SECONDS);
        builder.addInterceptor(new RetryInterceptor(strategy.retryCount, strategy.retrySleepTime));
        isHttpsSafe(builder, strategy.isHttpsSafe);
        httpClient = builder.build();
    }

    private void doReportHttp(QueryModel model) {
        Response response = null;
        try {
            Request request = buildRequest(model);
            response = httpClient.newCall(request).execute();
            // Codes 200–499 count as delivered, so a 4xx response also deletes the row. Only 5xx
            // responses and codes below 200 count as failures.
            boolean upload = response.code() < 500 && response.code() >= 200;
            if (upload) {
                failCount = 0;
            } else {
                failCount++;
            }
            // Type 0 rows are deleted only when delivered. isSuccessful covers 200–299, so the
            // listener gets normal for those codes and abnormal for 300–499.
            if (model.type == 0) {
                if (upload) {
                    dbHelper.delete(model.id);
                    if (response.isSuccessful()) {
                        if (onReportListener != null) {
                            onReportListener.onEventReportNormal(model.count, model.toTime);
                        }
                    } else {
                        if (onReportListener != null) {
                            onReportListener.onEventReportAbnormal(model.count, model.toTime);
                        }
                    }
                }
                String resp = response.body().string();
                DebugLoger.e(TAG, "http report: appId=" + model.appId + "; id=" + model.id + "; code=" + response.code() + "; upload=" + (upload ? "success" : "failure") + "; response=" + resp + ", size=" + model.body.length());
            } else if (model.type == 1) {
                dbHelper.delete(model.id);
                String resp = response.body().string();
                DebugLoger.e(TAG, "http report: selfCount appId=" + model.appId + "; id=" + model.id + "; code=" + response.code() + "; response=" + resp + ", size=" + model.body.length());
            }
        } catch (Exception e) {
            DebugLoger.e(TAG, "http report: fail id=" + model.id + ", dataType=" + model.type + ", size=" + model.body.length());
            failCount++;
            DebugLoger.e(TAG, "", e);
        } finally {
            if (response != null && response.body() != null) {
                response.body().close();
            }
        }
    }

    // Unless the strategy requires safe HTTPS, accept any certificate and host name (e.g. self-signed servers)
    private void isHttpsSafe(OkHttpClient.Builder builder, boolean isSafe) {
        if (isSafe) {
            return;
        }
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            X509TrustManager trustManager;
            trustManager = new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            };
            sslContext.init(null, new TrustManager[]{trustManager}, null);
            builder.sslSocketFactory(sslContext.getSocketFactory(), trustManager);
            builder.hostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    return true;
                }
            });
        } catch (Exception e) {
            DebugLoger.e(TAG, "isHttpsSafe", e);
        }
    }

    /**
     * Backoff is 2^failCount × 5000 ms, capped at maxReportIntervalUp. With the default 30 min
     * cap, failCount 3 gives 40 000 ms and failCount 8 gives 1 280 000 ms. failCount 9 gives 2 560
     * 000 ms, which is clamped to 1 800 000. That value equals the cap, so needNextDo then returns
     * false and the loop stops.
     */
    private void judgeTime() {
        if (failCount == 0) {
            reportIntervalUp = 0;
        } else {
            Double delay = Math.pow(2, failCount) * 5000;
            reportIntervalUp = Math.min(maxReportIntervalUp, Math.max(0, delay.longValue()));
            failCount = Math.min(failCount, 24);
        }
        // The sum is computed here only for the log line. The base class computes the actual delay
        // itself.
        long interval = reportInterval + reportIntervalUp;
        DebugLoger.d(TAG, "appid=" + appId + "; failCount=" + failCount + "; interval=" + interval);
    }

    @Override
    public boolean needNextDo() {
        // Uses a strict comparison, so reaching the cap ends the self-rescheduling.
        return reportIntervalUp < maxReportIntervalUp;
    }

    @Override
    public void shutdown() {
        super.shutdown();
        // Stops OkHttp's executor and cancels queued and running calls. Requests are run with
        // execute() on the handler thread.
        httpClient.dispatcher().executorService().shutdown();
        httpClient.dispatcher().cancelAll();
    }

    /**
     * For JsonEventMaker the stored body string is sent as is. Otherwise it is decoded to bytes
     * first, and with debug logging on it is parsed as protobuf only to print it. A parse failure
     * is logged and the bytes are still sent.
     */
    public Request buildRequest(QueryModel data) {
        RequestBody requestBody;
        if (eventMaker instanceof JsonEventMaker) {
            requestBody = RequestBody.create(MEDIA_JSON, data.body);
            if (DebugLoger.isOpen()) {
                DebugLoger.d(TAG, "upload size=" + data.body.length() + "; json=" + data.body);
            } else {
                DebugLoger.d(TAG, "upload size=" + data.body.length());
            }

        } else {
            byte[] body = ProbEventMaker.decodeToBytes(data.body);
            if (DebugLoger.isOpen()) {
                try {
                    MessageOuterClass.Messages request = MessageOuterClass.Messages.parseFrom(body);
                    String json = JsonFormat.printer().print(request);
                    DebugLoger.d(TAG, "upload size=" + (body.length) + "; pb=" + json);
                } catch (InvalidProtocolBufferException e1) {
                    DebugLoger.e(TAG, "", e1);
                }
            }
            requestBody = RequestBody.create(MEDIA_JSON, body);
        }
        Request.Builder builder = new Request.Builder();
        // The row's header is a JSON object string. Its entries replace all headers on the
        // builder.
        if (!TextUtils.isEmpty(data.header)) {
            HashMap<String, String> headers = JSON.parseObject(data.header, new TypeReference<HashMap<String, String>>() {
            });
            if (headers != null) {
                builder.headers(Headers.of(headers));
            }
        }
        builder.url(url).post(requestBody);
        return builder.build();
    }

    /**
     * Sends at most one row per tick. A forbidden hour, no network and an empty queue all raise
     * failCount, so even an idle queue backs off until needNextDo stops the loop.
     */
    @Override
    public void doReportInner() {
        boolean isForbidTime = !isIdleTime();
        boolean networkAble = NetworkUtils.isNetworkAvailable(context);
        if (isForbidTime || !networkAble) {
            DebugLoger.d(TAG, "http report: can't report, isForbidTime=" + isForbidTime + ", networkAble=" + networkAble);
            failCount++;
        } else {
            QueryModel data = dbHelper.query(appId);
            if (data == null) {
                DebugLoger.d(TAG, "http report: no more data");
                failCount++;
            } else {
                doReportHttp(data);
            }

        }
        judgeTime();
    }

    /**
     * The first call posts the first tick and stores whether the post succeeded. Later calls only
     * pull the next tick forward, and only while online and backing off. reportIntervalUp itself
     * is recomputed by the next tick's judgeTime.
     */
    @Override
    public void tryStartReport() {
        if (!isStart) {
            threadHandler.removeMessages(WHAT_REPORT);
            isStart = threadHandler.sendEmptyMessageDelayed(WHAT_REPORT, reportInterval);
        } else {
            //noinspection all
            if (NetworkUtils.isNetworkAvailable(context) && reportIntervalUp > 0) {
                threadHandler.removeMessages(WHAT_REPORT);
                threadHandler.sendEmptyMessageDelayed(WHAT_REPORT, reportInterval);
            }
        }

    }

}
