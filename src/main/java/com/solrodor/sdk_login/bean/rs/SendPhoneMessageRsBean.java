package com.solrodor.sdk_login.bean.rs;

import java.io.Serializable;

public class SendPhoneMessageRsBean implements Serializable {

    public String status;

    public SendPhoneMessageRsBean() {
    }

    public SendPhoneMessageRsBean(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
