/*
 * Requests the storage, phone-state, camera and microphone permissions for the host activity
 * through RxPermissions. The chain continues only when the emitted Permission has its b flag set.
 * Otherwise it builds a message from one of two string resources, chosen by the c flag, and fills
 * in the labels of the permissions still reported as missing. That message is thrown as a
 * BaseError with this interceptor's code.
 */
package com.mivaro.xiaopai.sop.livesetting.task.taskchain.interceptors;

import android.text.TextUtils;

import com.mivaro.xiaopai.sop.R;
import com.mivaro.xiaopai.sop.livesetting.task.error.BaseError;
import com.mivaro.xiaopai.sop.livesetting.task.taskchain.base.LiveSettingRequest;
import com.mivaro.xiaopai.sop.livesetting.task.taskchain.base.LiveSettingResponse;
import com.mivaro.xiaopai.sop.livesetting.task.taskchain.baseinterceptors.FlatMapMainRxInterceptor;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.Arrays;
import java.util.List;

/**
 * 权限申请
 */

public class PermissionsInterceptor extends FlatMapMainRxInterceptor {

    /**
     * These are the four names requested. deniedPermissionsText walks the same array, so a
     * permission added here also needs a label in permissionLabel.
     */
    private String[] permissionNames = new String[]{
            "android.permission.WRITE_EXTERNAL_STORAGE"
            , "android.permission.READ_PHONE_STATE"
            , "android.permission.CAMERA"
            , "android.permission.RECORD_AUDIO"};

    public PermissionsInterceptor(int errorCode) {
        super(errorCode);
    }

    /**
     * Maps each requested permission name to its Chinese label. An unlisted name gets an empty
     * label, which would leave two separators side by side in the joined text.
     */
    private String permissionLabel(String permissionName) {
        String label = "";
        if (TextUtils.equals(permissionName, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            label = "存储";
        } else if (TextUtils.equals(permissionName, "android.permission.READ_PHONE_STATE")) {
            label = "读取设备信息";
        } else if (TextUtils.equals(permissionName, "android.permission.CAMERA")) {
            label = "相机";
        } else if (TextUtils.equals(permissionName, "android.permission.RECORD_AUDIO")) {
            label = "麦克风";
        }
        return label;
    }

    /**
     * Joins with the 、 separator the labels of the requested permissions for which rxPermissions.h
     * returns false, then drops the trailing separator. For example, if only the camera and
     * microphone checks return false the text is 相机、麦克风, and if none do it is empty.
     */
    private String deniedPermissionsText(final RxPermissions rxPermissions) {
        List<String> permisionList = Arrays.asList(permissionNames);
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < permisionList.size(); i++) {
            if (!TextUtils.isEmpty(permisionList.get(i))) {
                if (!rxPermissions.h(permisionList.get(i))) {
                    builder.append(permissionLabel(permisionList.get(i).trim()));
                    builder.append("、");
                }
            }
        }
        String deniedTxt = builder.toString();
        if (deniedTxt.endsWith("、")) {
            deniedTxt = deniedTxt.substring(0, deniedTxt.length() - 1);
        }
        return deniedTxt;
    }

    @Override
    public Observable<LiveSettingResponse> processOnMain(final LiveSettingResponse response) {
        final LiveSettingRequest request = response.getRequest();
        // The same RxPermissions instance is passed to deniedPermissionsText, so the message is
        // built from its state when the result arrives.
        final RxPermissions rxPermissions = new RxPermissions(request.getActivity());
        return rxPermissions
                .n(permissionNames)
                .map(new Function<Permission, LiveSettingResponse>() {
                    @Override
                    public LiveSettingResponse apply(Permission permission) throws Exception {
                        if (permission.b) {
                            return response;
                        } else if (permission.c) {
                            // Denied permission without ask never again
                            String msg = request.getActivity().getResources().getString(R.string.live_permission_msg, deniedPermissionsText(rxPermissions));
                            // Both refusal branches list every requested permission still reported
                            // missing, not just the one named by the emitted Permission.
                            throw BaseError.generateError(getErrorCode(), msg);
                        } else {
                            // Denied permission with ask never again
                            // Need to go to the settings
                            String msg = request.getActivity().getResources().getString(R.string.live_never_ask_permission_msg, deniedPermissionsText(rxPermissions));
                            throw BaseError.generateError(getErrorCode(), msg);
                        }
                    }
                });
    }
}
