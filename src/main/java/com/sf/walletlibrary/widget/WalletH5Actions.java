package com.sf.walletlibrary.widget;

import com.sf.trtms.lib.base.base.BaseWebFragment;
import com.sf.trtms.lib.util.EncryptUtil;
import com.sf.trtms.lib.util.JsonUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JS actions the wallet's web pages share.
 */
public final class WalletH5Actions {
    private static final String ACTION_GET_PAY_PWD = "getPayPwd";

    private WalletH5Actions() {
    }

    /**
     * The page hands the typed password (passWord) and gets it back encrypted (payPwd) through payPwdResult.
     */
    public static void encryptPassword(HashMap<String, BaseWebFragment.JsResponse> map, BaseWebFragment fragment) {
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
