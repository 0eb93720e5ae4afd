/*
 * Loads a single deposit's detail by its id and publishes it through mDepositDetail, which the
 * getter exposes for observation. The id goes into the request map under the key id, and loadData
 * delivers the result into that same LiveData.
 */
package com.sf.trtms.component.tocwallet.presenter;

import androidx.lifecycle.MutableLiveData;

import com.sf.tbp.lib.slbase.network.mvvm.HttpViewModel;
import com.sf.trtms.component.tocwallet.bean.DepositDetailBean;
import com.sf.trtms.component.tocwallet.model.DepositDetailRepository;

import java.util.HashMap;

public class DepositDetailViewModel extends HttpViewModel {
    private DepositDetailRepository mRepository = new DepositDetailRepository();

    private MutableLiveData<DepositDetailBean> mDepositDetail =new MutableLiveData<>();

    public MutableLiveData<DepositDetailBean> getDepositDetail() {
        return mDepositDetail;
    }

    public void queryDetail(String depositId) {
        HashMap<String, Object> param = new HashMap<>(2);
        param.put("id", depositId);
        loadData(mRepository.queryDetail(param), mDepositDetail);
    }
}
