/*
 * Fills a payment detail panel with the scene name, payment order number, payment method and
 * operation time from a deposit bean.
 */
package com.sf.trtms.component.tocwallet.widget;

import android.content.Context;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sf.trtms.component.tocwallet.R;
import com.sf.trtms.component.tocwallet.bean.DepositDetailBean;
import com.sf.trtms.component.tocwallet.domain.PaymentWayType;

public class PayDetailView extends ConstraintLayout {

    public TextView mSceneDetail;
    public TextView mNumDetail;
    public TextView mWayDetail;
    public TextView mTimeDetail;

    /**
     * The only constructor takes just a Context, so the view is built in code rather than inflated
     * with XML attributes.
     */
    public PayDetailView(Context context) {
        super(context);
        inflate(context, R.layout.tocwallet_pay_detail, this);
        mSceneDetail = findViewById(R.id.scene_detail);
        mNumDetail = findViewById(R.id.num_detail);
        mWayDetail = findViewById(R.id.way_detail);
        mTimeDetail = findViewById(R.id.time_detail);
    }

    public void updateView(DepositDetailBean bean) {
        mSceneDetail.setText(bean.sceneName);
        mNumDetail.setText(bean.paymentOrderNumber);
        // The payment method code is turned into a PaymentWayType, whose display id is read as a
        // string resource.
        mWayDetail.setText(getContext().getResources().getString(PaymentWayType.getPayMentWay(bean.paymentMethod).getDisplayId()));
        mTimeDetail.setText(bean.operateTime);
    }
}
