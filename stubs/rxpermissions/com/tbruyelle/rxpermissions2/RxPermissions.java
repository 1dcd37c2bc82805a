// Working replacement for RxPermissions 2's RxPermissions, written from this project's calls.
package com.tbruyelle.rxpermissions2;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.subjects.AsyncSubject;

/**
 * Asks for runtime permissions through the activity's permission API and reports the answers
 * as Observables. The request is made when the Observable is subscribed to, on the main thread.
 * Permissions already held are answered at once without asking.
 */
public class RxPermissions {

    static final String TAG = RxPermissions.class.getSimpleName();

    private final FragmentManager mFragmentManager;
    private RxPermissionsFragment mFragment;

    public RxPermissions(@NonNull FragmentActivity activity) {
        mFragmentManager = activity.getSupportFragmentManager();
    }

    public RxPermissions(@NonNull Fragment fragment) {
        mFragmentManager = fragment.getChildFragmentManager();
    }

    private RxPermissionsFragment getFragment() {
        if (mFragment == null) {
            RxPermissionsFragment fragment = (RxPermissionsFragment) mFragmentManager.findFragmentByTag(TAG);
            if (fragment == null) {
                fragment = new RxPermissionsFragment();
                mFragmentManager.beginTransaction().add(fragment, TAG).commitNow();
            }
            mFragment = fragment;
        }
        return mFragment;
    }

    /** One Boolean: true when every given permission is granted. */
    public Observable<Boolean> request(final String... permissions) {
        return requestImplementation(permissions)
                .buffer(permissions.length)
                .map(new Function<List<Permission>, Boolean>() {
                    @Override
                    public Boolean apply(List<Permission> answers) {
                        if (answers.isEmpty()) {
                            return false;
                        }
                        for (Permission p : answers) {
                            if (!p.granted) {
                                return false;
                            }
                        }
                        return true;
                    }
                });
    }

    /**
     * One Permission for all given permissions: its name joins theirs with ", "; granted when
     * all are granted; else shouldShowRequestPermissionRationale when any denied one may be
     * explained to the user.
     */
    public Observable<Permission> requestEachCombined(final String... permissions) {
        return requestImplementation(permissions)
                .buffer(permissions.length)
                .flatMap(new Function<List<Permission>, ObservableSource<Permission>>() {
                    @Override
                    public ObservableSource<Permission> apply(List<Permission> answers) {
                        if (answers.isEmpty()) {
                            return Observable.empty();
                        }
                        StringBuilder names = new StringBuilder();
                        boolean allGranted = true;
                        boolean anyRationale = false;
                        for (Permission p : answers) {
                            if (names.length() > 0) {
                                names.append(", ");
                            }
                            names.append(p.name);
                            allGranted &= p.granted;
                            anyRationale |= !p.granted && p.shouldShowRequestPermissionRationale;
                        }
                        return Observable.just(new Permission(names.toString(), allGranted, anyRationale));
                    }
                });
    }

    private Observable<Permission> requestImplementation(final String... permissions) {
        if (permissions == null || permissions.length == 0) {
            throw new IllegalArgumentException("RxPermissions.request requires at least one input permission");
        }
        return Observable.defer(new Callable<ObservableSource<Permission>>() {
            @Override
            public ObservableSource<Permission> call() {
                return ask(permissions);
            }
        });
    }

    private Observable<Permission> ask(String... permissions) {
        RxPermissionsFragment fragment = getFragment();
        List<Observable<Permission>> list = new ArrayList<>(permissions.length);
        List<String> unrequested = new ArrayList<>();
        for (String permission : permissions) {
            // Unlike RxPermissions 2, which answers a permission revoked by device policy as
            // denied without asking, this stub has no such check and sends that permission to the
            // system request.
            if (isGranted(permission)) {
                list.add(Observable.just(new Permission(permission, true, false)));
                continue;
            }
            AsyncSubject<Permission> subject = fragment.getSubjectByPermission(permission);
            if (subject == null) {
                unrequested.add(permission);
                // RxPermissions 2 waits on a PublishSubject here, while an AsyncSubject also
                // replays the answer to a subscriber that arrives after the answer was given.
                subject = AsyncSubject.create();
                fragment.setSubjectForPermission(permission, subject);
            }
            list.add(subject);
        }
        if (!unrequested.isEmpty()) {
            fragment.requestPermissions(unrequested.toArray(new String[0]));
        }
        return Observable.concat(Observable.fromIterable(list));
    }

    /** True when the permission is held (always true below Android 6). */
    private boolean isGranted(String permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || getFragment().isGranted(permission);
    }
}
