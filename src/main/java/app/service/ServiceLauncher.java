/*
 * Holds an application Context in static fields so services can be started from anywhere. start()
 * does nothing except print a message until init() has run, and it silently swallows any exception
 * from startService.
 */
package app.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

public class ServiceLauncher {

    public static Context appContext;
    public static Class<? extends Service> serviceClass;
    public static boolean isInit;

    public static void init(Context context,
                            Class<? extends Service> serviceClass) {
        ServiceLauncher.appContext = context;
        ServiceLauncher.serviceClass = serviceClass;
        ServiceLauncher.isInit = true;
    }

    public static void start(Class<? extends Service> isTermService) {
        if (!isInit) {
            System.out.println("ShadowKnife is not init!!");
            return;
        }
        try {
            // The Intent targets the class passed to start, not the stored serviceClass.
            Intent intent = new Intent(appContext, isTermService);
            appContext.startService(intent);
        } catch (Exception e) {

        }
    }

}
