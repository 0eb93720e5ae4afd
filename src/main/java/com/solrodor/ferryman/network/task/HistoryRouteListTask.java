/*
 * Requests one page of past routes for a type and date. The filters and paging values are put as
 * form parameters and serialized once into a JSON body, which is posted to the SZ host with the
 * device CUID.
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
 * @Description: 历史路由列表
 *
 */

public class HistoryRouteListTask extends FerryBaseTask<UniversalApiService> {

    private RequestBody requestBody;

    public HistoryRouteListTask(String type, String date, int currentPage, int pageSize) {
        getFormParams().put("type", type);
        getFormParams().put("date", date);
        // Both paging ints are sent as decimal strings, so page 2 with size 20 becomes "2" and
        // "20".
        getFormParams().put("currentPage", "" + currentPage);
        getFormParams().put("pageSize", "" + pageSize);
        // The body holds the page chosen at construction; a new task is needed to fetch a
        // different page.
        requestBody = RequestBody.create(MediaType.parse("application/json"), generateJson());
    }

    @Override
    public Subscription doRequestData(RequestCallback callback) {
        // The call runs on the IO scheduler and the callback on the Android main thread.
        return createService(NetworkAPIs.BASE_HTTP_URL_SZ).reqHistoryRouteList(requestBody, CommonParam.getCUID(SfApplication.instance)).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new CallbackSubscriber<>(callback));
    }

    @Override
    public Observable doRequestObservable() {
        return null;
    }
}
