/*
 * Hosts the H5 page where the user sets a wallet password. navigate builds the URL with
 * orderSource=3 and opens it, either plainly or for a result. The activity adds a
 * setPasswordSuccess JS handler that returns RESULT_OK and closes. It delegates password
 * encryption handlers to WalletH5Actions.encryptPassword. setSessionStorage adds the login token
 * and apiVersion to the launching Intent under "session_storage".
 */
package com.sf.walletlibrary.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.sf.tbp.lib.slbase.config.SlBaseConfig;
import com.sf.trtms.lib.base.base.BaseWebFragment;
import com.sf.walletlibrary.config.WalletUrls;
import com.sf.walletlibrary.widget.WalletH5Actions;

import java.util.HashMap;

/**
 * @description 进入钱包密码设置页面（H5）
 */
public class PasswordSettingWebActivity extends WalletWebActivity {
    /**
     * Must match the action name the H5 page calls once the password is saved.
     */
    private static final String ACTION_SET_PASSWORD_SUCCESS = "setPasswordSuccess";

    /**
     * Plain start: the caller gets no result.
     */
    public static void navigate(Activity activity) {
        HashMap<String, String> params = new HashMap<>(2);
        params.put("orderSource", "3");
        String url = WalletUrls.H5.getUrl("/operation/oilProject/setPassword.html", params);
        Intent intent = new Intent(activity, PasswordSettingWebActivity.class);
        intent.putExtra("web_view_url", url);
        activity.startActivity(intent);
    }

    /**
     * PayFragment uses this with REQUEST_CODE_SET_PASSWORD, and a RESULT_OK leads it straight to
     * password input.
     */
    public static void navigate(Fragment fragment, int requestCode) {
        HashMap<String, String> params = new HashMap<>(2);
        params.put("orderSource", "3");
        String url = WalletUrls.H5.getUrl("/operation/oilProject/setPassword.html", params);
        Intent intent = new Intent(fragment.getContext(), PasswordSettingWebActivity.class);
        intent.putExtra("web_view_url", url);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onAddJsResponse(HashMap<String, BaseWebFragment.JsResponse> responseHashMap) {
        super.onAddJsResponse(responseHashMap);
        // The result is set before finish so it reaches the fragment that started this page.
        responseHashMap.put(ACTION_SET_PASSWORD_SUCCESS, result -> {
            setResult(Activity.RESULT_OK);
            finish();
        });
        // Registers the encryption handlers on the same map, using the inherited webFragment.
        WalletH5Actions.encryptPassword(responseHashMap, webFragment);
    }

    /**
     * The token is read when this runs, then merged into the activity's own Intent extras.
     */
    @Override
    public void setSessionStorage() {
        Bundle bundle = new Bundle();
        HashMap<String, String> hashMap = new HashMap<String, String>(8);
        hashMap.put("token", SlBaseConfig.getToken());
        hashMap.put("apiVersion", "7.3");
        bundle.putSerializable("session_storage", hashMap);
        getIntent().putExtras(bundle);
    }
}
