/*
 * Holds process-wide login state. init stores the application, its configuration strings and a
 * private preferences file, points NetConfig at the given pass and verification addresses, and may
 * start the login service. Session keys and token values are kept in memory fields backed by those
 * preferences. Getters fall back to the preferences when a field is empty, and setters write
 * through at once. getCredentialsMap joins the non-empty key/value pairs into one map, and
 * clearSession empties the values. init must run before any other call that touches the
 * preferences or the lateinit fields.
 */
package app.login

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import app.crypto2.AesCodec
import app.network.NetConfig
import com.solrodor.sdk_login.LoginClient
import com.solrodor.sdk_login.bean.rs.AppGetConfigureRsBean
import com.solrodor.sdk_login.bean.rs.GetUserInfoRsBean
import com.solrodor.sdk_login.service.LoginService

object LoginSdk {

    /**
     * Returns the object itself, so callers can write LoginSdk.instance.
     */
    val instance: LoginSdk get() = this

    /**
     * These fields are assigned only in init; reading any of them before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var prefs: SharedPreferences
    private lateinit var application: Application
    private lateinit var platform: String
    private lateinit var cuid: String
    private lateinit var appId: String
    private lateinit var channel: String
    private lateinit var casServiceId: String
    private lateinit var casService: String

    private var debugEnabled = false

    private var userInfo: GetUserInfoRsBean? = null
    private var configure: AppGetConfigureRsBean? = null

    /**
     * An empty string means not yet loaded, and the matching getter then reads the preferences
     * instead. Setting an empty value therefore never sticks in memory.
     */
    private var uid = ""
    private var ussKey = ""
    private var ptokenKey = ""
    private var stokenKey = ""
    private var ussValue = ""
    private var ptokenValue = ""
    private var stokenValue = ""

    fun init(
        application: Application,
        passUrl: String,
        verifyIdentityUrl: String,
        casUrl: String,
        casService: String,
        casServiceId: String,
        platform: String,
        cuid: String,
        appId: String,
        channel: String,
        checkPassLogin: Boolean,
        debugEnabled: Boolean
    ) {
        this.application = application
        this.prefs = application.getSharedPreferences("pass_cache", Context.MODE_PRIVATE)

        // Configure provider
        NetConfig.apiBaseUrl = passUrl
        NetConfig.backupBaseUrl = verifyIdentityUrl
        // Without a CAS address the default one stays (the app passes none)
        if (casUrl.isNotEmpty()) NetConfig.casUrl = casUrl

        this.platform = platform
        this.cuid = cuid
        this.appId = appId
        this.channel = channel
        this.casServiceId = casServiceId
        this.casService = casService
        this.debugEnabled = debugEnabled

        // Initialize the login service when CAS is configured and requested
        if (casServiceId.isNotEmpty() && casUrl.isNotEmpty() && casService.isNotEmpty() && checkPassLogin) {
            loginService.init(NetConfig.apiBaseUrl, application)
        }
    }

    /**
     * Created on first access, by either init or getService; later calls return the same instance.
     */
    private val loginService: LoginService by lazy {
        LoginClient.getService(LoginService::class.java)
    }

    fun getService(): LoginService = loginService

    /**
     * While the field is empty, the stored key is read from the preferences again on every call,
     * because the result is not cached into the field.
     */
    fun getUssKey(): String {
        return if (ussKey.isEmpty()) {
            prefs.getString("SHARE_PREFERENCE_USS_KEY", "") ?: ""
        } else {
            ussKey
        }
    }

    fun setUssKey(value: String) {
        ussKey = value
        saveString("SHARE_PREFERENCE_USS_KEY", value)
    }

    fun getPtokenKey(): String {
        return if (ptokenKey.isEmpty()) {
            prefs.getString("SHARE_PREFERENCE_PTOKEN_KEY", "") ?: ""
        } else {
            ptokenKey
        }
    }

    fun setPtokenKey(value: String) {
        ptokenKey = value
        saveString("SHARE_PREFERENCE_PTOKEN_KEY", value)
    }

    fun setStokenKey(value: String) {
        stokenKey = value
        saveString("SHARE_PREFERENCE_STOKEN_KEY", value)
    }

    fun getStokenKey(): String {
        return if (stokenKey.isEmpty()) {
            prefs.getString("SHARE_PREFERENCE_STOKEN_KEY", "") ?: ""
        } else {
            stokenKey
        }
    }

    fun setUid(value: String) {
        uid = value
        saveString("SHARE_PREFERENCE_UID_KEY", value)
    }

