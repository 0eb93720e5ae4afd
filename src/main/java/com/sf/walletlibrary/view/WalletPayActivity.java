/*
 * Collects the password on a number keyboard and returns it to the caller. initView reads the bean
 * from the Intent and shows either the pay layout, with scene and amount, or the check layout,
 * with title and description. Key presses append to or delete from PasswordView. On completion the
 * plaintext goes back under "password" with RESULT_OK and the page finishes. Closing finishes
 * without a result.
 */
package com.sf.walletlibrary.view;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.inputmethodservice.Keyboard;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.sf.trtms.lib.base.base.v2.BaseBindingActivity;
import com.sf.trtms.lib.base.base.v2.vm.BaseViewModel;
import com.sf.trtms.lib.logger.Logger;
import com.sf.trtms.lib.util.NumberUtil;
import com.sf.walletlibrary.R;
import com.sf.walletlibrary.bean.PasswordCheckBean;
import com.sf.walletlibrary.databinding.TocwalletActivityWalletPayBinding;
import com.sf.walletlibrary.widget.NumberKeyboardView;
import com.sf.walletlibrary.widget.PasswordView;

/**
 * 钱包密码输入页面
 */
public class WalletPayActivity extends BaseBindingActivity<BaseViewModel, TocwalletActivityWalletPayBinding> {

    public static final String TAG = "com.sf.walletlibrary.view.WalletPayActivity";


    private PasswordCheckBean mCheckBean;

    /**
     * Portrait is requested on every version except API 26.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 8.0的手机不可行此操作
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
        Logger.d(TAG, "pay com.sf.walletlibrary.view.WalletPayActivity onCreate");
    }

    @Override
    public int getContentViewId() {
        return R.layout.tocwallet_activity_wallet_pay;
    }

    @Override
    public BaseViewModel newViewModel() {
        // A plain BaseViewModel; this page loads nothing and works only from the Intent.
        return (BaseViewModel) newViewModel(WalletPayActivity.this, BaseViewModel.class);
    }

    @Override
    public void initView() {
        // With no bean, the default layout stays and the keyboard is not shuffled.
        mCheckBean = (PasswordCheckBean) getIntent().getSerializableExtra(PayFragment.INTENT_KEY_CHECK_PASSWORD_BEAN);
        if (mCheckBean == null) {
            return;
        }

        // 支付时展示场景和金额，校验时展示标题和描述
        if (mCheckBean.isPay) {
            mBinding.rlPayContainer.setVisibility(View.VISIBLE);
            mBinding.rlCheckContainer.setVisibility(View.GONE);
            mBinding.tvPayScene.setText(mCheckBean.scene);
            // An empty payWay hides the pay-way row.
            if (TextUtils.isEmpty(mCheckBean.payWay)) {
                mBinding.viewPayWay.setVisibility(View.GONE);
            }
            // The amount string goes through NumberUtil.convertToFloat and is formatted with
            // tocwallet_money_flag.
            mBinding.tvMoney.setTargetText(getString(R.string.tocwallet_money_flag, NumberUtil.convertToFloat(mCheckBean.amount)));
        } else {
            mBinding.rlPayContainer.setVisibility(View.GONE);
            mBinding.rlCheckContainer.setVisibility(View.VISIBLE);
            mBinding.tvCheckTitle.setText(mCheckBean.checkTitle);
            mBinding.tvCheckDescription.setText(mCheckBean.checkDesc);
        }

        mBinding.keyBoard.shuffleKeyboard();
    }

    @Override
    public void bindEvents() {
        // Tapping the password field shows the keyboard again.
        mBinding.passwordView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBinding.keyBoardContainer.setVisibility(View.VISIBLE);
            }
        });

        mBinding.passwordView.setOnInputCompleteListener(new PasswordView.OnInputCompleteListener() {
            @Override
            public void onInputComplete(String input) {
                // The extra key "password" must match what PayFragment reads.
                Intent result = new Intent();
                result.putExtra("password", input);
                setResult(Activity.RESULT_OK, result);
                Logger.d(TAG, "pay onInputComplete");
                finish();
            }
        });

        mBinding.keyBoard.setOnKeyboardClickListener(new NumberKeyboardView.OnKeyboardClickListener() {
            @Override
            public void onClick(int keyCode, String value) {
                // The delete key removes one character, and every other key appends its value
                // string.
                if (keyCode == Keyboard.KEYCODE_DELETE) {
                    mBinding.passwordView.delete();
                } else {
                    mBinding.passwordView.append(value);
                }
            }
        });

        // Finishing without setResult gives the caller RESULT_CANCELED, which PayFragment ignores.
        mBinding.ivClose.setOnClickListener((v) -> finish());
        mBinding.tvForgetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started without a result, so neither this page nor PayFragment learns when the
                // reset succeeds.
                ForgetPasswordWebActivity.navigation(WalletPayActivity.this);
            }
        });
    }

    /**
     * Nothing to load; all data arrives in the Intent.
     */
    @Override
    public void requestData() {

    }
}
