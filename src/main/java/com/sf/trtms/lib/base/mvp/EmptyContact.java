/*
 * Pairs a model using Void for both repositories with a presenter typed to the plain IView.
 */
package com.sf.trtms.lib.base.mvp;

public interface EmptyContact {
    class EmptyModel extends BaseModel<Void, Void> {
    }

    class EmptyPresenter extends BasePresenter<IView, EmptyModel> {
    }
}
