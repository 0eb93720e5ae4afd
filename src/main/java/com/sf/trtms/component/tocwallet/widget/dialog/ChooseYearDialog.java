/*
 * Year-only picker: runs the month dialog's setup, then also hides the month column.
 */
package com.sf.trtms.component.tocwallet.widget.dialog;

/*选择年弹框*/
public class ChooseYearDialog extends WalletChooseDateDialog {
    @Override
    public void initView() {
        super.initView();
        mSelectView.hideMonthView();
    }
}
