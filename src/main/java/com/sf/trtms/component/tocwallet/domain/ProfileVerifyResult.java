/*
 * Holds the driver and vehicle qualification status codes returned by a verification check, and
 * lets callers test them against the status constants.
 */
package com.sf.trtms.component.tocwallet.domain;

import java.io.Serializable;

/**
 * 资质审核结果
 */
public class ProfileVerifyResult implements Serializable {
    public static final int VERIFIED = 1;
    public static final int UNVERIFIED = 2;
    public static final int VERIFY_PENDING = 3;
    public static final int REJECT = 4;
    public static final int VERIFY_PENDING_VEHICLE_REPEAT = 6;
    public static final int VEHICLE_LIMITED = 7;//车辆不符合限制范围
    public static final int VEHICLE_UPDATE_AXLECOUNT =8;//车辆轴数未维护



    /**
     * Raw status code. Nothing checks that it equals one of the constants above.
     */
    private int driverAuthStatus;
    private int vehicleAuthStatus;


    public int getDriverAuthStatus() {
        return driverAuthStatus;
    }


    public int getVehicleAuthStatus() {
        return vehicleAuthStatus;
    }


    /**
     * True only for code 2; pending, rejected or any other code gives false.
     */
    public boolean isDriverUnverified() {
        return driverAuthStatus == UNVERIFIED;
    }

    public boolean isVehicleUnverified() {
        return vehicleAuthStatus == UNVERIFIED;
    }
}
