/*
 * Carries code, appid and deviceId strings in a Serializable object with public fields, setters
 * and two constructors; nothing is validated, and the no-argument form leaves every field null.
 */
package com.solrodor.sdk_login.bean.re;

import java.io.Serializable;

public class MessageValidateReBean implements Serializable {

    public String code;
    public String appid;
    /**
     * Named deviceId here, whereas GrantServiceTicketReBean and ModifyPhoneReBean name their field
     * device.
     */
    public String deviceId;

    public MessageValidateReBean() {
    }

    public String getAppid() {
        return appid;
    }

    public String getCode() {
        return code;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public MessageValidateReBean(String code, String appid, String deviceId) {

        this.code = code;
        this.appid = appid;
        this.deviceId = deviceId;
    }
}
