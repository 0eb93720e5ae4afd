/*
 * Implements the SDK's login service against a remote auth host: each network call posts JSON, or
 * an empty body, and hands the parsed reply to a caller-supplied listener. Calls share state
 * through the SharedPref store. The configure call saves the app id, key id, public key, routing
 * and token, which later requests read back as headers or body fields. The login call saves the
 * TGT and ST, which the ticket calls send on. The intended order is therefore init, then
 * initLoginConfigure, then appLogin, then grantServiceTicket or ticketValidate; values not yet
 * stored are sent as the empty-string defaults given to getString.
 */
package com.solrodor.sdk_login.service.impl;

import android.content.Context;
import android.util.Log;

import com.solrodor.sdk_login.bean.re.AppGetConfigureReBean;
import com.solrodor.sdk_login.bean.re.AppLoginReBean;
import com.solrodor.sdk_login.bean.re.GrantServiceTicketReBean;
import com.solrodor.sdk_login.bean.re.MessageValidateReBean;
import com.solrodor.sdk_login.bean.re.ModifyPhoneReBean;
import com.solrodor.sdk_login.bean.re.SendMessageReBean;
import com.solrodor.sdk_login.bean.re.SendPhoneMessageReBean;
import com.solrodor.sdk_login.bean.re.TicketValidateReBean;
import com.solrodor.sdk_login.bean.rs.AppGetConfigureRsBean;
import com.solrodor.sdk_login.bean.rs.AppLoginRsBean;
import com.solrodor.sdk_login.bean.rs.GetUserInfoRsBean;
import com.solrodor.sdk_login.bean.rs.GrantServiceTicketRsBean;
import com.solrodor.sdk_login.bean.rs.MessageValidateRsBean;
import com.solrodor.sdk_login.bean.rs.ModifyPhoneRsBean;
import com.solrodor.sdk_login.bean.rs.SendMessageRsBean;
import com.solrodor.sdk_login.bean.rs.SendPhoneMessageRsBean;
import com.solrodor.sdk_login.bean.rs.TicketValidateRsBean;
import com.solrodor.sdk_login.constant.LoginUrls;
import com.solrodor.sdk_login.net.HttpReply;
import com.solrodor.sdk_login.net.OkHttpTask;
import com.solrodor.sdk_login.net.ResultCallBack;
import com.solrodor.sdk_login.service.LoginService;
import com.solrodor.sdk_login.utils.JsonUtils;
import com.solrodor.sdk_login.utils.RSAEncryptUtil;
import com.solrodor.sdk_login.utils.SharedPref;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.internal.Util;

/**
 * Stateless apart from the application context: every value that links one request to the next is
 * kept in SharedPref rather than in fields, so separate instances that share that store see the
 * same routing, token and tickets.
 */
public class LoginServiceImpl implements LoginService {


    /**
     * Log tag for every error logged by the request callbacks.
     */
    private static final String TAG = "LoginServiceImpl";
    /**
     * Stays null until init runs; every later SharedPref and OkHttpTask lookup passes this value,
     * so init must be called first.
     */
    private Context context;
    /**
     * Content type for every JSON request body built here; getUserInfo is the one request that
     * sends no JSON.
     */
    private MediaType mediaType = MediaType.parse("application/json;charset=utf-8");


    /**
     * Static accessor for TAG, called from inside the anonymous ResultCallBack classes.
     */
    private static String getTag(){
        return TAG;
    }


    /**
     * Must run before any other method, because it supplies both the base URL and the context the
     * other methods depend on.
     */
    @Override
    public void init(String hostUrl, Context context) {

        // HOST_URL is a static field, so the most recent init decides the host for every request
        // built from LoginUrls, in every instance.
        LoginUrls.HOST_URL = hostUrl;

        // Keeps only the application context, so the service does not hold on to a shorter-lived
        // context such as an Activity that the caller passed in.
        this.context = context.getApplicationContext();

    }

