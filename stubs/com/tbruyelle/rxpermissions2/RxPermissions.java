/*
 * Stand-in for RxPermissions (com.tbruyelle.rxpermissions2, not served by the registry), written
 * from its callers, which know it only under renamed members: h(String) tells whether a permission
 * is granted, n(String...) asks the user for the permissions not yet granted and emits one
 * Permission for all of them together. The request runs through a headless fragment that receives
 * the system's answer.
 */
package com.tbruyelle.rxpermissions2;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxPermissions {

    private static final String TAG = "RxPermissions";

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    /** Whether the permission is granted. */
    public boolean h(String permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for the permissions not yet granted, on subscription, and emits one Permission: granted
     * when all are granted; shouldShowRequestPermissionRationale when any denied one may still be
     * asked for again.
     */
    public Observable<Permission> n(final String... permissions) {
        return Observable.defer(() -> {
            List<String> missing = new ArrayList<String>();
            for (String permission : permissions) {
                if (!h(permission)) {
                    missing.add(permission);
                }
            }
            if (missing.isEmpty()) {
                return Observable.just(new Permission(TextUtils.join(", ", permissions), true, false));
            }
            RxPermissionsFragment fragment = new RxPermissionsFragment();
            FragmentManager manager = activity.getFragmentManager();
            manager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            manager.executePendingTransactions();
            return fragment.request(TextUtils.join(", ", permissions), missing.toArray(new String[0]));
        });
    }

    /** Headless fragment that makes one permission request and hands on the answer. */
    @TargetApi(Build.VERSION_CODES.M)
    public static class RxPermissionsFragment extends Fragment {

        private static final int REQUEST_CODE = 42;

        private final PublishSubject<Permission> result = PublishSubject.create();
        private String name;

        Observable<Permission> request(String name, String[] permissions) {
            this.name = name;
            requestPermissions(permissions, REQUEST_CODE);
            return result;
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            boolean granted = permissions.length > 0;
            boolean rationale = false;
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults.length <= i || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    rationale |= shouldShowRequestPermissionRationale(permissions[i]);
                }
            }
            result.onNext(new Permission(name, granted, rationale));
            result.onComplete();
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
