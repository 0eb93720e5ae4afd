/*
 * Adapts RequestCallback to a MotherModel envelope with an int errno, where 0 means success. Every
 * non-null response first records its av value as the newest version. Errors 110003 and 110004 are
 * handled by onCommonErrno, which shows the message and logs out. Other errors go to
 * onResultFailure. onFinish is called once on each path, including onFailure.
 */
package com.solrodor.ferryman.network;

import app.session.SessionManager;
import app.common.shared.AppPrefs;
import app.common.shared.AppUtils2;
import app.net.callback.RequestCallback;

public abstract class FerryOnSubscriberListener<T> implements RequestCallback<MotherModel<T>> {

    public static class ERRNO {
        //外层null
        public static final int MOTHER_NULL = -1;
        //里层data == null
        public static final int OBJ_NULL = -2;
    }

    public boolean onCommonErrno(MotherModel<T> motherModel) {
        // Returns true so that onSuccess skips onResultFailure; a subclass override can widen or
        // narrow which codes end the session.
        if (110003 == motherModel.getErrno() || 110004 == motherModel.getErrno()) {
            AppUtils2.showSuccessToast(motherModel.getErrmsg());
            SessionManager.INSTANCE.logout();
            return true;
        }
        return false;
    }

    public void onExceptionFailure(Throwable throwable) {
        // Assumes a non-null throwable and shows an empty toast when it has no message.
        AppUtils2.showSuccessToast(throwable.getMessage() != null ? throwable.getMessage() : "");
    }

    @Override
    public final void onFailure(Throwable throwable) {
        onExceptionFailure(throwable);
        onFinish();
    }

    @Override
    public void onStart() {
    }

    public void onResultFailure(int errno, String errmsg) {
        AppUtils2.showSuccessToast(errmsg);
    }

    @Override
    public abstract void onFinish();

    public abstract void onResultSuccess(T t);

    @Override
    public final void onSuccess(MotherModel<T> motherModel) {
        if (motherModel == null) {
            onResultFailure(ERRNO.MOTHER_NULL, "外层数据返回空");
        } else {
            // Recorded before errno is checked, so error responses also update the stored version.
            AppPrefs.setNewestVer(motherModel.getAv());
            if (motherModel.getErrno() == 0) {
                // The payload is passed as-is, so a null data with errno 0 reaches
                // onResultSuccess; ERRNO.OBJ_NULL is not used on this path.
                onResultSuccess(motherModel.getData());
                onFinish();
            } else {
                if (onCommonErrno(motherModel)) {
                    onFinish();
                } else {
                    onResultFailure(motherModel.getErrno(), motherModel.getErrmsg());
                    onFinish();
                }
            }
        }
    }
}