    /**
     * First network step: asks the host for this app's configuration and saves it, so the later
     * calls can sign, route and authorise their requests.
     */
    @Override
    public void initLoginConfigure(String appId, final HttpReply<AppGetConfigureRsBean> listener) {

        // The app id is the only field sent; no stored headers are attached, because nothing has
        // been saved before this call.
        AppGetConfigureReBean requestBody = new AppGetConfigureReBean(appId);

        // set body
        RequestBody body = RequestBody.create(mediaType, JsonUtils.serialize(requestBody));

        // Build request
        Request request = new Request.Builder()
                .url(LoginUrls.HOST_URL + LoginUrls.GET_CONFIGURE)
                .post(body)
                .build();

        // send request
        OkHttpTask.getInstance(context).getAsynHttp(request, new ResultCallBack() {
            // Network or HTTP failure path: logs the exception message with the request URL, then
            // forwards the exception; with a null listener the failure is only logged.
            @Override
            public void onError(Request request, Exception e) {
                Log.e(getTag(), e.getMessage() + ": with " + request.url().toString());
                if (listener != null) {
                    listener.onError(e);
                }
            }

            // Success path: the raw body string is parsed into the configure bean before anything
            // is saved.
            @Override
            public void onResponse(String response) {
                // parse response
                AppGetConfigureRsBean bean = JsonUtils.deserialize(response, AppGetConfigureRsBean.class);

                // Saving happens before the listener is told, so a listener that goes straight on
                // to appLogin already finds PUBLIC_KEY, keyid, routing and token in the store.
                saveConfigure(bean);

                // back
                if (listener != null) {
                    listener.onFinished(bean);
                }
            }
        });
    }

    /**
     * Logs a user in. The password is the only value encrypted; user name, device id, extension
     * and login type go as plain JSON fields. The keyid, routing and token headers all come from
     * the configure step.
     */
    @Override
    public void appLogin(final String userName, final String password, String deviceId, String extension
            , String loginType, final HttpReply<AppLoginRsBean> listener) {

        // RSA encrypt data
        String pwdEncrypt = RSAEncryptUtil.encryptRSAData(SharedPref.getInstance(context).getString("PUBLIC_KEY", ""), password);

        // The body carries the encrypted password; the plain password goes no further than the
        // encryption call above.
        AppLoginReBean requestBody = new AppLoginReBean(userName, pwdEncrypt, deviceId, extension, loginType);

        // set body
        RequestBody body = RequestBody.create(mediaType, JsonUtils.serialize(requestBody));

        // Build request
        Request request = new Request.Builder()
                .url(LoginUrls.HOST_URL + LoginUrls.APP_LOGIN)
                .header("keyid", SharedPref.getInstance(context).getString("keyid", ""))
                .header("routing", SharedPref.getInstance(context).getString("routing", ""))
                .header("token", SharedPref.getInstance(context).getString("token", ""))
                .post(body)
                .build();

        // send request
        OkHttpTask.getInstance(context).getAsynHttp(request, new ResultCallBack() {
            // Same error handling as the other requests: log with URL, then forward if a listener
            // exists.
            @Override
            public void onError(Request request, Exception e) {
                Log.e(getTag(), e.getMessage() + ": with " + request.url().toString());
                if (listener != null) {
                    listener.onError(e);
                }
            }

            // Parses the login reply; its TGT and ST drive the ticket calls further down.
            @Override
            public void onResponse(String response) {
                // parse response
                AppLoginRsBean bean = JsonUtils.deserialize(response, AppLoginRsBean.class);

                // Stores the TGT for grantServiceTicket and the ST for ticketValidate, plus the
                // login expiry, before the caller is notified.
                saveAppLogin(bean);

                if (listener != null) {
                    listener.onFinished(bean);
                }
            }
        });

    }

