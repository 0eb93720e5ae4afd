/*
 * Returns the instance LoginServiceFactory.getServiceIml builds for a given service class.
 */
package com.solrodor.sdk_login;

import com.solrodor.sdk_login.proxy.LoginServiceFactory;

public class LoginClient {
    public static <T> T getService(Class<T> service) {
        return LoginServiceFactory.getServiceIml(service);
    }
}
