/*
 * Attaches a single headless OnResultFragment under a fixed tag to an activity's support fragment
 * manager or to a fragment's child manager, then forwards forResult calls to it. Lookup first
 * checks the manager by tag, then mPendingFragments, which covers the window in which the add has
 * been committed but may not yet be findable. Each new fragment is added and executed at once, and
 * a message to the main looper then drops its pending entry. Constructors must run on the main
 * thread, because executePendingTransactions requires it.
 */
package com.sf.trtms.lib.common.result;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class OnResultHelper implements Handler.Callback {
    private static final String TAG = "OnResultHelper";

    /**
     * Both the lookup and the add use this tag, so one manager holds at most one such fragment.
     */
    private static final String FRAGMENT_TAG = "com.example.resulthelper";
    private static final int ID_REMOVE_SUPPORT_FRAGMENT_MANAGER = 2;

    /**
     * The handler runs handleMessage on the main looper, where the pending entries are cleaned up.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), this);
    private final Map<FragmentManager, OnResultFragment> mPendingFragments = new HashMap<>();
    private OnResultFragment mFragment;

    public OnResultHelper(FragmentActivity activity) {
        mFragment = getOnResultFragment(activity.getSupportFragmentManager());
    }

    private OnResultFragment getOnResultFragment(FragmentManager fragmentManager) {
        // The cast holds only because nothing else is added under this tag.
        OnResultFragment activityResultFragment = (OnResultFragment) fragmentManager.findFragmentByTag(FRAGMENT_TAG);
        if (activityResultFragment == null) {
            activityResultFragment = mPendingFragments.get(fragmentManager);
            if (activityResultFragment == null) {
                activityResultFragment = new OnResultFragment();

                mPendingFragments.put(fragmentManager, activityResultFragment);
                fragmentManager
                        .beginTransaction()
                        .add(activityResultFragment, FRAGMENT_TAG)
                        .commitAllowingStateLoss();
                // Running the transaction now lets findFragmentByTag return the fragment on the
                // next lookup.
                fragmentManager.executePendingTransactions();
                // the pending entry is dropped later on the main looper
                handler.obtainMessage(ID_REMOVE_SUPPORT_FRAGMENT_MANAGER, fragmentManager).sendToTarget();
            }
        }
        return activityResultFragment;
    }

    public io.reactivex.Observable<ActivityResult> forResult(Intent intent) {
        return mFragment.forResult(intent);
    }

    @Override
    public boolean handleMessage(Message message) {
        // Only the remove message is handled; any other what value returns false.
        boolean handled = true;
        FragmentManager removed = null;
        Object removedFragment = null;

        switch (message.what) {
            case ID_REMOVE_SUPPORT_FRAGMENT_MANAGER:
                removed = (FragmentManager) message.obj;
                removedFragment = mPendingFragments.remove(removed);
                break;
            default:
                handled = false;
                break;
        }

        // A missing entry means the manager was already removed, and this is logged only when WARN
        // is loggable for the tag.
        if (handled && removedFragment == null && Log.isLoggable(TAG, Log.WARN)) {
            Log.w(TAG, "Failed to remove expected request manager fragment, manager: " + removed);
        }
        return handled;
    }

    public io.reactivex.Observable<ActivityResult> forResult(Class<?> clazz) {
        // The explicit Intent uses the hosting activity of the retained fragment as its context.
        return forResult(new Intent(mFragment.getActivity(), clazz));
    }

    public OnResultHelper(Fragment fragment) {
        // This throws NullPointerException when the fragment is not attached, before the child
        // manager is touched.
        Objects.requireNonNull(fragment.getActivity());
        // Using the child manager ties the helper fragment to the given fragment rather than to
        // its activity.
        mFragment = getOnResultFragment(fragment.getChildFragmentManager());
    }

}
