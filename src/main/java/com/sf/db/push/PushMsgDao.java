/*
 * Tracks the delivery state of each message in the msg_status table for one channel id, and
 * removes old rows. A row holds a message id, the channel, an is_app flag (1 or 0), a status (0
 * none, 1 fail, 2 success) and the receive time in milliseconds. add and update write rows;
 * isSend, isAppRecv and isSdkRecv check whether a matching row exists. sendSyncData runs at most
 * once per ten seconds: it builds "id:code" strings for FAIL rows and purges rows older than two
 * days and NONE rows older than two minutes.
 */
package com.sf.db.push;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

import com.sf.db.SfDatabaseHelper;
import com.sf.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class PushMsgDao {
    /**
     * Holds both the status codes stored in the is_confirm column and the fields of one row read
     * from the table.
     */
    public static final class MessageIdStatus {
        public static final int NONE = 0;
        public static final int FAIL = 1;
        /**
         * SUCCESS and MESSAGE_STATUS_SDK_NO_CONFIRM have the same value, 2, so the two are equal
         * in any comparison.
         */
        public static final int SUCCESS = 2;
        /**
         * sdk接收到消息  还未告知app
         */
        public static final int MESSAGE_STATUS_SDK_NO_CONFIRM = 2;
        /**
         * sdk接收到消息  已经告知app
         */
        public static final int MESSAGE_STATUS_APP_NO_CONFIRM = 3;

        public long messageId;
        public int flagApp;
        public int status;

        public long getMessageId() {
            return messageId;
        }

        public int getStatus() {
            return status;
        }

        public boolean isApp() {
            // is_app is stored as the integer TRUE (1) or FALSE (0).
            return flagApp == TRUE;
        }

        public void setApp(boolean app) {
            flagApp = app ? TRUE : FALSE;
        }

        public void setMessageId(long messageId) {
            this.messageId = messageId;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    /**
     * Two days is 172,800,000 ms, which fits in int arithmetic before the value is widened to
     * long.
     */
    private static final long TWO_DAY_TIMES_AGO = 1000 * 60 * 60 * 24 * 2;//两天

    private static PushMsgDao mPushDao;
    private Context mContext;
    private String channelId;
    private String mTableName = "msg_status";
    public String sqlAnd = "=? and ";
    public String sqlAsc = " ASC limit 1";
    public String andSql = " and ";
    /**
     * Upper limit on the number of FAIL rows reported in one sync.
     */
    private static final int MAX_COUNT = 350;
    private static final int TRUE = 1;
    private static final int FALSE = 0;

    /**
     * Two minutes, or 120,000 ms.
     */
    private static final long SEND_TIME_OUT_MILLIS = 1000 * 60 * 2;
    /**
     * Time of the last isSend call or sync run. It starts at 0, so the first sendSyncData call
     * always runs.
     */
    private long recvTime;

    public PushMsgDao(Context context, String channelId) {
        this.mContext = context;
        this.channelId = channelId;
    }

    /**
     * Reports FAIL rows, oldest first and at most MAX_COUNT, as "messageId:code". The code is 3
     * when is_app is 1 and 2 otherwise, so row 42 with is_app 1 becomes "42:3". Returns null when
     * there are none. No rows are changed here.
     */
    private String[] checkAndDelConfirmSuccess() {
        List<MessageIdStatus> confirmFail = queryConfirmFail();
        if (confirmFail.isEmpty()) {
            return null;
        }

        String[] send = null;
        if (confirmFail != null && !confirmFail.isEmpty()) {
            int size = confirmFail.size();
            // The array length equals the row count and slot i belongs to row i, so a skipped row
            // leaves its slot null.
            send = new String[size];
            MessageIdStatus temp;
            /**
             * 2:sdk成功收到  3:app成功收到
             */
            for (int i = 0; i < size; i++) {
                temp = confirmFail.get(i);
                if (MessageIdStatus.MESSAGE_STATUS_SDK_NO_CONFIRM == temp.getStatus()) {
                    continue;
                }

                if (temp.isApp()) {
                    send[i] = temp.getMessageId() + ":" + MessageIdStatus.MESSAGE_STATUS_APP_NO_CONFIRM;
                } else {
                    send[i] = temp.getMessageId() + ":" + MessageIdStatus.MESSAGE_STATUS_SDK_NO_CONFIRM;
                }
            }
            confirmFail.clear();
        }
        return send;
    }

    /**
     * 检查超时的messageId, 删除超时的数据
     */
    private void checkTimeOutAndDel() {
        // Checks for one old row first, so the delete runs only when there is something to remove.
        boolean messageStatusTimeOut = hasMessageStatusTimeOut();
        if (messageStatusTimeOut) {
            deleteMessageStatusTimeOut();
        }
    }

    private long delBroadCastTimeOut() {
        long delCount = 0;
        try {
            // Deletes this channel's rows with status NONE received more than two minutes ago.
            // Returns the count, or -1 on error.
            long expired = System.currentTimeMillis() - SEND_TIME_OUT_MILLIS;
            delCount = delete(PushMsgTable.RECV_DATE + "<?" + andSql + PushMsgTable.CHANNEL_ID + "=?" + andSql + PushMsgTable.STATUS + "=?",
                    new String[]{Long.toString(expired), channelId + "", Integer.toString(PushMsgDao.FALSE)});
        } catch (Exception e) {
            LogUtils.e(e, "");
            return -1L;
        }
        return delCount;
    }

    private boolean hasMessageStatusTimeOut() {
        // 超过两天 认为超时
        long timesAgo = System.currentTimeMillis() - TWO_DAY_TIMES_AGO;
        // Sorted by id with limit 1, so at most one row is read, only to test whether any exists.
        Cursor query = query(null, PushMsgTable.RECV_DATE + "<? and " + PushMsgTable.CHANNEL_ID + "=?",
                new String[]{Long.toString(timesAgo), channelId + ""}, PushMsgTable.ID + sqlAsc);
        List<MessageIdStatus> messageIdStatuses = queryCursor(query);
        return !messageIdStatuses.isEmpty();
    }

    private boolean isBroadCastTimeOut() {
        long expired = System.currentTimeMillis() - SEND_TIME_OUT_MILLIS;
        Cursor cursor = query(null, PushMsgTable.STATUS + sqlAnd + PushMsgTable.CHANNEL_ID + sqlAnd + PushMsgTable.RECV_DATE + "<?",
                new String[]{Integer.toString(FALSE), channelId + "", Long.toString(expired)}, PushMsgTable.ID + sqlAsc);
        List<MessageIdStatus> messageIdList = queryCursor(cursor);
        return !messageIdList.isEmpty();
    }

    /**
     * Reads messageId, is_app and status from each row and always closes the cursor. On a read
     * error it returns the rows gathered so far.
     */
    private List<MessageIdStatus> queryCursor(Cursor cursor) {
        List<MessageIdStatus> messageIdStatusList = new ArrayList<>();
        try {
            MessageIdStatus messageIdStatus;
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    messageIdStatus = new MessageIdStatus();
                    messageIdStatus.messageId = cursor.getLong(cursor.getColumnIndex(PushMsgTable.MESSAGE_ID));
                    messageIdStatus.flagApp = cursor.getInt(cursor.getColumnIndex(PushMsgTable.IS_APP));
                    messageIdStatus.status = cursor.getInt(cursor.getColumnIndex(PushMsgTable.STATUS));
                    messageIdStatusList.add(messageIdStatus);
                }
            }
        } catch (Exception e) {
            LogUtils.e(e, "");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return messageIdStatusList;
    }

    /**
     * Stamps recv_date with the current time, which the two-minute and two-day purges compare
     * against. Returns the new row id, or -1 on failure.
     */
    public long add(long messageId, boolean isApp, int status) {
        MessageIdStatus messageIdStatus = new MessageIdStatus();
        messageIdStatus.setMessageId(messageId);
        messageIdStatus.setApp(isApp);
        messageIdStatus.setStatus(status);

        ContentValues values = new ContentValues();
        values.put(PushMsgTable.MESSAGE_ID, messageIdStatus.getMessageId());
        values.put(PushMsgTable.CHANNEL_ID, channelId);
        values.put(PushMsgTable.IS_APP, messageIdStatus.flagApp);
        values.put(PushMsgTable.STATUS, messageIdStatus.status);
        values.put(PushMsgTable.RECV_DATE, System.currentTimeMillis());
        return insert(values);
    }

    /**
     * 检查超时的发送的消息, 删除超时的消息数据
     *
     * @return -1 失败, 否则为删除的条数
     */
    public long checkAndDelSendTimeOut() {
        // Deletes only when at least one expired NONE row exists; otherwise returns 0.
        if (isBroadCastTimeOut()) {
            return delBroadCastTimeOut();
        }
        return 0;
    }

    public int delete(String where, String[] whereArgs) {
        SQLiteDatabase db = SfDatabaseHelper.getInstance(mContext).getWritableDatabase();
        return db.delete(mTableName, where, whereArgs);
    }

    /**
     * Deletes every row of this channel older than two days, whatever its status.
     */
    public long deleteMessageStatusTimeOut() {
        long delCount = 0;
        try {
            long timesAgo = System.currentTimeMillis() - TWO_DAY_TIMES_AGO;
            delCount = delete(PushMsgTable.RECV_DATE + "<?" + andSql + PushMsgTable.CHANNEL_ID + "=?",
                    new String[]{Long.toString(timesAgo), channelId + ""});
        } catch (Exception e) {
            LogUtils.e(e, "");
            return -1L;
        }
        return delCount;
    }

    public String getChannelId() {
        return channelId;
    }

    public long insert(ContentValues values) {
        SQLiteDatabase db = SfDatabaseHelper.getInstance(mContext).getWritableDatabase();
        return db.insert(mTableName, null, values);
    }

    public boolean isAppRecv(long messageId) {
        // True when the message has a row with is_app 1 and a status other than NONE, that is,
        // FAIL or SUCCESS.
        Cursor cursor = query(null,
                PushMsgTable.MESSAGE_ID + sqlAnd + PushMsgTable.CHANNEL_ID + sqlAnd + PushMsgTable.IS_APP + sqlAnd
                        + PushMsgTable.STATUS + "!=?",
                new String[]{Long.toString(messageId), channelId, Integer.toString(TRUE), Integer.toString(FALSE)},
                PushMsgTable.ID + sqlAsc);
        List<MessageIdStatus> messageIdList = queryCursor(cursor);
        return !messageIdList.isEmpty();
    }

    /**
     * sdk消息是否被接收
     */
    public boolean isSdkRecv(long messageId) {
        // 0 is the same as the FALSE value of is_app.
        long recvId = 0;
        Cursor cursor = query(null,
                PushMsgTable.MESSAGE_ID + sqlAnd + PushMsgTable.CHANNEL_ID + sqlAnd + PushMsgTable.IS_APP + "=?",
                new String[]{Long.toString(messageId), channelId + "", Long.toString(recvId)}, PushMsgTable.ID + sqlAsc);
        List<MessageIdStatus> messageIdList = queryCursor(cursor);
        return !messageIdList.isEmpty();
    }

    public boolean isSend(long messageId) {
        // Resetting recvTime here puts off the next sendSyncData run by ten seconds.
        recvTime = System.currentTimeMillis();
        // True when a row with is_app 1 exists, whatever its status.
        Cursor cursor = query(null,
                PushMsgTable.MESSAGE_ID + sqlAnd + PushMsgTable.CHANNEL_ID + sqlAnd + PushMsgTable.IS_APP + "=?",
                new String[]{Long.toString(messageId), channelId + "", Integer.toString(TRUE)},
                PushMsgTable.ID + sqlAsc);
        List<MessageIdStatus> messageIdList = queryCursor(cursor);
        return !messageIdList.isEmpty();
    }

    public Cursor query(String[] projection, String where, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder sqLiteQueryBuilder = new SQLiteQueryBuilder();

        sqLiteQueryBuilder.setTables(mTableName);

        // Reads also use the writable database, which opens or upgrades the file on first use.
        return sqLiteQueryBuilder.query(SfDatabaseHelper.getInstance(mContext).getWritableDatabase(), projection, where, selectionArgs,
                null, null, sortOrder);
    }

    public List<MessageIdStatus> queryConfirmFail() {
        // Oldest first by id, at most 350 rows.
        Cursor cursor = query(null, PushMsgTable.STATUS + sqlAnd + PushMsgTable.CHANNEL_ID + "=?",
                new String[]{Integer.toString(MessageIdStatus.FAIL), channelId + ""}, PushMsgTable.ID + " ASC limit " + MAX_COUNT);
        return queryCursor(cursor);
    }

    /**
     * 检查失败的消息 成功还是失败未处理
     */
    public String[] sendSyncData() {
        String[] dataSync = null;
        // Example: if the last run was at t, a call at t+8 s gives 8000 ms and returns null, while
        // a call at t+12 s runs the checks.
        long recvSpace = System.currentTimeMillis() - recvTime;
        boolean isSend = false;
        if (recvSpace > 10 * 1000) {//10秒检查一次
            isSend = true;
        }
        if (isSend) {
            // Reporting happens before the purges, so a FAIL row older than two days is still
            // reported once before it is deleted.
            dataSync = checkAndDelConfirmSuccess();
            checkTimeOutAndDel();
            checkAndDelSendTimeOut();
            // The throttle is reset only after a run has taken place.
            recvTime = System.currentTimeMillis();
        }
        return dataSync;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public int update(ContentValues values, String where, String[] whereArgs) {
        SQLiteDatabase db = SfDatabaseHelper.getInstance(mContext).getWritableDatabase();
        return db.update(mTableName, values, where, whereArgs);
    }

    /**
     * @param status 1 失败 2 成功
     */
    public void update(long messageId, boolean isApp, int status) {
        MessageIdStatus messageIdStatus = new MessageIdStatus();
        messageIdStatus.setMessageId(messageId);
        messageIdStatus.setApp(isApp);
        messageIdStatus.setStatus(status);
        try {
            ContentValues values = new ContentValues();
            values.put(PushMsgTable.MESSAGE_ID, messageIdStatus.messageId);
            values.put(PushMsgTable.CHANNEL_ID, channelId);
            values.put(PushMsgTable.IS_APP, messageIdStatus.flagApp);
            values.put(PushMsgTable.STATUS, messageIdStatus.status);
            // Matches every row with this message id and channel and overwrites messageId,
            // channelId, is_app and status. recv_date is kept, so the purge timers still count
            // from insertion. If no row matches, nothing is written.
            update(values, PushMsgTable.MESSAGE_ID + sqlAnd + PushMsgTable.CHANNEL_ID + "=?",
                    new String[]{Long.toString(messageIdStatus.messageId), channelId + ""});
        } catch (Exception e) {
            LogUtils.e(e, "");
        }

    }
}
