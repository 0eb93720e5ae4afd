/*
 * Builds the HTTP client configuration and initializes the shared SfHttpClient through a single
 * SlHttp instance. getHttpConfig fixes the read and write timeouts at 10 and takes the debug flag
 * from the base context. When isNeedCert is false, it also installs the trust manager, socket
 * factory and hostname verifier from HttpsVerifyHelper. initSlHttp passes false and then runs the
 * public key check.
 */
package com.sf.tbp.lib.slbase.network;

import com.sf.tbp.lib.slbase.SlBaseContext;
import com.sf.tbp.lib.slbase.util.SlHttpsVerifyUtil;
import com.sf.trtms.lib.http.HttpConfig;
import com.sf.trtms.lib.http.SfHttpClient;
import com.sf.trtms.lib.util.verify.HttpsVerifyFactory;
import com.sf.trtms.lib.util.verify.HttpsVerifyHelper;

public class SlHttp{
    private static SlHttp mSlHttp=new SlHttp();
    private SlHttp(){}

    public static SlHttp getSlHttp(){
        return mSlHttp;
    }

    public HttpConfig getHttpConfig(boolean isNeedCert){
        // Initializes the helper before its verify factory is read below.
        HttpsVerifyHelper.init(false);
        HttpConfig.Builder builder=new HttpConfig.Builder()
                .builderIgnoreCert(isNeedCert)
                .builderDebug(SlBaseContext.getBaseContext().isDebug())
                .builderDefaultReadTimeOut(10)
                .builderDefaultWriteTimeOut(10);
        if(!isNeedCert){
            HttpsVerifyFactory tempFactory=HttpsVerifyHelper.getInstance().getHttpsVerifyFactory();
            builder.buildCustomHttpsVerifyRule(true)
                    .buildX509TrustManager(tempFactory.getX509TrustManager())
                    .buildSSLSocketFactory(tempFactory.getSSLSocketFactory())
                    .buildHostnameVerifier(tempFactory.getHostnameVerifier());
        }
        return builder.build();
    }

    public void initSlHttp(){
        SfHttpClient.init(SlBaseContext.getBaseContext().getContext(),getHttpConfig(false));
        SlHttpsVerifyUtil.checkPublicKey();
    }

}
