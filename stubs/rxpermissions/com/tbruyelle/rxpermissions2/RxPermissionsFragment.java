// Working replacement for RxPermissions 2's headless request fragment, written from this project's calls.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.subjects.AsyncSubject;

/**
 * A view-less fragment attached to the caller's activity (or fragment) that asks the system for
 * permissions and hands each answer to the subject waiting for it.
 */
public class RxPermissionsFragment extends Fragment {

    private static final int PERMISSIONS_REQUEST_CODE = 42;

    private final Map<String, AsyncSubject<Permission>> mSubjects = new HashMap<>();

    public RxPermissionsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    void requestPermissions(@NonNull String[] permissions) {
        requestPermissions(permissions, PERMISSIONS_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSIONS_REQUEST_CODE) {
            return;
        }
        for (int i = 0; i < permissions.length; i++) {
            AsyncSubject<Permission> subject = mSubjects.remove(permissions[i]);
            // RxPermissions 2 stops at the first result that has no waiting subject, while this
            // stub skips that result and carries on.
            if (subject == null) {
                continue;
            }
            // A missing grant result counts as denied here, whereas RxPermissions 2 reads past the
            // end of the array.
            boolean granted = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
            subject.onNext(new Permission(permissions[i], granted, !granted && shouldShowRationale(permissions[i])));
            subject.onComplete();
        }
    }

    boolean isGranted(String permission) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            throw new IllegalStateException("This fragment must be attached to an activity.");
        }
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    boolean shouldShowRationale(String permission) {
        FragmentActivity activity = getActivity();
        return activity != null && activity.shouldShowRequestPermissionRationale(permission);
    }

    AsyncSubject<Permission> getSubjectByPermission(@NonNull String permission) {
        return mSubjects.get(permission);
    }

    void setSubjectForPermission(@NonNull String permission, @NonNull AsyncSubject<Permission> subject) {
        mSubjects.put(permission, subject);
    }
}
