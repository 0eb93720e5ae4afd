/*
 * Holds three strings, tgt, service and device, in a Serializable value object that can be filled
 * through its public fields, its setters or its all-argument constructor, with no checks on any
 * value.
 */
package com.solrodor.sdk_login.bean.re;

import java.io.Serializable;

public class GrantServiceTicketReBean implements Serializable {

    public String tgt;
    public String service;
    public String device;

    public GrantServiceTicketReBean() {
    }

    public String getDevice() {
        return device;
    }

    public String getService() {
        return service;
    }

    public String getTgt() {
        return tgt;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setService(String service) {
        this.service = service;
    }

    public void setTgt(String tgt) {
        this.tgt = tgt;
    }

    /**
     * All three parameters are strings, so swapped arguments still compile.
     */
    public GrantServiceTicketReBean(String tgt, String service, String device) {

        this.tgt = tgt;
        this.service = service;
        this.device = device;
    }
}
