/*
 * Fetches the UI data for one past route from the FEEDBACK host. The route id is added as a form
 * parameter and sent with the URL parameters and the device CUID.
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

/**
 * @Description: 历史路由详情 请求UI数据
 *
 */

public class HistoryRouteDetailTask extends FerryBaseTask<UniversalApiService> {

    public HistoryRouteDetailTask(String routeId) {
        // The key here is route_id, not the routeId used by the JSON-body tasks.
        addFormParams("route_id", routeId);
    }

    @Override
    public Subscription doRequestData(RequestCallback callback) {
        // The request runs on the IO scheduler and the result reaches the callback on the main
        // thread.
        return createService(NetworkAPIs.BASE_HTTP_URL_FEEDBACK).reqUiLayerHistoryRouteDetail(getUrlParams(), getFormParams(), CommonParam.getCUID(SfApplication.instance)).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new CallbackSubscriber<>(callback));
    }

    @Override
    public Observable doRequestObservable() {
        return null;
    }
}
