/*
 * Fetches one day's route history page by page from the gateway service. The constructor stores
 * the date, page number and page size, then builds the JSON requestBody. doRequestData posts it
 * with the CUID value to reqRouteHistoryListOfOneDay, and the callback receives the page on the
 * main thread.
 */
package com.solrodor.ferryman.network.task;

import com.baidu.android.common.util.CommonParam;
import com.solrodor.ferryman.SfApplication;
import com.solrodor.ferryman.network.FerryBaseTask;
import com.solrodor.ferryman.network.UniversalApiService;

import app.net.callback.CallbackSubscriber;
import app.net.callback.RequestCallback;

import rx.Observable;
import rx.Subscription;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RouteHistoryListTask extends FerryBaseTask<UniversalApiService> {

    private RequestBody requestBody; //上传的参数是:JSON 使用RequestBody

    /**
     * date is passed through as given, with no parsing or validation. currentPage 2 and pageSize
     * 10 become "2" and "10" before generateJson() reads the map.
     */
    public RouteHistoryListTask(String date, int currentPage, int pageSize) {
        getFormParams().put("date", date);
        getFormParams().put("currentPage", currentPage + "");
        getFormParams().put("pageSize", pageSize + "");
        //初始化requestBody
        requestBody = RequestBody.create(MediaType.parse("application/json"), generateJson());
    }

    @Override
    public Subscription doRequestData(RequestCallback requestCallback) {
        String cuid = CommonParam.getCUID(SfApplication.instance);
        // Each call to doRequestData resends the same body, so paging onward needs a new task with
        // the next currentPage.
        return createService("https://dds-gw-gz.courier.example").reqRouteHistoryListOfOneDay(requestBody, cuid)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new CallbackSubscriber<>(requestCallback));
    }


    @Override
    public Observable doRequestObservable() {
        return null;
    }
}
