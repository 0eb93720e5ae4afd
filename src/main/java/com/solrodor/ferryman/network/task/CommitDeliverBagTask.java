/*
 * Commits bag delivery at a route node. Route id, node code and node priority are put as form
 * parameters and serialized once into a JSON body, which is posted to the SZ host with the device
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

public class CommitDeliverBagTask extends FerryBaseTask<UniversalApiService> {

    private RequestBody requestBody;

    public CommitDeliverBagTask(String routeId, String routeNodeCode, int nodePriority) {
        getFormParams().put("routeId", routeId);
        getFormParams().put("routeNodeCode", routeNodeCode);
        // The priority int is sent as a decimal string, so a priority of 3 becomes "3".
        getFormParams().put("nodePriority", "" + nodePriority);
        // Built once, after all three parameters are put; doRequestData reuses this body rather
        // than rebuilding it.
        requestBody = RequestBody.create(MediaType.parse("application/json"), generateJson());
    }

    @Override
    public Subscription doRequestData(RequestCallback callback) {
        // The network call is made on the IO scheduler and the callback runs on the Android main
        // thread.
        return createService(NetworkAPIs.BASE_HTTP_URL_SZ).commitDeliverBag(requestBody, CommonParam.getCUID(SfApplication.instance)).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new CallbackSubscriber<>(callback));
    }

    @Override
    public Observable doRequestObservable() {
        return null;
    }
}
