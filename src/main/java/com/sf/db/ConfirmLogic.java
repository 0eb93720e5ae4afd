/*
 * Process-wide singleton over a PushMsgDao that tracks the delivery and confirmation state of push
 * message ids for one channel. init must run before any method other than isInit, because every
 * other method uses the DAO. addHadSend inserts a message, updateAppHadRecv marks it FAIL and
 * updateSuccess marks it SUCCESS. getConfirmFailList reports the pending confirmations for the
 * heartbeat.
 */
package com.sf.db;

import android.content.Context;

import app.log3.Logger2;

import com.sf.db.push.PushMsgDao;

public enum ConfirmLogic {
    INSTANCE;

    private static final String TAG = "ConfirmLogic";
    private PushMsgDao pushMsgDao;

    public synchronized void addHadSend(long messageId) {
        pushMsgDao.add(messageId, true, PushMsgDao.MessageIdStatus.NONE);
        Logger2.debugFormat(TAG, "send to app messageId:%s", messageId);
    }


    public String[] getConfirmFailList() {
        String[] dataSync = pushMsgDao.sendSyncData();
        Logger2.debugFormat(TAG, "heartbeat dataSyn.size:%s", dataSync == null ? "0" : dataSync.length);
        return dataSync;
    }

    public void init(Context context, String channelId) {
        // Later init calls are ignored, so the channel id passed first stays in effect.
        if (pushMsgDao == null) {
            pushMsgDao = new PushMsgDao(context, channelId);
        }
    }

    public boolean isAppRecv(long messageId) {
        return pushMsgDao.isAppRecv(messageId);
    }

    public boolean isInit() {
        return pushMsgDao != null;
    }

    public boolean isSdkRecv(long messageId) {
        return pushMsgDao.isSdkRecv(messageId);
    }


    public synchronized boolean isSend(long messageId) {
        // Expired unconfirmed sends are cleared first, so an id sent more than two minutes ago
        // whose status is still NONE is reported as not sent.
        long countTimeOut = pushMsgDao.checkAndDelSendTimeOut();
        boolean isSend = pushMsgDao.isSend(messageId);
        Logger2.debugFormat(TAG, "check isSend And Del SendTimeOut count:%s, isSend:%s", countTimeOut, isSend);
        return isSend;
    }

    public synchronized void updateAppHadRecv(Long messageId, boolean isAppRecv) {
        Logger2.debugFormat(TAG, "update app had recv messageId:%s,isApp:%s", messageId, isAppRecv);
        pushMsgDao.update(messageId.longValue(), isAppRecv, PushMsgDao.MessageIdStatus.FAIL);
    }

    public synchronized void updateSuccess(long messageIdServer, int status) {
        Logger2.debugFormat(TAG, "update confirm Success messageIdServer:%s,status:%s", messageIdServer, status);
        // Only status 3 stores is_app as true. For example, status 2 stores is_app as false
        // together with SUCCESS.
        boolean isNoticeSdk = status == PushMsgDao.MessageIdStatus.MESSAGE_STATUS_APP_NO_CONFIRM;
        pushMsgDao.update(messageIdServer, isNoticeSdk, PushMsgDao.MessageIdStatus.SUCCESS);
    }
}
