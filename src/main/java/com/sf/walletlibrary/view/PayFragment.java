/*
 * Runs payment-password verification as a fragment added without a view. A caller injects it, then
 * calls checkPassword or checkPayPassword. Both fill the shared mCheckBean and ask the server
 * whether a password exists. The observer then opens either WalletPayActivity or the
 * password-setting page. After setting or resetting a password, the input page opens again. A
 * typed password goes to OnPasswordReadyListener. The caller reports server errors through
 * onPayFail, which picks a dialog by error code.
 */
package com.sf.walletlibrary.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;

import com.sf.trtms.lib.logger.Logger;
import com.sf.trtms.lib.util.init.ToastUtil;
import com.sf.walletlibrary.R;
import com.sf.walletlibrary.bean.PasswordCheckBean;
import com.sf.walletlibrary.model.CheckPasswordSetViewModel;
import com.sf.walletlibrary.widget.OnForgetPasswordListener;
import com.sf.walletlibrary.widget.dialog.PasswordErrorDialog;
import com.sf.walletlibrary.widget.dialog.PasswordRestrictDialog;

/**
 * 支付验证弹窗Fragment
 */
public class PayFragment extends Fragment {

    private static final String TAG = PayFragment.class.getName();
    /**
     * Server error codes matched as strings in onPayFail. 107 and 108 both show
     * PasswordRestrictDialog, with different titles.
     */
    private static final String ERROR_CODE_PASSWORD_ERROR = "106";
    private static final String ERROR_CODE_PASSWORD_RESTRICT = "108";
    private static final String ERROR_CODE_PASSWORD_AT_MOST_THREE = "107";

    /**
     * WalletPayActivity reads the bean back with this same constant, so both sides must keep using
     * it rather than a literal.
     */
    public static final String INTENT_KEY_CHECK_PASSWORD_BEAN = " check_bean";

    /**
     * Tell results apart in onActivityResult; the set and forget results both lead back to
     * password input.
     */
    private static final int REQUEST_CODE_INPUT_PASSWORD = 17;
    private static final int REQUEST_CODE_SET_PASSWORD = 18;
    private static final int REQUEST_CODE_FORGET_PASSWORD = 19;

    // 传递给支付页面的实体数据，包含了页面的所有相关的参数
    private PasswordCheckBean mCheckBean;
    // 获取是否设置过密码的ViewModel
    private CheckPasswordSetViewModel mViewModel;
    /**
     * Set only through inject; onActivityResult checks it for null.
     */
    private OnPasswordReadyListener mPasswordReadyListener;
    private OnForgetPasswordListener mForgetPasswordListener;

    public interface OnPasswordReadyListener {

        /**
         * 通知回调，用户已输入完毕密码
         * @param password 输入的密码明文
         */
        void passwordReady(String password);
    }

    /**
     * The forget-password action starts ForgetPasswordWebActivity for a result, so a successful
     * reset reopens password input.
     */
    public PayFragment() {
        mViewModel = new CheckPasswordSetViewModel();
        mCheckBean = new PasswordCheckBean();
        mForgetPasswordListener = () -> ForgetPasswordWebActivity.navigation(PayFragment.this, REQUEST_CODE_FORGET_PASSWORD);
    }

    /**
     * The fragment is added under TAG without a container. commit() is asynchronous, so onCreate
     * and its observers run later. A value already set on the LiveData is delivered once observing
     * starts.
     */
    public static PayFragment inject(FragmentManager manager, String scene,
                                     OnPasswordReadyListener passwordReadyListener) {
        PayFragment fragment = getInstance(scene, passwordReadyListener);
        manager.beginTransaction().add(fragment, TAG).commit();
        return fragment;
    }

