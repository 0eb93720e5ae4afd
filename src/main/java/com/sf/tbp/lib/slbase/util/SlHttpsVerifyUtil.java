/*
 * Hands this module's list of server public keys to the shared HttpsVerifyHelper instance whenever
 * checkPublicKey is called.
 */
package com.sf.tbp.lib.slbase.util;

import com.sf.trtms.lib.util.verify.HttpsVerifyHelper;

import java.util.Collections;
import java.util.List;

/**
 * slbase 接口的证书公钥校验配置
 */
public class SlHttpsVerifyUtil {

    /**
     * 需校验的服务端证书公钥(十六进制)。未配置公钥时由系统证书校验决定
     */
    private static final List<String> PUBLIC_KEYS = Collections.emptyList();

    private SlHttpsVerifyUtil() {
    }

    public static void checkPublicKey() {
        HttpsVerifyHelper.getInstance().setPublicKeys(PUBLIC_KEYS);
    }
}
