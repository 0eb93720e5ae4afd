/*
 * Fetches one day's task history in pages from the gateway service, filtered by a stat type. The
 * constructor puts the date, page number, page size and stat type into the form params, then
 * converts them into a JSON requestBody. doRequestData posts that body with the CUID value to
 * reqTaskHistoryListOfOneDay and hands the page to the callback on the main thread.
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

public class TaskHistoryListTask extends FerryBaseTask<UniversalApiService> {
    private RequestBody requestBody; //上传的参数是:JSON 使用RequestBody

    /**
     * The int arguments are sent as text, so statType 1, currentPage 1 and pageSize 20 become "1",
     * "1" and "20". All four puts must precede the body creation.
     */
    public TaskHistoryListTask(String date, int currentPage, int pageSize, int statType) {
        getFormParams().put("date", date);
        getFormParams().put("currentPage", currentPage + "");
        getFormParams().put("pageSize", pageSize + "");
        getFormParams().put("statType", statType + "");
        //初始化requestBody
        requestBody = RequestBody.create(MediaType.parse("application/json"), generateJson());
    }

    @Override
    public Subscription doRequestData(RequestCallback requestCallback) {
        String cuid = CommonParam.getCUID(SfApplication.instance);
        // No unsubscribeOn is set, so cancelling runs the teardown on the thread that
        // unsubscribes.
        return createService("https://dds-gw-gz.courier.example").reqTaskHistoryListOfOneDay(requestBody, cuid)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new CallbackSubscriber<>(requestCallback));
    }

    @Override
    public Observable doRequestObservable() {
        return null;
    }
}
