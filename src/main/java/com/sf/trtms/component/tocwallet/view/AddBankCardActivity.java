/*
 * Collects a bank card number to bind. The holder's name and ID number come from
 * QueryWalletDriverVehicleHandler and are shown masked by default, while the typed card number is
 * reformatted into groups of four. The next button is enabled only when name, ID and at least 12
 * card characters are present. Tapping it sends all three to the view model, and a successful
 * check opens step two for a result. The fields name and userNum are shared by the lookup result,
 * the display, the button state and the query.
 */
package com.sf.trtms.component.tocwallet.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.sf.tbp.lib.slbase.util.MaskUtil;
import com.sf.trtms.component.tocwallet.R;
import com.sf.trtms.component.tocwallet.bean.CheckBankBean;
import com.sf.trtms.component.tocwallet.bean.WalletCertInfo;
import com.sf.trtms.component.tocwallet.databinding.TocwalletActivityAddBankCardBinding;
import com.sf.trtms.component.tocwallet.presenter.AddBankCardViewModel;
import com.sf.trtms.component.tocwallet.view.widget.QueryWalletDriverVehicleHandler;
import com.sf.trtms.component.tocwallet.view.widget.RoundBackgroundDialog;
import com.sf.trtms.lib.base.adapter.TextWatcherAdapter;
import com.sf.trtms.lib.base.base.v2.BaseBindingActivity;
import com.sf.trtms.lib.base.base.v2.RequestStatus;
import com.sf.trtms.lib.logger.Logger;
import com.sf.trtms.lib.widget.dialog.BaseDialog;

/**
 * description 添加银行卡
 */
public class AddBankCardActivity extends BaseBindingActivity<AddBankCardViewModel, TocwalletActivityAddBankCardBinding> {
    public static final int REQUEST_CODE_ADD_BANK_CARD_STEP_TWO = 100;
    /**
     * Result code checked in onActivityResult; a returning activity that sets it also closes this
     * screen.
     */
    public static final int ADD_BANK_CARD_SUC = 18;

    private static final String TAG = "AddBankCardActivity";
    /**
     * False means name and ID are shown masked; the eye icon toggles it.
     */
    private boolean isVisible = false;
    private String name;
    private String userNum;
    private CheckBankBean mCheckBankBean;

    /**
     * Set just before the watcher writes formatted text back, so the callback that this setText
     * triggers is skipped instead of formatting again.
     */
    private boolean isSetText;

    /**
     * description 银行卡查询三要素信息返回
     */
    private void getCertInfoSuc(WalletCertInfo response) {
        // If the response or driver is missing, name and userNum keep their earlier values, which
        // are null at first. The display still refreshes, and the button stays disabled while they
        // are empty.
        if (response != null && response.getDriver() != null) {
            name = response.getDriver().getName();
            userNum = response.getDriver().getIdCardNum();
        }
        refreshNameAndIdNum();
    }

    private void initLiveDataObserve() {
        // Errors from the card check are logged and shown in a one-button dialog with the
        // exception's message.
        mViewModel.getBankInfoLiveData().observe(this, this::onBankCardChecked, e -> {
            Logger.e(TAG, e);
            new RoundBackgroundDialog().setContext(this).setTips(e.getMessage()).setShowCancel(false).setOkStr(R.string.tocwallet_already_known).setPositiveClickListener(BaseDialog::dismiss).show(getSupportFragmentManager());
        });
    }


    /**
     * description 跳转添银行卡页面
     */
    public static void navigate(Context context) {
        context.startActivity(new Intent(context, AddBankCardActivity.class));
    }

    /**
     * description 查询银行卡详细信息
     */
    private void queryBankCardInfo() {
        // Removes the spaces added by the formatter, so "6222 0212 3456" is sent as
        // "622202123456".
        String cardNum = mBinding.etCard.getText().toString().replaceAll(" ", "");
        mViewModel.queryBankCardInfo(name, userNum, cardNum);
    }

    /**
     * description 刷新下一步按钮状态
     */
    private void refreshButtonStatus() {
        int bankCardNumLength = mBinding.etCard.getText().toString().replaceAll(" ", "").length();
        // Counts characters without spaces, so "1234 5678 9012" counts 12 and enables the button
        // when name and ID are set.
        boolean isEnable = !TextUtils.isEmpty(name) && !TextUtils.isEmpty(userNum) && bankCardNumLength >= 12;
        mBinding.btnNext.setEnabled(isEnable);
    }

