/*
 * Dynamic proxy handler that forwards each call to a LoginServiceImpl and rethrows the target's
 * own exception rather than the reflective wrapper.
 */
package com.solrodor.sdk_login.proxy;

import com.solrodor.sdk_login.service.LoginService;
import com.solrodor.sdk_login.service.impl.LoginServiceImpl;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class LoginInvocationHandler implements InvocationHandler {

    public Object target;

    public <T> LoginInvocationHandler(Class<T> tClass){
       // True when tClass is LoginService or one of its supertypes; for any other interface target
       // stays null.
       if(tClass.isAssignableFrom(LoginService.class)){
           target=new LoginServiceImpl();
       }
    }


    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        try {
            return method.invoke(target,args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
