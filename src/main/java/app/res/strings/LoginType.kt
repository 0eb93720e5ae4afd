/*
 * Login options offered on the pass screen, each with a display title; PassManager.init enables
 * CAS in LoginSdk when the CAS variant is configured.
 */
package app.res.strings

sealed class LoginType {
    class SmsLogin(val title : String): LoginType()
    class AccountPasswordLogin(val title : String): LoginType()
    class CasAccountPasswordLogin(val title : String): LoginType()
}