    private static PayFragment getInstance(String scene, OnPasswordReadyListener passwordReadyListener) {
        PayFragment payFragment = new PayFragment();
        payFragment.mCheckBean.scene = scene;
        payFragment.mPasswordReadyListener = passwordReadyListener;
        return payFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // true opens the input page, and false opens password setting for a result.
        mViewModel.resultLiveData().observe(this, hasPassword -> {
            Logger.d(TAG, "pay hasPassword=" + hasPassword);
            if (hasPassword) {
                gotoPasswordInput();
            } else {
                PasswordSettingWebActivity.navigate(PayFragment.this, REQUEST_CODE_SET_PASSWORD);
            }
        });
        // Shows any non-empty request status message as a toast.
        mViewModel.getRequestStatus().observe(this, requestStatus -> {
            if (requestStatus != null && !TextUtils.isEmpty(requestStatus.getMessage())) {
                ToastUtil.showMessage(requestStatus.getMessage());
            }
        });
    }

    /**
     * Serializes the current bean into the Intent. FLAG_ACTIVITY_REORDER_TO_FRONT brings an
     * already running WalletPayActivity forward instead of stacking another.
     */
    private void gotoPasswordInput() {
        Intent intent = new Intent(getContext(), WalletPayActivity.class);
        intent.putExtra(INTENT_KEY_CHECK_PASSWORD_BEAN, mCheckBean);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        Logger.d(TAG, "pay gotoPasswordInput");
        startActivityForResult(intent, REQUEST_CODE_INPUT_PASSWORD);
    }

    /**
     * 仅用作在需要校验登陆密码，没有支付密码的页面展示弹窗
     */
    public void checkPassword(String title, String desc) {
        // isPay=false selects the title and description layout. amount and payWay from an earlier
        // pay call stay in the shared bean.
        mCheckBean.isPay = false;
        mCheckBean.checkTitle = title;
        mCheckBean.checkDesc = desc;
        mViewModel.checkPassword();
    }

    /**
     * 用在支付页面，展示支付弹窗
     */
    public void checkPayPassword(String money, String payWay) {
        // amount stays a string; WalletPayActivity converts it to float for display.
        mCheckBean.isPay = true;
        mCheckBean.amount = money;
        mCheckBean.payWay = payWay;
        mViewModel.checkPassword();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored, including closing the input page without typing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_INPUT_PASSWORD:
                // Nothing is reported when the data, the password or the listener is missing.
                if (data != null) {
                    String password = data.getStringExtra("password");
                    Logger.d(TAG, "onActivityResult password received");
                    if (!TextUtils.isEmpty(password)) {
                        if (mPasswordReadyListener != null) {
                            Logger.e(TAG, "input password finish");
                            mPasswordReadyListener.passwordReady(password);
                        }
                    }
                }
                break;
            // Both cases fall through to reopen the input page after a successful set or reset.
            case REQUEST_CODE_SET_PASSWORD:
            case REQUEST_CODE_FORGET_PASSWORD:
                gotoPasswordInput();
                break;
            default:
                break;
        }
    }

    /**
     * A switch on a null String throws NullPointerException, so code must not be null. Retry
     * reopens input, and forget opens the reset page for a result.
     */
    public void onPayFail(FragmentManager manager, String msg, String code) {
        switch (code) {
            case ERROR_CODE_PASSWORD_ERROR: //密码错误
                PasswordErrorDialog passwordErrorDialog = new PasswordErrorDialog();
                passwordErrorDialog.setOnRetryListener(PayFragment.this::gotoPasswordInput)
                    .setOnForgetPasswordListener(mForgetPasswordListener).show(manager);
                break;
            case ERROR_CODE_PASSWORD_AT_MOST_THREE: //密码输错三次
                PasswordRestrictDialog passwordRestrictDialog = new PasswordRestrictDialog();
                passwordRestrictDialog.setTitleStr(getString(R.string.tocwallet_password_try_restrict))
                    .setTipsStr(msg).setOnForgetPasswordListener(mForgetPasswordListener).show(manager);
                break;
            case ERROR_CODE_PASSWORD_RESTRICT: //输错次数过多
                PasswordRestrictDialog passwordRestrictDialog1 = new PasswordRestrictDialog();
                passwordRestrictDialog1.setTitleStr(getString(R.string.tocwallet_password_try_to_many_times))
                        .setTipsStr(msg).setOnForgetPasswordListener(mForgetPasswordListener).show(manager);
                break;
            // Unknown codes only show the message.
            default:
                ToastUtil.showMessage(msg);
                break;
        }
    }
}
