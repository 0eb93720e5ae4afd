/*
 * Defines integer error codes and the string resource ids that describe them. Code groups SDK
 * codes 0 to 8, proxy codes 101 to 105, HTTP status codes from 400 to 505 and custom codes 901 to
 * 907. ErrorMessageIds holds one R.string id for each proxy, HTTP and custom code, plus one
 * message shared by the SDK codes and a fallback. HttpErrorHelper.getErrorMessage maps a Code
 * value to one of these ids. Code fields are implicitly public static final compile-time
 * constants, which lets them serve as switch case labels there.
 */
package com.sf.trtms.lib.http.helper;

import com.sf.trtms.lib.http.R;

/**
 * 错误常量
 */
public class ErrorConstants
{
    /**
     * 异常时的错误码
     */
    public interface Code
    {
        /**
         * SDK 未知异常
         */
        int SDK_ERROR_ENGINE_UNKNOWN = 0;

        /**
         * URL异常
         */
        int SDK_ERROR_URL = 1;

        /**
         * 参数解析异常
         */
        int SDK_ERROR_CONVERT_DATA = 2;

        /**
         * 网络异常
         */
        int SDK_ERROR_NET_FAILED = 3;

        /**
         * 数据解析异常
         */
        int SDK_ERROR_PARSE_DATA = 4;

        /**
         * 文件异常
         */
        int SDK_ERROR_FILE_FAILED = 5;

        /**
         * 未响应
         */
        int SDK_ERROR_RECEIVE = 6;

        /**
         * 回调异常
         */
        int SDK_ERROR_CALLBACK = 7;

        /**
         * 任务未知异常
         */
        int SDK_ERROR_TASK_UNKNOWN = 8;

        /************************************上面是SDK异常**********************************************
         ************************************下面是代理异常**********************************************/

        /******************** 代理1XX ********************/
        int PROXY_CODE_101 = 101;
        int PROXY_CODE_102 = 102;
        int PROXY_CODE_103 = 103;
        int PROXY_CODE_104 = 104;
        int PROXY_CODE_105 = 105;

        /******************** 网络4XX/5XX ********************/
        /**
         * 网络异常:[400]
         */
        int NET_CODE_400 = 400;
        /**
         * 网络异常:[401]
         */
        int NET_CODE_401 = 401;
        /**
         * 网络异常:[403]
         */
        int NET_CODE_403 = 403;
        /**
         * 网络异常:[404]
         */
        int NET_CODE_404 = 404;
        /**
         * 网络异常:[408]
         */
        int NET_CODE_408 = 408;
        /**
         * 服务器故障:[500]
         */
        int NET_CODE_500 = 500;
        /**
         * 网络异常:[502]
         */
        int NET_CODE_502 = 502;
        /**
         * 网络异常:[503]
         */
        int NET_CODE_503 = 503;
        /**
         * 网络异常: [505]
         */
        int NET_CODE_505 = 505;

        /******************** 自定义异常 ********************/
        /**
         * 网络异常: [901]
         */
        int NET_CODE_901 = 901;
        /**
         * 网络异常: [902]
         */
        int NET_CODE_902 = 902;
        /**
         * 网络异常: [903]
         */
        int NET_CODE_903 = 903;
        /**
         * 网络异常: [904]
         */
        int NET_CODE_904 = 904;
        /**
         * 网络异常: [905]
         */
        int NET_CODE_905 = 905;
        /**
         * 网络异常: [906]
         */
        int NET_CODE_906 = 906;
        /**
         * 证书异常：[907]
         */
        int NET_CODE_907 = 907;
    }

    /**
     * Holds resource ids, not text; the text is resolved only when getErrorMessage passes an id to
     * Context.getString.
     */
    public interface ErrorMessageIds
    {
        /**
         * Fallback for any code with no case of its own in getErrorMessage, such as 504 or 200.
         */
        int defaultError = R.string.default_error;
        /**
         * Shared by SDK codes 0 to 2 and 4 to 8; code 3 is given a network message instead.
         */
        int sdkCodeError = R.string.sdk_code_error;

        //【101-1XX】代理
        int proxyCode101Error = R.string.proxy_code_101;
        int proxyCode102Error = R.string.proxy_code_102;
        int proxyCode103Error = R.string.proxy_code_103;
        int proxyCode104Error = R.string.proxy_code_104;
        int proxyCode105Error = R.string.proxy_code_105;

        //【4XX/5XX】网络异常
        int netCode400Error = R.string.net_code_400;
        int netCode401Error = R.string.net_code_401;
        int netCode403Error = R.string.net_code_403;
        int netCode404Error = R.string.net_code_404;
        int netCode408Error = R.string.net_code_408;
        int netCode500Error = R.string.net_code_500;
        int netCode502Error = R.string.net_code_502;
        int netCode503Error = R.string.net_code_503;
        int netCode505Error = R.string.net_code_505;

        // 【9XX】自定义网络异常
        int netCode901Error = R.string.net_code_901;
        /**
         * Of the custom codes, getErrorCode produces 901, 904, 905, 906 and 907 from exception
         * types; 902 and 903 reach a message only when passed in directly as codes.
         */
        int netCode902Error = R.string.net_code_902;
        int netCode903Error = R.string.net_code_903;
        int netCode904Error = R.string.net_code_904;
        int netCode905Error = R.string.net_code_905;
        int netCode906Error = R.string.net_code_906;
        /**
         * The message for 907, the code getErrorCode assigns to an SSLHandshakeException.
         */
        int netCode907Error = R.string.net_code_907;
    }
}
