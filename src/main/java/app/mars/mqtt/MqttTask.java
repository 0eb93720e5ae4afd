/*
 * Base for a task carrying one MQTT wire request: the subclass builds the request in onPreEncode,
 * and one of the three onCreate methods stamps a command id, derives seq from the message id and
 * stores the encoded bytes. Replies come back through onRspSuccess or onRspFail, both of which end
 * in onTaskEnd, which by default only logs. Priority, retry count, timeouts and the send-only flag
 * are kept here and exposed through getters and setters.
 */
package app.mars.mqtt;

import app.log3.Logger2;
import com.sf.sgs.access.protocol.wire.MqttWireMessage;

abstract public class MqttTask<REQ extends MqttWireMessage, RSP extends MqttWireMessage> {
    private static final String TAG = "MqttWireMessage";

    /**
     * onCreateNormalRequest sets cmdId to 1, onCreateIdentifyRequest sets it to 2 and
     * onCreateNoopRequest sets it to 6.
     */
    public static final int CMD_ID_PUSH = 0;
    public static final int CMD_ID_REQUEST = 1;
    public static final int CMD_ID_IDENTIFY = 2;
    public static final int CMD_ID_NOOP = 6;


    /**
     * 优先级别 0-5，0 最高，5 最低，默认 3，数字越小优先级越高
     */
    private int priority = ETASK_PRIORITY_NORMAL;
    public static final int ETASK_PRIORITY_HIGHEST = 0;
    public static final int ETASK_PRIORITY_0 = 0;
    public static final int ETASK_PRIORITY_1 = 1;
    public static final int ETASK_PRIORITY_2 = 2;
    public static final int ETASK_PRIORITY_NORMAL = 3;
    public static final int ETASK_PRIORITY_3 = 3;
    public static final int ETASK_PRIORITY_4 = 4;
    public static final int ETASK_PRIORITY_LOWEST = 5;
    public static final int ETASK_PRIORITY_5 = 5;

    /**
     * 任务发送失败重试次数
     */
    private int retryCount = -1;

    /**
     * cgi type
     */
    private int cmdId;

    /**
     * message id
     */
    private int seq;

    /**
     * The {@code byte} array representing this message.
     */
    private byte[] data;

    /**
     * 预估服务器处理时间
     */
    private int serverProcessCost;
    /**
     * 任务超时
     */
    private int totalTimeout;


    private boolean sendOnly;

    /***************************************************************************
     *          callback
     ***************************************************************************/
    abstract public REQ onPreEncode();

    public void onCreateIdentifyRequest() {
        final REQ request = onPreEncode();
        // A missing request throws immediately, before cmdId, seq or data change.
        if (request == null) {
            throw new RuntimeException("request is null!");
        }

        cmdId = CMD_ID_IDENTIFY;
        seq = getTaskIdByMessageId(request);

        // An encoding failure is only printed, so data keeps its previous value (null on a fresh
        // task) while cmdId and seq are already updated.
        try {
            data = request.encode();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onCreateNoopRequest() {
        final REQ request = onPreEncode();
        if (request == null) {
            throw new RuntimeException("request is null!");
        }

        cmdId = CMD_ID_NOOP;
        seq = getTaskIdByMessageId(request);

        try {
            data = request.encode();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the low 32 bits of the message id and drops the sign: 5 gives 5 and -7 gives 7, so
     * both 7 and -7 map to task 7. A low word equal to Integer.MIN_VALUE stays negative because
     * Math.abs cannot negate it.
     */
    public static int getTaskIdByMessageId(MqttWireMessage message) {
        long messageId = message.getMessageId();
        int taskId = Math.abs((int) messageId);
        Logger2.infoFormat(TAG, "getTaskIdByMessageId messageId:[%s]>>taskId:[%s], message:%s", messageId, taskId, message);
        return taskId;
    }

    public void onCreateNormalRequest() {
        final REQ request = onPreEncode();
        if (request == null) {
            throw new RuntimeException("request is null!");
        }

        cmdId = CMD_ID_REQUEST;
        seq = getTaskIdByMessageId(request);

        try {
            data = request.encode();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delivers the failure to onTaskEnd with a null response.
     */
    public void onRspFail(int errType, int errCode) {
        Logger2.debugFormat(TAG, "onRspSuccess errType:%s errCode:%s", errType, errCode);
        this.onTaskEnd(null, errType, errCode);
    }

    /**
     * Success is reported with errType and errCode both 0.
     */
    public void onRspSuccess(final RSP response) {
        Logger2.debug(TAG, "onRspSuccess");
        this.onTaskEnd(response, 0, 0);
    }

    /**
     * Called for both outcomes: after a failure the response is null and the codes are those given
     * to onRspFail, and after a success the codes are 0.
     */
    public void onTaskEnd(RSP response, int errType, int errCode) {
        // Appending "" turns a null response into the text "null" before formatting.
        Logger2.debugFormat(TAG, "onTaskEnd errType:%s errCode:%s response:%s", errType, errCode, response + "");
    }


    /***************************************************************************
     *          getter && setter
     ***************************************************************************/


    public int getCmdId() {
        return cmdId;
    }

    /**
     * Returns the stored array itself; TaskManager writes these bytes straight into its output
     * stream.
     */
    public byte[] getData() {
        return data;
    }

    public int getPriority() {
        return priority;
    }

    /**
     * Stays -1 until setRetryCount is called.
     */
    public int getRetryCount() {
        return retryCount;
    }

    public int getSeq() {
        return seq;
    }

    public int getServerProcessCost() {
        return serverProcessCost;
    }

    public int getTotalTimeout() {
        return totalTimeout;
    }

    public boolean isSendOnly() {
        return sendOnly;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    /**
     * 只发送，不需要收到包
     * @param sendOnly
     */
    public void setSendOnly(boolean sendOnly) {
        this.sendOnly = sendOnly;
    }

    public void setServerProcessCost(int serverProcessCost) {
        this.serverProcessCost = serverProcessCost;
    }

    public void setTotalTimeout(int totalTimeout) {
        this.totalTimeout = totalTimeout;
    }

    @Override
    public String toString() {
        // Shows only cmdId and seq, which is what TaskManager's log lines print for a task.
        return "Task{" +
                "cmdId=" + cmdId +
                ", seq=" + seq +
                '}';
    }
}
