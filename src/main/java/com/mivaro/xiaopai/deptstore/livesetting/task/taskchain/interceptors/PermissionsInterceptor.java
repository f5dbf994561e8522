/*
 * Requests storage, phone state, camera and microphone permissions through RxPermissions for the
 * request's activity. Each Permission in the Observable returned by n goes through one map. When
 * its b field is true, the original response is passed on. Otherwise a BaseError is thrown, with a
 * message from live_permission_msg when c is true or from live_never_ask_permission_msg when it is
 * not. Both messages are filled with the labels that deniedPermissionNames builds.
 */
package com.mivaro.xiaopai.deptstore.livesetting.task.taskchain.interceptors;

import android.Manifest;
import android.text.TextUtils;

import com.mivaro.video.common.task.error.BaseError;
import com.mivaro.video.common.task.taskchain.base.BaseResponse;
import com.mivaro.video.common.task.taskchain.baseinterceptors.FlatMapMainRxInterceptor;
import com.mivaro.xiaopai.despstore.R;
import com.mivaro.xiaopai.deptstore.livesetting.task.taskchain.LiveSettingRequest;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.Arrays;
import java.util.List;

/**
 * title: 申请权限
 */

public class PermissionsInterceptor extends FlatMapMainRxInterceptor<LiveSettingRequest> {

    /**
     * This order sets both the order of the request and the order of the labels in the error
     * message. permissionLabel has a label for each entry.
     */
    private String[] permissionNames = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE
            , Manifest.permission.READ_PHONE_STATE
            , Manifest.permission.CAMERA
            , Manifest.permission.RECORD_AUDIO
    };

    public PermissionsInterceptor(int errorCode) {
        super(errorCode);
    }

    /**
     * Returns an empty string for any permission not listed above, which would still add a
     * separator to the joined text.
     */
    private String permissionLabel(String permissionName) {
        if (TextUtils.equals(permissionName, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return "存储";
        } else if (TextUtils.equals(permissionName, Manifest.permission.READ_PHONE_STATE)) {
            return "读取设备信息";
        } else if (TextUtils.equals(permissionName, Manifest.permission.CAMERA)) {
            return "相机";
        } else if (TextUtils.equals(permissionName, Manifest.permission.RECORD_AUDIO)) {
            return "麦克风";
        } else {
            return "";
        }
    }

    /**
     * Joins the label of each permission for which h returns false, with "、" after each, then
     * drops the final separator. Example: with only camera and microphone failing h, the result is
     * the camera label, one separator, then the microphone label. When none fail, the result is an
     * empty string.
     */
    private String deniedPermissionNames(RxPermissions rxPermissions) {
        List<String> permissions = Arrays.asList(permissionNames);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < permissions.size(); i++) {
            if (!TextUtils.isEmpty(permissions.get(i)) && !rxPermissions.h(permissions.get(i))) {
                sb.append(permissionLabel(permissions.get(i).trim())).append("、");
            }
        }
        String s = sb.toString();
        if (s.endsWith("、")) {
            s = s.substring(0, s.length() - 1);
        }
        return s;
    }

    @Override
    public Observable<BaseResponse<LiveSettingRequest>> handleResponse(BaseResponse<LiveSettingRequest> request) {
        LiveSettingRequest response = request.getRequest();
        RxPermissions rxPermissions = new RxPermissions(response.getActivity());
        // Final copies so the anonymous Function below can capture them.
        final BaseResponse<LiveSettingRequest> successResponse = request;
        final LiveSettingRequest successRequest = response;
        final RxPermissions rxp = rxPermissions;
        // Every emitted value goes through the same map, so the first one whose b is false ends
        // the stream with an error.
        return rxPermissions.n(permissionNames)
                .map(new Function<Permission, BaseResponse<LiveSettingRequest>>() {
                    @Override
                    public BaseResponse<LiveSettingRequest> apply(Permission permission) throws Exception {
                        if (permission.b) {
                            return successResponse;
                        } else if (permission.c) {
                            String errorMessage = successRequest.getActivity().getResources().getString(R.string.live_permission_msg, deniedPermissionNames(rxp));
                            throw BaseError.generateError(getErrorCode(), errorMessage);
                        } else {
                            String errorMessage = successRequest.getActivity().getResources().getString(R.string.live_never_ask_permission_msg, deniedPermissionNames(rxp));
                            throw BaseError.generateError(getErrorCode(), errorMessage);
                        }
                    }
                });
    }


}
