/*
 * Serializable holder of five login strings: user name, password, device id, extension and login
 * type, with public fields and getters but no setters.
 */
package com.solrodor.sdk_login.bean.re;

import java.io.Serializable;

public class AppLoginReBean implements Serializable {

    public String userName;
    public String password;
    public String deviceId;
    public String extension;
    public String loginType;

    /**
     * Leaves every field null.
     */
    public AppLoginReBean() {
    }

    /**
     * All five parameters are Strings, so swapped arguments compile without complaint; keep the
     * order.
     */
    public AppLoginReBean(String userName, String password, String deviceId, String extension, String loginType) {
        this.userName = userName;
        this.password = password;
        this.deviceId = deviceId;
        this.extension = extension;
        this.loginType = loginType;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getExtension() {
        return extension;
    }

    public String getLoginType() {
        return loginType;
    }
}
