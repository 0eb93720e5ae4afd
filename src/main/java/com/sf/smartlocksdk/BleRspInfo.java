/*
 * Mutable holder for one response: raw hex, password and key hex, an action code, a receive time,
 * and optional count, vendor, version, battery and status.
 */
package com.sf.smartlocksdk;

public class BleRspInfo {
    /**
     * Count, battery and status start at -1 when not supplied. Action is -1 when built through the
     * chained constructors but 0 from the no-argument one.
     */
    private int action;
    private int battery = -1;
    private int count = -1;
    private String keyHex;
    private String pwdHex;
    private String rspHex;
    /**
     * Set only at construction, as there is no setter; constructors that do not take it use
     * System.currentTimeMillis().
     */
    private long rspTime;
    private int status = -1;
    private String vendor;
    private String version;

    public BleRspInfo() {
        rspTime = System.currentTimeMillis();
    }

    /**
     * Chains to the five-argument form with null vendor and version. That form chains to the
     * eight-argument form with count, battery and status of -1, which adds action -1 and the
     * current time.
     */
    public BleRspInfo(String rspHex, String pwdHex, String keyHex) {
        this(null, null, rspHex, pwdHex, keyHex);
    }

    public BleRspInfo(String vendor, String version, String rspHex, String pwdHex, String keyHex) {
        this(-1, vendor, version, -1, -1, rspHex, pwdHex, keyHex);
    }

    public BleRspInfo(int count, String vendor, String version, int battery, int status, String rspHex, String pwdHex, String keyHex) {
        this(count, vendor, version, battery, status, rspHex, -1, System.currentTimeMillis(), pwdHex, keyHex);
    }

    /**
     * Full constructor; every other constructor except the no-argument one ends here.
     */
    public BleRspInfo(int count, String vendor, String version, int battery, int status, String rspHex, int action, long rspTime, String pwdHex, String keyHex) {
        this.count = count;
        this.vendor = vendor;
        this.version = version;
        this.battery = battery;
        this.status = status;
        this.rspHex = rspHex;
        this.action = action;
        this.rspTime = rspTime;
        this.pwdHex = pwdHex;
        this.keyHex = keyHex;
    }

    public int getAction() {
        return action;
    }

    public int getBattery() {
        return battery;
    }

    public int getCount() {
        return count;
    }

    public String getKeyHex() {
        return keyHex;
    }

    public String getPwdHex() {
        return pwdHex;
    }

    public String getRspHex() {
        return rspHex;
    }

    public long getRspTime() {
        return rspTime;
    }

    public int getStatus() {
        return status;
    }

    public String getVendor() {
        return vendor;
    }

    public String getVersion() {
        return version;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setKeyHex(String keyHex) {
        this.keyHex = keyHex;
    }

    public void setPwdHex(String pwdHex) {
        this.pwdHex = pwdHex;
    }

    public void setRspHex(String rspHex) {
        this.rspHex = rspHex;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
