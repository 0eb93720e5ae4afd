package app.request;

import app.net.callback.RequestCallback;
import i.k;

/**
 * Starts a request that reports to callback and returns its k handle.
 */
public interface DataRequester<T> {
    k doRequestData(RequestCallback<T> callback);
}
