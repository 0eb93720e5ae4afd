// Stand-in for Tencent Mars SDT (signal detection): keeps the callback; this stand-in runs no detection.
package com.tencent.mars.sdt;

public class SdtLogic {

    public interface ICallBack {
    }

    public static ICallBack callback;

    public static void setCallBack(ICallBack cb) {
        callback = cb;
    }
}
