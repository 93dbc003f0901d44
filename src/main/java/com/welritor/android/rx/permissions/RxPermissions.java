/*
 * Turns runtime permission requests into RxJava 1 streams, shared through one app-wide instance
 * bound to the application context. A map from each pending permission to a PublishSubject is
 * shared by every request waiting on that permission. request answers already granted permissions
 * at once and reuses the subject of a permission already being asked. It starts
 * PermissionRequestActivity only for permissions newly put in the map. onRequestPermissionsResult,
 * called by that activity, removes each subject from the map, emits its answer and completes it.
 * Every access to the map synchronizes on the map itself.
 */
package com.welritor.android.rx.permissions;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

/**
 * Runtime permissions as an RxJava 1 stream: request emits true once every asked permission is
 * granted, false when any is denied. Permissions not yet granted are asked for through
 * {@link PermissionRequestActivity}.
 */
public class RxPermissions {

    /**
     * Volatile, so the double-checked locking in getInstance sees a fully built instance.
     */
    private static volatile RxPermissions sSingleton;

    private final Context context;
    /**
     * An entry lives from a permission's first request until its answer, and a permission is asked
     * for only while it has no entry.
     */
    private final HashMap<String, PublishSubject<Boolean>> subjects = new HashMap<>();

    private RxPermissions(Context context) {
        this.context = context;
    }

    public static RxPermissions getInstance(Context context) {
        if (sSingleton == null) {
            synchronized (RxPermissions.class) {
                if (sSingleton == null) {
                    // The application context is kept, so the single instance is tied to no
                    // activity.
                    sSingleton = new RxPermissions(context.getApplicationContext());
                }
            }
        }
        return sSingleton;
    }

    private boolean isGranted(String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public Observable<Boolean> request(final String... permissions) {
        List<Observable<Boolean>> results = new ArrayList<>(permissions.length);
        ArrayList<String> unrequested = new ArrayList<>();
        synchronized (subjects) {
            for (String permission : permissions) {
                if (isGranted(permission)) {
                    results.add(Observable.just(true));
                    continue;
                }
                PublishSubject<Boolean> subject = subjects.get(permission);
                if (subject == null) {
                    subject = PublishSubject.create();
                    subjects.put(permission, subject);
                    unrequested.add(permission);
                }
                results.add(subject);
            }
        }
        // toList waits until every merged stream completes, so one value comes out; answers [true,
        // false] give false, and an empty permissions array gives an empty list and so true.
        Observable<Boolean> result = Observable.merge(results).toList().map(new Func1<List<Boolean>, Boolean>() {
            @Override
            public Boolean call(List<Boolean> granted) {
                return !granted.contains(false);
            }
        });
        if (!unrequested.isEmpty()) {
            Intent intent = new Intent(context, PermissionRequestActivity.class);
            intent.putExtra(PermissionRequestActivity.EXTRA_PERMISSIONS, unrequested.toArray(new String[0]));
            // Needed because the stored context is the application context, not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        return result;
    }

    void onRequestPermissionsResult(String[] permissions, int[] grantResults) {
        // An empty array settles every pending permission instead.
        if (permissions.length == 0) {
            synchronized (subjects) {
                permissions = subjects.keySet().toArray(new String[0]);
            }
        }
        for (int i = 0; i < permissions.length; i++) {
            PublishSubject<Boolean> subject;
            synchronized (subjects) {
                // Removed under the lock but emitted outside it, so subscriber code never runs
                // while the map is held.
                subject = subjects.remove(permissions[i]);
            }
            if (subject != null) {
                // An index past the end of grantResults counts as denied; for example, permissions
                // [A, B] with results [GRANTED] give A true and B false.
                subject.onNext(i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED);
                subject.onCompleted();
            }
        }
    }
}
