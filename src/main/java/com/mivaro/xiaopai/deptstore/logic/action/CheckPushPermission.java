/*
 * Reports whether the four permissions needed for camera pushing pass the permission check. If the
 * check fails, it opens the permission request screen and returns code 1 with result "0";
 * otherwise it returns code 8 with result "1".
 */
package com.mivaro.xiaopai.deptstore.logic.action;

import android.Manifest;
import android.content.Context;

import com.selterel.authority.utils.PermissionCheck;
import com.selterel.tga.core.action.ActionResult;
import com.selterel.tga.core.action.MdAction;
import com.selterel.tga.core.router.RouterRequest;

public class CheckPushPermission extends MdAction {
    @Override
    public ActionResult invoke(Context context, RouterRequest request) throws Exception {
        // This is the same list that StartLiveAction checks, so changing one list without the
        // other makes the two actions disagree.
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO};
        if (!PermissionCheck.checkPermissions(context, permissions)) {
            PermissionCheck.startPermissionsActivity(context, permissions);
            // The result is built right after the request screen is launched, before the user
            // answers, so "0" only means the check failed at call time.
            return new ActionResult.Builder().code(1).data("result", "0").build();
        }
        return new ActionResult.Builder().code(8).data("result", "1").build();
    }
}
