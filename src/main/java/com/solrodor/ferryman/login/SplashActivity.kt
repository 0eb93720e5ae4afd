/*
 * Shows a splash layout, then after 500 ms routes the user. A logged-in session with stored user
 * info restores the cached rider into RiderManager and opens the guide or home screen. Anything
 * else opens login. The timer subscription is kept so onDestroy can cancel a pending route.
 */
package com.solrodor.ferryman.login

import android.content.Intent
import android.os.Bundle
import app.common.base.BaseActivity2
import app.common.shared.AppPrefs
import app.courier.support.RiderManager
import app.guide.GuideStore
import app.session.SessionManager
import com.solrodor.ferryman.R
import com.solrodor.ferryman.guide.SplashGuideActivity
import com.solrodor.ferryman.home.HomeActivity
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import java.util.concurrent.TimeUnit

class SplashActivity : BaseActivity2() {

    private var timerSubscription: Subscription? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        // Activity被带到前台时直接关闭
        if (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0) {
            // Returning here skips the timer, so no routing happens and timerSubscription stays
            // null.
            finish()
            return
        }

        // The timer emits off the main thread, so observeOn moves routing back to it before
        // activities are started.
        timerSubscription = Observable.timer(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Action1<Long> {
                    override fun call(aLong: Long?) {
                        val sessionManager: SessionManager = SessionManager
                        // Both checks must pass; a session without stored user info still goes to
                        // login.
                        if (sessionManager.isLoggedIn() && sessionManager.hasUserInfo()) {
                            val riderInfoModel = AppPrefs.getRiderInfo()
                            // The rider comes from prefs, not from a fetch as on the login screen.
                            RiderManager.getInstance().setRider(riderInfoModel)
                            if (GuideStore.shouldShowViewPagerGuide()) {
                                SplashGuideActivity.start(this@SplashActivity)
                            } else {
                                HomeActivity.start(this@SplashActivity)
                            }
                        } else {
                            sessionManager.openLogin()
                        }
                        // Finishes after either branch, so back never returns to the splash.
                        finish()
                    }
                })
    }

    override fun onDestroy() {
        // Cancels a timer that has not fired yet, so a destroyed splash does not start another
        // screen.
        timerSubscription?.unsubscribe()
        super.onDestroy()
    }
}
