/*
 * Bundles four strings, code, phone, appid and device, into a Serializable object that can be read
 * and written through public fields or accessors; the no-argument constructor leaves all four
 * null, and no setter checks its input.
 */
package com.solrodor.sdk_login.bean.re;

import java.io.Serializable;

public class ModifyPhoneReBean implements Serializable {

    public String code;
    public String phone;
    public String appid;
    public String device;

    public ModifyPhoneReBean() {
    }

    public String getAppid() {
        return appid;
    }

    public String getCode() {
        return code;
    }

    public String getDevice() {
        return device;
    }

    public String getPhone() {
        return phone;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Argument order is code, phone, appid, device; since all are strings, the compiler does not
     * catch a swap.
     */
    public ModifyPhoneReBean(String code, String phone, String appid, String device) {

        this.code = code;
        this.phone = phone;
        this.appid = appid;
        this.device = device;
    }
}
