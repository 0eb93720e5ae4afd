/*
 * Hooks a request reports to: start, a failure, a typed result of type M, and finish.
 */
package app.net.callback;

public interface RequestCallback<M> {
  
  void onStart();
  
  void onFailure(Throwable e);
  
  void onSuccess(M m);

  void onFinish();

}
