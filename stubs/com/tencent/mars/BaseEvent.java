// Stand-in for Tencent Mars' BaseEvent: keeps the foreground state the app reports.
package com.tencent.mars;

public class BaseEvent {

    public static volatile boolean foreground;

    public static void onForeground(boolean isForeground) {
        foreground = isForeground;
    }
}
