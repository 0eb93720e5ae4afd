package com.solrodor.sdk_login.bean.re;

import java.io.Serializable;

public class SendPhoneMessageReBean implements Serializable {

    public String phone;
    public String originalPhone;

    public SendPhoneMessageReBean() {
    }

    public SendPhoneMessageReBean(String phone, String originalPhone) {
        this.phone = phone;
        this.originalPhone = originalPhone;
    }

    public String getPhone() {
        return phone;
    }

    public String getOriginalPhone() {
        return originalPhone;
    }
}
