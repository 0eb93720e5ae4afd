/*
 * Commits the bags loaded into a container. Open code, container type and route id are put as form
 * parameters and turned into a JSON object. A bagInfos array is then added, holding each bag's
 * number and package numbers. The finished object is frozen into a JSON body that doRequestData
 * posts to the SZ host.
 */
package com.solrodor.ferryman.network.task;

import com.baidu.android.common.util.CommonParam;
import com.solrodor.ferryman.SfApplication;
import com.solrodor.ferryman.model.CommitBagInfo;
import com.solrodor.ferryman.network.FerryBaseTask;
import com.solrodor.ferryman.network.NetworkAPIs;
import com.solrodor.ferryman.network.UniversalApiService;

import app.net.callback.CallbackSubscriber;
import app.net.callback.RequestCallback;

import rx.Observable;
import rx.Subscription;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommitContainerBagsTask extends FerryBaseTask<UniversalApiService> {

    private RequestBody requestBody;


    public CommitContainerBagsTask(String openCode, String containerType, ArrayList<CommitBagInfo> bagInfos, String routeId) {
        getFormParams().put("openCode", openCode);
        getFormParams().put("containerType", containerType);
        getFormParams().put("routeId", routeId);
        // The object is taken after the three form parameters are put, so they are part of it
        // before bagInfos is added.
        JSONObject jsonObject = generateJsonObj();
        JSONArray jsonArray = new JSONArray();
        try {
            // Each bag becomes an object such as {"bagNo":"B1","packageNos":["P1","P2"]}. A null
            // list would throw NullPointerException, which this catch does not handle.
            for (CommitBagInfo bagInfo : bagInfos) {
                JSONObject json = new JSONObject();
                json.put("bagNo", bagInfo.getBagNo());
                JSONArray subJsonArray = new JSONArray();
                for (String packageNo : bagInfo.getPackageNos()) {
                    subJsonArray.put(packageNo);
                }
                json.put("packageNos", subJsonArray);
                jsonArray.put(json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Runs even after a caught exception, so bagInfos is always present, possibly empty when
        // the list was empty.
        addRawList(jsonObject, jsonArray);
        requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
    }

    /**
     * Attaches the array under the bagInfos key. A JSONException is only printed, leaving the
     * object without that key.
     */
    private void addRawList(JSONObject json, JSONArray jsonArray) {
        try {
            json.put("bagInfos", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public Subscription doRequestData(RequestCallback callback) {
        // The stored body is posted on the IO scheduler, and the result is delivered to the
        // callback on the Android main thread.
        return createService(NetworkAPIs.BASE_HTTP_URL_SZ).commitContainerBags(requestBody, CommonParam.getCUID(SfApplication.instance)).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new CallbackSubscriber<>(callback));
    }
    @Override
    public Observable doRequestObservable() {
        return null;
    }
}
