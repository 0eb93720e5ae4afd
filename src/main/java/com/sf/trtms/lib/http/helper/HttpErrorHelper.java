/*
 * Turns failures into SFResponseException values that carry a numeric code and a localized
 * message. getErrorCode classifies a Throwable by its type into a custom or HTTP code.
 * getErrorMessage maps a code to a string resource id and resolves it through the context held by
 * SfHttpClient. The two handleHttpException overloads chain these for a Throwable or for a code
 * already known. Since message lookup goes through SfHttpClient.getInstance, SfHttpClient.init
 * must have run first or an IllegalStateException is thrown.
 */
package com.sf.trtms.lib.http.helper;

import com.sf.trtms.lib.http.SfHttpClient;
import com.sf.trtms.lib.http.exception.SFParseException;
import com.sf.trtms.lib.http.exception.SFResponseException;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

/**
 * 异常Helper
 */

public class HttpErrorHelper
{
    /**
     * 根据异常返回异常错误码
     *
     * @param throwable 异常
     * @return 错误码
     */
    public static int getErrorCode(Throwable throwable)
    {
        // Order matters because instanceof also matches subclasses: ConnectException extends
        // SocketException, so testing it first yields 503 rather than the 906 the later
        // SocketException branch would give.
        if(throwable instanceof ConnectException)//连接失败
        {
            return ErrorConstants.Code.NET_CODE_503;
        }
        else if(throwable instanceof SFParseException)//数据解析异常
        {
            return ErrorConstants.Code.NET_CODE_901;
        }
        else if(throwable instanceof UnknownHostException)//域名错误
        {
            // UnknownHostException is not a SocketException, so its position relative to the
            // socket branch does not change the result.
            return ErrorConstants.Code.NET_CODE_905;
        }
        else if(throwable instanceof SocketException//断网
                || throwable instanceof SocketTimeoutException)//连接超时
        {
            // SocketTimeoutException derives from InterruptedIOException, not SocketException,
            // which is why it is tested separately here.
            return ErrorConstants.Code.NET_CODE_906;
        }
        else if(throwable instanceof SSLHandshakeException)//SSL握手失败
        {
            return ErrorConstants.Code.NET_CODE_907;
        }
        else//未知错误
        {
            // Any other type falls through to 904, and so does null, because instanceof is false
            // for null.
            return ErrorConstants.Code.NET_CODE_904;
        }
    }

