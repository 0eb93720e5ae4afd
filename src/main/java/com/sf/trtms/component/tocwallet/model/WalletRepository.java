/*
 * Gathers the wallet home data through HttpRepository: the total balance profile, this month's
 * income, the pending amount, and the user's driver and vehicle qualification info. Each call
 * sends a new empty parameter map. No state is kept between calls, so callers may run them in any
 * combination.
 */
package com.sf.trtms.component.tocwallet.model;

import com.sf.tbp.lib.slbase.network.mvvm.HttpRepository;
import com.sf.trtms.component.tocwallet.bean.MonthlyIncomeBean;
import com.sf.trtms.component.tocwallet.bean.PendingAccountAmountBean;
import com.sf.trtms.component.tocwallet.bean.WalletCertInfo;
import com.sf.trtms.component.tocwallet.bean.WalletProfileBean;

import io.reactivex.Flowable;

import java.util.HashMap;

public class WalletRepository extends HttpRepository {
    public Flowable<WalletProfileBean> getWalletProfile(){
        return fetchDataFromNet(
                "/bill-personal/appAccountInfoService/queryTotalBalanceApp",
                new HashMap<String, Object>(),
                WalletProfileBean.class
        );
    }

    public Flowable<MonthlyIncomeBean> getCurrentMonthIncome(){
        // No month is passed, so the server alone decides which month's income is returned.
        return fetchDataFromNet("/bill-personal/accountIncomeService/queryIncomeByMonth",
                new HashMap<String, Object>(),
                MonthlyIncomeBean.class);
    }

    public Flowable<PendingAccountAmountBean> getPendingAmount(){
        // Duplicates PendingAccountListRepository.getPendingAmount: same endpoint, same empty
        // params, same bean type.
        return fetchDataFromNet("/bill-personal/appAccountInfoService/queryStayIncomeApp",
                new HashMap<String, Object>(),
                PendingAccountAmountBean.class);
    }
    //获取用户司机及车辆资质
    public Flowable<WalletCertInfo> getAuthInfo() {
        // Posts under a resource-service path rather than the bill-personal prefix that the other
        // three calls use.
        return fetchDataFromNet("/tbp-resource-personal/checkPersonalDataService/queryMyDriverAndVehicle"
                , new HashMap<String, Object>()
                , WalletCertInfo.class);
    }
}
