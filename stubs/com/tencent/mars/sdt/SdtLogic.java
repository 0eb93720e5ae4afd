// Stand-in for Tencent Mars SDT (signal detection): keeps the callback; this stand-in runs no detection.
package com.tencent.mars.sdt;

public class SdtLogic {

    public interface a_2 {
    }

    public static a_2 callback;

    public static void a(a_2 cb) {
        callback = cb;
    }
}
