/*
 * Declares only string constants: key names for configuration values, login tickets, ticket
 * validation, the service ticket grant and the user phone, plus an action-type key and three plain
 * values. Several configuration keys reuse the lower-camel spelling of AppGetConfigureRsBean
 * fields, while the rest are upper-case with underscores.
 */
package com.solrodor.sdk_login.constant;

public class LoginPref {
    public static final String APP_ID_KEY = "appid";
    public static final String AUTH_TYPE_KEY = "authType";
    public static final String EXPIRE_TIME_KEY = "EXPIRE_TIME";
    public static final String KEY_ID_KEY = "keyid";
    public static final String PUBLIC_KEY_KEY = "PUBLIC_KEY";
    public static final String ROUTING_KEY = "routing";
    public static final String TOKEN_KEY = "token";
    public static final String TRANSITION_KEY = "TRANSITION";

    public static final String LOGIN_EXPIRE_KEY = "LOGIN_EXPIRE";
    public static final String LOGIN_ST_KEY = "LOGIN_ST";
    public static final String LOGIN_TGT_KEY = "LOGIN_TGT";

    public static final String TICKET_VALIDATE_USERNAME_KEY = "TICKET_VALIDATE_USERNAME";
    public static final String TICKET_EXPIRE_KEY = "TICKET_EXPIRE";

    public static final String GRANT_SERVICE_TICKET_KEY = "GRANT_SERVICE_TICKET";

    public static final String USER_INFO_PHONE_KEY = "USER_INFO_PHONE";

    public static final String ACTION_TYPE_KEY = "ActionType";

    /**
     * These three are values rather than keys, unlike every other constant here.
     */
    public static final String SEND_VALUE = "Send";
    public static final String VALIDATE_VALUE = "Validate";

    public static final String SEND_PHONE_VALUE = "SendPhone";
}
