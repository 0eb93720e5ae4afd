/*
 * Sends v1 HttpRequestTask objects through the shared OkHttp client and turns OkHttp callbacks
 * into HttpRequestListener calls. startHttpTask builds a JSON POST tagged with the url and
 * enqueues it. The Callback from convertHttpRequestListener reads the result on the OkHttp thread
 * and posts the listener call to the task's Handler. The task's listener field is shared with
 * HttpRequestTask.cancel, which can null it at any time.
 */
package com.sf.trtms.lib.http.v1;

import android.text.TextUtils;

import com.sf.trtms.lib.http.SfHttpClient;
import com.sf.trtms.lib.http.helper.HttpErrorHelper;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpTaskManager {
    /**
     * volatile makes the double-checked creation in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile HttpTaskManager sInstance;
    private HttpTaskManager() {

    }

    /**
     * Both paths report task type 0 and ignore the boolean that onSuccess returns.
     */
    private Callback convertHttpRequestListener(final HttpRequestTask requestTask) {
        return new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                final int errorCode = HttpErrorHelper.getErrorCode(e);
                // The listener is checked here to skip posting, and again inside the Runnable
                // because cancel may run between the two checks.
                if (requestTask.httpRequestListener != null) {
                    requestTask.handler.post(
                            new Runnable() {
                                @Override
                                public void run() {
                                    if (requestTask.httpRequestListener == null) {
                                        return;
                                    }
                                    requestTask.httpRequestListener.onFailed(0,
                                            errorCode,
                                            HttpErrorHelper.getErrorMessage(errorCode));
                                }
                            }
                    );
                }
            }
            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final int statusCode = response.code();
                final String body;
                // The body is read on the OkHttp thread, not the handler thread; a read failure is
                // reported through onFailure with its IOException.
                try {
                    body = response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                if (requestTask.httpRequestListener != null) {
                    requestTask.handler.post(
                            new Runnable() {
                                @Override
                                public void run() {
                                    if (requestTask.httpRequestListener == null) {
                                        return;
                                    }
                                    // Success depends only on a non-empty body, not on the status:
                                    // a 500 with a text body reaches onSuccess, while a 204 with
                                    // no body gives onFailed with 204 as the error code.
                                    if (!TextUtils.isEmpty(body)) {
                                        requestTask.httpRequestListener.onSuccess(0, body);
                                    } else {
                                        requestTask.httpRequestListener.onFailed(0, statusCode,
                                                HttpErrorHelper.getErrorMessage(statusCode));
                                    }
                                }
                            }
                    );
                }
            }
        };
    }

    public static HttpTaskManager getInstance() {
        if (sInstance == null) {
            synchronized (HttpTaskManager.class) {
                if (sInstance == null) {
                    sInstance = new HttpTaskManager();
                }
            }
        }
        return sInstance;
    }
    public void startHttpTask(HttpRequestTask requestTask) {
        Headers.Builder newHeaders = new Headers.Builder();
        // set replaces earlier values for the same header name instead of adding a second one.
        for (Map.Entry<String, String> entry : requestTask.headers.entrySet()) {
            newHeaders.set(entry.getKey(), entry.getValue());
        }

        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        // Every task is sent as a POST with a JSON content type.
        RequestBody requestBody = RequestBody.create(mediaType, requestTask.content);
        Request request = new Request.Builder()
                .url(requestTask.url).tag(requestTask.url)
                .headers(newHeaders.build())
                .post(requestBody)
                .build();

        SfHttpClient.getInstance().getOkHttpClient()
                .newCall(request)
                .enqueue(convertHttpRequestListener(requestTask));
    }

}
