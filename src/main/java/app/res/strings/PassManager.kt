/*
 * Singleton that configures the pass SDK and runs its login flows. init must be called first: it
 * builds the UI config and initializes LoginSdk, and until then startFlow does nothing. startFlow
 * records the flow, the result callback and a weak reference to the activity, then shows
 * PassNavigationFragment under a fixed tag. onBackPressed later finds that fragment through the
 * same activity. Results go back through dispatchResult and invokeFlowCallback. Session tokens
 * come from LoginSdk, and two login preferences are kept in PrefsUtil.
 */
package app.res.strings

import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import app.login.LoginSdk
import app.network.TaskRunner
import app.task.request.LogoutTask
import com.evrario.pass.core.model.request.LogoutRequestModel
import com.evrario.pass.ui.PassNavigationFragment
import d.g.h.c.helper.PrefsUtil
import java.lang.ref.WeakReference

object PassManager {

    internal lateinit var passUIConfig: PassUIConfig
    internal lateinit var application: Application
    internal lateinit var passFlow: PassFlow
    
    internal var resultCallback: ((PassResult) -> Unit)? = null
    internal var defaultLoginType: String? = null
        get() = field ?: try {
            PrefsUtil.getString("default_login_type", "")
        } catch (ex: Exception) {
            null
        }
        set(value) {
            field = value
            // A null value is written to preferences as an empty string.
            PrefsUtil.putString("default_login_type", value ?: "")
        }
    /**
     * Nothing is cached, so every read and write goes straight to preferences.
     */
    internal var loginUserPhone: String?
        get() = PrefsUtil.getString("login_user_phone", "")
        set(value) {
            PrefsUtil.putString("login_user_phone", value?: "")
        }

    internal fun dispatchResult(result: PassResult) {
        resultCallback?.invoke(result)
    }

    /**
     * sessionID
     */
    fun getSessionId(): String = LoginSdk.getStokenValue()
    /**
     * 获取ACCESSTOKEN
     */
    fun getAccessToken(): String? = LoginSdk.getUssValue()

    fun init(passConfig: SFPassInitConfig) {
        // The builder is built once here, so builder changes made after init are not picked up.
        this.passUIConfig = passConfig.passUIConfigBuilder.build()
        application = passUIConfig.application
        // A null casConfig sends empty strings for all three CAS values.
        LoginSdk.init(
                application,
                passConfig.passUrl,
                passConfig.verifyIdentityUrl,
                passConfig.casConfig?.casServerUrl ?: "",
                passConfig.casConfig?.casAppId ?: "",
                passConfig.casConfig?.casSecret ?: "",
                passConfig.platform,
                passConfig.cuid, passConfig.appId, passConfig.channel,
                passUIConfig.supportLoginTypeList.any { it is LoginType.CasAccountPasswordLogin },
                passConfig.enableTwoFactor
        )
    }

    internal fun isInitialized(): Boolean {
        // passFlow is not checked here; it is set only by startFlow.
        return ::passUIConfig.isInitialized && ::application.isInitialized
    }

    internal fun isSessionValid(): Boolean {
        // A session counts as valid only when both tokens are non-null and non-empty.
        return (LoginSdk.getUssValue()?.isNotEmpty() ?: false) &&
                (LoginSdk.getStokenValue()?.isNotEmpty() ?: false)
    }

    internal fun logout() {
        // The logout request is started with an empty callback, and the local session is cleared
        // without waiting for the request.
        TaskRunner.execute(LogoutTask::class.java, LogoutRequestModel(), {})
        LoginSdk.clearSession()
    }
    
    private var activityRef: WeakReference<AppCompatActivity>? = null

    /**
     * This does nothing until init has run. The fragment is tagged and put on the back stack so
     * that onBackPressed can find it.
     */
    internal fun startFlow(passFlow: PassFlow, activity: AppCompatActivity, callback: (PassResult) -> Unit, containerId: Int) {
        if (isInitialized()) {
            // A callback flow always starts from a signed-out state, so an existing valid session
            // is ended first.
            if (passFlow is PassFlow.CallbackFlow && isSessionValid()) {
                logout()
            }
            
            this.passFlow = passFlow
            
            resultCallback = callback
            // The reference is weak so that this singleton does not keep a finished activity
            // alive.
            activityRef = WeakReference(activity)
            activity.supportFragmentManager.beginTransaction()
                .replace(containerId, PassNavigationFragment.newInstance(containerId), PassNavigationFragment::class.java.name)
                .addToBackStack(PassNavigationFragment::class.java.name)
                .commit()
        }
    }

    /**
     * Returns PassNavigationFragment.onBackPressed()'s result, which may act on the flow. It returns false when the activity
     * is gone or the fragment is missing.
     */
    internal fun onBackPressed(): Boolean {
        return activityRef?.get()?.let {
            // This inner return leaves onBackPressed directly; a missing or wrongly typed fragment
            // gives false.
            return (it.supportFragmentManager.findFragmentByTag(PassNavigationFragment::class.java.name) as? PassNavigationFragment)?.onBackPressed() ?: false
        } ?: false
    }

    /**
     * This needs startFlow to have set passFlow. Flows other than the callback variant are
     * ignored.
     */
    internal fun invokeFlowCallback(success: Boolean) {
        (passFlow as? PassFlow.CallbackFlow)?.callback?.invoke(success)
    }
}
