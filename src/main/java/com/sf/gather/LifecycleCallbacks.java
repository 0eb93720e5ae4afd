/*
 * Forwards Android activity lifecycle callbacks to SfGather as event codes such as
 * "Activity.onStart". Activities whose class name is in the gather's filter set are skipped, and
 * so is everything while auto-tracking is off. SfGather registers one instance and, when listening
 * is turned off, detaches it with setGather(null). Save-instance-state callbacks are not
 * forwarded.
 */
package com.sf.gather;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.sf.gather.log.DebugLoger;

import java.util.Set;

public class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    private SfGather gather;
    public LifecycleCallbacks(SfGather gather){
        this.gather = gather;
    }

    public void setGather(SfGather gather) {
        this.gather = gather;
    }

    /**
     * Matches on the fully qualified class name, so a filter entry must be a full name such as
     * "com.example.MainActivity"; a null filter set excludes nothing.
     */
    private boolean isAutoTrack(Activity activity) {
        Set<String> set = gather.getFilterActivities();
        if ( null != set && set.contains( activity.getClass().getName() ) ) {
            return false;
        }
        return gather.isAutoTrack();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if ( !isAutoTrack( activity ) ) {
            return;
        }
        gather.onActivityLifeInfo( activity, "Activity.onCreate" );
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (!isAutoTrack (activity)){
            return;
        }
        // These code strings must match the ones EventTracker compares against; "Activity.onStart"
        // and "Activity.onStop" drive its duration timer.
        gather.onActivityLifeInfo( activity, "Activity.onStart" );
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (!isAutoTrack (activity)){
            return;
        }
        DebugLoger.d("TraceView","------------>>onActivityResumed---------------");
        gather.onActivityLifeInfo( activity, "Activity.onResume" );
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (!isAutoTrack (activity)){
            return;
        }
        gather.onActivityLifeInfo( activity, "Activity.onPause" );
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (!isAutoTrack (activity)){
            return;
        }
        gather.onActivityLifeInfo( activity, "Activity.onStop" );
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (!isAutoTrack (activity)){
            return;
        }
        gather.onActivityLifeInfo( activity, "Activity.onDestroy" );
    }
}
