/*
 * Routes OkHttp cookies through the WebView cookie store: requests load them via WebCookieHelper,
 * and each response cookie is saved there individually.
 */
package app.cookie

import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

object AppCookieJar : CookieJar {

    override fun loadForRequest(httpUrl: HttpUrl): List<Cookie> {
        return WebCookieHelper.loadCookies(httpUrl)
    }

    override fun saveFromResponse(url: HttpUrl, cookieList: List<Cookie>) {
        cookieList.forEach {
            WebCookieHelper.saveCookie(it)
        }
    }
}
