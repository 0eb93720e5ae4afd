/*
 * Runs the push-connection handshake over MQTT. onPreEncode builds a connect message with the
 * channel id, app id, device type, the client ECDH public key and the last key-confirmation text.
 * onTaskEnd reads the acknowledgement and, on return code zero, passes its result JSON to
 * exchangeKey. exchangeKey checks the server public key signature against a certificate loaded
 * from app assets, then derives the AES key that decode uses. The login flag is static and shared
 * by all instances, while the key, channelId and appId belong to the instance. Set channelId,
 * appId and the callback before the task is encoded.
 */
package com.sf.network.model.task;

import com.sf.network.constant.ApplicationUtils;
import com.sf.network.security.AESCryption;
import com.sf.network.security.dependence.KeyAgreement;
import com.sf.network.tcp.util.TcpConstants;
import com.sf.sgs.access.protocol.wire.push.MqttPushConnect;
import com.sf.sgs.access.protocol.wire.push.MqttPushConnectAck;

import app.mars.mqtt.MqttTask;
import app.log3.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

public class MqttPushConnRequest extends MqttTask<MqttPushConnect, MqttPushConnectAck> {
    private static final String TAG = "MqttPushConnRequest";
    /**
     * 是否登录成功
     */
    private static boolean isLogoned;
    /**
     * Created when the class loads, so the constructor's ECDH key lookup runs then; getInstance
     * always returns this object.
     */
    private static MqttPushConnRequest connRequest = new MqttPushConnRequest();
    /**
     * 推送连接认证成功 用于解密的AES秘钥
     */
    private AESCryption aesKey;
    /**
     * 秘钥
     */
    private String sencrtyAes;
    /**
     * 秘钥是否正确验证的消息
     */
    private String validateKeyMsg;
    private int appId;
    private String channelId;

    /**
     * 秘钥确认加密明文
     */
    private static final String SF_ENCODE_STR = "SF";
    /**
     * 服务器可信证书
     */
    public String serverCer = "MIID9jCCAt6gAwIBAgIBATANBgkqhkiG9w0BAQUFADCBiTELMAkGA1UEBhMCY24xEjAQBgNVBAgMCWd1YW5nZG9uZzERMA8GA1UEBwwIc2hlbnpoZW4xDDAKBgNVBAoMA2NvbTELMAkGA1UECwwCc2YxEjAQBgNVBAMMCWxvY2FsaG9zdDEkMCIGCSqGSIb3DQEJARYVeXVwZWkyQHNmLWV4cHJlc3MuY29tMB4XDTE1MTIwNzA2NDg0OFoXDTI1MTIwNDA2NDg0OFowdjELMAkGA1UEBhMCY24xEjAQBgNVBAgMCWd1YW5nZG9uZzEMMAoGA1UECgwDY29tMQswCQYDVQQLDAJzZjESMBAGA1UEAwwJcHVzaC10ZXN0MSQwIgYJKoZIhvcNAQkBFhV5dXBlaTJAc2YtZXhwcmVzcy5jb20wggEiMA0GCSqGSIb3DQEBAQUAA4IBDwAwggEKAoIBAQDwfJrDM2mDuCmhqrZtPtZXdPhCcgV8m5x7NR2hzo+QZmUj1+vgPHhdH1GeXO6/trcscIniCqg72phL+dcAMpZWnBmCx5jWwsbwwzeoAMwbCQ2MwEWr+uTz7XsLTIwVLQDARdV4PVr5qU084erWBDAhfhFtWDVAfV6rrIQmbCODK7Lz1/1DNUMXLaeU+i9RNu82cK65UAdSuICVFDAj8W3noxYOFAKdmRmX2zwlvaT8GjM+z/H3etGho4r2FQwjTKrzDSN0UwZ71a3O2JOpmLWMFdaJzm8A0uecpAAAI5QEFNo2ACnJLZ4zeFVGFQrLVKifQUdjEhgNiJGaZuDG47anAgMBAAGjezB5MAkGA1UdEwQCMAAwLAYJYIZIAYb4QgENBB8WHU9wZW5TU0wgR2VuZXJhdGVkIENlcnRpZmljYXRlMB0GA1UdDgQWBBRlEHY3PgsY/YnS4uDDvXrklD15xTAfBgNVHSMEGDAWgBRDnM/ybFCUXIrHyFEGw6piydW8kDANBgkqhkiG9w0BAQUFAAOCAQEAChOGok0H0LNQRhULQvXJCK/d/ciIUhx+6ur0TtV1PIW1XiE/mgu2Yifha5pb9DNfSGJ7kBJWfaYNOFN5ATFj33NZeA0yXkAJDAP5fJ8+xH92X5fotUkD1hVm7vuBzlobbOezqj/x+iOcGufs3j6jyZUxjAokZwC5i2lS9kdZWrss1m/lKeF9NjhgRLwGmnLXOUkp62L0YIrwmUcR3E1+fOdoMYnetH/QNixn9S2d/xyXQd7QtSqUc7xcsMIdqJxljVNoRRHg1ycHWr5RsrDMtJWUK/UXcO6q+OgwD2xcMCGqCeNBTt0hGHd9xLX2hke7ZJCAiAYYl/QoZdAPD5fzgw==";
    public final byte DEVIE_TYPE_ANDROID = 1;

