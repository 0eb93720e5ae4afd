/*
 * Collects device, build, SIM and network details once, in the constructor, from InfoUtil,
 * NetworkUtils and the default Locale, and exposes them through plain getters and setters.
 * toString serialises the object to JSON through GsonUtils.bean2Json. That method reads each
 * declared field through a public getter named get plus the capitalised field name, so a field is
 * output only while its getter keeps that exact name.
 */
package com.sf.network.utils;

import android.content.Context;

import java.util.Locale;

import app.display.util.NetworkUtils;

public class DeviceInfo {
    // 可能的序列号（IMEI）
    private String imei;
    //IMSI
    private String imsi;
    // 设备的MAC地址
    private String macAddr;
    // 由build api int构建api
    private int buildSdkInt;
    // 系统使用构建版本
    private String buildSdk;
    /**
     * Holds Build.VERSION.CODENAME, which is "REL" on release builds.
     */
    private String buildCodeName;

    private String buildBrand;


    //cup_abi(CPU_ABI)
    private String cup_abi;

    //ro.product.cpu.abi2(CPU_ABI2)
    private String cup_abi2;
    /**
     * The constructor never assigns this, so it stays null until setDeviceId is called, and a null
     * value is left out of the toString JSON.
     */
    private String deviceId;
    //屏幕尺寸
    private String screenInfo;

    private String networkCountryIso;
    private String simOperatorName;
    //SIM运营商
    private String simOperator;
    //网络类型
    private String networkType;
    private String simCountryIso;

    /**
     * The IMEI, IMSI and MAC helpers return an empty string when a permission is missing or their
     * lookup throws, so those fields can be empty. The SIM helpers have no such guard and pass
     * through whatever TelephonyManager returns.
     */
    public DeviceInfo(Context context) {
        imei = InfoUtil.getIMEI(context);
        imsi = InfoUtil.getIMSI(context);
        macAddr = InfoUtil.getWifiMacAddress(context);
        buildSdkInt = InfoUtil.getApiLevel();
        buildSdk = InfoUtil.getBuildSdk();
        buildCodeName = InfoUtil.getBuildCodeName();
        // Width and height in pixels joined by "x", for example "1080x1920", or empty if the
        // display cannot be read.
        screenInfo = InfoUtil.getScreenInfo(context);
        buildBrand = InfoUtil.getBuildBrand();
        buildDevice = InfoUtil.getDeviceId(context);
        cup_abi = InfoUtil.getCup_abi();
        cup_abi2 = InfoUtil.getCup_abi2();
        // Set from the default locale's language code, for example "en", not from telephony.
        networkCountryIso = Locale.getDefault().getLanguage();
        simOperatorName = InfoUtil.getSimOperatorName(context);
        networkType = NetworkUtils.getNetworkTypeName(context);
        simOperator = InfoUtil.getSimOperator(context);
        simCountryIso = InfoUtil.getSimCountryIso(context);

    }

    private String buildDevice;

    public String getBuildBrand() {
        return buildBrand;
    }

    public String getBuildCodeName() {
        return buildCodeName;
    }

    public String getBuildDevice() {
        return buildDevice;
    }

    public String getBuildSdk() {
        return buildSdk;
    }

    public int getBuildSdkInt() {
        return buildSdkInt;
    }

    public String getCup_abi() {
        return cup_abi;
    }

    public String getCup_abi2() {
        return cup_abi2;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getImei() {
        return imei;
    }

    public String getImsi() {
        return imsi;
    }

    public String getMacAddr() {
        return macAddr;
    }

    public String getNetworkCountryIso() {
        return networkCountryIso;
    }

    public String getNetworkType() {
        return networkType;
    }

    public String getScreenInfo() {
        return screenInfo;
    }

    public String getSimCountryIso() {
        return simCountryIso;
    }

    public String getSimOperator() {
        return simOperator;
    }

    public String getSimOperatorName() {
        return simOperatorName;
    }

    public void setBuildBrand(String buildBrand) {
        this.buildBrand = buildBrand;
    }

    public void setBuildCodeName(String buildCodeName) {
        this.buildCodeName = buildCodeName;
    }

    public void setBuildDevice(String buildDevice) {
        this.buildDevice = buildDevice;
    }

    public void setBuildSdk(String buildSdk) {
        this.buildSdk = buildSdk;
    }

    public void setBuildSdkInt(int buildSdkInt) {
        this.buildSdkInt = buildSdkInt;
    }

    public void setCup_abi(String cup_abi) {
        this.cup_abi = cup_abi;
    }

    public void setCup_abi2(String cup_abi2) {
        this.cup_abi2 = cup_abi2;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setMacAddr(String macAddr) {
        this.macAddr = macAddr;
    }

    public void setNetworkCountryIso(String networkCountryIso) {
        this.networkCountryIso = networkCountryIso;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public void setScreenInfo(String screenInfo) {
        this.screenInfo = screenInfo;
    }

    public void setSimCountryIso(String simCountryIso) {
        this.simCountryIso = simCountryIso;
    }

    public void setSimOperator(String simOperator) {
        this.simOperator = simOperator;
    }

    public void setSimOperatorName(String simOperatorName) {
        this.simOperatorName = simOperatorName;
    }

    /**
     * Fields whose getter returns null, or whose getter fails, are missing from the output rather
     * than written as null.
     */
    @Override
    public String toString() {
        return GsonUtils.bean2Json(this);
    }
}
