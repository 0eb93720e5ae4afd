/*
 * Screen for withdrawing wallet balance to a bank card. initView takes the balance, account id and
 * an optional card list from the intent. initData loads the card holder's name, refreshes the
 * balance and fetches cards when none were passed in. The withdraw button is enabled only when a
 * name, a nonzero amount and a card list are all present. A click checks the amount against the
 * balance and asks PayFragment for the pay password, whose callback builds the request for the
 * presenter. The presenter's callbacks then update the balance, reconcile the card selection, or
 * show the outcome.
 */
package com.sf.trtms.component.tocwallet.view;

import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.view.WindowManager;

import com.sf.tbp.lib.slbase.util.MaskUtil;
import com.sf.trtms.component.tocwallet.R;
import com.sf.trtms.component.tocwallet.bean.BankCardInfo;
import com.sf.trtms.component.tocwallet.bean.WalletBalanceBean;
import com.sf.trtms.component.tocwallet.bean.WalletCertInfo;
import com.sf.trtms.component.tocwallet.bean.WalletWithdrawRequestBean;
import com.sf.trtms.component.tocwallet.contract.TocWalletWithdrawContract;
import com.sf.trtms.component.tocwallet.databinding.TocwalletActivityWithdrawBinding;
import com.sf.trtms.component.tocwallet.presenter.TocWalletWithdrawPresenter;
import com.sf.trtms.component.tocwallet.view.widget.QueryWalletDriverVehicleHandler;
import com.sf.trtms.component.tocwallet.view.widget.SelectBankCardPopupWindow;
import com.sf.trtms.component.tocwallet.widget.dialog.WalletDialog;
import com.sf.trtms.lib.base.adapter.TextWatcherAdapter;
import com.sf.trtms.lib.base.base.DataBindingActivity;
import com.sf.trtms.lib.logger.Logger;
import com.sf.trtms.lib.util.ClickUtil;
import com.sf.trtms.lib.util.EncryptUtil;
import com.sf.trtms.lib.util.StringUtil;
import com.sf.trtms.lib.util.init.ToastUtil;
import com.sf.walletlibrary.view.PayFragment;

import java.util.List;

/**
 * 提现金额界面，是提现界面/按钮的入口
 */
public class TocWalletWithdrawActivity extends DataBindingActivity<TocWalletWithdrawPresenter, TocwalletActivityWithdrawBinding> implements TocWalletWithdrawContract.View {

    private static final String TAG = "TocWalletWithdrawActivity";
    /**
     * Opening BankUnbindActivity from the navigator menu with this code makes onActivityResult
     * reload the card list.
     */
    public static final int REQUEST_CODE_BANK_CARD_LIST = 18;  //银行卡列表请求
    public static final String KEY_WALLET_BALANCE = "key_wallet_balance";
    public static final String KEY_WALLET_ID = "key_wallet_id";

    /**
     * Optional parcelable card list from the caller; when it is non-empty, initView preselects its
     * first card and initData skips the fetch.
     */
    public static final String KEY_BANK_CARD_LIST = "key_bank_card_list";

    /**
     * Used when AddBankCardActivity is started from the popup; its result also triggers a card
     * list reload.
     */
    public static final int REQUEST_CODE_ADD_BANK_CARD = 19;

    /**
     * Available balance, clamped at 0. It comes first from the intent and is then replaced by the
     * presenter's result; it caps the withdrawal and fills "withdraw all".
     */
    private     double  balance;
    /**
     * Stays blank until the driver query succeeds, and a blank name keeps the button disabled.
     */
    private String  mName;//获取到的持卡人名字

    /**
     * Defaults to 0 when the extra is missing; sent as-is in the withdraw request.
     */
    private long accountId;

    /**
     * Created on first show and reused; later card lists are pushed into it by
     * getBankCardListSuccess.
     */
    private SelectBankCardPopupWindow   mSelectBankPopup;
    /**
     * Card whose code, name and id go into the request; cleared when the fetched list is empty.
     */
    private BankCardInfo                selectedBankCardInfo;
    /**
     * Null until the intent or the presenter supplies a list.
     */
    private List<BankCardInfo>          bankCardInfoList;
    /**
     * Created on the first valid click and reused for later attempts and for failure reporting.
     */
    private PayFragment payFragment;

