/*
 * Groups one driver verification record with a list of vehicle records and answers whether both
 * sides pass, using the status checks on WalletAuthInfo.
 */
package com.sf.trtms.component.tocwallet.bean;

import com.sf.tbp.lib.slbase.bean.BaseBean;

import java.util.Iterator;
import java.util.List;

public class WalletCertInfo extends BaseBean {

    private WalletAuthInfo driver;

    private List<WalletAuthInfo> vehicleList;

    public WalletAuthInfo getDriver() {
        return this.driver;
    }

    public List<WalletAuthInfo> getVehicleList() {
        return this.vehicleList;
    }

    // True when the driver and at least one vehicle are verified or limited.
    public boolean isDoubleAuth() {
        boolean result = true;
        // A null driver counts as not verified instead of throwing.
        boolean driverVerified = this.driver != null && this.driver.isDriverVerifyOrLimited();
        boolean vehicleVerified = false;
        if (this.vehicleList != null) {
            Iterator<WalletAuthInfo> iterator = this.vehicleList.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                } else if (iterator.next().isVerifyOrLimited()) {
                    vehicleVerified = true;
                    break;
                }
            }
        }
        if (!driverVerified || !vehicleVerified) {
            result = false;
        }
        return result;
    }

    public void setDriver(WalletAuthInfo driver) {
        this.driver = driver;
    }

    public void setVehicleList(List<WalletAuthInfo> vehicleList) {
        this.vehicleList = vehicleList;
    }
}
