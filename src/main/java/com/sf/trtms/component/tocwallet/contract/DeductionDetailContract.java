/*
 * Declares a single request that loads one deduction's detail and gives the view either a
 * DeductionDetailBean or a failure text.
 */
package com.sf.trtms.component.tocwallet.contract;

import com.sf.trtms.component.tocwallet.bean.DeductionDetailBean;
import com.sf.trtms.lib.base.mvp.BaseModel;
import com.sf.trtms.lib.base.mvp.BasePresenter;
import com.sf.trtms.lib.base.mvp.IView;

import io.reactivex.Flowable;

import java.util.HashMap;

public interface DeductionDetailContract {
    abstract class AbstractPresenter<V extends IView, M extends BaseModel>
            extends BasePresenter<V, M> {
        /**
         * deductionId is a boxed Long, so callers may pass null. Both values must end up in the
         * map the model takes.
         */
        public abstract void getDeductionDetail(String orderNo, Long deductionId);
    }

    interface View extends IView {
        void loadDataSuccess(DeductionDetailBean data);

        void loadDataFail(String desc);
    }

    /**
     * 请求数据
     */
    abstract class AbstractModel extends BaseModel<Void, Void> {
        public abstract Flowable<DeductionDetailBean> getDeductionDetail(HashMap<String, Object> map);
    }
}
