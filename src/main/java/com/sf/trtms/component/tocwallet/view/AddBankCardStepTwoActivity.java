/*
 * Second step of adding a bank card: it shows the card chosen earlier, collects a phone number and
 * an SMS code, and lets the user reveal or mask the holder's name and ID number. The card, name
 * and ID number arrive as intent extras and are stored in fields that every view-model call
 * reuses. Tapping the code button asks the view model to check the card info, binding submits the
 * code, and a card that needs activation goes through a confirm dialog to an activation request.
 * Errors from the three LiveData streams are handled per error code, and a bind or activation
 * success ends on the success screen.
 */
package com.sf.trtms.component.tocwallet.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sf.tbp.lib.slbase.network.SfBusinessException;
import com.sf.tbp.lib.slbase.util.MaskUtil;
import com.sf.trtms.component.tocwallet.R;
import com.sf.trtms.component.tocwallet.bean.CheckBankBean;
import com.sf.trtms.component.tocwallet.databinding.TocwalletActivityAddCardStepTwoBinding;
import com.sf.trtms.component.tocwallet.presenter.AddBankCardViewModel;
import com.sf.trtms.component.tocwallet.view.widget.RoundBackgroundDialog;
import com.sf.trtms.lib.base.adapter.TextWatcherAdapter;
import com.sf.trtms.lib.base.base.v2.BaseBindingActivity;
import com.sf.trtms.lib.base.base.v2.RequestStatus;
import com.sf.trtms.lib.logger.Logger;
import com.sf.trtms.lib.util.StringUtil;
import com.sf.trtms.lib.util.init.ToastUtil;
import com.sf.trtms.lib.widget.dialog.BaseDialog;
import com.sf.walletlibrary.config.WalletUrls;
import com.sf.walletlibrary.view.WalletWebActivity;

import app.wallet.BankCardStepTwoFlagObserver;
import app.wallet.BankCardStepTwoSecondFlagObserver;
import app.wallet.BankCardStepTwoThirdFlagObserver;

public class AddBankCardStepTwoActivity extends BaseBindingActivity<AddBankCardViewModel, TocwalletActivityAddCardStepTwoBinding> {

    /**
     * Intent extra keys; the caller must supply all three, since requestData reads them and
     * initUIData dereferences the card bean.
     */
    public static final String NAME = "name";
    public static final String CHECK_BANK_BEAN = "checkBankBean";
    public static final String USER_NUM = "userNum";
    /**
     * 异常返回码：信息校验失败，跳转 H5 页面。
     */
    private static final String ERROR_CARD_CODE = "ERR111";
    /**
     * 异常返回码：询问是否激活卡片。
     */
    private static final String ACTIVE_CARD_CODE = "ERR238";
    private static final String TAG = "AddBankCardStepTwoActiv";
    private CheckBankBean mCheckBankBean;
    /**
     * Countdown animator for the code button; it is created on first use and reused for every
     * later resend.
     */
    public ValueAnimator mVerificationCountdownAnimator;
    private String name;
    private String userNum;
    /**
     * Whether the name and ID number are shown in full; it starts false, so both begin masked, and
     * the eye icon follows it.
     */
    private boolean isVisible =false;

    @Override
    public int getContentViewId() {
        return R.layout.tocwallet_activity_add_card_step_two;
    }

    @Override
    public int getNavigatorBarId() {
        return R.id.navigator_bar;
    }

    @Override
    public void initView() {
        mBinding.navigatorBar.setTitle(R.string.tocwallet_add_bank_card_str);
        refreshEyesUi();
    }

    @Override
    public void requestData() {
        mCheckBankBean = (CheckBankBean) getIntent().getSerializableExtra(CHECK_BANK_BEAN);
        name = getIntent().getStringExtra(NAME);
        userNum = getIntent().getStringExtra(USER_NUM);
        initUIData();
    }

    @Override
    public AddBankCardViewModel newViewModel() {
        return (AddBankCardViewModel) newViewModel(this, AddBankCardViewModel.class);
    }

    @Override
    public void onChanged(@Nullable RequestStatus requestStatus) {
        // A null status is treated like a finished request, so the loading dialog is dismissed
        // either way unless a request is running.
        if (null == requestStatus) {
            dismissLoadingDialog();
        } else {
            if (requestStatus.isRunning()) {
                showLoadingDialog(getSupportFragmentManager());
            } else {
                dismissLoadingDialog();
            }
        }
    }

