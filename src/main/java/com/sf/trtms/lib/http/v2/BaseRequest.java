/*
 * Turns request paths and payloads into single-shot Flowables backed by OkHttp calls. Each public
 * overload joins a base url and path and hands the url to post, postForm or upload, which build
 * headers, log the send and prepare a Call. The typed overloads then pass the string stream to the
 * subclass's convertResult or convertListResult. The Call is enqueued only on subscription, and
 * convertHttpRequestListener maps the response, a failure or, in debug mode, registered mock data
 * onto the emitter. The headers and mock maps are shared by all requests of one object.
 */
package com.sf.trtms.lib.http.v2;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.sf.trtms.lib.http.SfHttpClient;
import com.sf.trtms.lib.http.helper.HttpErrorHelper;

import io.reactivex.BackpressureStrategy;
import io.reactivex.FlowableEmitter;
import io.reactivex.Flowable;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Base class for v2 requests. Subclasses supply the base url, headers, logging and parsing. This
 * class builds the OkHttp call and wraps it in a Flowable that emits the body string once and then
 * completes.
 */
public abstract class BaseRequest {

  /**
   * Each request calls generateHeaders before copying this map into the OkHttp headers, and upload
   * also merges caller headers into it.
   */
  public HashMap<String, String> headers = new HashMap<>(32);
  /**
   * Mock responses keyed by full url, base url plus path, as written by putMockData.
   */
  private HashMap<String, String> mDebugDataMap = new HashMap<>(32);
  public Context mContext;

  /**
   * The context is taken from the SfHttpClient singleton once, at construction, and passed to
   * getBaseUrl on each relative-path call.
   */
  public BaseRequest() {
    mContext = SfHttpClient.getInstance().getContext();
  }

  public abstract String getBaseUrl(Context context);

  public abstract void generateHeaders();

  /**
   * The key uses the current getBaseUrl result, so a mock matches only requests whose full url is
   * that base plus the same path; requests built with another baseUrl miss it.
   */
  public void putMockData(String url, String data) {
    mDebugDataMap.put(getBaseUrl(mContext) + url, data);
  }

  public abstract void printSendLog(String url, String data);

  public abstract void printRecvLog(String url, String data, int statusCode, String message);

  public abstract <BR> Flowable<BR> convertResult(Flowable<String> result, Class<BR> reponseCls);

  /**
   * The base version returns null, which each GetList method passes straight back to its caller.
   */
  public <BR> Flowable<List<BR>> convertListResult(Flowable<String> result, Class<BR> reponseCls) {
    return null;
  }

  /**
   * Mocks are used only when the shared HttpConfig has isDebug set.
   */
  private boolean enableMock() {
    return SfHttpClient.getInstance().getHttpConfig().isDebug;
  }

  private boolean hasMockUrl(String url) {
    return mDebugDataMap.containsKey(url);
  }

  /**
   * Returns an empty string for unknown urls; the callback only calls it after hasMockUrl has
   * matched.
   */
  private String getMockData(String url) {
    if (mDebugDataMap.containsKey(url)) {
      return mDebugDataMap.get(url);
    }
    return "";
  }


  private Callback convertHttpRequestListener(String url,
      FlowableEmitter<String> emitter) {
    return new Callback() {
      @Override
      public void onFailure(Call call, IOException e) {
        // A cancelled emitter means the subscriber has gone, so nothing is logged or emitted.
        if (emitter.isCancelled()) {
          return;
        }
        // In debug mode a registered mock replaces the failure: its data is emitted and logged
        // with status -101, then the stream completes.
        if (enableMock() && hasMockUrl(url)) {
          emitter.onNext(getMockData(url));
          printRecvLog(url, getMockData(url), -101, "MockData");
          emitter.onComplete();
          return;
        }
        final int errorCode = HttpErrorHelper.getErrorCode(e);
        printRecvLog(url, null, errorCode, HttpErrorHelper.getErrorMessage(errorCode));
        if (!emitter.isCancelled()) {
          emitter.onError(HttpErrorHelper.handleHttpException(e));
        }
      }

      @Override
      public void onResponse(Call call, final Response response)
          throws IOException {
        if (emitter.isCancelled()) {
          return;
        }

        // The real request has still been sent; the response is closed unread and the mock data is
        // emitted instead, as in onFailure.
        if (enableMock() && hasMockUrl(url)) {
          response.close();
          emitter.onNext(getMockData(url));
          printRecvLog(url, getMockData(url), -101, "MockData");
          emitter.onComplete();
          return;
        }
        final int httpCode = response.code();
        ResponseBody body = response.body();
        // With no body, the HTTP status alone decides the error built by HttpErrorHelper.
        if (body == null) {
          emitter.onError(HttpErrorHelper.handleHttpException(httpCode));
          return;
        }
        final String result;
        try {
          result = body.string();
        } catch (IOException e) {
          if (!emitter.isCancelled()) {
            emitter.onError(HttpErrorHelper.handleHttpException(e));
          }
          return;
        }
        printRecvLog(url, result, httpCode, response.message());

        // A non-empty body is emitted whatever the status, so the text of a 404 page reaches
        // convertResult; only an empty body turns the status, for example 204, into an error.
        if (!TextUtils.isEmpty(result)) {
          emitter.onNext(result);
          emitter.onComplete();
        } else {
          emitter.onError(HttpErrorHelper.handleHttpException(httpCode));
        }
      }
    };
  }

