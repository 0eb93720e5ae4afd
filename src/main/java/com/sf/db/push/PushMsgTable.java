/*
 * Builds the SQL for the msg_status table, which has one row per tracked message per channel, and
 * names its columns for PushMsgDao. The class cannot be instantiated.
 */
package com.sf.db.push;

/**
 * 相同消息标记表
 */
public class PushMsgTable {
    public static final String PUSH_TABLE_NAME = "msg_status";
    public static final String ID = "id";
    public static final String MESSAGE_ID = "messageId";
    public static final String CHANNEL_ID = "channelId";
    public static final String IS_APP = "is_app";
    /**
     * In SQL, the status column is named is_confirm.
     */
    public static final String STATUS = "is_confirm";
    public static final String RECV_DATE = "recv_date";

    private PushMsgTable() {
        throw new IllegalStateException("PushMsgTable class");
    }

    public static String getAddColumSql() {
        String result = "";
        String sql = "ALTER TABLE " + PUSH_TABLE_NAME + " ADD ";
        // The default is fixed when this SQL is built, so rows that exist at upgrade time get the
        // upgrade time as their recv_date.
        String recv = RECV_DATE + " INTEGER DEFAULT " + System.currentTimeMillis();
        result = sql + recv;
        return result;
    }

    public static String getCreateSql() {
        // The recv_date default is also fixed when the SQL is built; PushMsgDao.add always
        // supplies recv_date itself.
        return "CREATE TABLE IF NOT EXISTS " + PUSH_TABLE_NAME + "(" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT" + ", " + MESSAGE_ID + " text" +
                ", " + CHANNEL_ID + " text" + ", " + IS_APP + " number" + ", " + STATUS + " number" + ", " + RECV_DATE + "  INTEGER DEFAULT " +
                System.currentTimeMillis() + ")";
    }

    public static String getDeleteSql() {
        return "DELETE FROM " + PUSH_TABLE_NAME;
    }

    public static String getDropSql() {
        return "DROP TABLE IF EXISTS " + PUSH_TABLE_NAME;
    }
}
