/*
 * Carries verification status for either a driver or a vehicle; WalletCertInfo holds one as its
 * driver and a list of them as vehicles. The boolean checks read only the stored fields, so an
 * unset status of zero makes both status checks false.
 */
package com.sf.trtms.component.tocwallet.bean;

import android.text.TextUtils;

import com.sf.tbp.lib.slbase.bean.BaseBean;

public class WalletAuthInfo extends BaseBean {
    private int driverStatus;
    private String driverTag;
    private String idCardNum;
    private String name;
    private int vehicleStatus;


    public int getDriverStatus() {
        return driverStatus;
    }

    public String getDriverTag() {
        return driverTag;
    }

    public String getIdCardNum() {
        return idCardNum;
    }

    public String getName() {
        return name;
    }

    public int getVehicleStatus() {
        return vehicleStatus;
    }

    public boolean isDriverVerifyOrLimited() {
        // Only driverStatus 1 or 6 passes, and vehicleStatus is not consulted here.
        return driverStatus == 1 || driverStatus == 6;
    }

    public boolean isFuelCardDriver() {
        // A null or empty tag gives false; otherwise "YK" anywhere in the string passes.
        return !TextUtils.isEmpty(driverTag) && driverTag.contains("YK");
    }

    public boolean isVerifyOrLimited() {
        return getVehicleStatus() == 1 || getVehicleStatus() == 7;
    }

    public void setDriverStatus(int driverStatus) {
        this.driverStatus = driverStatus;
    }

    public void setDriverTag(String driverTag) {
        this.driverTag = driverTag;
    }

    public void setIdCardNum(String idCardNum) {
        this.idCardNum = idCardNum;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVehicleStatus(int vehicleStatus) {
        this.vehicleStatus = vehicleStatus;
    }
}
