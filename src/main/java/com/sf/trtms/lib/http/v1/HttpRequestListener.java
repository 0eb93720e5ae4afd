/*
 * Callback pair for v1 request results, keyed by a task type.
 */
package com.sf.trtms.lib.http.v1;

/**
 * 网络请求监听
 */

public interface HttpRequestListener {

  boolean onSuccess(int taskType, String response);

  void onFailed(int taskType, int errorCode, String errorMsg);
}
