/*
 * An Observer that can also report cancellation and attempt an error signal.
 */
package app.rx;

public interface Emitter<T> extends Observer<T> {
    boolean isCancelled();

    boolean tryOnError(Throwable t);
}
