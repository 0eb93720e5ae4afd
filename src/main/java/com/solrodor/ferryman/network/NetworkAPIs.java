/*
 * Holds the base URLs that the request tasks pass to createService, plus one relative upload path;
 * the tasks shown here use only the FEEDBACK and SZ hosts.
 */
package com.solrodor.ferryman.network;

public class NetworkAPIs {
    // 顺路接口
    public static final String BASE_HTTP_URL_SHUNLU = "http://trtms-ground-int-gw.internal.example:1080";

    public static final String BASE_HTTP_URL_FEEDBACK = "https://ddsic.example";
    public static final String BASE_HTTP_URL_UI = "https://ddsuiic.example";

    /**
     * Same host string as BASE_HTTP_URL_FEEDBACK.
     */
    public static final String BASE_HTTP_URL_BJ = "https://ddsic.example";

    public static final String BASE_HTTP_URL_SZ = "https://dds-gw-gz.example";

    // 顺路接口网关
    public static final String BASE_HTTP_URL_SHUNLU_GATEWAY = "https://trtms-ground-lvs.example";


    //上传图

    public static final String UPLOAD_IMG = "/rider/uploadfeedbackpic";

}
