/*
 * Pairs an st string with a service string in a Serializable object that exposes both as public
 * fields and through getters and setters, with no validation.
 */
package com.solrodor.sdk_login.bean.re;

import java.io.Serializable;

public class TicketValidateReBean implements Serializable{
    public String st;
    public String service;

    public TicketValidateReBean() {
    }

    public String getService() {
        return service;
    }

    public String getSt() {
        return st;
    }

    public void setService(String service) {
        this.service = service;
    }

    public void setSt(String st) {
        this.st = st;
    }

    public TicketValidateReBean(String st, String service) {

        this.st = st;
        this.service = service;
    }
}
