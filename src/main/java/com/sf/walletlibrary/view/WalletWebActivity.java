/*
 * Web screen that puts the login token and a fixed API version into its own intent, as a
 * session_storage extra.
 */
package com.sf.walletlibrary.view;

import android.os.Bundle;

import com.sf.tbp.lib.slbase.config.SlBaseConfig;
import com.sf.tbp.lib.slbase.view.SlBaseWebActivity;

import java.util.HashMap;

/**
 * 钱包H5页面：通用Web页面，带上钱包的 sessionStorage（token、apiVersion）
 */
public class WalletWebActivity extends SlBaseWebActivity {

    @Override
    public void setSessionStorage() {
        Bundle bundle = new Bundle();
        HashMap<String, String> hashMap = new HashMap<String, String>(8);
        hashMap.put("token", SlBaseConfig.getToken());
        hashMap.put("apiVersion", "7.3");
        // The whole map travels as one Serializable extra under the key session_storage.
        bundle.putSerializable("session_storage", hashMap);
        // putExtras merges into the existing intent and keeps its other extras.
        getIntent().putExtras(bundle);
    }
}
