/*
 * Application base that counts started activities and signals when the app as a whole comes to the
 * foreground or goes to the background. It sets the shared instance in every process. Only in the
 * main process does it register the activity-lifecycle callbacks and call the subclass's init.
 * MultiDex is installed in attachBaseContext, before onCreate runs.
 */
package app.core

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Process

abstract class BaseApplication2 : Application() {

    private val lifecycleCallbacks = ActivityCallbacks()

    var activityCount = 0
        private set

    open fun onAppForeground() {

    }
    open fun onAppBackground() {

    }

    open fun getLifecycleCallbacks() : ActivityLifecycleCallbacks {
        return this.lifecycleCallbacks
    }

    /***
    Whether this is the app's main process
    */
    val isMainProcess : Boolean
        get() {
            val am = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val processInfos = am.runningAppProcesses

            val mainProcessName = packageName
            val myPid = Process.myPid()

            // True only when an entry with this pid has a process name equal to the package name,
            // so a process whose name is the package name plus a suffix gives false.
            return processInfos.any { info ->
                info.pid == myPid && mainProcessName.equals(info.processName)
            }
        }

    val hasStartedActivities : Boolean
        get() {
            return activityCount > 0
        }

    override fun onCreate() {
        super.onCreate()
        // This is set before the process check, so instance is usable in every process, although
        // the callbacks and init run only in the main one.
        instance = this
        if (!isMainProcess) return
        registerActivityLifecycleCallbacks(getLifecycleCallbacks())
        init()
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        androidx.multidex.MultiDex.install(this)
    }

    // Lifecycle callbacks

    inner class ActivityCallbacks : ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, bundle: Bundle?) { }
        override fun onActivityStarted(activity: Activity) {
            // A count of 0 before the increment marks the first started activity, so the change
            // from 0 to 1 fires onAppForeground once.
            if (activityCount == 0) {
                onAppForeground()
            }
            activityCount = activityCount + 1
        }
        override fun onActivityResumed(activity: Activity) { }
        override fun onActivityPaused(activity: Activity) { }
        override fun onActivityStopped(activity: Activity) {
            // When two activities are started, the first stop leaves 1 and fires nothing. Only the
            // drop from 1 to 0 calls onAppBackground.
            activityCount = activityCount - 1
            if (activityCount == 0)
            {
                onAppBackground()
            }
        }
        override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) { }
        override fun onActivityDestroyed(activity: Activity) { }
    }

    abstract fun init()

    companion object {
        lateinit var instance: BaseApplication2
    }
}
