/*
 * Bottom-sheet picker that lets the user choose a year and month within a date range. Callers
 * store the initial date and the bounds with one of the setDate overloads. initView finds the
 * picker and hides its day column. bindEvents passes the stored date and bounds to the picker, and
 * wires the confirm view to report the picker's current year and month to the listener.
 */
package com.sf.trtms.component.tocwallet.widget.dialog;

import android.view.View;

import com.sf.trtms.component.tocwallet.R;
import com.sf.trtms.component.tocwallet.widget.WalletDateSelectView;
import com.sf.trtms.lib.util.DateUtil;
import com.sf.trtms.lib.widget.dialog.BaseBottomDialog;

import java.util.Date;

import org.joda.time.DateTime;

/*选择月弹框*/
public class WalletChooseDateDialog extends BaseBottomDialog {
    public WalletDateSelectView mSelectView;

    private View mConfirmView;
    private Date mSelectDate;//初始选择的日期
    private OnConfirmListener mOnConfirmListener;

    private DateTime mStartDateTime;//最小时间
    private DateTime mEndDateTime;//最大时间

    public interface OnConfirmListener {
        void onConfirm(int year, int month);
    }

    @Override
    public int getContentViewId() {
        return R.layout.tocwallet_dialog_choose_month;
    }

    @Override
    public void bindEvents() {
        addDismissButton(R.id.tv_cancel);
        // The dialog is dismissed before the listener runs, but the year and month are still read
        // from the picker afterwards.
        mConfirmView.setOnClickListener(view -> {
            dismiss();
            if (mOnConfirmListener != null) {
                mOnConfirmListener.onConfirm(mSelectView.getCurrentYear(), mSelectView.getCurrentMonth());
            }
        });

        // Uses whatever setDate stored; without an earlier setDate call, all three values are
        // null.
        mSelectView.setDate(mSelectDate, mStartDateTime, mEndDateTime);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Subclasses call this first so that mSelectView exists before they hide more columns.
        mSelectView = mRootView.findViewById(R.id.date_view);
        mSelectView.hideDayView();
        mConfirmView = mRootView.findViewById(R.id.tv_ok);
    }

    public void setDate(Date date) {
        mSelectDate = date;
        //默认2018/11开始，当前结束
        mStartDateTime = new DateTime(2018, 11, 1, 0, 0, 0);
        mEndDateTime = DateUtil.today();
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        mOnConfirmListener = listener;
    }

    /*最大最小时间范围*/
    public void setDate(Date date, DateTime startDateTime, DateTime endDateTime) {
        mSelectDate = date;
        mStartDateTime = startDateTime;
        mEndDateTime = endDateTime;
    }
}
