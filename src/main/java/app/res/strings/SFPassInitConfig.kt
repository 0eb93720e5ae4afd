/*
 * Arguments for PassManager.init. A null casConfig sends empty CAS values, and the channel
 * defaults to "android".
 */
package app.res.strings

data class SFPassInitConfig(val passUrl: String, val verifyIdentityUrl: String, val casConfig: CasConfig? = null, val platform: String, val cuid: String, val passUIConfigBuilder: PassUIConfigBuilder, val appId: String = "", val enableTwoFactor: Boolean = false, val channel :String = "android")
