/*
 * Adapts RequestCallback to a DDSMotherModel response. The response is split into three hooks:
 * onResultSuccess for the unwrapped payload, onResultFailure for an error code and message, and
 * onExceptionFailure for transport errors. Both onSuccess and onFailure are final and call
 * onFinish last, once per response. On success, the gap between the local clock and the server
 * date is stored, and a Preprocessable payload is prepared before the subclass sees it.
 */
package com.solrodor.ferryman.network;

import android.annotation.SuppressLint;

import app.session.SessionManager;
import app.common.shared.AppPrefs;
import app.common.shared.AppUtils2;
import core.common.business.task.Preprocessable;
import app.net.callback.RequestCallback;

import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class DDSFerryOnSubscriberListener<T> implements RequestCallback<DDSMotherModel<T>> {

    public static class ERRNO {
        //外层null
        public static final String MOTHER_NULL = "-1";
    }

    public void onExceptionFailure(Throwable throwable) {
        // Uses a fallback text when the throwable, its message, or an empty message leaves nothing
        // to show.
        AppUtils2.showSuccessToast(throwable == null || throwable.getMessage() == null
                || throwable.getMessage().isEmpty() ? "未知网络异常" : throwable.getMessage());
    }

    @Override
    public final void onFailure(Throwable throwable) {
        onExceptionFailure(throwable);
        onFinish();
    }

    @Override
    public void onStart() {
    }

    public void onResultFailure(String errno, String errmsg) {
        AppUtils2.showSuccessToast(errmsg);
    }

    @Override
    public abstract void onFinish();

    public abstract void onResultSuccess(T t);

    @Override
    @SuppressLint("SimpleDateFormat")
    public final void onSuccess(DDSMotherModel<T> motherModel) {
        // A null envelope is reported with the string code "-1" instead of an exception, then
        // still falls through to onFinish.
        if (motherModel == null) {
            onResultFailure(ERRNO.MOTHER_NULL, "外层数据返回空");
        } else {
            if (motherModel.isSuccess()) {
                // The gap is local time minus parsed server time. For example, a local clock 5000
                // ms ahead stores 5000. A null or mismatched date makes parse throw, which the
                // catch absorbs, so no gap is stored but the success path continues.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    Date date = format.parse(motherModel.getDate());
                    AppPrefs.setTimeGap(System.currentTimeMillis() - date.getTime());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Runs preprocess before onResultSuccess, so the subclass always receives an
                // already prepared object.
                if (motherModel.getObj() instanceof Preprocessable) {
                    ((Preprocessable) motherModel.getObj()).preprocess();
                }

                onResultSuccess(motherModel.getObj());
            } else {
                // These two error codes also end the session before the normal failure callback
                // runs; any other code only reaches onResultFailure.
                if ("110003".equals(motherModel.getErrorCode()) || "110004".equals(motherModel.getErrorCode())) {
                    SessionManager.INSTANCE.logout();
                }
                onResultFailure(motherModel.getErrorCode(), motherModel.getErrorMessage());
            }
        }
        onFinish();
    }
}
