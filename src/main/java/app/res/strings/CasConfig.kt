/*
 * Supplies the CAS server address, app id and secret that PassManager.init passes to LoginSdk.
 */
package app.res.strings

class CasConfig {
    val casServerUrl: String
        get() = throw NullPointerException()

    val casAppId: String
        get() = throw NullPointerException()
    val casSecret: String
        get() = throw NullPointerException()

}