  private Flowable<String> post(String url, String content) {
    // generateHeaders runs before the copy so each request sees the headers as they are at send
    // time; set keeps only the last value for a name.
    generateHeaders();
    Headers.Builder newHeaders = new Headers.Builder();
    for (Map.Entry<String, String> entry : this.headers.entrySet()) {
      newHeaders.set(entry.getKey(), entry.getValue());
    }
    printSendLog(url, content);

    MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
    RequestBody requestBody = RequestBody.create(mediaType, content);
    Request request = new Request.Builder()
        .url(url).tag(url)
        .headers(newHeaders.build())
        .post(requestBody)
        .build();

    // The Call is built now but enqueued only on subscribe, and OkHttp lets a Call run once, so
    // each returned Flowable should be subscribed at most once.
    Call call = SfHttpClient.getInstance().getOkHttpClient()
        .newCall(request);

    // BUFFER is enough because at most one item is emitted; callbacks, and so emissions, arrive on
    // OkHttp's dispatcher thread.
    return Flowable.create(
        emitter -> {
          call.enqueue(convertHttpRequestListener(url, emitter));
        }, BackpressureStrategy.BUFFER);
  }

  private Flowable<String> postForm(String url, Map<String, String> params) {
    generateHeaders();
    Headers.Builder newHeaders = new Headers.Builder();
    for (Map.Entry<String, String> entry : this.headers.entrySet()) {
      newHeaders.set(entry.getKey(), entry.getValue());
    }
    // The log shows the params as JSON, while the body is sent form encoded.
    printSendLog(url, new Gson().toJson(params));

    FormBody.Builder fBuilder = new FormBody.Builder();
    for (Map.Entry<String, String> entry : params.entrySet()) {
      fBuilder.add(entry.getKey(), entry.getValue());
    }
    Request request = new Request.Builder()
        .url(url)
        .tag(url)
        .headers(newHeaders.build())
        .post(fBuilder.build())
        .build();
    Call call = SfHttpClient.getInstance().getOkHttpClient()
        .newCall(request);
    return Flowable.create(emitter -> {
      call.enqueue(convertHttpRequestListener(url, emitter));
    }, BackpressureStrategy.BUFFER);
  }

  private Flowable<String> upload(String url, byte[] content, HashMap<String, String> headers) {
    generateHeaders();
    // Caller headers go in after generateHeaders, so they override generated values of the same
    // name and stay in this.headers unless generateHeaders later replaces them.
    if (headers != null && !headers.isEmpty()) {
      for (Map.Entry entry : headers.entrySet()) {
        this.headers.put((String) entry.getKey(), (String) entry.getValue());
      }
    }
    Headers.Builder newHeaders = new Headers.Builder();
    for (Map.Entry<String, String> entry : this.headers.entrySet()) {
      newHeaders.set(entry.getKey(), entry.getValue());
    }
    // Only the byte count is logged, so a 2048 byte upload logs "2048".
    printSendLog(url, String.valueOf(content.length));

    MediaType mediaType = MediaType.parse("multipart/form-data");
    // The bytes are sent as the whole body, labeled with the multipart/form-data type.
    RequestBody requestBody = RequestBody.create(mediaType, content);
    Request request = new Request.Builder()
        .url(url)
        .tag(url)
        .headers(newHeaders.build())
        .post(requestBody)
        .build();

    Call call = SfHttpClient.getInstance().getOkHttpClient()
        .newCall(request);
    return Flowable.create(
        emitter -> {
          call.enqueue(convertHttpRequestListener(url, emitter));
        }, BackpressureStrategy.BUFFER);
  }

  /**
   * The relative-path overloads resolve the base url through getBaseUrl at call time and delegate
   * to the baseUrl overloads below.
   */
  public <BR> Flowable<BR> doPost(String path, String content, Class<BR> reponseCls) {
    return doPost(getBaseUrl(mContext), path, content, reponseCls);
  }

