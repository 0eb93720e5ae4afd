// Stand-in for the customised Mars STN extension: the noop body and frame splitting are asked of the app.
package com.tencent.mars.stn;

public class StnLogicExt {

    public interface a_2 {
        /** Bytes to send as the link's noop (heartbeat). */
        byte[] longlinkNoopReqBody();

        /** Splits the first frame off buffer: fills what.packageLength (0 while incomplete) and what.taskId. */
        void onLongLinkUnPack(byte[] buffer, b_2 what);

        void reConn(boolean isReset);

        void onDestroy();
    }

    /** Result of an unpack: the frame's byte count and the id of the task it answers (0: none). */
    public static class b_2 {
        public int packageLength;
        public int cmdId;
        public int taskId;
    }

    public static void a(a_2 callback) {
        LongLink.extCallback = callback;
    }

    public static void setLonglinkSvrAddrList(String[] hosts, int[] ports, String debugHost) {
        LongLink.setAddress(debugHost != null ? debugHost : hosts[0], ports[0]);
    }
}