    /**
     * Changes the account phone. The new phone, original phone, verification code and the stored
     * app id go in the body, with only routing and token as headers; no keyid header is sent.
     */
    @Override
    public void modifyPhone(String phone, String originalPhone, String msgCode, final HttpReply<ModifyPhoneRsBean> listener) {

        // Read from the value saved by saveConfigure; empty if configuration has not yet
        // succeeded.
        String appId = SharedPref.getInstance(context).getString("appid", "");
        ModifyPhoneReBean requestBody = new ModifyPhoneReBean(phone, originalPhone, appId, msgCode);

        // set body
        RequestBody body = RequestBody.create(mediaType, JsonUtils.serialize(requestBody));

        // Build request
        Request request = new Request.Builder()
                .url(LoginUrls.HOST_URL + LoginUrls.MODIFY_PHONE)
                .header("routing", SharedPref.getInstance(context).getString("routing", ""))
                .header("token", SharedPref.getInstance(context).getString("token", ""))
                .post(body)
                .build();

        // send request
        OkHttpTask.getInstance(context).getAsynHttp(request, new ResultCallBack() {
            // Errors are logged and forwarded; nothing is written to the store on this path.
            @Override
            public void onError(Request request, Exception e) {
                Log.e(getTag(), e.getMessage() + ": with " + request.url().toString());
                if (listener != null) {
                    listener.onError(e);
                }
            }

            // The reply is passed on without being saved, so the stored USER_INFO_PHONE keeps its
            // old value until getUserInfo is run again.
            @Override
            public void onResponse(String response) {
                // parse response
                ModifyPhoneRsBean bean = JsonUtils.deserialize(response, ModifyPhoneRsBean.class);

                // back
                if (listener != null) {
                    listener.onFinished(bean);
                }
            }
        });
    }

    /**
     * Fetches the current user's profile, identified only by the routing and token headers.
     */
    @Override
    public void getUserInfo(final HttpReply<GetUserInfoRsBean> listener) {

        // Build request
        Request request = new Request.Builder()
                .url(LoginUrls.HOST_URL + LoginUrls.GET_USER_INFO)
                .header("routing", SharedPref.getInstance(context).getString("routing", ""))
                .header("token", SharedPref.getInstance(context).getString("token", ""))
                .post(Util.EMPTY_REQUEST)
                .build();


        // send request
        OkHttpTask.getInstance(context).getAsynHttp(request, new ResultCallBack() {
            // Logs the failure with the URL and forwards it if a listener was given.
            @Override
            public void onError(Request request, Exception e) {
                Log.e(getTag(), e.getMessage() + ": with " + request.url().toString());
                if (listener != null) {
                    listener.onError(e);
                }
            }

            // Parses the profile, saves the phone number from it, then notifies the listener.
            @Override
            public void onResponse(String response) {
                // parse response
                GetUserInfoRsBean bean = JsonUtils.deserialize(response, GetUserInfoRsBean.class);

                saveUserInfo(bean);

                // back
                if (listener != null) {
                    listener.onFinished(bean);
                }
            }
        });
    }

    /**
     * Requests a verification message to a phone. This call and the two below share the
     * MESSAGE_SERVICE URL, and the ActionType header is what chooses the operation, here Send.
     */
    @Override
    public void sendMessage(String phone, final HttpReply<SendMessageRsBean> listener) {

        // Only the phone number is sent; unlike validateMessage, no app id is added.
        SendMessageReBean requestBody = new SendMessageReBean(phone);

        // set body
        RequestBody body = RequestBody.create(mediaType, JsonUtils.serialize(requestBody));

        // Build request
        Request request = new Request.Builder()
                .url(LoginUrls.HOST_URL + LoginUrls.MESSAGE_SERVICE)
                .header("routing", SharedPref.getInstance(context).getString("routing", ""))
                .header("token", SharedPref.getInstance(context).getString("token", ""))
                .header("ActionType", "Send")
                .post(body)
                .build();


        // send request
        OkHttpTask.getInstance(context).getAsynHttp(request, new ResultCallBack() {
            // Logs the failure with the URL and forwards it if a listener was given.
            @Override
            public void onError(Request request, Exception e) {
                Log.e(getTag(), e.getMessage() + ": with " + request.url().toString());
                if (listener != null) {
                    listener.onError(e);
                }
            }

            // The send result is returned as parsed and nothing is stored.
            @Override
            public void onResponse(String response) {
                // parse response
                SendMessageRsBean bean = JsonUtils.deserialize(response, SendMessageRsBean.class);

                // back
                if (listener != null) {
                    listener.onFinished(bean);
                }
            }
        });
    }

