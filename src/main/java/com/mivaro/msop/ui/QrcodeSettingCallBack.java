/*
 * Runs on the permission result by having the host activity show its permission tip with the
 * permissions_tip_qrcode_setting_open string, doing nothing else.
 */
package com.mivaro.msop.ui;

import com.mivaro.msop.R;
import com.mivaro.service.msop.permissions.PermissionCallBack;

class QrcodeSettingCallBack implements PermissionCallBack {

    final HomeActivity activity;

    QrcodeSettingCallBack(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult() {
        activity.showPermissionTip(R.string.permissions_tip_qrcode_setting_open);
    }
}
