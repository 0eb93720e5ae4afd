/*
 * Page-aware loading for lists. The first-page and load-more paths each subscribe a source, report
 * request status and wrap the result or failure in a Page. Load-more statuses are derived from the
 * page already held.
 */
package com.sf.tbp.lib.slbase.network.mvvm;

import androidx.lifecycle.MutableLiveData;

import com.sf.tbp.lib.slbase.network.SfBusinessException;
import com.sf.trtms.lib.base.base.v2.RequestStatus;
import com.sf.trtms.lib.logger.Logger;

import io.reactivex.Flowable;

public class HttpPageViewModel extends HttpViewModel {
    private static final String TAG="HttpPageViewModel";
    /**
     * On error it sets a Page with null data and a failed refresh status, and the request status
     * carries the SfBusinessException code, or an empty string for any other error. setValue
     * requires these callbacks to run on the main thread.
     */
    public <T> void loadFirstPage(MutableLiveData<Page<T>> liveData, Flowable<T> source) {
        addDisposable(source.doOnSubscribe((subscription) -> {
            postRequestStatus(new RequestStatus(true, ""));
        }).subscribe((t) -> {
            postRequestStatus(new RequestStatus(false, ""));
            liveData.setValue(new Page<T>(t, Page.Status.firstPage(Page.REFRESH_FINISHED_SUCCESS)));
        }, (throwable) -> {
            String errorCode="";
            if(throwable instanceof SfBusinessException){
                errorCode=((SfBusinessException) throwable).getErrorCode();
            }
            postRequestStatus(new RequestStatus(false, throwable.getMessage(), errorCode));
            liveData.setValue(new Page<>(null, Page.Status.firstPage(Page.REFRESH_FINISHED_FAIL)));
            Logger.e(TAG,throwable);
        }));
    }

    /**
     * liveData must already hold a Page, as set by loadFirstPage, because its status is read to
     * build the next one; unlike the first page, no loading status is posted on subscribe.
     */
    public <T> void loadMorePage(MutableLiveData<Page<T>> liveData, Flowable<T> source) {
        addDisposable(source.subscribe((result) -> {
            postRequestStatus(new RequestStatus(false, ""));
            liveData.setValue(new Page<T>(result, Page.Status.nextPage(liveData.getValue().getStatus(), Page.LOAD_MORE_FINISHED_SUCCESS)));
        }, (throwable) -> {
            String errorCode="";
            if(throwable instanceof SfBusinessException){
                errorCode=((SfBusinessException) throwable).getErrorCode();
            }
            liveData.setValue(new Page<T>(null, Page.Status.nextPage(liveData.getValue().getStatus(), Page.LOAD_MORE_FINISHED_FAIL)));
            postRequestStatus(new RequestStatus(false, throwable.getMessage(), errorCode));
            Logger.e(TAG,throwable);
        }));
    }
}