  public <BR> Flowable<List<BR>> doPostGetList(String path, String content, Class<BR> reponseCls) {
    return doPostGetList(getBaseUrl(mContext), path, content, reponseCls);
  }

  public <BR> Flowable<BR> doPost(String path, HashMap<String, Object> content, Class<BR> reponseCls) {
    return doPost(getBaseUrl(mContext), path, content, reponseCls);
  }

  public <BR> Flowable<List<BR>> doPostGetList(String path, HashMap<String, Object> content,
      Class<BR> reponseCls) {
    return doPostGetList(getBaseUrl(mContext), path, content, reponseCls);
  }

  public <BR> Flowable<BR> doPostForm(String path, HashMap<String, String> params,
      Class<BR> reponseCls) {
    return doPostForm(getBaseUrl(mContext), path, params, reponseCls);
  }

  public <BR> Flowable<List<BR>> doPostFormGetList(String path, HashMap<String, String> params,
      Class<BR> reponseCls) {
    return doPostFormGetList(getBaseUrl(mContext), path, params, reponseCls);
  }

  public <BR> Flowable<BR> doUpload(String path, byte[] content, Class<BR> reponseCls,
      HashMap<String, String> headers) {
    return doUpload(getBaseUrl(mContext), path, content, reponseCls, headers);
  }


  public Flowable<String> doPost(String path, String content) {
    return doPost(getBaseUrl(mContext), path, content);
  }

  public Flowable<String> doPost(String path, HashMap<String, Object> content) {
    return doPost(getBaseUrl(mContext), path, content);
  }

  public Flowable<String> doPostForm(String path, HashMap<String, String> params) {
    return doPostForm(getBaseUrl(mContext), path, params);
  }

  public Flowable<String> doUpload(String path, byte[] content, HashMap<String, String> headers) {
    return doUpload(getBaseUrl(mContext), path, content, headers);
  }


  /**
   * The url is plain concatenation with no separator handling: base "a/" and path "b" give "a/b",
   * while "a" and "b" give "ab".
   */
  public <BR> Flowable<BR> doPost(String baseUrl, String path, String content, Class<BR> reponseCls) {
    String url = baseUrl + path;
    return convertResult(post(url, content), reponseCls);
  }

  public <BR> Flowable<List<BR>> doPostGetList(String baseUrl, String path, String content,
      Class<BR> reponseCls) {
    String url = baseUrl + path;
    return convertListResult(post(url, content), reponseCls);
  }

  /**
   * The map is serialized to a JSON string with a new Gson and sent through post like a string
   * body.
   */
  public <BR> Flowable<BR> doPost(String baseUrl, String path, HashMap<String, Object> content,
      Class<BR> reponseCls) {
    String url = baseUrl + path;
    return convertResult(post(url, new Gson().toJson(content)), reponseCls);
  }

  public <BR> Flowable<List<BR>> doPostGetList(String baseUrl, String path,
      HashMap<String, Object> content, Class<BR> reponseCls) {
    String url = baseUrl + path;
    return convertListResult(post(url, new Gson().toJson(content)), reponseCls);
  }

  public <BR> Flowable<BR> doPostForm(String baseUrl, String path, HashMap<String, String> params,
      Class<BR> reponseCls) {
    String url = baseUrl + path;
    return convertResult(postForm(url, params), reponseCls);
  }

  public <BR> Flowable<List<BR>> doPostFormGetList(String baseUrl, String path,
      HashMap<String, String> params, Class<BR> reponseCls) {
    String url = baseUrl + path;
    return convertListResult(postForm(url, params), reponseCls);
  }

  public <BR> Flowable<BR> doUpload(String baseUrl, String path, byte[] content, Class<BR> reponseCls,
      HashMap<String, String> headers) {
    String url = baseUrl + path;
    return convertResult(upload(url, content, headers), reponseCls);
  }


  /**
   * These overloads skip convertResult and return the raw body string stream.
   */
  public Flowable<String> doPost(String baseUrl, String path, String content) {
    String url = baseUrl + path;
    return post(url, content);
  }


  public Flowable<String> doPost(String baseUrl, String path, HashMap<String, Object> content) {
    String url = baseUrl + path;
    return post(url, new Gson().toJson(content));
  }


  public Flowable<String> doPostForm(String baseUrl, String path, HashMap<String, String> params) {
    String url = baseUrl + path;
    return postForm(url, params);
  }


  public Flowable<String> doUpload(String baseUrl, String path, byte[] content,
      HashMap<String, String> headers) {
    String url = baseUrl + path;
    return upload(url, content, headers);
  }

}
