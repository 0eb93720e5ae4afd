/*
 * Callbacks for a stream's items, its error and its completion.
 */
package app.rx;

public interface Observer<T> {

    void onNext(T t);

    void onError(Throwable t);

    void onComplete();
}
