/*
 * Runs a one-shot device activation. It asks the decoder for an encrypted request, appends the
 * current time to the device description, and passes that through the decoder's Encrypt. Both
 * values are then posted with model, IMEI and engine version as URL-encoded form fields. The JSON
 * reply is parsed, and its inner message is stored through Utility.writeLicenseInfo only when the
 * outer and inner codes are both 0 and the message is non-empty. The int result separates the
 * outcomes: 0 means stored, -1 means refused or not stored, and -2 means an exception somewhere in
 * the exchange.
 */
package com.brivavio.ddscanner.util;

import android.content.Context;

import com.briderex.decoder.Decoder;
import com.brivavio.ddscanner.activate.HttpHelper;
import com.brivavio.ddscanner.activate.Result;
import com.brivavio.ddscanner.activate.Utility;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class HttpUtils {
    public static final String TAG = "HttpUtils";

    /**
     * do activate
     *
     * @param context{@link Context}
     * @return 0 means activated successfully, -1 means activation failed, -2 means the request threw an exception.
     */
    public static int activate(Context context) {
        LogUtils.trace();
        try {
            // get decoder instance
            final Decoder mDecoder = Decoder.getInstance(context);
            final String encryptedRequest = mDecoder.FsaDecoderGetEncryptData();
            long millisecond = System.currentTimeMillis();
            String deviceInfo = Utility.getDeviceInfo(context);
            // Appending epoch milliseconds makes every encrypted payload differ between calls, so
            // "info" becomes for example "info,123456".
            deviceInfo = String.format("%s,%d", deviceInfo, millisecond);
            final String encryptedDeviceInfoData = mDecoder.Encrypt(deviceInfo);
            HttpHelper mHelper = new HttpHelper();
            mHelper.setCharsetToEncode("utf-8");
            Map<String, String> params = new HashMap<String, String>();
            String AEVersion = Utility.appEngine(context);
            // Every value is URL-encoded with the single-argument encode overload before it goes
            // into the map.
            params.put("encryptedRequest", URLEncoder.encode(encryptedRequest));
            params.put("encryptedDeviceInfoData", URLEncoder.encode(encryptedDeviceInfoData));
            params.put("bsVer", URLEncoder.encode("URo"));
            // Three fields are packed into one value and joined by '|': the license key, the
            // device model and the IMEI, for example key|ModelX|123.
            params.put("decodeLibVer", URLEncoder.encode("YOUR_LICENSE_KEY" + "|" + Utility.getModel(context) + "|" + Utility.getIMEI(context)));
            params.put("aeLibVer", URLEncoder.encode(AEVersion));
            String responseResult = mHelper.doPost("http://activate.example:80/doAct", params);
            // A null or empty body counts as a refused activation rather than an exception, so it
            // yields -1.
            if (responseResult != null && !responseResult.equals("")) {
                LogUtils.d("responseResult:"+responseResult);
                Result result = JsonUtils.fromJson(responseResult);
                // There are two levels of status. A null Result or a non-zero outer code returns
                // -1 right away, and the inner data code must also be 0.
                if (result != null && result.getCode() == 0) {
                    String msg = result.getData().getMsg();
                    int code = result.getData().getCode();
                    if (msg != null && !"".equals(msg) && code == 0) {
                        // Success is reported only after the license is persisted, so a failed
                        // write returns -1 even though the server accepted the request.
                        boolean isSuccess = Utility.writeLicenseInfo(context, msg);
                        if (isSuccess) {
                            LogUtils.d("activate success!");
                            return 0;
                        } else {
                            LogUtils.e("Write the license information failure!");
                            return -1;
                        }

                    } else {
                        // This branch has no return, so control leaves the try and reaches the
                        // final return -1.
                        LogUtils.e("request failed reason:" + msg);
                    }
                } else {
                    LogUtils.e("request json result is failed!" + responseResult);
                    return -1;
                }
            } else {
                LogUtils.e("response result is empty!");
                return -1;
            }
        } catch (UnsupportedEncodingException e) {
            // Any exception, whether from the decoder, encryption, encoding or the POST, maps to
            // -2, which keeps it distinct from a server-side refusal.
            LogUtils.e("request signature service on cloud failed due to UnsupportedEncodingException." + e);
            return -2;
        } catch (IOException e) {
            LogUtils.e("request signature service on cloud failed due to IOException." + e);
            return -2;
        } catch (Exception e) {
            LogUtils.e("request signature service on cloud failed due to Exception." + e);
            return -2;
        }
        // Reached only when the server answered with a non-zero inner code or an empty message.
        return -1;
    }

}
