// Stand-in for com.github.tbruyelle:rxpermissions 0.10 (served only by JitPack, not Maven Central): RxPermissions.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Asks the user for runtime permissions through a headless fragment of the activity and emits
 * the answers; permissions already granted are answered at once.
 */
public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private static final int REQUEST_CODE = 42;

    private final Activity mActivity;

    /**
     * Takes a platform Activity and adds a platform Fragment, where the library takes a
     * FragmentActivity or a support Fragment.
     */
    public RxPermissions(Activity activity) {
        mActivity = activity;
    }

    /** true once every permission is granted. */
    public Observable<Boolean> request(String... permissions) {
        return requestEach(permissions).toList().map(list -> {
            for (Permission p : list) {
                if (!p.granted) {
                    return false;
                }
            }
            return true;
        }).toObservable();
    }

    /** One answer per permission. */
    public Observable<Permission> requestEach(String... permissions) {
        // Asks the system at once when called, while the library asks only when the returned
        // Observable is subscribed.
        List<Observable<Permission>> answers = new ArrayList<>();
        RequestFragment fragment = null;
        List<String> unanswered = new ArrayList<>();
        for (String permission : permissions) {
            // Needs API 23; the library treats every permission as granted below API 23 and
            // answers revoked permissions as denied without asking.
            if (mActivity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                answers.add(Observable.just(new Permission(permission, true, false)));
            } else {
                if (fragment == null) {
                    fragment = fragment();
                }
                PublishSubject<Permission> subject = PublishSubject.create();
                fragment.subjects.put(permission, subject);
                unanswered.add(permission);
                answers.add(subject);
            }
        }
        if (fragment != null) {
            fragment.requestPermissions(unanswered.toArray(new String[0]), REQUEST_CODE);
        }
        return Observable.concat(answers);
    }

    /** One answer for all: granted when all are, with the names joined by ", ". */
    public Observable<Permission> requestEachCombined(String... permissions) {
        return requestEach(permissions).toList().map(list -> {
            StringBuilder names = new StringBuilder();
            boolean granted = true;
            boolean rationale = false;
            for (Permission p : list) {
                names.append(names.length() == 0 ? "" : ", ").append(p.name);
                granted &= p.granted;
                rationale |= p.shouldShowRequestPermissionRationale;
            }
            return new Permission(names.toString(), granted, rationale);
        }).toObservable();
    }

    private RequestFragment fragment() {
        FragmentManager manager = mActivity.getFragmentManager();
        RequestFragment fragment = (RequestFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            manager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            manager.executePendingTransactions();
        }
        return fragment;
    }

    /** Receives the system's answers and hands them to the waiting subjects. */
    public static class RequestFragment extends Fragment {
        final java.util.Map<String, PublishSubject<Permission>> subjects = new java.util.HashMap<>();

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            for (int i = 0; i < permissions.length; i++) {
                PublishSubject<Permission> subject = subjects.remove(permissions[i]);
                if (subject != null) {
                    boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                    subject.onNext(new Permission(permissions[i], granted,
                            !granted && shouldShowRequestPermissionRationale(permissions[i])));
                    subject.onComplete();
                }
            }
        }
    }
}