    /**
     * Message request for a phone change, sent with ActionType SendPhone and carrying both the new
     * and the original number.
     */
    @Override
    public void sendPhoneMessage(String phone, String originalPhone, final HttpReply<SendPhoneMessageRsBean> listener) {

        SendPhoneMessageReBean requestBody = new SendPhoneMessageReBean(phone, originalPhone);


        // set body
        RequestBody body = RequestBody.create(mediaType, JsonUtils.serialize(requestBody));

        // Build request
        Request request = new Request.Builder()
                .url(LoginUrls.HOST_URL + LoginUrls.MESSAGE_SERVICE)
                .header("routing", SharedPref.getInstance(context).getString("routing", ""))
                .header("token", SharedPref.getInstance(context).getString("token", ""))
                .header("ActionType", "SendPhone")
                .post(body)
                .build();


        // send request
        OkHttpTask.getInstance(context).getAsynHttp(request, new ResultCallBack() {
            // Logs the failure with the URL and forwards it if a listener was given.
            @Override
            public void onError(Request request, Exception e) {
                Log.e(getTag(), e.getMessage() + ": with " + request.url().toString());
                if (listener != null) {
                    listener.onError(e);
                }
            }

            // Parses the reply and returns it without storing anything.
            @Override
            public void onResponse(String response) {
                // parse response
                SendPhoneMessageRsBean bean = JsonUtils.deserialize(response, SendPhoneMessageRsBean.class);

                // back
                if (listener != null) {
                    listener.onFinished(bean);
                }
            }
        });



    }


    /**
     * Checks a received code, sent with ActionType Validate; of the three message actions, this is
     * the one that adds the stored app id to its body.
     */
    @Override
    public void validateMessage(String phone, String msgCode, final HttpReply<MessageValidateRsBean> listener) {

        // App id saved by the configure step; it stays empty until that step has succeeded.
        String appId = SharedPref.getInstance(context).getString("appid", "");
        MessageValidateReBean requestBody = new MessageValidateReBean(phone, appId, msgCode);

        // set body
        RequestBody body = RequestBody.create(mediaType, JsonUtils.serialize(requestBody));

        // Build request
        Request request = new Request.Builder()
                .url(LoginUrls.HOST_URL + LoginUrls.MESSAGE_SERVICE)
                .header("routing", SharedPref.getInstance(context).getString("routing", ""))
                .header("token", SharedPref.getInstance(context).getString("token", ""))
                .header("ActionType", "Validate")
                .post(body)
                .build();


        // send request
        OkHttpTask.getInstance(context).getAsynHttp(request, new ResultCallBack() {
            // Logs the failure with the URL and forwards it if a listener was given.
            @Override
            public void onError(Request request, Exception e) {
                Log.e(getTag(), e.getMessage() + ": with " + request.url().toString());
                if (listener != null) {
                    listener.onError(e);
                }
            }

            // The validation result is handed back as parsed; nothing is persisted here.
            @Override
            public void onResponse(String response) {
                // parse response
                MessageValidateRsBean bean = JsonUtils.deserialize(response, MessageValidateRsBean.class);

                // back
                if (listener != null) {
                    listener.onFinished(bean);
                }
            }
        });

    }


    /**
     * Exchanges the stored TGT for a ticket for the named service and type. Only the routing
     * header is attached; no token is sent.
     */
    @Override
    public void grantServiceTicket(String service, String type, final HttpReply<GrantServiceTicketRsBean> listener) {


        // TGT written by saveAppLogin; empty if no login has succeeded yet.
        String tgt = SharedPref.getInstance(context).getString("LOGIN_TGT", "");
        GrantServiceTicketReBean requestBody = new GrantServiceTicketReBean(
                tgt,
                service,
                type
        );

        // set body
        RequestBody body = RequestBody.create(mediaType, JsonUtils.serialize(requestBody));

        // Build request
        Request request = new Request.Builder()
                .url(LoginUrls.HOST_URL + LoginUrls.GRANT_SERVICE_TICKET)
                .header("routing", SharedPref.getInstance(context).getString("routing", ""))
                .post(body)
                .build();


        // send request
        OkHttpTask.getInstance(context).getAsynHttp(request, new ResultCallBack() {
            // Logs the failure with the URL and forwards it if a listener was given.
            @Override
            public void onError(Request request, Exception e) {
                Log.e(getTag(), e.getMessage() + ": with " + request.url().toString());
                if (listener != null) {
                    listener.onError(e);
                }
            }

            // Parses the granted ticket and saves it with its expiry before the caller sees it.
            @Override
            public void onResponse(String response) {
                // parse response
                GrantServiceTicketRsBean bean = JsonUtils.deserialize(response, GrantServiceTicketRsBean.class);

                // save result
                saveGrantServiceTicket(bean);

                // back
                if (listener != null) {
                    listener.onFinished(bean);
                }
            }
        });
    }

