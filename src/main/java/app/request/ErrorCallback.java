/*
 * Reports a failure as a message string through onError.
 */
package app.request;

public interface ErrorCallback {
    void onError(String tips);
}