    /**
     * description 刷新睁眼状态UI
     */
    private void refreshEyesUi() {
        mBinding.ivVisible.setImageResource(isVisible ? R.drawable.tocwallet_open_eyes : R.drawable.tocwallet_close_eyes);
    }

    /**
     * description 刷新姓名与身份证号
     */
    private void refreshNameAndIdNum() {
        // When hidden, both values go through MaskUtil. Button state is recomputed because name or
        // ID may have just arrived.
        mBinding.tvName.setText(isVisible ? name : MaskUtil.getMaskString(name, '*', 0, 0));
        mBinding.tvIdNum.setText(isVisible ? userNum : MaskUtil.getMaskedIdCard(userNum));

        refreshButtonStatus();
    }

    @Override
    public void bindEvents() {
        initLiveDataObserve();

        mBinding.etCard.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //忽略代码设置文本时触发的回调
                if (isSetText) {
                    isSetText = false;
                    return;
                }
                // Strips earlier grouping and caps the number at 19 characters, so a 20-digit
                // paste keeps only its first 19.
                String card = s.toString().replaceAll(" ", "");
                //输入最长19位卡号
                if (card.length() > 19) {
                    card = card.substring(0, 19);
                }
                StringBuilder result = new StringBuilder();
                for (int i = 0; i < card.length(); i++) {
                    // Adds a space before indexes 0, 4, 8 and so on. "123456789" becomes " 1234
                    // 5678 9", and trim removes the leading space.
                    if (i % 4 == 0) {
                        result.append(" ");
                    }
                    result.append(card.charAt(i));
                }
                String afterString = result.toString().trim();
                // setText calls the watcher synchronously, so the flag must be set before the
                // call, or the rewrite would be processed again.
                isSetText = true;
                mBinding.etCard.setText(afterString);
                // Moves the caret to the end after each rewrite, including edits made in the
                // middle of the text.
                mBinding.etCard.setSelection(afterString.length());
                mBinding.ivDelete.setVisibility(TextUtils.isEmpty(afterString) ? View.GONE : View.VISIBLE);
                refreshButtonStatus();
            }
        });

        // Clearing goes through the watcher, which then hides this icon and disables the button.
        mBinding.ivDelete.setOnClickListener(view -> mBinding.etCard.setText(""));

        mBinding.btnNext.setOnClickListener(view -> queryBankCardInfo());

        mBinding.ivVisible.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the eye icon and the masking of name and ID together.
                isVisible = !isVisible;
                refreshEyesUi();
                refreshNameAndIdNum();
            }
        });
    }

    @Override
    public int getContentViewId() {
        return R.layout.tocwallet_activity_add_bank_card;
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Finishes on this result code whatever the request code was.
        if (resultCode == AddBankCardActivity.ADD_BANK_CARD_SUC) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Asks for confirmation before leaving. Only the negative button performs the default back
        // action; the positive one just closes the dialog.
        new RoundBackgroundDialog().setContext(this)
                .setTips(R.string.tocwallet_give_up_bind)
                .setShowCancel(true)
                .setCancelStr(R.string.tocwallet_exist)
                .setOkStr(R.string.tocwallet_continue_bind)
                .setPositiveClickListener(BaseDialog::dismiss)
                .setNegativeClickListener(dialog -> super.onBackPressed())
                .show(getSupportFragmentManager());
    }

    @Override
    public void requestData() {
        //查询用户信息
        new QueryWalletDriverVehicleHandler()
                .setQueryListener(this::getCertInfoSuc)
                .queryDriverVehicle();
    }

    @Override
    public void onChanged(RequestStatus requestStatus) {
        // A null status is treated as finished, and the loading dialog is dismissed.
        if (requestStatus == null) {
            dismissLoadingDialog();
            return;
        }
        if (requestStatus.isRunning()) {
            showLoadingDialog(getSupportFragmentManager());
        } else {
            dismissLoadingDialog();
        }
    }

    @Override
    public AddBankCardViewModel newViewModel() {
        return (AddBankCardViewModel) newViewModel(this, AddBankCardViewModel.class);
    }

    /**
     * Keeps the check result and passes it to step two along with the name and ID, waiting for a
     * result under REQUEST_CODE_ADD_BANK_CARD_STEP_TWO.
     */
    private void onBankCardChecked(CheckBankBean bean) {
        mCheckBankBean = bean;
        Intent intent = new Intent(AddBankCardActivity.this, AddBankCardStepTwoActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("userNum", userNum);
        intent.putExtra("checkBankBean", mCheckBankBean);
        startActivityForResult(intent, AddBankCardActivity.REQUEST_CODE_ADD_BANK_CARD_STEP_TWO);
    }
}
