/*
 * Thin wrapper over the SfRequest singleton. Each method issues a POST and composes the result
 * with io2mainFlowable, returning a typed object, a list or a string.
 */
package com.sf.tbp.lib.slbase.network.mvvm;

import com.sf.tbp.lib.slbase.network.SfRequest;
import com.sf.trtms.lib.util.RxTransformerUtil;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.List;

public class HttpRepository {
    public  <T> Flowable<T> fetchDataFromNet(String businessUrl, HashMap<String, Object> map, Class<T> tClass) {
        return SfRequest.getInstance().<T>doPost(businessUrl, map, tClass).compose(RxTransformerUtil.io2mainFlowable());
    }



    public  <T> Flowable<T> fetchDataFromNet(String uploadUrl, String descJson, HashMap<String, Object> fileList, Class<T> tClass) {
        return  SfRequest.getInstance().<T>doPost(uploadUrl, descJson, fileList, tClass).compose(RxTransformerUtil.io2mainFlowable());
    }

    public  <T> Flowable<List<T>> fetchDataListFromNet(String businessUrl, HashMap<String, Object> map, Class<T> tClass) {
        return SfRequest.getInstance().<T>doPostGetList(businessUrl, map, tClass).compose(RxTransformerUtil.io2mainFlowable());
    }

    public  Flowable<String> fetchDataFromNet(String businessUrl, HashMap<String, Object> map) {
        return SfRequest.getInstance().doPost(businessUrl, map).compose(RxTransformerUtil.io2mainFlowable());
    }

    /**
     * 得到默认大小的hashmap
     */
    public HashMap<String, Object> getMap(int reallySize) {
        // Capacity is the expected entry count divided by the 0.75 load factor, rounded: 6 gives
        // 8.5, truncated to 8, whose resize threshold of 6 holds all six entries.
        int defMapSize=  (int) (reallySize / 0.75f + 0.5f);
        return new HashMap<String, Object>(defMapSize);
    }
}
