package com.solrodor.ferryman.network.task;

import com.baidu.android.common.util.CommonParam;
import com.solrodor.ferryman.SfApplication;
import com.solrodor.ferryman.network.FerryBaseTask;
import com.solrodor.ferryman.network.UniversalApiService;

import app.net.callback.CallbackSubscriber;
import app.net.callback.RequestCallback;

import i.d_2;
import i.k;

/**
 * No constructor fields. The url and form params the caller has set are what get sent.
 */
public class UploadLocationTask extends FerryBaseTask<UniversalApiService> {

    @Override
    public k doRequestData(RequestCallback requestCallback) {
        String cuid = CommonParam.getCUID(SfApplication.instance2);
        // Unlike the JSON-body tasks, the maps are fetched when this runs, not at construction.
        return createService("https://ddsic.courier.example").uploadLocation(
                this.getUrlParams(), this.getFormParams(), cuid)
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