    @Override
    public void bindEvents() {
        initLiveDataObserve();
        // The add button is disabled as soon as either field becomes empty and enabled once both
        // have text; the other field is trimmed for this check, but the edited one is not.
        mBinding.etPhone.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(@NonNull CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    mBinding.btnAdd.setEnabled(false);
                } else if (0 != s.length() && 0 != mBinding.etVerify.getText().toString().trim().length()) {
                    mBinding.btnAdd.setEnabled(true);
                }
            }
        });
        mBinding.etVerify.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(@NonNull CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    mBinding.btnAdd.setEnabled(false);
                } else if (0 != s.length() && 0 != mBinding.etPhone.getText().toString().trim().length()) {
                    mBinding.btnAdd.setEnabled(true);
                }
            }
        });
        mBinding.tvVerifyGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone number must be non-blank before the card info check, which carries the
                // phone number to the server.
                if(StringUtil.isBlank(mBinding.etPhone.getText().toString().trim())){
                    ToastUtil.showMessage(getString(R.string.tocwallet_input_phone_first));
                    return;
                }

                mViewModel.checkBankCardInfo(name, userNum, mBinding.etPhone.getText().toString().trim(), mCheckBankBean);
            }
        });
        // The phone and code are trimmed before binding, matching the trimming used for the code
        // request.
        mBinding.btnAdd.setOnClickListener(view -> bindBankCard());
        mBinding.ivVisible.setOnClickListener(view -> {
            // Toggling refreshes both the icon and the two text fields, so all three always agree
            // with isVisible.
            isVisible = !isVisible;
            refreshEyesUi();
            refreshNameAndIdNum();
        });
    }

    private void addOrActiveCardSuc() {
        // The result code is set before finishing so the activity that started this flow gets it;
        // finishing also keeps back navigation from returning to this step.
        setResult(AddBankCardActivity.ADD_BANK_CARD_SUC);
        startActivity(new Intent(AddBankCardStepTwoActivity.this, AddBankCardSucActivity.class));
        finish();
    }

    private void bindBankCard() {
        mViewModel.bindBankCard(name, userNum, mBinding.etPhone.getText().toString().trim(),
                mBinding.etVerify.getText().toString().trim(), mCheckBankBean);
    }

    private void initLiveDataObserve() {
        // Card info check errors: ERR111 opens the H5 verification-failure page, ERR238 offers
        // activation, and any other error, business or not, is shown as a toast of its message.
        mViewModel.getCheckBankInfoLiveData().observe(this,
                new BankCardStepTwoThirdFlagObserver(AddBankCardStepTwoActivity.this),
                e -> {
                    Logger.e(TAG, e);
                    if (e instanceof SfBusinessException) {
                        SfBusinessException sfBusinessException = (SfBusinessException) e;
                        if (ERROR_CARD_CODE.equalsIgnoreCase(sfBusinessException.getErrorCode())) {
                            jumpWebActivity(WalletUrls.H5.getUrl("/operation/infoVerification/infoVerificationFail.html"),"");
                            return;
                        } else if (ACTIVE_CARD_CODE.equalsIgnoreCase(sfBusinessException.getErrorCode())) {
                            showActiveCardDialog();
                            return;
                        }
                    }

                    ToastUtil.showMessage(e.getMessage());
                });

        // Bind errors: ERR238 offers activation; any other failure is shown in a one-button dialog
        // with the error message.
        mViewModel.getBindCardLiveData().observe(this,
                new BankCardStepTwoSecondFlagObserver(AddBankCardStepTwoActivity.this),
                e -> {
                    Logger.e(TAG, e);
                    if (e instanceof SfBusinessException && ACTIVE_CARD_CODE.equalsIgnoreCase(((SfBusinessException) e).getErrorCode())) {
                        showActiveCardDialog();
                    } else {
                        new RoundBackgroundDialog()
                                .setContext(this)
                                .setTips(e.getMessage())
                                .setShowCancel(false)
                                .setOkStr(R.string.tocwallet_already_known)
                                .setPositiveClickListener(BaseDialog::dismiss)
                                .show(getSupportFragmentManager());
                    }
                });

        // Activation errors have no code-specific handling and always use the same one-button
        // message dialog.
        mViewModel.getActiveCardLiveData().observe(this,
                new BankCardStepTwoFlagObserver(AddBankCardStepTwoActivity.this),
                e -> {
                    Logger.e(TAG, e);
                    new RoundBackgroundDialog()
                            .setContext(this)
                            .setTips(e.getMessage())
                            .setShowCancel(false)
                            .setOkStr(R.string.tocwallet_already_known)
                            .setPositiveClickListener(BaseDialog::dismiss)
                            .show(getSupportFragmentManager());
                });
    }

    private void initUIData() {
        // mCheckBankBean must be non-null here; the card number set on tvCard is later read back
        // as the card to activate.
        refreshNameAndIdNum();
        mBinding.tvCard.setText(mCheckBankBean.bankCardNumber);
        mBinding.tvOpenBank.setText(mCheckBankBean.bankName);
    }

    /**
     * 跳转h5页面
     *
     * @param url url
     * @param title 标题
     */
    private void jumpWebActivity(String url,String title) {
        // The extras ask the web screen to show its navigation bar and back button; the title
        // passed in may be empty.
        Intent intent = new Intent(AddBankCardStepTwoActivity.this, WalletWebActivity.class);
        intent.putExtra("web_view_url", url);
        intent.putExtra("web_view_title", title);
        intent.putExtra("web_view_is_show_back", true);
        intent.putExtra("web_view_is_show_navigation", true);
        startActivity(intent);
    }

    private void refreshEyesUi() {
        mBinding.ivVisible.setImageResource(isVisible ? R.drawable.tocwallet_open_eyes
                : R.drawable.tocwallet_close_eyes);
    }

    private void refreshNameAndIdNum() {
        // Masking goes through MaskUtil, so the masked format depends on that utility and not on
        // this class.
        mBinding.tvName.setText(isVisible ? name : MaskUtil.getMaskString(name, '*', 0, 0));
        mBinding.tvIdNum.setText(isVisible ? userNum : MaskUtil.getMaskedIdCard(userNum));
    }

    private void showActiveCardDialog() {
        new RoundBackgroundDialog()
                .setContext(this)
                .setTips(getString(R.string.tocwallet_card_active))
                .setShowCancel(true)
                .setCancelStr(R.string.tocwallet_cancel)
                .setOkStr(R.string.tocwallet_sure_active)
                .setPositiveClickListener(dialog -> {
                    dialog.dismiss();
                    // The dialog is dismissed before the activation request starts, and the card
                    // number comes from the displayed text, trimmed.
                    mViewModel.activeBankCard(name, userNum, mBinding.tvCard.getText().toString().trim());
                })
                .setNegativeClickListener(BaseDialog::dismiss)
                .show(getSupportFragmentManager());
    }

    private void verificationCountdown() {
        if (mVerificationCountdownAnimator == null) {
            // Counts from 60 down to 0 over 60000 ms with a linear interpolator, about one step
            // per second; for example, 30 seconds in, the label shows 30.
            mVerificationCountdownAnimator = ValueAnimator.ofInt(60, 0);
            mVerificationCountdownAnimator.setDuration(60000);
            mVerificationCountdownAnimator.setInterpolator(new LinearInterpolator());
            mVerificationCountdownAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // The code button stays disabled for the whole countdown, so a new code cannot
                    // be requested until it ends.
                    mBinding.tvVerifyGet.setEnabled(false);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // On end, including after a cancel, the button is enabled again and its
                    // original label restored.
                    mBinding.tvVerifyGet.setEnabled(true);
                    mBinding.tvVerifyGet.setText(getString(R.string.tocwallet_verification_code_get));
                }
            });
            mVerificationCountdownAnimator.addUpdateListener(animation -> {
                int value = (int) animation.getAnimatedValue();
                mBinding.tvVerifyGet.setText(getString(R.string.tocwallet_verification_count_down, value));
            });
        }

        // Calling start again on the reused animator restarts the countdown from 60.
        mVerificationCountdownAnimator.start();
    }

    /**
     * The Boolean argument is ignored; any call starts the countdown.
     */
    public void onSendVerifyCodeSuc(Boolean success) {
        verificationCountdown();
    }

    /**
     * Binding and activation finish the same way, so both success callbacks share
     * addOrActiveCardSuc; their Boolean argument is ignored.
     */
    public void onBindCardSuc(Boolean success) {
        addOrActiveCardSuc();
    }

    public void onActiveCardSuc(Boolean success) {
        addOrActiveCardSuc();
    }

    @Override
    public void onDestroy() {
        if (mVerificationCountdownAnimator != null) {
            // The animator is cancelled so its listeners stop writing to the binding after the
            // activity is destroyed.
            mVerificationCountdownAnimator.cancel();
        }
        super.onDestroy();
    }
}