    /**
     * Validates a service ticket for the given service and saves the user name that comes back.
     * Only the routing header is attached.
     */
    @Override
    public void ticketValidate(String service, final HttpReply<TicketValidateRsBean> listener) {

        // Reads the ST that saveAppLogin stored under LOGIN_ST; the ticket saved by
        // saveGrantServiceTicket sits under GRANT_SERVICE_TICKET and is not read here.
        String st = SharedPref.getInstance(context).getString("LOGIN_ST", "");
        TicketValidateReBean requestBody = new TicketValidateReBean(st, service);

        // set body
        RequestBody body = RequestBody.create(mediaType, JsonUtils.serialize(requestBody));


        // Build request
        Request request = new Request.Builder()
                .url(LoginUrls.HOST_URL + LoginUrls.TICKET_VALIDATE)
                .header("routing", SharedPref.getInstance(context).getString("routing", ""))
                .post(body)
                .build();

        // send request
        OkHttpTask.getInstance(context).getAsynHttp(request, new ResultCallBack() {
            // Logs the failure with the URL and forwards it if a listener was given.
            @Override
            public void onError(Request request, Exception e) {
                Log.e(getTag(), e.getMessage() + ": with " + request.url().toString());
                if (listener != null) {
                    listener.onError(e);
                }
            }

            // Parses the validation reply before storing the user name it carries.
            @Override
            public void onResponse(String response) {
                // parse response
                TicketValidateRsBean bean = JsonUtils.deserialize(response, TicketValidateRsBean.class);

                // Stores the validated user name before notifying the listener.
                saveTicketValidate(bean);

                if (listener != null) {
                    listener.onFinished(bean);
                }
            }
        });
    }


    /**
     * Writes every configure value that later requests read: appid is used in bodies, keyid,
     * routing and token are used as headers, and PUBLIC_KEY encrypts the password. The token is
     * written under both token and TRANSITION.
     */
    private void saveConfigure(AppGetConfigureRsBean bean) {
        SharedPref.getInstance(context).putString("appid", bean.getAppid());
        SharedPref.getInstance(context).putString("authType", bean.getAuthType());
        SharedPref.getInstance(context).putLong("EXPIRE_TIME", bean.getExpireTime());
        SharedPref.getInstance(context).putString("keyid", bean.getKeyid());
        SharedPref.getInstance(context).putString("PUBLIC_KEY", bean.getPublickey());
        SharedPref.getInstance(context).putString("routing", bean.getRouting());
        SharedPref.getInstance(context).putString("token", bean.getToken());
        SharedPref.getInstance(context).putString("TRANSITION", bean.getToken());
    }

    /**
     * Login results: LOGIN_TGT feeds grantServiceTicket and LOGIN_ST feeds ticketValidate;
     * LOGIN_EXPIRE is stored but not read anywhere in this class.
     */
    private void saveAppLogin(AppLoginRsBean bean) {
        SharedPref.getInstance(context).putLong("LOGIN_EXPIRE", bean.getExpireTime());
        SharedPref.getInstance(context).putString("LOGIN_ST", bean.getSt());
        SharedPref.getInstance(context).putString("LOGIN_TGT", bean.getTgt());
    }

    /**
     * Keeps the user name from the last successful ticket validation under its own key.
     */
    private void saveTicketValidate(TicketValidateRsBean bean) {
        SharedPref.getInstance(context).putString("TICKET_VALIDATE_USERNAME", bean.getUserName());
    }

    /**
     * Saves the granted ticket and its expiry under keys separate from the login ST and
     * LOGIN_EXPIRE.
     */
    private void saveGrantServiceTicket(GrantServiceTicketRsBean bean) {
        SharedPref.getInstance(context).putLong("TICKET_EXPIRE", bean.getExpireTime());
        SharedPref.getInstance(context).putString("GRANT_SERVICE_TICKET", bean.getSt());
    }

    /**
     * Only the phone number is kept from the profile reply; the rest of the bean reaches the
     * caller but is not stored.
     */
    private void saveUserInfo(GetUserInfoRsBean bean) {
        SharedPref.getInstance(context).putString("USER_INFO_PHONE", bean.getPhone());
    }

}
