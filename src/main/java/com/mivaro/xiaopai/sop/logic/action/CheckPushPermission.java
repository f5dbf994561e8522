/*
 * Router action that reports whether all four push permissions (storage write, phone state,
 * camera, microphone) are granted, and opens the permission request screen when any is missing.
 * The answer reflects the state at call time, so a request started here does not change what is
 * returned.
 */
package com.mivaro.xiaopai.sop.logic.action;

import android.content.Context;

import com.selterel.authority.utils.PermissionCheck;
import com.selterel.tga.core.action.ActionResult;
import com.selterel.tga.core.action.MdAction;
import com.selterel.tga.core.router.RouterRequest;

/**
 * function:  检查推流所需权限，缺少时申请权限
 */

public class CheckPushPermission extends MdAction {
    /**
     * These are checked and requested as one set. The same four appear in StartLiveAction, so keep
     * the two lists in step.
     */
    private String[] PERMISSIONS = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE",
            "android.permission.CAMERA", "android.permission.RECORD_AUDIO"};

    public CheckPushPermission() {
    }

    @Override
    public ActionResult invoke(Context context, RouterRequest request) throws Exception {
        // Missing permissions give code 1 with result "0". When all are held, the result is code 8
        // with result "1", the code the other actions here return after doing their work.
        if (!PermissionCheck.checkPermissions(context, PERMISSIONS)) {
            PermissionCheck.startPermissionsActivity(context, PERMISSIONS);
            return new ActionResult.Builder()
                    .code(1)
                    .data("result", "0")
                    .build();
        } else {
            return new ActionResult.Builder()
                    .code(8)
                    .data("result", "1")
                    .build();
        }
    }
}
