/*
 * Holds nine values, eight strings and the long expireTime, in a Serializable object whose public
 * fields can also be read and written through plain getters and setters. Apart from status, each
 * field has a matching key constant in LoginPref, such as expireTime with EXPIRE_TIME_KEY. Values
 * pass through unchanged, with nothing validated or derived.
 */
package com.solrodor.sdk_login.bean.rs;

import java.io.Serializable;

public class AppGetConfigureRsBean implements Serializable {

    public String appid;
    public String authType;
    /**
     * A primitive long, so an unset value reads as 0 rather than null, unlike the string fields.
     */
    public long expireTime;
    public String keyid;
    public String publickey;
    public String routing;
    /**
     * LoginPref has no key for this field; a status string can be mapped with
     * LoginResTypeEnum.typeOfName, which falls back to LOGIN_KEY_DEFAULT for unknown text.
     */
    public String status;
    public String token;
    public String transition;

    public AppGetConfigureRsBean() {
    }

    public String getAppid() {
        return appid;
    }

    public String getAuthType() {
        return authType;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public String getKeyid() {
        return keyid;
    }

    public String getPublickey() {
        return publickey;
    }

    public String getRouting() {
        return routing;
    }

    public String getStatus() {
        return status;
    }

    public String getToken() {
        return token;
    }

    public String getTransition() {
        return transition;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setKeyid(String keyid) {
        this.keyid = keyid;
    }

    public void setPublickey(String publickey) {
        this.publickey = publickey;
    }

    public void setRouting(String routing) {
        this.routing = routing;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTransition(String transition) {
        this.transition = transition;
    }

    /**
     * Parameters follow field order; only expireTime is not a string, so any two string arguments
     * can be swapped without a compile error.
     */
    public AppGetConfigureRsBean(String appid, String authType, long expireTime, String keyid, String publickey,
                                 String routing, String status, String token, String transition) {
        this.appid = appid;
        this.authType = authType;
        this.expireTime = expireTime;
        this.keyid = keyid;
        this.publickey = publickey;
        this.routing = routing;
        this.status = status;
        this.token = token;
        this.transition = transition;
    }
}
