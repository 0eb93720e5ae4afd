/*
 * Fetches UI data for the history route list. Type and date are put as form parameters and sent
 * with the URL parameters and the device CUID to the FEEDBACK host, without a JSON body.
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
 * @Description: 历史路由列表UI数据
 *
 */

public class HistoryRouteListUITask extends FerryBaseTask<UniversalApiService> {

    public HistoryRouteListUITask(String type, String date) {
        // Unlike HistoryRouteListTask, no paging values are added; only type and date are sent.
        getFormParams().put("type", type);
        getFormParams().put("date", date);
    }

    @Override
    public Subscription doRequestData(RequestCallback callback) {
        // The network work runs on the IO scheduler, and the result is delivered to the callback
        // on the main thread.
        return createService(NetworkAPIs.BASE_HTTP_URL_FEEDBACK).reqUiLayerHistoryRouteList(getUrlParams(), getFormParams(), CommonParam.getCUID(SfApplication.instance)).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new CallbackSubscriber<>(callback));
    }

    @Override
    public Observable doRequestObservable() {
        return null;
    }
}
