/*
 * A Reactive Streams subscriber that redeclares onSubscribe to receive its subscription.
 */
package app.rx;

import org.reactivestreams.Subscription;

public interface Subscriber<T> extends org.reactivestreams.Subscriber<T> {

    @Override
    void onSubscribe(Subscription subscription);
}
