/*
 * Holds the shared constants of the TCP push client (default socket buffer sizes, broadcast action
 * and extra names, server return codes and app-level result codes) and turns a server return code
 * into a log message. getErrMsgByReturnCode picks a message and an app-level code for each known
 * server code and logs both. For channel-id failures it also clears the stored channel id through
 * the MqttChannelIdRequest singleton. For some codes it writes a flag into the caller's
 * one-element array. Only the message goes back to the caller.
 */
package com.sf.network.tcp.util;

import com.sf.network.model.task.MqttChannelIdRequest;

import app.log3.Logger2;

public final class TcpConstants {

    private TcpConstants() {
    }

    private static final String TAG = "TcpConstants";

    public static final int TCP_DEFAULT_TRAFFIC_CLASS = 0x14;
    public static final String TCP_DEFAULT_CACHE_DIR = "com.sf.tcp";

    /**
     * These are non-final and volatile so the buffer sizes can be changed at run time, and other
     * threads see the new value; the default of 65536 bytes is 64 KiB.
     */
    public static volatile int TCP_DEFAULT_WRITE_BUFFER_SIZE = 65536;
    public static volatile int TCP_DEFAULT_READ_BUFFER_SIZE = 65536;

    /**
     * Names of the broadcast actions and of the extra keys that carry the error message, the code
     * and push payloads.
     */
    public static final String BROCASE_NETWORK_ERR_MSG = "ErrMsg";
    public static final String BROCAST_CODE_KEY = "Code";
    public static final String BROCAST_NETWORK_ACTION = "com_sf_tcp_network_action";
    public static final String PUSH_ACTION = "com_sf_tcp_push_action";
    public static final String PUSH_KEY_BEAN = "result";
    public static final String PUSH_RESPONSE_KEY_BEAN = "push_response";
    public static final String PUSH_RESPONSE_ACTION = "com_sf_tcp_push_response_action";

    public static final int CODE_TCP_CONNECT_SUCCESS = 10000;
    public static final String MSG_TCP_CONNECT_SUCCESS = "connect success";

    public static final int CODE_NETWORK_UNKNOWN_EXCEPTION = 10109;
    public static final String MSG_NETWORK_UNKNOWN_EXCEPTION = "unkown error!";

    /**
     * Return codes sent by the server; getErrMsgByReturnCode has a case for each of them, and any
     * other value takes its default branch.
     */
    public static final int CODE_TCP_ERROR_NOT_REG_CHANNEL_ID = 1020001;
    public static final int CODE_TCP_ERROR_CALL_ACCESS_PROXY_FAIL = 1020002;
    public static final int CODE_TCP_ERROR_CALL_ACCESS_PROXY_TIMEOUT = 1020003;
    public static final int CODE_TCP_ERROR_CHANGE_IP = 1020004;
    public static final int CODE_TCP_ERROR_REG_CHANNEL_ID_FAIL = 1020005;
    public static final int CODE_TCP_ERROR_PARAM_ERROR_APPID_IS_NULL = 1020100;
    public static final int CODE_TCP_ERROR_CHANNELID_IS_INVALID = 1020101;
    public static final int CODE_TCP_ERROR_PARAM_ERROR_APPID_IS_INVALID = 1020102;
    public static final int CODE_TCP_ERROR_PARAM_ERROR_PUBLICKEY_IS_NULL = 1020103;
    public static final int CODE_TCP_ERROR_PARAM_ERROR_DEVICEINFO_IS_NULL = 1020104;
    public static final int CODE_TCP_ERROR_EXCHANGE_PUBLIC_KEY_FAIL = 1022013;
    public static final int CODE_TCP_ERROR_REG_CHANNEL_ID_NOT_RIGHT = 1022012;
    public static final int CODE_TCP_PUSH_EXCEPTION = 1022001;
    public static final int CODE_TCP_PUSH_DB_FAIL = 1022002;
    public static final int CODE_TCP_PUSH_REDIS_FAIL = 1022003;
    public static final int CODE_TCP_PUSH_PARAM_OF_ALIAS_FORMAT_ERROR = 1022004;
    public static final int CODE_TCP_PUSH_PARAM_OF_TAG_FORMAT_ERROR = 1022005;
    public static final int CODE_TCP_PUSH_CHANNEL_ID_IS_NOT_EXIST = 1022006;
    public static final int CODE_TCP_PUSH_PARAM_OF_GEN_CHANNELID_APPID_IS_EMPTY = 1022007;
    public static final int CODE_TCP_PUSH_PARAM_OF_GEN_CHANNELID_DEVICEINFO_IS_EMPTY = 1022008;
    public static final int CODE_TCP_ERROR_CALL_PUSH_SERVICE_FAIL = 1021001;

    /**
     * App-level codes chosen by getErrMsgByReturnCode: 20000 for general server failures, 20001
     * for parameter errors, 20002 when the server asks for an IP change.
     */
    public static final int CODE_RESP_PARAM_INVALID = 20001;
    public static final int CODE_RESP_TIME_OUT_OR_FAIL = 20000;
    public static final int CODE_RESP_PARAM_CHANGE_IPS = 20002;

    public static final int RESULT_TIME_OUT = -1;
    public static final int RESULT_OK = 0;

    public static final int CMD_RE_CONN = 0;
    public static final int CMD_CHANGE_IP = 1;

