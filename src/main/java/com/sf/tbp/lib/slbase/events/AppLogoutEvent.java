/*
 * Logout event carrying a type code and an optional source message. The one-argument constructor
 * leaves source null.
 */
package com.sf.tbp.lib.slbase.events;

public class AppLogoutEvent {

    private AppLogoutEvent() {
    }

    public AppLogoutEvent(int logoutType) {
        this.logoutType = logoutType;
    }

    public AppLogoutEvent(int logoutType, String msg) {
        this.logoutType = logoutType;
        this.source = msg;
    }

    /**
     * 登出的类型
     */
    public int logoutType;

    /**
     * 登出来源
     */
    public String source;
}