    /**
     * 获取错误信息
     *
     * @param code 状态码
     * @return 错误信息
     */
    public static String getErrorMessage(int code)
    {
        int resultId;
        // Most codes map to their own message id. The exceptions are codes with no case, such as
        // 504, which fall to defaultError, and the SDK codes handled below. For example, 404 gives
        // netCode404Error.
        switch(code)
        {
            case ErrorConstants.Code.NET_CODE_400://接口参数非法
                resultId = ErrorConstants.ErrorMessageIds.netCode400Error;
                break;
            case ErrorConstants.Code.NET_CODE_401://未授权
                resultId = ErrorConstants.ErrorMessageIds.netCode401Error;
                break;
            case ErrorConstants.Code.NET_CODE_403://禁止访问
                resultId = ErrorConstants.ErrorMessageIds.netCode403Error;
                break;
            case ErrorConstants.Code.NET_CODE_404://请求地址不存在
                resultId = ErrorConstants.ErrorMessageIds.netCode404Error;
                break;
            case ErrorConstants.Code.NET_CODE_408://响应超时
                resultId = ErrorConstants.ErrorMessageIds.netCode408Error;
                break;
            case ErrorConstants.Code.NET_CODE_500://服务器内部发生错误
                resultId = ErrorConstants.ErrorMessageIds.netCode500Error;
                break;
            case ErrorConstants.Code.NET_CODE_505://版本支持不够
                resultId = ErrorConstants.ErrorMessageIds.netCode505Error;
                break;
            case ErrorConstants.Code.NET_CODE_502://网关工作异常
                resultId = ErrorConstants.ErrorMessageIds.netCode502Error;
                break;
            case ErrorConstants.Code.NET_CODE_503://服务器当前无法处理请求
                resultId = ErrorConstants.ErrorMessageIds.netCode503Error;
                break;
            case ErrorConstants.Code.NET_CODE_901:
                resultId = ErrorConstants.ErrorMessageIds.netCode901Error;
                break;
            case ErrorConstants.Code.NET_CODE_902:
                resultId = ErrorConstants.ErrorMessageIds.netCode902Error;
                break;
            case ErrorConstants.Code.NET_CODE_903:
                resultId = ErrorConstants.ErrorMessageIds.netCode903Error;
                break;
            case ErrorConstants.Code.NET_CODE_904:
                resultId = ErrorConstants.ErrorMessageIds.netCode904Error;
                break;
            case ErrorConstants.Code.NET_CODE_905:
                resultId = ErrorConstants.ErrorMessageIds.netCode905Error;
                break;
            case ErrorConstants.Code.NET_CODE_906:
                resultId = ErrorConstants.ErrorMessageIds.netCode906Error;
                break;
            case ErrorConstants.Code.NET_CODE_907:
                resultId = ErrorConstants.ErrorMessageIds.netCode907Error;
                break;
            // These eight SDK codes, every SDK code except 3, all resolve to the one shared
            // sdkCodeError message.
            case ErrorConstants.Code.SDK_ERROR_CALLBACK:
            case ErrorConstants.Code.SDK_ERROR_CONVERT_DATA:
            case ErrorConstants.Code.SDK_ERROR_ENGINE_UNKNOWN:
            case ErrorConstants.Code.SDK_ERROR_FILE_FAILED:
            case ErrorConstants.Code.SDK_ERROR_PARSE_DATA:
            case ErrorConstants.Code.SDK_ERROR_RECEIVE:
            case ErrorConstants.Code.SDK_ERROR_TASK_UNKNOWN:
            case ErrorConstants.Code.SDK_ERROR_URL:
                resultId = ErrorConstants.ErrorMessageIds.sdkCodeError;
                break;
            // Code 3 borrows the message of custom code 905, the code getErrorCode assigns to an
            // UnknownHostException.
            case ErrorConstants.Code.SDK_ERROR_NET_FAILED:
                resultId = ErrorConstants.ErrorMessageIds.netCode905Error;
                break;
            case ErrorConstants.Code.PROXY_CODE_101:
                resultId = ErrorConstants.ErrorMessageIds.proxyCode101Error;
                break;
            case ErrorConstants.Code.PROXY_CODE_102:
                resultId = ErrorConstants.ErrorMessageIds.proxyCode102Error;
                break;
            case ErrorConstants.Code.PROXY_CODE_103:
                resultId = ErrorConstants.ErrorMessageIds.proxyCode103Error;
                break;
            case ErrorConstants.Code.PROXY_CODE_104:
                resultId = ErrorConstants.ErrorMessageIds.proxyCode104Error;
                break;
            case ErrorConstants.Code.PROXY_CODE_105:
                resultId = ErrorConstants.ErrorMessageIds.proxyCode105Error;
                break;
            default:
                resultId = ErrorConstants.ErrorMessageIds.defaultError;
                break;
        }
        // The id is resolved with the application context kept by SfHttpClient, so the text comes
        // from the app's string resources at call time.
        return SfHttpClient.getInstance().getContext().getString(resultId);
    }

    /**
     * 处理异常
     *
     * @param throwable 异常
     * @return SFResponseException
     */
    public static SFResponseException handleHttpException(Throwable throwable)
    {
        // The message is derived from the code just computed, so the two match. For example, a
        // SocketTimeoutException gives 906 together with the netCode906Error text.
        int errorCode = getErrorCode(throwable);
        String errorMessage = getErrorMessage(errorCode);
        return new SFResponseException(errorCode, errorMessage);
    }

    /**
     * 处理异常
     *
     * @param code 错误码
     * @return SFResponseException
     */
    public static SFResponseException handleHttpException(int code)
    {
        // Any int is accepted: a code with no case, such as 200, still yields an exception
        // carrying 200 with the defaultError message.
        String errorMessage = getErrorMessage(code);
        return new SFResponseException(code, errorMessage);
    }
}