    /**
     * Fixed at construction; null if KeyAgreement threw, and that null is still sent in every
     * connect message.
     */
    private final String clientPublicKey;

    private CallBack callBack;

    /**
     * Set from the server's "state" field only when a new key is exchanged; the key-reuse path
     * leaves it unchanged.
     */
    private boolean isPushStart;

    public MqttPushConnRequest() {
        clientPublicKey = getClientPublicKey();
    }

    public static MqttPushConnRequest getInstance() {
        return connRequest;
    }

    /**
     * return null 表示秘钥未完成交换请重新连接消息
     */
    public String decode(String orign) {
        // aesKey stays null until a signature check succeeds, so an early call throws inside the
        // try; that and any decrypt failure return null.
        try {
            return aesKey.decrypt(orign);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private boolean exchangeKey(String resultJson) {
        try {
            JSONObject body = new JSONObject(resultJson);
            // Reuse path: if the server omits serverPublicKey and a key already exists, the
            // current key stays and the exchange counts as a success. With no existing key it
            // falls through, and optString gives "" for the missing field.
            if (body.isNull("serverPublicKey") && null != this.sencrtyAes) {
                boolean result = true;
                Logger2.debugFormat(TAG, "重用 key");
                return result;
            }
            String certificateId = body.optString("certificateId");
            String channelId = body.optString("channelId");
            String serverECDHPublicKey = body.optString("serverPublicKey");
            String serverECDHPublicKeySignature = body.optString("signature");
            String state = body.optString("state");
            isPushStart = "1".equals(state);
            // certificateId becomes an asset file name, so path-like values are refused before any
            // file is opened.
            if (!isAssetName(certificateId)) {
                Logger2.debug(TAG, "证书不合法");
                return false;
            }
            //load the certificate from assets
            String pushB64Cer = KeyAgreement.readInputStreamToString(ApplicationUtils.getContext().getResources().getAssets().open(certificateId + ".crt"));
            final boolean checkServerDHPublicKeySignature = KeyAgreement.getInstance()
                    .checkServerDHPublicKeySignature(serverECDHPublicKey, serverECDHPublicKeySignature, pushB64Cer);
            Logger2.debugFormat(TAG, "检查签名的结果 checkSuccess=%s", checkServerDHPublicKeySignature);
            if (checkServerDHPublicKeySignature) {
                // The key is replaced only after the signature passes. "SF" is then encrypted as
                // validateKeyMsg, which the next connect sends so the server can confirm both
                // sides hold the same key.
                sencrtyAes = KeyAgreement.getInstance().getAESPasswordAndSalt(serverECDHPublicKey);
                aesKey = new AESCryption(sencrtyAes);
                validateKeyMsg = aesKey.encrypt(SF_ENCODE_STR);
                Logger2.debugFormat(TAG, "连接%s成功,推送状态:%s", channelId, state);
                return true;
            } else {
                Logger2.debug(TAG, "证书不合法");
                return false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private static boolean isAssetName(String name) {
        if (name == null || name.isEmpty()) {
            return false;
        }
        // Splits on '/' or '\' with limit -1 so trailing empty parts are kept. For example "ca/"
        // gives ["ca", ""] and "a/../b" has "..", so both are rejected, while "push" passes.
        for (String part : name.split("[/\\\\]", -1)) {
            if (part.isEmpty() || ".".equals(part) || "..".equals(part)) {
                return false;
            }
        }
        return true;
    }

    private String getClientPublicKey() {
        try {
            return KeyAgreement.getInstance().getECDHPublicKey();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public MqttPushConnect onPreEncode() {
        MqttPushConnect request = new MqttPushConnect();
        request.setChannelId(channelId);
        request.setAppId(appId);
        request.setDeviceType(DEVIE_TYPE_ANDROID);
        request.setPublicKey(clientPublicKey);
        // validateKeyMsg is null on the first connect; after a successful exchange it holds the
        // encrypted "SF".
        request.setValidateKeyMsg(validateKeyMsg);
        setPriority(0);
        // No retries: a failed handshake reaches onTaskEnd once and the caller decides whether to
        // reconnect.
        setRetryCount(0);
        Logger2.debugFormat(TAG, "交换秘钥：channelId:%s, appId:%s", channelId, appId);
        return request;
    }

    @Override
    public void onTaskEnd(MqttPushConnectAck response, int exception_code, int state_code) {
        super.onTaskEnd(response, exception_code, state_code);
        // A null response counts as a timeout and reports -1. isLogoned is left as it was, and the
        // summary log at the end is skipped.
        if (response == null) {
            Logger2.debugFormat(TAG, "交换秘钥 失败 channelId:%s, appId:%s", channelId, appId);
            if (null != callBack) {
                callBack.onFail(-1, "time out");
            }
            return;
        }

        int returnCode = response.getReturnCode();
        String result_json = "";
        if (returnCode == 0) {
            result_json = response.getResultJson();
            isLogoned = exchangeKey(result_json);
        } else {
            // A non-zero return code clears the login flag but keeps any earlier AES key.
            isLogoned = false;
        }

        if (isLogoned) {
            Logger2.debugFormat(TAG, "交换秘钥 成功 channelId:%s, appId:%s", channelId, appId);
            if (null != callBack) {
                callBack.onSuccess();
            }
        } else {

            Logger2.debugFormat(TAG, "交换秘钥 失败 channelId:%s, appId:%s", channelId, appId);
            if (null != callBack) {
                // When the return code is 0 but exchangeKey failed, onFail still receives 0 as the
                // code.
                callBack.onFail(returnCode, TcpConstants.getErrMsgByReturnCode(returnCode, null));
            }
        }
        // result_json is "" here whenever the return code was non-zero.
        Logger2.infoFormat(TAG, "isConnAckSuccess returnCode:%s,json:%s isLogoned:%s",
                returnCode, result_json, isLogoned);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * onSuccess follows a successful key exchange. onFail receives -1 and "time out" when no
     * response arrives, otherwise the server return code.
     */
    public interface CallBack {
        void onSuccess();

        void onFail(int returnCode, String msg);
    }

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public CallBack getCallBack() {
        return callBack;
    }

    public boolean isLogin() {
        return isLogoned;
    }

    public void logout() {
        // Clears only the shared flag; the AES key and its secret remain, so a later connect can
        // take the reuse path in exchangeKey.
        isLogoned = false;
        Logger2.debugFormat(TAG, "logout now !  channelId:%s, appId:%s", channelId, appId);
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public boolean isPushStart() {
        return isPushStart;
    }

    public void setPushStart(boolean pushStart) {
        isPushStart = pushStart;
    }
}
