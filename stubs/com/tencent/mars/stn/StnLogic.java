// Stand-in for Tencent Mars STN (the customised build the push code was written for): tasks go out on the one long link of LongLink.
package com.tencent.mars.stn;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class StnLogic {

    /** getLongLinkIdentifyCheckBuffer: an identify buffer was written and must be sent. */
    public static final int ECHECK_NOW = 0;
    /** getLongLinkIdentifyCheckBuffer: no identify step. */
    public static final int ECHECK_NEVER = 2;
    /** buf2Resp: the response was taken. */
    public static final int RESP_FAIL_HANDLE_NORMAL = 0;

    /** A task: totalTimeout is in ms. */
    public static class Task {
        public int taskID;
        public int cmdID;
        public boolean sendOnly;
        public boolean needAuthed;
        public boolean limitFlow;
        public boolean limitFrequency;
        public int priority;
        public int retryCount;
        public int serverProcessCost;
        public int totalTimeout;
        public final int channelSelect;
        public final String cgi;

        public Task(int channelSelect, int cmdID, String cgi, ArrayList<String> shortLinkHostList) {
            this.channelSelect = channelSelect;
            this.cgi = cgi;
        }
    }

    /** The callbacks Mars makes into the app. */
    public interface ICallBack {
        boolean makesureAuthed();

        String[] onNewDns(String host);

        void onPush(int cmdid, byte[] data);

        boolean req2Buf(int taskid, Object userContext, ByteArrayOutputStream reqBuffer, int[] errCode, int channelSelect);

        int buf2Resp(int taskid, Object userContext, byte[] respBuffer, int[] errCode, int channelSelect);

        int onTaskEnd(int taskid, Object userContext, int errType, int errCode);

        void trafficData(int send, int recv);

        void reportConnectInfo(int status, int longlinkstatus);

        int getLongLinkIdentifyCheckBuffer(ByteArrayOutputStream identifyReqBuf, ByteArrayOutputStream hashCodeBuffer, int[] reqRespCmdID);

        boolean onLongLinkIdentifyResp(byte[] buffer, byte[] hashCodeBuffer);

        void requestDoSync();

        String[] requestNetCheckShortLinkHosts();

        boolean isLogoned();

        void reportTaskProfile(String taskString);
    }

    public static void setCallBack(ICallBack callback) {
        LongLink.callback = callback;
    }

    public static void setClientVersion(int version) {
    }

    public static void makesureLongLinkConnected() {
        LongLink.start();
    }

    public static void startTask(Task task) {
        LongLink.startTask(task);
    }

    public static boolean hasTask(int taskId) {
        return LongLink.hasTask(taskId);
    }

    /** Drops the link; it connects again to the current address list. */
    public static void reset() {
        LongLink.reset();
    }

    /** Writes every pending task again. */
    public static void redoTask() {
        LongLink.redoTasks();
    }
}
