/*
 * Creates and caches one dynamic proxy per interface, each backed by a LoginInvocationHandler, so
 * repeated requests for the same interface return the same object.
 */
package com.solrodor.sdk_login.proxy;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

public final class LoginServiceFactory {

    public static final Map<Class<?>,Object> serviceMap=new HashMap<>();

    public static <T> T getServiceIml(final Class<T> tClass){
        if(!tClass.isInterface()){
            throw new IllegalArgumentException("only accept interface: "+tClass);
        }

        // Locking the map makes the lookup and creation atomic, so concurrent callers never build
        // two proxies for one interface.
        synchronized(serviceMap){
            Object tObject=serviceMap.get(tClass);
            if(tObject==null){
                tObject= Proxy.newProxyInstance(
                        tClass.getClassLoader(),
                        new Class<?>[]{tClass},
                        new LoginInvocationHandler(tClass)
                        );
                serviceMap.put(tClass,tObject);
            }
            return (T) tObject;
        }
    }
}
