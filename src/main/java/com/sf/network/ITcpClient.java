/*
 * Client-facing push API: bind an alias or tags, start or stop push, confirm a received message
 * and release resources, most reporting through a TcpCallback.
 */
package com.sf.network;

import com.sf.network.service.TcpCallback;

public interface ITcpClient {

    void bindAlias(final String alias, final TcpCallback callback);

    void bindTags(String tags, final TcpCallback callback);

    void confirmMsg(Long messageId);

    /**
     * 销毁
     */
    void onDestroy();

    void startPush(TcpCallback callback);

    void stopPush(TcpCallback callback);

}
