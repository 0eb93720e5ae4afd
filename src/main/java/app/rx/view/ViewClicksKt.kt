package app.rx.view

import android.view.View
import io.reactivex.Observable

/**
 * 为 View 扩展了一个 clicks 方法
 * 把 View 的点击事件创建为被观察者
 */
fun View.clicks(): Observable<Unit> {
  // Each call returns a new observable, and every subscription sets the view's click listener
  // again.
  return ClickObservable(this)
}
