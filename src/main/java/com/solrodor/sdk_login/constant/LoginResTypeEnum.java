/*
 * Maps numeric result codes and their text names to constants. Each lookup is a linear scan over
 * values() and returns LOGIN_KEY_DEFAULT when nothing matches.
 */
package com.solrodor.sdk_login.constant;

import android.text.TextUtils;

public enum LoginResTypeEnum {
    SUCCESS(20000, "SUCCESS"),
    REQUIRE_USERNAME_PASSWORD(40001, "REQUIRE_USERNAME_PASSWORD"),
    INVALID_PASSWORD(40002, "INVALID_PASSWORD"),
    FAILED_LOGIN(40003, "FAILED_LOGIN"),
    ACCOUNT_LOCKED(40004, "ACCOUNT_LOCKED"),
    PASSWORD_EXPIRED(40005, "PASSWORD_EXPIRED"),
    LOGIN_TOO_FREQUENTLY(40006, "LOGIN_TOO_FREQUENTLY"),
    NO_KEY_ID(40007, "NO_KEY_ID"),
    ENCRYPT_KEY_EXPIRED(40008, "ENCRYPT_KEY_EXPIRED"),
    DEVICE_ERROR(40009, "DEVICE_ERROR"),
    TOKEN_ERROR(40010, "TOKEN_ERROR"),
    PARAM_ERROR(40011, "PARAM_ERROR"),
    FAIL(40012, "FAIL"),
    TICKET_NOT_EXISTS(40013, "TICKET_NOT_EXISTS"),
    DEVICE_CHANGED(40014, "DEVICE_CHANGED"),
    USER_INFO_ERROR(40015, "USER_INFO_ERROR"),
    MSG_SEND_ERROR(40016, "MSG_SEND_ERROR"),
    CODE_ERROR(40017, "CODE_ERROR"),
    SERVICE_NOT_REGISTER(40018, "SERVICE_NOT_REGISTER"),
    /**
     * The fallback entry; its name field is DEFAULT rather than its constant name, so getName
     * differs from name() only here.
     */
    LOGIN_KEY_DEFAULT(200, "DEFAULT");


    public int value;
    public String name;

    LoginResTypeEnum(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }

    /**
     * Compares with TextUtils.equals, so a null argument matches no entry and yields
     * LOGIN_KEY_DEFAULT. For example, typeOfName("CODE_ERROR") returns CODE_ERROR, while
     * "LOGIN_KEY_DEFAULT" matches nothing and also falls back.
     */
    public static LoginResTypeEnum typeOfName(String name) {
        for (LoginResTypeEnum loginResTypeEnum : LoginResTypeEnum.values()) {
            if (TextUtils.equals(loginResTypeEnum.getName(), name)) {
                return loginResTypeEnum;
            }
        }
        return LoginResTypeEnum.LOGIN_KEY_DEFAULT;
    }

    /**
     * Codes are all distinct, so the first hit is the only one: 40013 gives TICKET_NOT_EXISTS, and
     * an unlisted code such as 404 gives LOGIN_KEY_DEFAULT.
     */
    public static LoginResTypeEnum typeOfValue(int value) {
        for (LoginResTypeEnum loginResTypeEnum : LoginResTypeEnum.values()) {
            if (loginResTypeEnum.getValue() == value) {
                return loginResTypeEnum;
            }
        }
        return LoginResTypeEnum.LOGIN_KEY_DEFAULT;
    }
}
