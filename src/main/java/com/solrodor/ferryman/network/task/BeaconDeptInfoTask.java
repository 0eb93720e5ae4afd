/*
 * Looks up branch information for a beacon. The beacon MAC and org code become form parameters and
 * are serialized once into a JSON body. That body is posted to the SZ host along with the device
 * CUID.
 */
package com.solrodor.ferryman.network.task;

import com.baidu.android.common.util.CommonParam;
import com.solrodor.ferryman.SfApplication;
import com.solrodor.ferryman.network.FerryBaseTask;
import com.solrodor.ferryman.network.NetworkAPIs;
import com.solrodor.ferryman.network.UniversalApiService;

import app.net.callback.CallbackSubscriber;
import app.net.callback.RequestCallback;

import rx.Observable;
import rx.Subscription;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * @Description: beacon 获取网点信息
 *
 */

public class BeaconDeptInfoTask extends FerryBaseTask<UniversalApiService> {

    private RequestBody requestBody;

    public BeaconDeptInfoTask(String beaconMac, String orgCode) {
        getFormParams().put("beaconMac", beaconMac);
        getFormParams().put("orgCode", orgCode);
        // Built after both parameters are put, so the body holds them. doRequestData sends this
        // stored body unchanged.
        requestBody = RequestBody.create(MediaType.parse("application/json"), generateJson());
    }

    @Override
    public Subscription doRequestData(RequestCallback callback) {
        // The network work runs on the IO scheduler and the result is delivered to the callback on
        // the Android main thread.
        return createService(NetworkAPIs.BASE_HTTP_URL_SZ).getBeaconDeptInfo(requestBody, CommonParam.getCUID(SfApplication.instance)).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new CallbackSubscriber<>(callback));
    }

    @Override
    public Observable doRequestObservable() {
        return null;
    }
}
