/*
 * Holds the settings an HTTP client is built from: debug and certificate-ignoring flags, three
 * timeouts, optional custom HTTPS pieces, a global URL and a header interceptor. Values are
 * collected on the nested Builder through chained setters and copied into public fields when
 * build() calls the constructor, which validates while copying. Each timeout must lie in 1..1000
 * or construction throws. Turning on the custom HTTPS rule requires the socket factory, trust
 * manager and hostname verifier all to be set. Builder timeouts start from the static defaults, so
 * a static default changed before a Builder is created becomes that Builder's starting value.
 */
package com.sf.trtms.lib.http;

import com.sf.trtms.lib.http.okhttp.interceptors.HttpHeaderInterceptor;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

/**
 * OkHttp全局Config配置
 */

public final class HttpConfig
{
    /**
     * 全局Url
     */
    public String globalUrl;
    /**
     * HttpHeader拦截器
     */
    public HttpHeaderInterceptor httpHeaderInterceptor;

    /**
     * 是否开启Debug模式，默认关闭
     */
    public boolean isDebug;

    /**
     * 是否忽略证书校验，默认不忽略
     */
    public boolean isIgnoreCert;

    /**
     * 默认Http连接超时时间
     */
    public static int DEFAULT_HTTP_CONNECT_TIME_OUT = 20;

    /**
     * 默认Http读取超时时间
     */
    public static int DEFAULT_HTTP_READ_TIME_OUT = 20;

    /**
     * 默认Http写入超时时间
     */
    public static int DEFAULT_HTTP_WRITE_TIME_OUT = 20;

    /**
     * 默认Http连接超时时间
     */
    public int defaultConnectTimeOut;

    /**
     * 默认Http读取超时时间
     */
    public int defaultReadTimeOut;

    /**
     * 默认Http写入超时时间
     */
    public int defaultWriteTimeOut;

    /**
     * 自定义HttpsRequest验证规则
     */
    public boolean isCustomHttpsVerifyRule;

    /**
     * SSLSocketFactory
     * 如: sslContext.getSocketFactory();的值
     */
    public SSLSocketFactory sslSocketFactory;

    /**
     * X509TrustManager
     */
    public X509TrustManager x509TrustManager;

    /**
     * HostnameVerifier
     */
    public HostnameVerifier hostnameVerifier;

    /**
     * Timeouts are checked against the builder before any timeout field is assigned.
     * checkVerifyRule runs last because it reads this object's fields rather than the builder's,
     * so it only sees the HTTPS settings once they have been copied.
     */
    public HttpConfig(Builder builder)
    {
        this.isDebug = builder.debug;
        this.isIgnoreCert = builder.ignoreCert;
        this.checkTimeOut(builder);
        this.defaultConnectTimeOut = builder.defaultConnectTimeOut;
        this.defaultReadTimeOut = builder.defaultReadTimeOut;
        this.defaultWriteTimeOut = builder.defaultWriteTimeOut;

        this.isCustomHttpsVerifyRule = builder.isCustomHttpsVerifyRule;
        this.sslSocketFactory = builder.sslSocketFactory;
        this.x509TrustManager = builder.x509TrustManager;
        this.hostnameVerifier = builder.hostnameVerifier;
        this.globalUrl = builder.globalUrl;
        this.httpHeaderInterceptor = builder.httpHeaderInterceptor;

        this.checkVerifyRule();
    }

    private void checkTimeOut(Builder builder)
    {
        // Each bound is inclusive at 1000 and exclusive at 0: 0 or 1001 throws a RuntimeException,
        // while the default 20 or exactly 1000 passes. The three timeouts are checked in the order
        // connect, read, write, so only the first bad one is reported.
        if(builder.defaultConnectTimeOut <= 0 || builder.defaultConnectTimeOut > 1000)
            throw new RuntimeException("default connect time out is invalid!");
        if(builder.defaultReadTimeOut <= 0 || builder.defaultReadTimeOut > 1000)
            throw new RuntimeException("default read time out is invalid!");
        if(builder.defaultWriteTimeOut <= 0 || builder.defaultWriteTimeOut > 1000)
            throw new RuntimeException("default write time out is invalid!");
    }

