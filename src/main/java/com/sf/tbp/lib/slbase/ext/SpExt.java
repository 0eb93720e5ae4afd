/*
 * Reports whether a preference key is seen for the first time. The first call for a key stores
 * true and posts true. Later calls get a LiveData that never receives a value.
 */
package com.sf.tbp.lib.slbase.ext;

import androidx.lifecycle.MutableLiveData;

import com.sf.trtms.lib.util.init.SharedPreferenceUtil;

/**
 * SharedPreferences 工具
 *
 */
public class SpExt {

    /**
     * 判断是否是用户第一次使用
     *
     * @param key
     * @return
     */
    public static MutableLiveData<Boolean> firstIn(String key) {
        MutableLiveData<Boolean> firstLiveData = new MutableLiveData<>();
        //不存在则添加key-value
        if (!SharedPreferenceUtil.getValue(key, Boolean.FALSE).booleanValue()) {

            // The key is marked before the value is posted, so a second call for the same key
            // already finds true.
            SharedPreferenceUtil.saveValue(key, Boolean.TRUE);

            // postValue hands the value to the main thread, and LiveData keeps it, so an observer
            // added after this call still gets it.
            firstLiveData.postValue(Boolean.TRUE);
        }
        return firstLiveData;
    }

}
