/*
 * Adds a shared set of headers to every request that passes through OkHttp. Instances come only
 * from the nested Builder, and the builder and the instance methods all edit one synchronized map
 * that intercept reads on each request.
 */
package com.sf.trtms.lib.http.okhttp.interceptors;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 公共http请求头
 */
public class HttpHeaderInterceptor implements Interceptor {

  private HttpHeaderInterceptor() {

  }
  private final Map<String, String> mHeaderMap = Collections.synchronizedMap(new HashMap<String, String>());

  @Override
  public Response intercept(Chain chain) throws IOException {
    Request request = chain.request();
    Request.Builder builder = request.newBuilder();
    builder.method(request.method(), request.body());
    //可添加统一的header
    synchronized (mHeaderMap) {
      // Iteration holds the map's lock because Collections.synchronizedMap only locks single
      // calls; header() replaces any same-named header already on the request.
      if (mHeaderMap.size() > 0) {
        for (Map.Entry<String, String> entry : mHeaderMap.entrySet()) {
          builder.header(entry.getKey(), entry.getValue());
        }
      }
    }
    request = builder.build();
    // 执行本次请求,并获取响应
    return chain.proceed(request);
  }

  /**
   * 添加通用参数
   */
  public void addHeaderParams(String key, String value) {
    mHeaderMap.put(key, value);
  }


  /**
   * 取出通用参数
   */
  public String getHeaderParams(String key) {
    if (mHeaderMap.containsKey(key)) {
      return mHeaderMap.get(key);
    }
    return null;
  }


  /**
   * 移除通用参数
   */
  public void removeHeaderParams(String key) {
    mHeaderMap.remove(key);
  }

  /**
   * build returns the same instance every time, so headers added through the builder after build
   * still reach that interceptor.
   */
  public static class Builder {

    public HttpHeaderInterceptor mHttpHeaderInterceptor = new HttpHeaderInterceptor();

    public Builder addHeaderParams(String key, String value) {
      mHttpHeaderInterceptor.mHeaderMap.put(key, value);
      return this;
    }

    public HttpHeaderInterceptor build() {
      return mHttpHeaderInterceptor;
    }

    /**
     * 移除通用参数
     */
    public Builder removeHeaderParams(String key) {
      mHttpHeaderInterceptor.mHeaderMap.remove(key);
      return this;
    }


  }

}
