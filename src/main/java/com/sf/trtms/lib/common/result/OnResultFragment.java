/*
 * A fragment that launches activities for result and exposes each result as an Observable.
 * forResult gives each request a new code and stores a PublishSubject under it, starting the
 * activity only when the stream is subscribed. onActivityResult finds the subject by code, emits a
 * single ActivityResult, completes the subject and removes it. Because the instance is retained,
 * the map survives activity recreation; onDestroy drops any requests still pending.
 */
package com.sf.trtms.lib.common.result;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class OnResultFragment extends Fragment {
    private static final String TAG = "OnResultFragment";

    private SparseArray<PublishSubject<ActivityResult>> mSubjects = new SparseArray<>();
    /**
     * The first code handed out is 43.
     */
    private int mStartRequestCode = 42;

    private int generateRequestCode() {
        // Pre-increment gives 43, 44, … in order, so codes stay distinct within this instance.
        return ++mStartRequestCode;
    }

    public Observable<ActivityResult> forResult(Intent intent) {
        Log.e(TAG, "forResult: " + OnResultFragment.this.toString());
        PublishSubject<ActivityResult> subject = PublishSubject.create();

        int requestCode = generateRequestCode();
        mSubjects.put(requestCode, subject);
        // the activity is started once the returned stream is subscribed
        return subject.doOnSubscribe(disposable -> {
            Log.e("request", "forResult: " + requestCode);
            startActivityForResult(intent, requestCode);
        });

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes this fragment did not issue find no subject and are ignored.
        PublishSubject<ActivityResult> subject = mSubjects.get(requestCode);
        if (subject != null) {
            subject.onNext(new ActivityResult(resultCode, data));
            subject.onComplete();
            // Removing the entry lets later results with the same code fall through.
            mSubjects.delete(requestCode);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment and its pending subjects are kept across configuration changes, so results
        // that arrive afterwards still reach subscribers.
        setRetainInstance(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mSubjects != null) {
            // Pending subjects are dropped without any completion, so their subscribers receive no
            // further events.
            mSubjects.clear();
        }
    }
}
