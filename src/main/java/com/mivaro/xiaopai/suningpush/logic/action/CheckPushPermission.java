/*
 * Router action that checks the storage, phone-state, camera and microphone permissions needed for
 * pushing. If PermissionCheck reports they are not all granted, it opens the permission screen and
 * returns code 1 with result "0". Otherwise it returns code 8 with result "1".
 */
package com.mivaro.xiaopai.suningpush.logic.action;

import android.Manifest;
import android.content.Context;

import com.selterel.authority.utils.PermissionCheck;
import com.selterel.tga.core.action.ActionResult;
import com.selterel.tga.core.action.MdAction;
import com.selterel.tga.core.router.RouterRequest;

/**
 * 检查推流权限, code=1跳应用权限管理，code=8继续流程。
 *
 */
public class CheckPushPermission extends MdAction {
    @Override
    public ActionResult invoke(Context context, RouterRequest request) throws Exception {
        String[] permission = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO
        };

        boolean invoke;
        if (!PermissionCheck.checkPermissions(context, permission)) {
            // The permission screen opens and the method returns without waiting for the user. A
            // caller therefore gets code 1 even if the user grants everything a moment later.
            PermissionCheck.startPermissionsActivity(context, permission);
            invoke = false;
        } else {
            invoke = true;
        }

        if (invoke) {
            // Code 8 is the success code that SwitchPlatformAction and LoginOutAction also return.
            return new ActionResult.Builder()
                    .code(8)
                    .data("result", "1")
                    .build();
        }

        return new ActionResult.Builder()
                .code(1)
                .data("result", "0")
                .build();
    }
}
