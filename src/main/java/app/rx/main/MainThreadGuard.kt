/*
 * Lets custom Observables refuse subscriptions made off the main looper: a false result means the
 * observer has already been terminated, so callers must return at once.
 */
package app.rx.main

import android.os.Looper
import io.reactivex.Observer
import io.reactivex.disposables.Disposables

/**
 * 检查当前线程是否是主线程。如果不是，
 * 给用户发送一个空的 disposable 和异常
 */
fun checkMainThread(observer: Observer<*>): Boolean {
  if (Looper.myLooper() != Looper.getMainLooper()) {
    observer.onSubscribe(Disposables.empty())
    observer.onError(IllegalStateException(
        "Expected to be called on the main thread but was " + Thread.currentThread()
            .name))
    return false
  }
  return true
}
