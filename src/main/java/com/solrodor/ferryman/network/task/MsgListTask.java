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
 * Paged message list. The form fields are sent as strings, and the form map is read when
 * doRequestData runs.
 */
public class MsgListTask extends FerryBaseTask<UniversalApiService> {

    /**
     * Values are not checked: per_page 20 and cur_page 0 are sent as "20" and "0".
     */
    public MsgListTask(int per_page, int cur_page) {
        this.addFormParams("per_page", per_page + "");
        this.addFormParams("cur_page", cur_page + "");
    }

    @Override
    public k doRequestData(RequestCallback requestCallback) {
        // The device id is fetched on each call and sent with the url and form maps.
        String cuid = CommonParam.getCUID(SfApplication.instance2);
        return createService("https://ddsic.courier.example").reqMsgList(
                this.getUrlParams(), this.getFormParams(), cuid).m(i.r.a_2.c())
                .u(i.r.a_2.c()).f(i.l.b.a_2.a())
                .j(new CallbackSubscriber<>(requestCallback));
    }

    @Override
    public d_2 doRequestObservable() {
        // This task has no observable form, so this always returns null.
        return null;
    }
}
