/*
 * Callback that receives a status code and a string result.
 */
package com.sf.network.service;

public interface TcpCallback {

    //数据返回

    void onResult(int status, String ret);
}
