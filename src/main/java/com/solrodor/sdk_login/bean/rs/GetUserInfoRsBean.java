package com.solrodor.sdk_login.bean.rs;

import java.io.Serializable;

public class GetUserInfoRsBean implements Serializable {

    public String status;
    public String phone;
    public String userName;

    public GetUserInfoRsBean() {
    }

    public GetUserInfoRsBean(String status, String phone, String userName) {
        this.status = status;
        this.phone = phone;
        this.userName = userName;
    }

    public String getStatus() {
        return status;
    }

    public String getPhone() {
        return phone;
    }

    public String getUserName() {
        return userName;
    }
}
