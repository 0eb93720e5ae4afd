/*
 * Subscription helpers for view models. Each one subscribes a Flowable, registers the subscription
 * through addDisposable and forwards results to LiveData. Most variants post a loading
 * RequestStatus on subscribe and a finished one on a result or an error. They differ in whether
 * the error status carries a server code, whether a companion flag is set, and whether errors go
 * to an ExtendedLiveData, a toast or nowhere. parseResponseWithResult reports only success or
 * failure as a Boolean.
 */
package com.sf.tbp.lib.slbase.network.mvvm;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.sf.tbp.lib.slbase.network.SfBusinessException;
import com.sf.trtms.lib.base.base.v2.RequestStatus;
import com.sf.trtms.lib.base.base.v2.vm.BaseViewModel;
import com.sf.trtms.lib.logger.Logger;
import com.sf.trtms.lib.util.init.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.Flowable;
import io.reactivex.internal.operators.observable.ObservableCreate;

import java.util.HashMap;

public class HttpViewModel extends BaseViewModel {
    private static final String TAG="HttpViewModel";

    /**
     * 得到默认大小的hashmap
     */
    public HashMap<String, Object> getMap(int reallySize) {
        // Same sizing as HttpRepository.getMap: 12 expected entries give 16.5, truncated to 16,
        // whose threshold of 12 holds them all.
        int defMapSize=  (int) (reallySize / 0.75f + 0.5f);
        return new HashMap<String, Object>(defMapSize);
    }

    /**
     * 用来加载数据
     */
    public  <T> void loadData(Flowable<T> source, MutableLiveData<T> liveData) {
        addDisposable(source.doOnSubscribe((subscription) -> {
            postRequestStatus(new RequestStatus(true, ""));
        }).subscribe((result) -> {
            setRequestStatus(new RequestStatus(false, ""));
            liveData.postValue(result);
        }, (throwable) -> {
            String errorCode="";
            // Only SfBusinessException carries a server code; every other error reports an empty
            // code.
            if(throwable instanceof SfBusinessException){
                errorCode=((SfBusinessException) throwable).getErrorCode();
            }
            postRequestStatus(new RequestStatus(false, throwable.getMessage(), errorCode));
           Logger.e(TAG,throwable);

        }));
    }

    /**
     * 用来安静的加载数据，不管错误，不向界面报告错误信息
     */
    public <T> void loadDataSilent(Flowable<T> source, MutableLiveData<T> liveData) {
        // The empty error consumer keeps failures from reaching RxJava's global error handler, and
        // no request status is posted in either case.
        addDisposable(source.subscribe((result) -> {
            liveData.postValue(result);
        }, (throwable) -> {
        }));
    }

    /**
     * 用来加载数据
     */
    public  <T> void loadDataWithCompanion(Flowable<T> source, MutableLiveData<T> liveData) {
        addDisposable(source.doOnSubscribe((subscription) -> {
            postRequestStatus(new RequestStatus(true, ""));
        }).subscribe((result) -> {
            RequestStatus status=new RequestStatus(false, "");
            // The companion flag is set on both the success status and the error status.
            status.setHasCompanion(true);
            setRequestStatus(status);
            liveData.postValue(result);
        }, (throwable) -> {
            String errorCode="";
            if(throwable instanceof SfBusinessException){
                errorCode=((SfBusinessException) throwable).getErrorCode();
            }
            RequestStatus status=new RequestStatus(false, throwable.getMessage(), errorCode);
            status.setHasCompanion(true);
            postRequestStatus(status);
            Logger.e(TAG,throwable);

        }));
    }

    /**
     * 用来加载数据, 能回进行错误回调
     */
    public <T> ExtendedLiveData<T> loadDataWithResult(Flowable<T> source, ExtendedLiveData<T> liveData) {
        addDisposable(source.doOnSubscribe((subscription) -> {
            postRequestStatus(new RequestStatus(true, ""));
        }).subscribe((result) -> {
            setRequestStatus(new RequestStatus(false, ""));
            liveData.postValue(result);
        }, (throwable) -> {
            String errorCode="";
            if(throwable instanceof SfBusinessException){
                errorCode=((SfBusinessException) throwable).getErrorCode();
            }
            postRequestStatus(new RequestStatus(false, throwable.getMessage(), errorCode));
            // onErrorLiveData exists only after ExtendedLiveData.observe has been called with an
            // error observer; otherwise the error is reported through the request status alone.
            // The same liveData is returned so calls can be chained.
            if(liveData.onErrorLiveData!=null){
                liveData.onErrorLiveData.setValue(throwable);
            }
            Logger.e(TAG,throwable);
        }));
        return liveData;
    }

    /**
     * 用于上拉加载更多，不做loading对话框
     */
    public <T> void loadMoreData(Flowable<T> source, MutableLiveData<T> liveData) {
        // No loading status is posted on subscribe, and the error status carries no server code.
        addDisposable(source.subscribe((result) -> {
            setRequestStatus(new RequestStatus(false, ""));
            liveData.postValue(result);
        }, (throwable) -> {
            postRequestStatus(new RequestStatus(false, throwable.getMessage()));
            Logger.e(TAG,throwable);

        }));
    }

    /**
     * 开启页面的请求状态
     */
    public  <T> void parseResponse(Flowable<T> source) {
        addDisposable(source.doOnSubscribe((subscription) -> {
            postRequestStatus(new RequestStatus(true, ""));
        }).subscribe((result) -> {
            // The result is discarded; only the finished status is set.
            setRequestStatus(new RequestStatus(false, ""));
        }, (throwable) -> {
            postRequestStatus(new RequestStatus(false, throwable.getMessage()));
            Logger.e(TAG,throwable);

        }));
    }

    /**
     * 不开启页面的请求状态，不弹出对话框
     */
    public  <T> void parseResponseQuietly(Flowable<T> source, MutableLiveData<T> liveData) {
        addDisposable(source.subscribe((result) -> {
            liveData.postValue(result);
        }, (throwable) -> {
            // Errors without a message show no toast, and no request status is posted in either
            // case.
            if(!TextUtils.isEmpty(throwable.getMessage())) {
                ToastUtil.showMessage(throwable.getMessage());
            }
            Logger.e(TAG,throwable);

        }));
    }

    /**
     * 用来获取请求的结果是成功或失败
     */
    public  <T> Observable<Boolean> parseResponseWithResult(Flowable<T> source) {
        // The source is subscribed only when the returned Observable is subscribed, and again for
        // each subscriber. It emits true on the first result or false on error, then completes; a
        // source that completes without an item emits nothing. The inner subscription is tracked
        // by addDisposable rather than by the returned Observable.
        return new ObservableCreate<Boolean>((emitter) -> {
            addDisposable(source
                    .doOnSubscribe(
                            (subscription) -> {
                                postRequestStatus(new RequestStatus(true, ""));
                    }).subscribe((result) -> {
                setRequestStatus(new RequestStatus(false, ""));
                emitter.onNext(true);
                emitter.onComplete();
            }, (throwable) -> {
                postRequestStatus(new RequestStatus(false, throwable.getMessage()));
                emitter.onNext(false);
                emitter.onComplete();
                Logger.e(TAG , throwable);
            }));
        });
    }
}
