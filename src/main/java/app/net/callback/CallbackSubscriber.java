/*
 * Adapts an RxJava Subscriber to a RequestCallback: onStart, onNext, onError and onCompleted
 * forward to onStart, onSuccess, onFailure and onFinish, each skipped when callback is null.
 */
package app.net.callback;

import rx.Subscriber;

public class CallbackSubscriber<M> extends Subscriber<M> {
  
  public RequestCallback callback;

  public CallbackSubscriber(RequestCallback callback) {
    this.callback = callback;
  }

  /**
   * The raw RequestCallback field makes onSuccess(m) an unchecked call.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void onNext(M m) {
    if (callback != null) {
      callback.onSuccess(m);
    }
  }

  @Override
  public void onError (Throwable e) {
    if (callback != null) {
      callback.onFailure(e);
    }
  }

  @Override
  public void onCompleted() {
    if (callback != null) {
      callback.onFinish();
    }
  }

  @Override
  public void onStart() {
    if (callback != null) {
      callback.onStart();
    }
  }
}
