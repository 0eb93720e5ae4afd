package com.solrodor.sdk_login.bean.rs;

import java.io.Serializable;

public class ModifyPhoneRsBean implements Serializable {

    public String status;

    public ModifyPhoneRsBean() {
    }

    public ModifyPhoneRsBean(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
