package com.solrodor.sdk_login.bean.rs;

import java.io.Serializable;

public class MessageValidateRsBean implements Serializable {

    public String status;

    public MessageValidateRsBean() {
    }

    public MessageValidateRsBean(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
