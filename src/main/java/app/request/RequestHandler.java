/*
 * Starts requests through a callback; subscribe just forwards to request.
 */
package app.request;

import app.net.callback.RequestCallback;

public interface RequestHandler {
    void request(RequestCallback requestCallback);

    default void subscribe(RequestCallback requestCallback) { request(requestCallback); }
}