    /**
     * resultFlag may be null; when it is not null it needs at least one slot. It is set to 1 for
     * the IP-change code and to 0 for channel-id, public-key and device-info failures, and is left
     * untouched for all other codes.
     */
    public static String getErrMsgByReturnCode(int returnCode, int[] resultFlag) {
        Logger2.errorFormat(TAG, "returnCode:%d;", returnCode);
        String errMsg = "";
        // Cases that do not override this keep 20000; for example, 1020002 gives "time out for
        // server handle 1020002" with app code 20000.
        int appErrorCode = CODE_RESP_TIME_OUT_OR_FAIL;
        switch (returnCode) {
            case CODE_TCP_ERROR_NOT_REG_CHANNEL_ID:
            case CODE_TCP_ERROR_CALL_ACCESS_PROXY_FAIL:
            case CODE_TCP_ERROR_CALL_ACCESS_PROXY_TIMEOUT:
                errMsg = "time out for server handle " + returnCode;
                break;
            case CODE_TCP_ERROR_CALL_PUSH_SERVICE_FAIL:
                errMsg = "call push service fail " + returnCode;
                break;
            // An IP change yields an empty message, app code 20002 and a flag of 1, so callers
            // must read the flag rather than the message.
            case CODE_TCP_ERROR_CHANGE_IP:
                errMsg = "";
                appErrorCode = CODE_RESP_PARAM_CHANGE_IPS;
                if (resultFlag != null) {
                    resultFlag[0] = 1;
                }
                break;
            case CODE_TCP_ERROR_REG_CHANNEL_ID_FAIL:
            // Both registration failures drop the stored channel id through the
            // MqttChannelIdRequest singleton and then set the flag to 0.
            case CODE_TCP_ERROR_REG_CHANNEL_ID_NOT_RIGHT:
                errMsg = "fail for bind channel id " + returnCode;
                MqttChannelIdRequest.getInstance().clearChannelId();
                if (resultFlag != null) {
                    resultFlag[0] = 0;
                }
                break;
            case CODE_TCP_ERROR_PARAM_ERROR_APPID_IS_NULL:
                appErrorCode = CODE_RESP_PARAM_INVALID;
                errMsg = "appId is null " + returnCode;
                break;
            case CODE_TCP_ERROR_CHANNELID_IS_INVALID:
                appErrorCode = CODE_RESP_PARAM_INVALID;
                errMsg = "channelId is invalid " + returnCode;
                break;
            case CODE_TCP_ERROR_PARAM_ERROR_APPID_IS_INVALID:
                appErrorCode = CODE_RESP_PARAM_INVALID;
                errMsg = "appId is invalid " + returnCode;
                break;
            case CODE_TCP_ERROR_PARAM_ERROR_PUBLICKEY_IS_NULL:
                appErrorCode = CODE_RESP_PARAM_INVALID;
                errMsg = "publicKey is null " + returnCode;
                if (resultFlag != null) {
                    resultFlag[0] = 0;
                }
                break;
            case CODE_TCP_ERROR_EXCHANGE_PUBLIC_KEY_FAIL:
                errMsg = "exchange public key fail " + returnCode;
                break;
            case CODE_TCP_PUSH_EXCEPTION:
                errMsg = "access cache fail " + returnCode;
                break;
            case CODE_TCP_PUSH_DB_FAIL:
                errMsg = "access database fail " + returnCode;
                break;
            case CODE_TCP_PUSH_REDIS_FAIL:
                errMsg = "push redis fail " + returnCode;
                break;
            case CODE_TCP_PUSH_PARAM_OF_ALIAS_FORMAT_ERROR:
                errMsg = "alias format error " + returnCode;
                appErrorCode = CODE_RESP_PARAM_INVALID;
                break;
            case CODE_TCP_PUSH_PARAM_OF_TAG_FORMAT_ERROR:
                errMsg = "tag format error " + returnCode;
                appErrorCode = CODE_RESP_PARAM_INVALID;
                break;
            // Clears the stored id and sets the flag to 0 like a registration failure, but it is
            // reported as a parameter error (20001).
            case CODE_TCP_PUSH_CHANNEL_ID_IS_NOT_EXIST:
                errMsg = "channel id is not exist " + returnCode;
                MqttChannelIdRequest.getInstance().clearChannelId();
                if (resultFlag != null) {
                    resultFlag[0] = 0;
                }
                appErrorCode = CODE_RESP_PARAM_INVALID;
                break;
            case CODE_TCP_PUSH_PARAM_OF_GEN_CHANNELID_APPID_IS_EMPTY:
                errMsg = "app id is empty " + returnCode;
                appErrorCode = CODE_RESP_PARAM_INVALID;
                break;
            // Both device-info codes share one message, the parameter error code and a flag of 0.
            case CODE_TCP_ERROR_PARAM_ERROR_DEVICEINFO_IS_NULL:
            case CODE_TCP_PUSH_PARAM_OF_GEN_CHANNELID_DEVICEINFO_IS_EMPTY:
                errMsg = "deviceInfo is empty " + returnCode;
                appErrorCode = CODE_RESP_PARAM_INVALID;
                if (resultFlag != null) {
                    resultFlag[0] = 0;
                }
                break;
            // Any unlisted code, for example 12345, gives the fixed "unkown error!" message and
            // app code 10109, without the number in the text.
            default:
                appErrorCode = CODE_NETWORK_UNKNOWN_EXCEPTION;
                errMsg = MSG_NETWORK_UNKNOWN_EXCEPTION;
                break;
        }
        // appErrorCode is only written to this log and is not returned.
        Logger2.errorFormat(TAG, "appErrorCode:%d; errorMsg:%s", appErrorCode, errMsg);
        return errMsg;
    }
}
