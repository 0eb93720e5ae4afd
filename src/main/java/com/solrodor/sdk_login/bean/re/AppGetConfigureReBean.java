/*
 * Serializable holder of one app id, set through the constructor or directly, since the field is
 * public.
 */
package com.solrodor.sdk_login.bean.re;

import java.io.Serializable;

public class AppGetConfigureReBean implements Serializable {

    public String appid;

    public AppGetConfigureReBean() {
    }

    public AppGetConfigureReBean(String appid) {
        this.appid = appid;
    }

    public String getAppid() {
        return appid;
    }
}
