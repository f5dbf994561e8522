/*
 * A screen with no UI of its own that asks for the permissions in its extra and finishes whatever
 * the answer is: allow, refuse or error.
 */
package com.selterel.authority;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/**
 * Asks for the permissions in its "PERMISSIONS" extra and closes when the user has answered.
 */
public class PermissionsActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] permissions = getIntent().getStringArrayExtra("PERMISSIONS");
        // With nothing to ask it closes at once; when all are already granted, request answers
        // during onCreate and the screen finishes before it is shown.
        if (permissions == null || permissions.length == 0) {
            finish();
            return;
        }
        PermissionUtils.request(this, new PermissionListener() {
            @Override
            public void onAllowPermission() {
                finish();
            }

            @Override
            public void onRefusePermission() {
                finish();
            }

            @Override
            public void onError(Throwable throwable) {
                finish();
            }
        }, permissions);
    }
}