    fun setUssValue(value: String) {
        ussValue = value
        // Clearing wipes both the plain and the encrypted entries. A non-empty value is written
        // only in encrypted form, so the plain entry stays as it was.
        if (ussValue.isEmpty()) {
            saveString("SHARE_PREFERENCE_USS_VALUE", "")
            saveString("SHARE_PREFERENCE_USS_VALUE_ENCRYPT", "")
        } else {
            saveString("SHARE_PREFERENCE_USS_VALUE_ENCRYPT", AesCodec.encrypt("AES_KEY_PLACEHOLDER", value))
        }
    }

    fun getUssValue(): String {
        // With an empty cache, the encrypted entry is decrypted with a fixed key. If that gives
        // null or empty, the plain entry is read instead. A non-empty result is cached, so later
        // calls skip the preferences.
        if (ussValue.isEmpty()) {
            val ussValueEnc = prefs.getString("SHARE_PREFERENCE_USS_VALUE_ENCRYPT", "") ?: ""
            val ussValueDec = AesCodec.decrypt("AES_KEY_PLACEHOLDER", ussValueEnc)
            if (ussValueDec.isNullOrEmpty()) {
                ussValue = prefs.getString("SHARE_PREFERENCE_USS_VALUE", "") ?: ""
            } else {
                ussValue = ussValueDec
            }
        }
        return ussValue
    }

    fun setPtokenValue(value: String) {
        ptokenValue = value
        // Unlike the uss and stoken values, the ptoken value is stored unencrypted.
        saveString("SHARE_PREFERENCE_PTOKEN_VALUE", value)
    }

    fun getPtokenValue(): String {
        if (ptokenValue.isEmpty()) {
            ptokenValue = prefs.getString("SHARE_PREFERENCE_PTOKEN_VALUE", "") ?: ""
        }
        return ptokenValue
    }

    fun setStokenValue(value: String) {
        stokenValue = value
        if (stokenValue.isEmpty()) {
            saveString("SHARE_PREFERENCE_STOKEN_VALUE_ENCRYPT", "")
            saveString("SHARE_PREFERENCE_STOKEN_VALUE", "")
        } else {
            saveString("SHARE_PREFERENCE_STOKEN_VALUE_ENCRYPT", AesCodec.encrypt("AES_KEY_PLACEHOLDER", value))
        }
    }

    fun getStokenValue(): String {
        if (stokenValue.isEmpty()) {
            val stokenValueEnc = prefs.getString("SHARE_PREFERENCE_STOKEN_VALUE_ENCRYPT", "") ?: ""
            val stokenValueDec = AesCodec.decrypt("AES_KEY_PLACEHOLDER", stokenValueEnc)
            if (stokenValueDec.isNullOrEmpty()) {
                stokenValue = prefs.getString("SHARE_PREFERENCE_STOKEN_VALUE", "") ?: ""
            } else {
                stokenValue = stokenValueDec
            }
        }
        return stokenValue
    }

    /**
     * Only the values and uid are cleared; the three keys stay. getCredentialsMap then returns an
     * empty map until values are set again.
     */
    fun clearSession() {
        setUssValue("")
        setPtokenValue("")
        setStokenValue("")
        setUid("")
    }

    /**
     * An entry is added only when both its key and its value are non-empty. If two keys are equal,
     * the later one wins: uss key K with value a and stoken key K with value c give {K=c}.
     */
    fun getCredentialsMap(): Map<String, String> {
        val map = HashMap<String, String>()
        if (!getUssValue().isNullOrEmpty() && !getUssKey().isEmpty()) {
            map[getUssKey()] = getUssValue()
        }
        if (!getPtokenValue().isEmpty() && getPtokenKey().isNotEmpty()) {
            map[getPtokenKey()] = getPtokenValue()
        }
        if (!getStokenValue().isEmpty() && getStokenKey().isNotEmpty()) {
            map[getStokenKey()] = getStokenValue()
        }
        return map
    }

    fun getStringRes(resId: Int): String {
        return application.getString(resId)
    }

    fun getLanguage(): String {
        // Language code of the application's current configuration locale, for example en.
        return application.resources.configuration.locale.language
    }

    /**
     * A null value removes the key. commit writes synchronously on the calling thread, and its
     * boolean result is ignored.
     */
    fun saveString(key: String, value: String?) {
        if (value != null) {
            prefs.edit().putString(key, value).commit()
        } else {
            prefs.edit().remove(key).commit()
        }
    }

    fun setUserInfo(value: GetUserInfoRsBean?) {
        userInfo = value
    }

    fun getConfigure(): AppGetConfigureRsBean? = configure

    fun setConfigure(value: AppGetConfigureRsBean?) {
        configure = value
    }

    fun isDebugEnabled(): Boolean = debugEnabled

    fun getCuid(): String = cuid
    fun getAppId(): String = appId
    fun getChannel(): String = channel

    fun getCasServiceId(): String = casServiceId
    fun getCasService(): String = casService

    fun getPlatform(): String = platform
}
