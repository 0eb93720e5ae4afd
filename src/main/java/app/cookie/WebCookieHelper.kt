/*
 * Keeps cookies in Android's WebView CookieManager so they can be read back as OkHttp Cookie
 * objects, cleared, or stored. The clear and save paths create the CookieSyncManager first and
 * sync after changing the store.
 */
package app.cookie

import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import com.solrodor.ferryman.SfApplication
import okhttp3.Cookie
import okhttp3.HttpUrl

object WebCookieHelper {

    fun loadCookies(httpUrl: HttpUrl): List<Cookie> {
        // Only scheme and host form the lookup key, so the request's port and path are ignored.
        val origin = "${httpUrl.scheme()}://${httpUrl.host()}"
        CookieManager.getInstance().getCookie(origin)
        val rawCookies = CookieManager.getInstance().getCookie(origin)
                ?.split(";") ?: listOf()
        rawCookies.mapNotNull { Cookie.parse(httpUrl, it) }
        // Each semicolon-separated fragment is parsed against the request URL and fragments that
        // fail to parse are dropped; a null cookie header yields an empty list.
        return rawCookies
                .asSequence()
                .map { Cookie.parse(httpUrl, it) }
                .filterNotNull()
                .toList()
    }

    fun clearCookies() {
        CookieSyncManager.createInstance(SfApplication.getInstance())
        CookieManager.getInstance().removeAllCookie()
        CookieSyncManager.getInstance().sync()
    }

    fun saveCookie(cookie: Cookie) {
        CookieSyncManager.createInstance(SfApplication.getInstance())
        CookieManager.getInstance().setAcceptCookie(true)
        // Stores the full cookie, with its attributes, under the cookie's domain.
        CookieManager.getInstance().setCookie(cookie.domain(), cookie.toString())
        CookieSyncManager.getInstance().sync()
    }
}
