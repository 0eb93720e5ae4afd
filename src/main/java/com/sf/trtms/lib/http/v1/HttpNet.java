/*
 * Constants for the v1 API: connection states and request methods.
 */
package com.sf.trtms.lib.http.v1;

/**
 * http常量
 */

public class HttpNet {

  public enum NetState {
    STATE_CONNECTING, STATE_CONNECTED, STATE_DISCONNECT, STATE_UNKNOWN
  }

  public enum HttpMethod {
    METHOD_GET,//get请求
    METHOD_POST,//post请求
  }

}
