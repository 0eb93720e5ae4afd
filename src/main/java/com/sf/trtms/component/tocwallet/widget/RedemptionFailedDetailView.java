/*
 * Fills the detail panel of a failed redemption from a deposit bean: the four fields of the other
 * detail panels, plus a failure reason taken from the bean's describe field.
 */
package com.sf.trtms.component.tocwallet.widget;

import android.content.Context;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sf.trtms.component.tocwallet.R;
import com.sf.trtms.component.tocwallet.bean.DepositDetailBean;
import com.sf.trtms.component.tocwallet.domain.PaymentWayType;

public class RedemptionFailedDetailView extends ConstraintLayout {
    public TextView mSceneDetail;
    public TextView mNumDetail;
    public TextView mWayDetail;
    public TextView mTimeDetail;
    public TextView mFailedReasonDetail;

    public RedemptionFailedDetailView(Context context) {
        super(context);
        inflate(context, R.layout.tocwallet_redemption_failed_detail, this);
        mSceneDetail = findViewById(R.id.scene_detail);
        mNumDetail = findViewById(R.id.num_detail);
        mWayDetail = findViewById(R.id.way_detail);
        mTimeDetail = findViewById(R.id.time_detail);
        // The fifth view, for the failure reason, is found under its own id in the
        // failed-redemption layout.
        mFailedReasonDetail = findViewById(R.id.fail_reason_detail);
    }

    public void updateView(DepositDetailBean bean) {
        mSceneDetail.setText(bean.sceneName);
        mNumDetail.setText(bean.paymentOrderNumber);
        // The payment method code resolves through PaymentWayType to a string resource id before
        // the text is read.
        mWayDetail.setText(getContext().getResources().getString(PaymentWayType.getPayMentWay(bean.paymentMethod).getDisplayId()));
        mTimeDetail.setText(bean.operateTime);
        mFailedReasonDetail.setText(bean.describe);
    }
}
