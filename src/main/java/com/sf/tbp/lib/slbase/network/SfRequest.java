/*
 * Singleton request adapter that turns raw JSON bodies from the base request class into typed
 * Flowables. Every body passes through emitResult, which reads the "success" flag; on success it
 * runs a caller-supplied completion that parses the data field and emits it. On failure it either
 * posts a security event and completes with no item, or emits an SfBusinessException, first
 * logging out when the token is invalid. Before each request, generateHeaders layers the extra
 * global headers kept by updateHeader and removeHeader over the shared request headers.
 */
package com.sf.tbp.lib.slbase.network;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.sf.tbp.lib.slbase.SlBaseContext;
import com.sf.tbp.lib.slbase.bean.SfResponse;
import com.sf.tbp.lib.slbase.config.SlBaseConfig;
import com.sf.tbp.lib.slbase.config.SlHttpURL;
import com.sf.tbp.lib.slbase.events.AppLogoutEvent;
import com.sf.tbp.lib.slbase.events.SecurityBlockingEvent;
import com.sf.tbp.lib.slbase.events.SecurityVerifyCodeEvent;
import com.sf.tbp.lib.slbase.util.SlHttpRequestHeaderUtil;
import com.sf.trtms.lib.http.exception.SFParseException;
import com.sf.trtms.lib.http.helper.HttpErrorHelper;
import com.sf.trtms.lib.http.v2.BaseRequest;
import com.sf.trtms.lib.logger.Logger;
import com.sf.trtms.lib.util.JsonUtil;
import com.sf.trtms.lib.util.reflect.TypeBuilder;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.functions.Action;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Constructor;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SfRequest extends BaseRequest {
    private static final String TAG = "SfRequest";

    @SuppressLint("StaticFieldLeak")
    private static final SfRequest INSTANCE = new SfRequest();

    /*附加的全局头*/
    private HashMap<String,String> mAppendGlobalHeader = new HashMap<>();
    /**
     * completion runs inside the try, so any exception it throws is handled by the catch below
     * like a JSON error. optBoolean yields false when "success" is missing or not a boolean, so
     * such bodies take the failure branch.
     */
    private void emitResult(String result, FlowableEmitter emitter,Action completion) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            boolean isSuccess = jsonObject.optBoolean("success");
            if (!emitter.isCancelled()) {
                if (isSuccess) {
                    completion.run();
                } else {
                    SfResponse response = JsonUtil.parseJson(result,SfResponse.class);
                    // A security block completes the stream for this body without an item or an
                    // error, so both the success and error callbacks of subscribers are skipped.
                    if(SfBusinessException.safetyCheck(response.getCode())){
                       EventBus.getDefault().post(new SecurityBlockingEvent());
                        emitter.onComplete();
                       return;
                    }else if(SfBusinessException.isMatchVerifyCodeError(response.getCode())){
                        EventBus.getDefault().post(new SecurityVerifyCodeEvent(response.getCode()));
                        emitter.onComplete();
                        return;
                    }else if(SfBusinessException.tokenInvalidate(response.getCode())){
                        // The logout event is posted only while logged in; once clearLoginInfo has
                        // run, later invalid-token responses only emit the error below.
                        if(SlBaseConfig.isLogin()) {
                            EventBus.getDefault().post(new AppLogoutEvent(1));
                            SlBaseConfig.clearLoginInfo();
                        }
                    }
                    emitter.onError(new SfBusinessException(response));
                }
            }
        } catch (Exception e) {
            Logger.e(TAG, e);
            if (!emitter.isCancelled()) {
                // An InstantiationException, for example from clazz.newInstance in convertResult,
                // reaches subscribers unchanged; every other exception, including an
                // IllegalAccessException from that same call, is reported as a parse error.
                if(e instanceof InstantiationException) {
                    emitter.onError(e);
                }else {
                    emitter.onError(HttpErrorHelper.handleHttpException(new SFParseException()));
                }
            }
        }
    }

    private SfRequest() {
        SlHttpRequestHeaderUtil.initRequestHeader(headers);
    }

    public static SfRequest getInstance() {
        return INSTANCE;
    }

    @Override
    public <BR> Flowable<List<BR>> convertListResult(Flowable<String> source, Class<BR> clazz) {
        return source.flatMap((body) -> {
            return Flowable.create((emitter) -> {
                emitResult(body, emitter, () -> {
                    // Builds the type SfResponse<List<clazz>>, so the data field is parsed as a
                    // list of the requested class.
                    Type type = TypeBuilder.newInstance(SfResponse.class).beginSubType(List.class).addTypeParam(clazz).endSubType().build();
                    List<BR> dataList = ((SfResponse<List<BR>>) JsonUtil.parseJson(body, type)).getData();
                    // A missing data field becomes an empty list, because RxJava 2 rejects null
                    // items.
                    if (dataList == null) {
                        dataList = new ArrayList<BR>();
                    }
                    emitter.onNext(dataList);
                    emitter.onComplete();
                });
            },BackpressureStrategy.BUFFER);
        });
    }

    @Override
    public <BR> Flowable<BR> convertResult(Flowable<String> source,final Class<BR> clazz) {
        return source.flatMap((body)-> Flowable.create((emitter)->{
            emitResult(body,emitter,()->{
                // RxJava 2 rejects null items, so for Void the private Void constructor is called
                // reflectively to get an instance that can be emitted.
                if(Void.class.getName().equals(clazz.getName())){
                    Constructor cons =Void.class.getDeclaredConstructor();
                    cons.setAccessible(true);
                    emitter.onNext((BR)cons.newInstance((Object [])null));
                    emitter.onComplete();
                }else{
                    BR baseResult=((SfResponse<BR>) JsonUtil.parseJson(body, TypeBuilder.newInstance(SfResponse.class).addTypeParam(clazz).build())).getData();
                    // When data is absent, a new instance from the no-arg constructor is emitted
                    // instead; if clazz has no accessible one, the exception goes to the catch in
                    // emitResult.
                    emitter.onNext(baseResult==null?clazz.newInstance():baseResult);
                    emitter.onComplete();
                }
            });
        }, BackpressureStrategy.BUFFER));
    }

    @Override
    public void generateHeaders() {
        //每次都要重新更新一下headers
        SlHttpRequestHeaderUtil.updateRequestHeader(headers);
        // These are added after updateRequestHeader, so a key set through updateHeader overrides
        // the same key in the shared headers.
        for(Map.Entry<String,String> tempEntry : mAppendGlobalHeader.entrySet()){
            headers.put(tempEntry.getKey(),tempEntry.getValue());
        }
    }

    @Override
    public String getBaseUrl(Context context) {
        return SlHttpURL.getHttpHost();
    }

    @Override
    public void printRecvLog(String url, String result, int serverCode, String serverMsg) {
        if (TextUtils.isEmpty(result)) {
            Logger.i(TAG, "[recv] " + url + "\n[errorCode]=" + serverCode + ", [msg]=" + serverMsg);
        } else {
            Logger.i(TAG, "[recv] " + url + "\n[result]=" + result);
        }
    }

    @Override
    public void printSendLog(String url, String body) {
        boolean isDebug = SlBaseContext.getBaseContext().isDebug();
        // The request body is logged only when the base context reports debug; otherwise only the
        // URL is logged.
        if (isDebug) {
            Logger.i(TAG, "[sent] " + url + "(" + body + ")");
        } else {
            Logger.i(TAG, "[sent] " + url);
        }
    }

    public SfRequest removeHeader(String headerKey){
        mAppendGlobalHeader.remove(headerKey);
        return this;
    }

    /**
     * Returns this so calls can be chained; the value is copied into headers on the next
     * generateHeaders call.
     */
    public SfRequest updateHeader(String headerKey,String headerValue){
        mAppendGlobalHeader.put(headerKey,headerValue);
        return this;
    }
}
