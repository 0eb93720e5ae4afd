/*
 * Fixed base addresses for the API and image services, exposed through getters.
 */
package com.sf.tbp.lib.slbase.config;

/**
 * slbase 接口及图片服务地址
 */
public class SlHttpURL {

    private static final String HTTP_HOST = "https://tbp-gw.logistics.example";
    private static final String IMAGE_HOST = "https://tbp-img.logistics.example";

    private SlHttpURL() {
    }

    public static String getHttpHost() {
        return HTTP_HOST;
    }

    public static String getImageHost() {
        return IMAGE_HOST;
    }
}