    private void checkVerifyRule()
    {
        // The check applies only when the custom rule flag is on; with it off, any of the three
        // may be null without error. With it on, a single missing piece is enough to throw.
        if(this.isCustomHttpsVerifyRule && (this.sslSocketFactory == null || this.x509TrustManager == null || this.hostnameVerifier == null))
            throw new RuntimeException(
                    "if you want a custom https verify rule," +
                            "you should create your SSLContext, X509TrustManager and HostnameVerifier!!!");
    }

    /**
     * Fields start as false or null, except the timeouts, which take the static defaults, and the
     * header interceptor, which the constructor creates. build() can be called repeatedly, each
     * time validating the current values and returning a new HttpConfig that shares this Builder's
     * interceptor instance.
     */
    public static class Builder
    {
        /**
         * debug
         */
        private boolean debug = false;

        /**
         * 是否忽略证书校验，默认为false
         */
        private boolean ignoreCert;

        /**
         * 默认Http连接超时时间
         */
        private int defaultConnectTimeOut = DEFAULT_HTTP_CONNECT_TIME_OUT;

        /**
         * 默认Http读取超时时间
         */
        private int defaultReadTimeOut = DEFAULT_HTTP_READ_TIME_OUT;

        /**
         * 默认Http写入超时时间
         */
        private int defaultWriteTimeOut = DEFAULT_HTTP_WRITE_TIME_OUT;

        /**
         * 自定义HttpsRequest验证规则
         */
        private boolean isCustomHttpsVerifyRule;

        /**
         * SSLSocketFactory
         * 如: sslContext.getSocketFactory();的值
         */
        private SSLSocketFactory sslSocketFactory;

        /**
         * X509TrustManager
         */
        private X509TrustManager x509TrustManager;

        /**
         * HostnameVerifier
         */
        private HostnameVerifier hostnameVerifier;

        /**
         * 全局Url
         */
        private String globalUrl;

        /**
         * HttpHeader拦截器
         */
        private HttpHeaderInterceptor httpHeaderInterceptor;

        public Builder()
        {
            // A default interceptor is created up front so a config built without
            // buildHttpHeaderInterceptor still carries one; passing null to that setter later
            // replaces it with null.
            httpHeaderInterceptor = new HttpHeaderInterceptor.Builder().build();
        }

        public HttpConfig build()
        {
            // The setters never validate, so build() is where an out-of-range timeout or
            // incomplete custom HTTPS setup surfaces as a RuntimeException.
            return new HttpConfig(this);
        }

        public Builder builderDebug(boolean debug)
        {
            this.debug = debug;
            return this;
        }

        public Builder builderIgnoreCert(boolean ignore)
        {
            this.ignoreCert = ignore;
            return this;
        }

        /**
         * Stored unchecked; values outside 1..1000 are rejected only when build() runs.
         */
        public Builder builderDefaultConnectTimeOut(int connectTimeOut)
        {
            this.defaultConnectTimeOut = connectTimeOut;
            return this;
        }

        public Builder builderDefaultReadTimeOut(int readTimeOut)
        {
            this.defaultReadTimeOut = readTimeOut;
            return this;
        }

        public Builder builderDefaultWriteTimeOut(int writeTimeOut)
        {
            this.defaultWriteTimeOut = writeTimeOut;
            return this;
        }

        /**
         * With this on, build() demands an SSLSocketFactory, X509TrustManager and
         * HostnameVerifier, which may be set in any order before build().
         */
        public Builder buildCustomHttpsVerifyRule(boolean isCustomHttpsVerifyRule)
        {
            this.isCustomHttpsVerifyRule = isCustomHttpsVerifyRule;
            return this;
        }

        public Builder buildSSLSocketFactory(SSLSocketFactory sslSocketFactory)
        {
            this.sslSocketFactory = sslSocketFactory;
            return this;
        }

        public Builder buildX509TrustManager(X509TrustManager x509TrustManager)
        {
            this.x509TrustManager = x509TrustManager;
            return this;
        }

        public Builder buildHostnameVerifier(HostnameVerifier hostnameVerifier)
        {
            this.hostnameVerifier = hostnameVerifier;
            return this;
        }

        public Builder buildHttpHeaderInterceptor(HttpHeaderInterceptor httpHeaderInterceptor)
        {
            this.httpHeaderInterceptor = httpHeaderInterceptor;
            return this;
        }

        public Builder buildGlobalUrl(String globalUrl)
        {
            this.globalUrl = globalUrl;
            return this;
        }
    }
}
