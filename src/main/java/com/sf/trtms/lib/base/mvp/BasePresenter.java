/*
 * Base presenter tying a view to a model and collecting Rx subscriptions. attachView stores the
 * view and then builds a new model from the presenter's second generic argument, so mModel is null
 * before the first attach. onDetached disposes the collected subscriptions and drops the view, but
 * it keeps the model.
 */
package com.sf.trtms.lib.base.mvp;

import com.sf.trtms.lib.util.GenericUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;

public abstract class BasePresenter<V extends IView, M extends BaseModel> {
    /**
     * clear disposable
     */
    public CompositeDisposable mClearDisposable = new CompositeDisposable();

    public M mModel;
    public V mView;

    public BasePresenter() {
    }

    private void attachModel() {
        Type[] types = GenericUtil.getActualTypeArguments(getClass());
        if (types != null && types.length == 2) {
            // Index 1 is M; a null instance or an argument count other than two throws
            // IllegalArgumentException.
            mModel = (M) GenericUtil.getInstance((Class) types[1]);
            if (mModel == null)
                throw new IllegalArgumentException(getClass().getSimpleName() + "需要提供继承BaseModel的泛型参数");
        } else {
            throw new IllegalArgumentException(getClass().getSimpleName() + "需要提供泛型参数");
        }
    }

    public void addDisposable(Disposable disposable) {
        if (mClearDisposable != null) {
            mClearDisposable.add(disposable);
        }
    }


    public void onDetached() {
        // clear disposes every added Disposable but leaves the container usable, so the presenter
        // can be attached again.
        mClearDisposable.clear();
        mView = null;
    }

    public void attachView(V view) {
        mView = view;
        attachModel();
    }
}
