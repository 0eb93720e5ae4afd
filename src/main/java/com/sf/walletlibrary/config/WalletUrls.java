package com.sf.walletlibrary.config;

import android.net.Uri;

import java.util.Map;

/**
 * Hosts of the wallet's pages; getUrl joins a path (and query parameters) to the host.
 */
public enum WalletUrls {
    H5("https://html5.portal.example");

    private final String host;

    WalletUrls(String host) {
        this.host = host;
    }

    public String getUrl(String path) {
        return host + path;
    }

    public String getUrl(String path, Map<String, String> params) {
        Uri.Builder builder = Uri.parse(getUrl(path)).buildUpon();
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.appendQueryParameter(param.getKey(), param.getValue());
        }
        return builder.build().toString();
    }
}
