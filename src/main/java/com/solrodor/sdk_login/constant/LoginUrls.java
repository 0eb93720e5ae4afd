/*
 * Holds a base host setting, a fixed default base and endpoint paths that each begin with a slash;
 * all but the default are non-final static fields, so any code can reassign them at runtime.
 */
package com.solrodor.sdk_login.constant;

public class LoginUrls {

    public static String HOST_URL = "";

    public static final String HOST_URL_DEFAULT = "http://203.0.113.10:45089/cas";

    public static String GET_CONFIGURE = "/app/getConfig";
    public static String APP_LOGIN = "/app/login3.0";
    public static String TICKET_VALIDATE = "/app/ticketValidate3.0";
    public static String GRANT_SERVICE_TICKET = "/app/grantServiceTicket";
    public static String MODIFY_PHONE = "/app/modifyPhone";
    public static String MESSAGE_SERVICE = "/app/messageService";
    public static String GET_USER_INFO = "/app/getUserInfo";

}
