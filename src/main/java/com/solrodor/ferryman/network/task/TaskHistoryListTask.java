package com.solrodor.ferryman.network.task;

import com.baidu.android.common.util.CommonParam;
import com.solrodor.ferryman.SfApplication;
import com.solrodor.ferryman.network.FerryBaseTask;
import com.solrodor.ferryman.network.UniversalApiService;

import app.net.callback.CallbackSubscriber;
import app.net.callback.RequestCallback;

import i.d_2;
import i.k;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class TaskHistoryListTask extends FerryBaseTask<UniversalApiService> {
    private RequestBody requestBody; //上传的参数是:JSON 使用RequestBody

    /**
     * All four fields must be put before the body is built. A statType of 1 goes out as "1", and
     * no value is range checked.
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
    public k doRequestData(RequestCallback requestCallback) {
        String cuid = CommonParam.getCUID(SfApplication.instance2);
        // Only this prebuilt body is sent. Params added after construction never reach the server.
        return createService("https://dds-gw-gz.courier.example").reqTaskHistoryListOfOneDay(requestBody, cuid)
                .m(i.r.a_2.c())
                .f(i.l.b.a_2.a())
                .j(new CallbackSubscriber<>(requestCallback));
    }

    @Override
    public d_2 doRequestObservable() {
        // Always null.
        return null;
    }
}
