/*
 * Turns a View's clicks into an Observable of Unit: a main-thread subscription installs a listener
 * that emits once per click, and disposing it clears the view's click listener.
 */
package app.rx.view

import android.view.View
import app.rx.main.checkMainThread
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable

/**
 * 一个发射 view 点击事件的被观察者
 */
class ClickObservable(private val view: View) : Observable<Unit>() {
  override fun subscribeActual(observer: Observer<in Unit>) {
    if (!checkMainThread(observer)) {
      return
    }

    val listener = ClickListenerDisposable(view, observer)
    observer.onSubscribe(listener)
    // Replaces any click listener the view already had, including one from an earlier
    // subscription.
    view.setOnClickListener(listener)
  }

  class ClickListenerDisposable(private val view: View, private val observer: Observer<in Unit>)
    : MainThreadDisposable(), View.OnClickListener {

    override fun onDispose() {
      view.setOnClickListener(null)
    }

    override fun onClick(v: View) {
      // Drops clicks that arrive between disposal and the listener's removal.
      if (!isDisposed) {
        observer.onNext(Unit)
      }
    }
  }
}
