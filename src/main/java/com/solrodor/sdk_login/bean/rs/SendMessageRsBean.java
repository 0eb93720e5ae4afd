package com.solrodor.sdk_login.bean.rs;

import java.io.Serializable;

public class SendMessageRsBean implements Serializable {

    public String status;
    public String phone;

    public SendMessageRsBean() {
    }

    public SendMessageRsBean(String status, String phone) {
        this.status = status;
        this.phone = phone;
    }

    public String getStatus() {
        return status;
    }

    public String getPhone() {
        return phone;
    }
}
