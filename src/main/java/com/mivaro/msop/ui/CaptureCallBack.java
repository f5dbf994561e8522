/*
 * Once the permission callback fires, opens the capture screen from the host activity with a
 * bundle whose scan_type is 1.
 */
package com.mivaro.msop.ui;

import android.os.Bundle;

import com.mivaro.service.msop.permissions.PermissionCallBack;

class CaptureCallBack implements PermissionCallBack {

    final HomeActivity activity;

    CaptureCallBack(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult() {
        Bundle bundle = new Bundle();
        bundle.putInt("scan_type",1);
        activity.launchActivity(CaptureActivity.class,bundle);
    }
}
