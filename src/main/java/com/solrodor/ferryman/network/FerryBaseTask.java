/*
 * Base for app requests: the constructor fills shared form and header parameters before any
 * subclass builds its request. These cover tokens, OS and device details, the device id, the
 * rider's city and department codes, and the last known location. It provides the shared cookie
 * store. It can flatten URL and form parameters into one JSON object for requests that post JSON.
 * Subclasses supply the actual request as a Subscription or an Observable.
 */
package com.solrodor.ferryman.network;

import android.text.TextUtils;

import com.baidu.android.common.util.CommonParam;
import com.solrodor.ferryman.SfApplication;
import com.solrodor.ferryman.model.RiderInfoModel;
import com.solrodor.mapsdk.location.SFLocation;

import app.cookie.AppCookieJar;
import app.courier.support.RiderManager;
import app.location.LocationHolder;
import app.request.RequestTask;
import app.net.callback.RequestCallback;
import app.util.DateUtils;
import app.res.strings.PassManager;

import rx.Observable;
import rx.Subscription;

import java.util.Map;

import okhttp3.CookieJar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * base任务，以后新定义的接口可以继承这个类，
 * 这个类负责把各种零零碎碎的加进去
 */
public abstract class FerryBaseTask<S> extends RequestTask<S> {

    /**
     * Runs before any subclass constructor body, so subclass parameters are added after these and
     * can overwrite them by key.
     */
    public FerryBaseTask() {
        //添加token
        PassManager passManager = PassManager.INSTANCE;
        addFormParams("USS", passManager.getAccessToken());
        addFormParams("STOKEN", passManager.getSessionId());

        //添加一些头信息,其中包括定位,手机信息
        //添加手机信息
        getFormParams().put("os", "android");
        getFormParams().put("osv", DeviceInfo.getSysVersion());
        getFormParams().put("version", DeviceInfo.getAppVersionName());
        getFormParams().put("model", DeviceInfo.getDeviceModel());
        getFormParams().put("cuid", CommonParam.getCUID(SfApplication.instance));
        // City and department codes are sent only when the rider exists and the value is
        // non-empty, in both the form and the headers.
        RiderInfoModel riderInfoModel = RiderManager.getInstance().ensureRider();
        if (riderInfoModel != null) {
            String cityCode = riderInfoModel.getCityCode();
            if (!TextUtils.isEmpty(cityCode)) {
                getFormParams().put("cityCode", cityCode);
                getHeaderParams().put("cityCode", cityCode);
            }
            String lcId = riderInfoModel.getLc_id();
            if (!TextUtils.isEmpty(lcId)) {
                getFormParams().put("deptCode", lcId);
                getHeaderParams().put("deptCode", lcId);
            }
        }
        //把地址添加进去
        SFLocation sfLocation = LocationHolder.getInstance().getLocation();
        if (sfLocation != null) {
            double lat = sfLocation.getLatitude();
            double lng = sfLocation.getLongitude();
            float horaccuracy = sfLocation.getRadius();
            // Sends getSpeed divided by 3.6; for example, a speed of 36 is sent as 10.0.
            float speed = sfLocation.getSpeed() / 3.6f;
            String lt = sfLocation.getTimeStr();
            addFormParams("lat", lat + "");
            addFormParams("lng", lng + "");
            addFormParams("horaccuracy", horaccuracy + "");
            addFormParams("speed", speed + "");
            // With no location time string, the current epoch seconds are sent instead, for
            // example 12345678 ms becomes 12345.
            addFormParams("lt", TextUtils.isEmpty(lt) ? (System.currentTimeMillis()/1000) + "" : (DateUtils.parseSeconds(lt)) + "");
        }
    }

    @Override
    public CookieJar createCookieStore() {
        return AppCookieJar.INSTANCE;
    }

    public String generateJson() {
        return generateJsonObj().toString();
    }

    /**
     * Form params are written after URL params, so a key present in both keeps the form value.
     * org.json's put with a null value removes the key instead of storing null.
     */
    public JSONObject generateJsonObj() {
        JSONObject jsonObject = new JSONObject();
        try {
            //拼这里
            for (Map.Entry<String, String> entry : getUrlParams().entrySet()) {
                jsonObject.put(entry.getKey(), entry.getValue());
            }
            for (Map.Entry<String, String> entry : getFormParams().entrySet()) {
                jsonObject.put(entry.getKey(), entry.getValue());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public abstract Subscription doRequestData(RequestCallback callback);

    public abstract Observable doRequestObservable();
}
