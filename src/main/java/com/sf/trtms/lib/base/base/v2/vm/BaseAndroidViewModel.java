/*
 * Keeps the Application passed at construction and returns it from getApplication, cast unchecked
 * to whichever Application subtype the caller assigns it to.
 */
package com.sf.trtms.lib.base.base.v2.vm;

import android.annotation.SuppressLint;
import android.app.Application;

public class BaseAndroidViewModel extends BaseViewModel {
    @SuppressLint("StaticFieldLeak")
    private Application mApplication;

    public BaseAndroidViewModel(Application application) {
        this.mApplication = application;
    }

    public <T extends Application> T getApplication() {
        return (T) this.mApplication;
    }
}
