/*
 * Hosts the H5 forgot-password page, which starts with identity verification, inside the wallet
 * web activity. navigation builds the page URL with orderSource=3 and opens it, either plainly or
 * for a result. The activity registers two JS handlers. setPasswordSuccess returns RESULT_OK and
 * closes. getPayPwd encrypts the password the page sends and hands it back through the JS function
 * payPwdResult. setSessionStorage puts the login token and apiVersion into the launching Intent's
 * extras under "session_storage".
 */
package com.sf.walletlibrary.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.sf.tbp.lib.slbase.config.SlBaseConfig;
import com.sf.trtms.lib.base.base.BaseWebFragment;
import com.sf.trtms.lib.util.EncryptUtil;
import com.sf.trtms.lib.util.JsonUtil;
import com.sf.walletlibrary.config.WalletUrls;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description : 忘记密码
 */
public class ForgetPasswordWebActivity extends WalletWebActivity{

    /**
     * Keys in the JS response map; the H5 page must call these exact action names.
     */
    private static final String ACTION_GET_PAY_PWD = "getPayPwd";
    private static final String ACTION_SET_PASSWORD_SUCCESS = "setPasswordSuccess";

    /**
     * Uses startActivity, so no result comes back to the caller.
     */
    public static void navigation(Context context) {
        HashMap<String, String> params = new HashMap<>(2);
        params.put("orderSource", "3");
        String url = WalletUrls.H5.getUrl("/operation/oilProject/verifyIDCard.html", params);
        Intent intent = new Intent(context, ForgetPasswordWebActivity.class);
        intent.putExtra("web_view_url", url);
        intent.putExtra("web_view_url", url);
        context.startActivity(intent);
    }

    /**
     * Started for a result so that PayFragment's onActivityResult sees RESULT_OK and reopens
     * password input.
     */
    public static void navigation(Fragment fragment, int requestCode) {
        HashMap<String, String> params = new HashMap<>(2);
        params.put("orderSource", "3");
        String url = WalletUrls.H5.getUrl("/operation/oilProject/verifyIDCard.html", params);
        Intent intent = new Intent(fragment.getContext(), ForgetPasswordWebActivity.class);
        intent.putExtra("web_view_url", url);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onAddJsResponse(HashMap<String, BaseWebFragment.JsResponse> responseHashMap) {
        super.onAddJsResponse(responseHashMap);
        // setResult must run before finish for the caller to receive RESULT_OK.
        responseHashMap.put(ACTION_SET_PASSWORD_SUCCESS, result -> {
            setResult(Activity.RESULT_OK);
            finish();
        });
        // webFragment is the inherited web fragment, used by the handler to call back into the
        // page.
        encryptPassword(responseHashMap, webFragment);
    }

    /**
     * The token is read at call time, and the map is merged into getIntent()'s extras under
     * "session_storage".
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

    /**
     * Takes the "passWord" field from the page's JSON and encrypts it with
     * EncryptUtil.mysqlEncryptToHex. It then sends {"payPwd": value} to the JS function
     * payPwdResult.
     */
    private void encryptPassword(HashMap<String, BaseWebFragment.JsResponse> map, BaseWebFragment fragment) {
        map.put(ACTION_GET_PAY_PWD, json -> {
            String encryptValue = EncryptUtil.mysqlEncryptToHex(JsonUtil.getFieldValue(json, "passWord"), "PAY_PASSWORD_KEY_PLACEHOLDER");
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("payPwd", encryptValue);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            fragment.androidInvokeJs("payPwdResult", jsonObject.toString());
        });
    }

}
