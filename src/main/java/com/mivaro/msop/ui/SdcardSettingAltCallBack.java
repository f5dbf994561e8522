/*
 * When its permission callback fires, asks the host activity to show the permission tip held in
 * the permissions_tip_sdcard_setting_open string resource.
 */
package com.mivaro.msop.ui;

import com.mivaro.msop.R;
import com.mivaro.service.msop.permissions.PermissionCallBack;

class SdcardSettingAltCallBack implements PermissionCallBack {
    final HomeActivity activity;

    SdcardSettingAltCallBack(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult() {
        activity.showPermissionTip(R.string.permissions_tip_sdcard_setting_open);
    }
}
