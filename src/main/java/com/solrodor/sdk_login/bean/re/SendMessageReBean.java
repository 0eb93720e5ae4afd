package com.solrodor.sdk_login.bean.re;

import java.io.Serializable;

public class SendMessageReBean implements Serializable {

    public String phone;

    public SendMessageReBean() {
    }

    public SendMessageReBean(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }
}
