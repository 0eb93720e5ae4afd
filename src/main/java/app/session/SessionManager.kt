/*
 * Manages the login session: it seeds web cookies from PassManager tokens, reports login state,
 * tears everything down on logout and opens the login screen. logout relies on isLoggedIn and
 * resetSession, and reaches openLogin on both of its paths.
 */
package app.session

import android.util.Log
import app.common.shared.AppPrefs
import app.common.shunlu.ShunluHelper
import app.cookie.WebCookieHelper
import app.courier.support.EventBusHelper
import app.courier.support.EventBusHelper.Event.EventType
import app.courier.support.LocationUploadManager
import app.courier.support.NoticeManager
import app.res.strings.PassManager
import com.solrodor.ferryman.SfApplication
import com.solrodor.ferryman.login.SFLoginActivity
import okhttp3.Cookie
import okhttp3.HttpUrl

object SessionManager {
    fun resetSession() {
        WebCookieHelper.clearCookies()
    }

    /**
     * Saves a USS cookie holding the access token and an STOKEN cookie holding the session id,
     * each for the hosts of three base URLs, all with path "/". An exception is caught and
     * printed. Cookies saved before the failing one stay stored, and the rest are skipped.
     */
    fun initCookies() {
        Log.e("initCookies", "initcookie")
        val uss = PassManager.getAccessToken()
        val sToken = PassManager.getSessionId()
        try {
            var cookie = Cookie.Builder()
                .domain(HttpUrl.parse("https://portal.courier.example")!!.host())
                .path("/").name("USS")
                .value(uss).build()
            WebCookieHelper.saveCookie(cookie)

            cookie = Cookie.Builder()
                .domain(HttpUrl.parse("https://gateway.courier.example")!!.host())
                .path("/").name("USS")
                .value(uss).build()
            WebCookieHelper.saveCookie(cookie)

            cookie = Cookie.Builder()
                .domain(HttpUrl.parse("https://account.courier.example")!!.host())
                .path("/").name("USS")
                .value(uss).build()
            WebCookieHelper.saveCookie(cookie)

            cookie = Cookie.Builder()
                .domain(HttpUrl.parse("https://portal.courier.example")!!.host())
                .path("/").name("STOKEN")
                .value(sToken).build()
            WebCookieHelper.saveCookie(cookie)

            cookie = Cookie.Builder()
                .domain(HttpUrl.parse("https://gateway.courier.example")!!.host())
                .path("/").name("STOKEN")
                .value(sToken).build()
            WebCookieHelper.saveCookie(cookie)

            cookie = Cookie.Builder()
                .domain(HttpUrl.parse("https://account.courier.example")!!.host())
                .path("/").name("STOKEN")
                .value(sToken).build()
            WebCookieHelper.saveCookie(cookie)
        } catch (exc: Exception) {
            exc.printStackTrace()
        }
    }

    fun isLoggedIn(): Boolean {
        return PassManager.isSessionValid()
    }

    /**
     * Notice polling stops on every call. If the session is already invalid, nothing else is
     * cleared and the login screen opens at once.
     */
    fun logout() {
        NoticeManager.getInstance().stopPolling()
        if (!isLoggedIn()) {
            openLogin()
            return
        }
        // Rider data is cleared, LOGOUT is posted and location upload stops, all before the
        // notices, cookies, PassManager and the Shunlu login are cleared.
        AppPrefs.setRiderInfo(null)
        AppPrefs.setRiderSchedule(null)
        AppPrefs.setRouteInfoList(null)
        EventBusHelper.getInstance().postEvent(EventType.LOGOUT)
        LocationUploadManager.getInstance().stop()
        AppPrefs.setNoticeList(ArrayList())
        resetSession()
        PassManager.logout()
        ShunluHelper.clearLogin()
        openLogin()
    }

    fun openLogin() {
        // Starts the login screen from the application instance, not from an activity.
        SFLoginActivity.start(SfApplication.getInstance())
    }

    /**
     * Returns true whenever cached rider info exists, independent of the token check in
     * isLoggedIn.
     */
    fun hasUserInfo(): Boolean {
        return AppPrefs.getRiderInfo() != null
    }

    fun startTracking() {
        LocationUploadManager.getInstance().start()
    }
}
