/*
 * Kotlin extension functions on LoginSdk turn the HttpReply callbacks of getService() calls into
 * single lambdas with a nullable result. Each call builds an HttpReply whose onFinished passes the
 * bean on and whose onError reports null, so a failed request and a null bean from onFinished look
 * the same to callers. checkConfig reuses the configuration from getConfigure() and otherwise
 * falls through to getCasConfig, which stores the fetched bean with setConfigure. getUserInfo
 * likewise stores user info through setUserInfo. getLoginErrorMessage maps a result code to a
 * string resource looked up through LoginSdk.instance.
 */
package app.task.request

import app.sdk.login.R
import app.login.LoginSdk
import com.solrodor.sdk_login.bean.rs.AppGetConfigureRsBean
import com.solrodor.sdk_login.bean.rs.AppLoginRsBean
import com.solrodor.sdk_login.bean.rs.GetUserInfoRsBean
import com.solrodor.sdk_login.bean.rs.MessageValidateRsBean
import com.solrodor.sdk_login.bean.rs.SendMessageRsBean
import com.solrodor.sdk_login.constant.LoginResTypeEnum
import com.solrodor.sdk_login.net.HttpReply

/**
 * Uses the cached configuration if present, otherwise fetches it; any failure reports null.
 */
fun LoginSdk.checkConfig(callback: ((AppGetConfigureRsBean?) -> Unit)?) {
    if (getConfigure() != null) {
        callback?.invoke(getConfigure())
    } else {
        // The try only catches exceptions thrown while starting the request; failures reported
        // later still reach the callback as null through onError.
        try {
            getCasConfig(callback)
        } catch (e: Exception) {
            callback?.invoke(null)
        }
    }
}

fun LoginSdk.getCasConfig(callback: ((AppGetConfigureRsBean?) -> Unit)?) {
    getService().initLoginConfigure(getCasServiceId(), object : HttpReply<AppGetConfigureRsBean> {
        override fun onFinished(bean: AppGetConfigureRsBean?) {
            // The bean is handed to setConfigure before the callback runs, and this happens even
            // when the bean is null.
            setConfigure(bean)
            callback?.invoke(bean)
        }

        override fun onError(e: Exception?) {
            callback?.invoke(null)
        }
    })
}

fun LoginSdk.getUserInfo(callback: ((GetUserInfoRsBean?) -> Unit)?) {
    getService().getUserInfo(object : HttpReply<GetUserInfoRsBean> {

        override fun onFinished(bean: GetUserInfoRsBean?) {
            // only keep user info that carries a phone number
            if (!bean?.phone.isNullOrEmpty()) {
                // The !! cannot throw here, because a non-empty phone implies the bean itself is
                // non-null.
                this@getUserInfo.setUserInfo(bean!!)
            }
            // The callback receives the bean even when it has no phone and was therefore not
            // stored.
            callback?.invoke(bean)
        }

        override fun onError(e: Exception?) {
            callback?.invoke(null)
        }
    })
}

/**
 * Maps a login result code to the message shown to the user.
 */
fun getLoginErrorMessage(res: String?): String {
    // Null and any unmatched code both give the generic retry message, while SUCCESS gives an
    // empty string. For example, "REQ_INVALID", which is matched as a literal rather than an enum
    // name, gives the sent-too-often message.
    return if (res == null)
        LoginSdk.instance.getStringRes(R.string.login_failed_please_try_again)
    else if (res == LoginResTypeEnum.DEVICE_ERROR.getName()) {
        LoginSdk.instance.getStringRes(R.string.replace_the_equipment)
    } else if (res == LoginResTypeEnum.SUCCESS.getName()) {
        ""
    } else if (res == LoginResTypeEnum.INVALID_PASSWORD.getName()) {
        LoginSdk.instance.getStringRes(R.string.the_password_is_not_available)
    } else if (res == LoginResTypeEnum.FAILED_LOGIN.getName()) {
        LoginSdk.instance.getStringRes(R.string.login_failed)
    } else if (res == LoginResTypeEnum.ACCOUNT_LOCKED.getName()) {
        LoginSdk.instance.getStringRes(R.string.the_account_is_locked)
    } else if (res == LoginResTypeEnum.PASSWORD_EXPIRED.getName()) {
        LoginSdk.instance.getStringRes(R.string.password_expiration)
    } else if (res == LoginResTypeEnum.LOGIN_TOO_FREQUENTLY.getName()) {
        LoginSdk.instance.getStringRes(R.string.logging_in_too_often)
    } else if (res == LoginResTypeEnum.TOKEN_ERROR.getName()) {
        LoginSdk.instance.getStringRes(R.string.the_token_error)
    } else if (res == LoginResTypeEnum.MSG_SEND_ERROR.getName()) {
        LoginSdk.instance.getStringRes(R.string.verification_code_sending_failed)
    } else if (res == "REQ_INVALID") {
        LoginSdk.instance.getStringRes(R.string.verification_code_are_sent_too_often)
    } else {
        LoginSdk.instance.getStringRes(R.string.login_failed_please_try_again)
    }
}

/**
 * Unlike the other helpers, this callback is non-nullable; the fixed "emp" value and getCuid() are
 * sent along with the credentials.
 */
fun LoginSdk.login(id: String, pass: String, callback: (AppLoginRsBean?) -> Unit) {
    getService().appLogin(
        id,
        pass,
        getCasService(),
        "emp",
        getCuid(),
        object : HttpReply<AppLoginRsBean> {

            override fun onFinished(bean: AppLoginRsBean?) {
                callback.invoke(bean)
            }

            override fun onError(e: Exception?) {
                callback.invoke(null)
            }
        })
}

fun LoginSdk.sendMsg(callback: ((SendMessageRsBean?) -> Unit)?) {
    // Always requests the message with the fixed "PHONE" argument, with no input from the caller.
    getService().sendMessage("PHONE", object : HttpReply<SendMessageRsBean> {
        override fun onFinished(bean: SendMessageRsBean?) {
            callback?.invoke(bean)
        }

        override fun onError(e: Exception?) {
            callback?.invoke(null)
        }
    })
}

fun LoginSdk.validateMsg(code: String, callback: ((MessageValidateRsBean?) -> Unit)?) {
    // The entered code is sent together with getCuid(), the same value that login passes.
    getService().validateMessage(code, getCuid(), object : HttpReply<MessageValidateRsBean> {
        override fun onFinished(bean: MessageValidateRsBean?) {
            callback?.invoke(bean)
        }

        override fun onError(e: Exception?) {
            callback?.invoke(null)
        }
    })
}
