/*
 * Asks for runtime permissions for an activity and tells a PermissionListener the outcome. request
 * answers allow at once when every permission is already held; otherwise it adds a RequestFragment
 * without a view, which carries the listener in a field and the permissions in its arguments, asks
 * the system, reports the answer and then removes itself.
 */
package com.selterel.authority;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Asks for runtime permissions from a screen through a fragment without a view, and tells the
 * listener whether all of them were granted.
 */
public class PermissionUtils {

    private static final String TAG = "selterel_permission_request";
    private static final int REQUEST_CODE = 0x5e1;

    public static void request(FragmentActivity activity, PermissionListener listener, String... permissions) {
        // With no permissions passed the loop never runs, so granted stays true and the listener
        // is told allow.
        boolean granted = true;
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            listener.onAllowPermission();
            return;
        }
        try {
            RequestFragment fragment = new RequestFragment();
            fragment.listener = listener;
            Bundle args = new Bundle();
            args.putStringArray("permissions", permissions);
            fragment.setArguments(args);
            FragmentManager fm = activity.getSupportFragmentManager();
            // commitNow adds the fragment before request returns; any failure, such as committing
            // after the activity saved its state, reaches onError.
            fm.beginTransaction().add(fragment, TAG).commitNow();
        } catch (Exception e) {
            listener.onError(e);
        }
    }

    public static class RequestFragment extends Fragment {
        PermissionListener listener;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A fragment the system rebuilds after losing the process comes back through its
            // no-arg constructor without a listener, so it removes itself instead of asking.
            if (listener == null) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(getArguments().getStringArray("permissions"), REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            // An empty result, as when the request is interrupted, counts as refused; otherwise a
            // single denied permission is enough to refuse.
            boolean granted = grantResults.length > 0;
            for (int r : grantResults) {
                if (r != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
            if (granted) {
                listener.onAllowPermission();
            } else {
                listener.onRefusePermission();
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