    /**
     * Controls only whether the button is enabled; the balance limit is checked separately on
     * click.
     */
    private boolean checkIsAbleWithdraw() {
        if (StringUtil.isBlank(mName)) {
            return false;
        }
        if (getWithdrawMoney() == 0) {
            return false;
        }
        if (bankCardInfoList == null || bankCardInfoList.size() == 0) {
            return false;
        }
        return true;
    }

    private boolean checkWithdrawMoney() {
        // With a balance of 50, an input of 50 passes and 50.01 fails, which shows the
        // not-enough-balance toast.
        return getWithdrawMoney() <= balance;
    }

    private double getWithdrawMoney() {
        // Blank text counts as 0, which keeps the button disabled.
        return StringUtil.isNotBlank(mViewBinding.etWithdrawDepositMoney.getText().toString()) ? Double.parseDouble(mViewBinding.etWithdrawDepositMoney.getText().toString()) : 0;
    }

    private String getWithdrawString() {
        // The raw text is sent in the request, so "12.5" reaches the presenter as typed, not
        // reformatted.
        return mViewBinding.etWithdrawDepositMoney.getText().toString();
    }

    @Override
    public void bindEvents() {
        mViewBinding.etWithdrawDepositMoney.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                refreshButtonShow();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each setText below fires this watcher again, so every rule must leave text that
                // no rule changes further.
                String temp = s.toString();
                //限制小数位
                if (temp.contains(".") && temp.length() - 1 - temp.indexOf(".") > 2) {
                    temp = s.toString().subSequence(0, s.toString().indexOf(".") + 3).toString();
                    mViewBinding.etWithdrawDepositMoney.setText(temp);
                    mViewBinding.etWithdrawDepositMoney.setSelection(temp.length());
                }
                // A lone "." becomes "0." with the cursor after the dot.
                if (".".equals(s.toString().trim())) {
                    mViewBinding.etWithdrawDepositMoney.setText("0" + s);
                    mViewBinding.etWithdrawDepositMoney.setSelection(2);
                }
                // A leading zero not followed by a dot is collapsed to just "0", so "05" becomes
                // "0" and no leading-zero integers remain.
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1 && !".".equals(s.toString().substring(1, 2))) {
                    mViewBinding.etWithdrawDepositMoney.setText(s.subSequence(0, 1));
                    mViewBinding.etWithdrawDepositMoney.setSelection(1);
                }
                // The clear icon is shown whenever the field has any text.
                if (s.length() > 0) {
                    mViewBinding.ivInputDelete.setVisibility(View.VISIBLE);
                } else {
                    mViewBinding.ivInputDelete.setVisibility(View.GONE);
                }
            }
        });

        mViewBinding.btnWithdrawDeposits.setOnClickListener(v -> {
            // Repeated taps on the same button id within ClickUtil's interval are ignored.
            if (ClickUtil.isMultipleClick(R.id.btn_withdraw_deposits)) {
                return;
            }
            if (checkWithdrawMoney()) {
                if (payFragment == null) {
                    // The password-entered callback passes the password to tryWithdraw, which
                    // sends the actual request.
                    payFragment = PayFragment.inject(getSupportFragmentManager(), getString(R.string.tocwallet_withdraw_deposit_money), pwd -> tryWithdraw(pwd));
                    Logger.d(TAG, "pay create PayFragment");
                }
                Logger.d(TAG, "pay checkPayPassword");
                // The amount is shown via String.valueOf on the parsed double, so 12.50 appears as
                // "12.5".
                payFragment.checkPayPassword(String.valueOf(getWithdrawMoney()), "");
            } else {
                ToastUtil.showMessage(R.string.tocwallet_balance_not_enough);
            }
        });

        mViewBinding.tvWithdrawAll.setOnClickListener(v -> {
            // The text is formatted from the balance with the resource pattern and then passes
            // through the watcher like typed input.
            mViewBinding.etWithdrawDepositMoney.setText(String.format(getString(R.string.tocwallet_money_without_unit), balance));
        });

        mViewBinding.ivInputDelete.setOnClickListener(v -> {
            mViewBinding.etWithdrawDepositMoney.setText("");
            // Disabled directly, in addition to the refresh that afterTextChanged performs for the
            // now-empty text.
            mViewBinding.btnWithdrawDeposits.setEnabled(false);
        });

        mViewBinding.selectBackCardTv.setOnClickListener(v -> showBankListPopup());
    }

    @Override
    public int getContentViewId() {
        return R.layout.tocwallet_activity_withdraw;
    }

    @Override
    public int getNavigatorBarId() {
        return R.id.navigator_bar;
    }

    @Override
    public void initData() {
        // On success, stores the driver name, shows it masked and re-evaluates the button; on
        // error only a toast is shown, and the name stays blank.
        new QueryWalletDriverVehicleHandler()
                .setQueryListener(new QueryWalletDriverVehicleHandler.QueryDriverVehicleListener() {
                    @Override
                    public void success(WalletCertInfo walletCertInfo) {
                        if (walletCertInfo != null && walletCertInfo.getDriver() != null) {
                            mName = walletCertInfo.getDriver().getName();
                            mViewBinding.etAccountName.setText(MaskUtil.getMaskString(mName, '*', 0, 0));
                            refreshButtonShow();
                        }
                    }

                    @Override
                    public void error(Throwable throwable) {
                        ToastUtil.showMessage(R.string.tocwallet_withdraw_name_fail_tips);
                    }
                })
                .queryDriverVehicle();
        // Refreshes the balance from the presenter even when the intent supplied one;
        // getBalanceInfoSuccess overwrites it.
        mPresenter.getBalanceInfo();
        // Fetches only when no non-empty list is held at this point, for example when the caller
        // passed none.
        if (bankCardInfoList == null || bankCardInfoList.size() == 0) {
            mPresenter.getBankCardList();
        }
    }

    @Override
    public void initView() {
        // A missing or negative extra gives a balance of 0.
        balance = Math.max(0, getIntent().getDoubleExtra(KEY_WALLET_BALANCE, 0));
        accountId = getIntent().getLongExtra(KEY_WALLET_ID, 0);
        bankCardInfoList = getIntent().getParcelableArrayListExtra(KEY_BANK_CARD_LIST);
        if (bankCardInfoList != null && !bankCardInfoList.isEmpty()) {
            setDefaultSelectBankCard();
        }
        mViewBinding.tvBalanceShow.setText(String.format(
                getString(R.string.tocwallet_most_withdraw_deposit_count), balance));
        initNavigationBar();
    }

    private void initNavigationBar() {
        mNavigatorBar.setTitle(R.string.tocwallet_withdraw_deposits);
        mNavigatorBar.setMenuText(R.string.tocwallet_bank_card);
        // Card management is opened for a result so that returning from it reloads the card list.
        mNavigatorBar.setMenuClickListener(() -> {
            Intent intent = new Intent(this, BankUnbindActivity.class);
            startActivityForResult(intent, REQUEST_CODE_BANK_CARD_LIST);
        });
    }

    /*刷新提现按钮的可用性和显示*/
    private void refreshButtonShow() {
        // Called after text changes, name arrival, and card list updates.
        mViewBinding.btnWithdrawDeposits.setEnabled(checkIsAbleWithdraw());
    }

    private void tryWithdraw(String password) {
        // The password is encrypted to hex with EncryptUtil before being placed in the request.
        String encryptPwd = EncryptUtil.mysqlEncryptToHex(password, "YOUR_ENCRYPT_KEY");
        // Combines the account id, the raw amount text, the selected card's code, name and id, the
        // holder name and the encrypted password.
        WalletWithdrawRequestBean requestBean = new WalletWithdrawRequestBean(accountId, getWithdrawString(),
                selectedBankCardInfo.bankCode, selectedBankCardInfo.bankName, mName, encryptPwd, selectedBankCardInfo.id);
        mPresenter.withdraw(requestBean);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the card list for both request codes, whatever resultCode is.
        if (requestCode == REQUEST_CODE_BANK_CARD_LIST || requestCode == REQUEST_CODE_ADD_BANK_CARD) {
            mPresenter.getBankCardList();
        }
    }

    @Override
    public void getBalanceInfoSuccess(WalletBalanceBean walletBalanceBean) {
        if (walletBalanceBean != null) {
            // A null bean leaves the previous balance and text unchanged.
            balance = Math.max(0, walletBalanceBean.getAvailableBalance());
            mViewBinding.tvBalanceShow.setText(String.format(getString(R.string.tocwallet_most_withdraw_deposit_count), balance));
        }
    }

    @Override
    public void getBalanceFailed(String msg) {
        Logger.e(TAG, "get balance info fail: " + msg);
    }

    @Override
    public void withdrawSuccess(boolean isSuccess) {
        if (isSuccess) {
            // RESULT_OK tells the caller the withdrawal succeeded; the dialog's OK button then
            // finishes this screen.
            showSuccessDialog();
            setResult(RESULT_OK);
        } else {
            ToastUtil.showMessage(R.string.tocwallet_withdraw_fail);
        }
    }

    @Override
    public void withdrawFailed(String errorDesc, String errorCode) {
        // Failure details are handed to PayFragment, which reports them in its own UI.
        payFragment.onPayFail(getSupportFragmentManager(), errorDesc, errorCode);
    }

    private void showSuccessDialog() {
        // Neither cancellable nor showing a cancel button, so the only way out is OK, which
        // dismisses it and finishes the activity.
        new WalletDialog().setContext(this)
                .setHeaderStr(R.string.tocwallet_balance_withdraw)
                .setMessage(R.string.tocwallet_withdraw_success_tip)
                .setShowCancel(false)
                .setOkStr(getString(R.string.tocwallet_already_known))
                .setCanCancel(false)
                .setPositiveClickListener(dialog -> {
                    dialog.dismiss();
                    finish();
                })
                .show(getSupportFragmentManager());
    }

    @Override
    public void getBankCardListFail(String errorMsg) {
        ToastUtil.showMessage(errorMsg);
    }

    @Override
    public void getBankCardListSuccess(List<BankCardInfo> bankCardInfoList) {
        // Reconciles the selection with a fresh list: keep the previous card if its id is still
        // present, otherwise select the first card.
        boolean hasMatchBankCard = false;
        boolean selectDefault = false;
        // An empty list clears and disables the card selector and drops the selection.
        if (bankCardInfoList.size() == 0) {
            mViewBinding.selectBackCardTv.setText("");
            mViewBinding.selectBackCardTv.setEnabled(false);
            selectDefault = false;
            selectedBankCardInfo = null;
        } else {
            mViewBinding.selectBackCardTv.setEnabled(true);
            // The first list ever received (the field is still null) always selects a default.
            if (this.bankCardInfoList == null) {
                selectDefault = true;
            }
        }
        //原来默认选中的，所以需要进行匹配
        if (selectedBankCardInfo != null) {
            // The match is by id, and the matching card in the new list is marked checked so the
            // popup shows it selected.
            for (BankCardInfo bankCardInfo : bankCardInfoList) {
                if (bankCardInfo.id == selectedBankCardInfo.id) {
                    bankCardInfo.isChecked = true;
                    hasMatchBankCard = true;
                    break;
                }
            }
        }
        // If there was no previous selection or it vanished, a non-empty list falls back to its
        // first card.
        if (!hasMatchBankCard && bankCardInfoList.size() != 0) {
            selectDefault = true;
        }
        if (null != mSelectBankPopup) {
            mSelectBankPopup.setBankCardInfoList(bankCardInfoList);
        }
        // Must be stored before setDefaultSelectBankCard, which reads the first element of this
        // field.
        this.bankCardInfoList = bankCardInfoList;
        if (selectDefault) {
            setDefaultSelectBankCard();
        }
        refreshButtonShow();
    }

    private void setDefaultSelectBankCard() {
        // Callers call this only when the list is non-empty; the first card becomes both checked
        // and displayed.
        selectedBankCardInfo = bankCardInfoList.get(0);
        selectedBankCardInfo.isChecked = true;
        mViewBinding.selectBackCardTv.setText(selectedBankCardInfo.getCombineBankName());
    }

    private void showBankListPopup() {
        // Built once with the list held at that moment; newer lists reach it through
        // setBankCardInfoList.
        if (mSelectBankPopup == null) {
            mSelectBankPopup = new SelectBankCardPopupWindow(this, bankCardInfoList, new SelectBankCardPopupWindow.OperationListener() {
                @Override
                public void onBankSelected(BankCardInfo bankCardInfo) {
                    selectedBankCardInfo = bankCardInfo;
                    mViewBinding.selectBackCardTv.setText(selectedBankCardInfo.getCombineBankName());
                }

                @Override
                public void onAddBankCard() {
                    // The result comes back with REQUEST_CODE_ADD_BANK_CARD, which reloads the
                    // list.
                    startActivityForResult(new Intent(TocWalletWithdrawActivity.this, AddBankCardActivity.class), REQUEST_CODE_ADD_BANK_CARD);
                }

                @Override
                public void onDismiss() {
                    hidePopupWindow();
                }
            });
        }
        mSelectBankPopup.showAtWindowBottom(this.mViewBinding.getRoot());
        // Dims the window to half opacity while the popup is shown; hidePopupWindow restores full
        // opacity when the popup's onDismiss fires.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
    }

    private void hidePopupWindow() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1f;
        getWindow().setAttributes(lp);
    }

}
