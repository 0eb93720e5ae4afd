package app.request;

import app.net.callback.RequestCallback;
import rx.Subscription;

/**
 * Starts a request that reports to callback and returns its Subscription.
 */
public interface DataRequester<T> {
    Subscription doRequestData(RequestCallback<T> callback);
}
