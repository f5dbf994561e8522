/*
 * Asks the server whether the anchor is already broadcasting, and lets the start-live chain
 * continue only when playStatus is "0". The JSON reply is parsed with Gson on the main thread so
 * that dialogs can be shown, then reduced to a Boolean. The last map turns that Boolean into
 * either the unchanged response or an error. A banned room fails with its own message; a running
 * broadcast shows a dialog and then stops the chain; any other reply fails with the server message
 * or a generic one.
 */
package com.mivaro.xiaopai.deptstore.livesetting.task.taskchain.interceptors;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.selterel.utils.android.StringUtil;
import com.mivaro.video.common.CommonConstant;
import com.mivaro.video.common.task.error.BaseError;
import com.mivaro.video.common.task.taskchain.base.BaseResponse;
import com.mivaro.video.common.task.taskchain.baseinterceptors.FlatMapRxInterceptor;
import com.mivaro.xiaopai.despstore.R;
import com.mivaro.xiaopai.deptstore.livesetting.StartLiveUtil;
import com.mivaro.xiaopai.deptstore.livesetting.service.bean.AnchorLiveStatusBean;
import com.mivaro.xiaopai.deptstore.livesetting.service.bean.AnchorLiveStatusData;
import com.mivaro.xiaopai.deptstore.livesetting.service.usecase.QueryAnchorLiveStatusUseCase;
import com.mivaro.xiaopai.deptstore.livesetting.task.taskchain.LiveSettingRequest;
import com.mivaro.xiaopai.deptstore.livesetting.view.OneKeyConfirmDialog;
import com.mivaro.xiaopai.deptstore.util.RoomUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * title: 查询主播是否正在开播
 */

public class AnchorLiveStatusInterceptor extends FlatMapRxInterceptor<LiveSettingRequest> {

    public AnchorLiveStatusInterceptor(int errorCode) {
        super(errorCode);
    }

    @Override
    public Observable<BaseResponse<LiveSettingRequest>> handleResponse(BaseResponse<LiveSettingRequest> request) {
        LiveSettingRequest response = request.getRequest();
        final QueryAnchorLiveStatusUseCase anchorLiveStatusUseCase = new QueryAnchorLiveStatusUseCase(response.getResControlOwner());
        // observeOn mainThread comes before the parsing map so that the dialogs below are created
        // on the UI thread. The io observeOn at the end applies only to the steps after this one.
        return anchorLiveStatusUseCase.buildObservable(new QueryAnchorLiveStatusUseCase.Req(), null)
                .onErrorReturn(new Function<Throwable, String>() {
                    @Override
                    public String apply(Throwable throwable) throws Exception {
                        // A failed query becomes an empty string instead of an error. Gson yields
                        // no bean for it, so reading data fails inside the try and the generic
                        // failure message below is thrown.
                        return "";
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .map(new Function<String, Boolean>() {
                    @Override
                    public Boolean apply(String responseS) {
                        // Declared outside the try so the fallback after the catch can still use
                        // the server message. That covers replies that parsed but had no data, or
                        // had a playStatus that is neither "0" nor "1".
                        AnchorLiveStatusBean anchorLiveStatusBean = null;
                        try {
                            Gson gson = new Gson();
                            anchorLiveStatusBean = gson.fromJson(responseS, AnchorLiveStatusBean.class);
                            AnchorLiveStatusData anchorLiveStatusData = anchorLiveStatusBean.data;
                            // Checked first, so a banned room fails even when it is also reported
                            // as live.
                            if (TextUtils.equals(anchorLiveStatusData.fbdStatus, "1")) {
                                throw BaseError.generateError(getErrorCode(), "当前房间已被封停，无法直播");
                            }
                            if (TextUtils.equals(anchorLiveStatusData.playStatus, "1")) {
                                // A line id equal to CommonConstant.extraInfo leads to the
                                // resume-or-close dialog or the other-room notice. Any other line
                                // id leads to a notice that names that line.
                                if (TextUtils.equals(anchorLiveStatusData.livingLineId, CommonConstant.extraInfo)) {
                                    int pushRoomId = StringUtil.parseIntSafe(anchorLiveStatusData.roomId);
                                    boolean storeRoomStatus = RoomUtil.isNonPositiveString(anchorLiveStatusData.livingStoreRoomId);
                                    // The RoomUtil result for livingStoreRoomId must equal
                                    // isPersonRoom, and when that result is false the store room
                                    // ids must also match. Example: a store room request with
                                    // storeRoomId 12 and livingStoreRoomId "12", for which
                                    // RoomUtil returns false, is the same room; with "15" it is
                                    // not.
                                    boolean isSameRoom = (storeRoomStatus == response.isPersonRoom())
                                            && (storeRoomStatus || response.getStoreRoomId() == StringUtil.parseIntSafe(anchorLiveStatusData.livingStoreRoomId));
                                    if (isSameRoom) {
                                        // Passes the room ids reported by the server, not the
                                        // request's ids, to the dialog.
                                        StartLiveUtil.showResumeOrCloseDialog(response.getActivity(), pushRoomId, StringUtil.parseIntSafe(anchorLiveStatusData.livingStoreRoomId));
                                    } else {
                                        OneKeyConfirmDialog dialog = new OneKeyConfirmDialog(response.getActivity());
                                        dialog.setButtonText("确认");
                                        dialog.setContentText(response.getActivity().getString(R.string.other_room_live_notice));
                                        dialog.show();
                                    }
                                } else {
                                    OneKeyConfirmDialog dialog = new OneKeyConfirmDialog(response.getActivity());
                                    dialog.setButtonText("确认");
                                    String contentFormat = response.getActivity().getString(R.string.other_line_live_notice);
                                    String liveName = CommonConstant.getLiveTypeName(anchorLiveStatusData.livingLineId);
                                    // Falls back to a generic platform name when the line id has
                                    // no known name. The format string receives the name twice.
                                    if (TextUtils.isEmpty(liveName))
                                        liveName = "其他平台";
                                    String content = String.format(contentFormat, liveName, liveName);
                                    dialog.setContentText(content);
                                    dialog.show();
                                }
                                // After either dialog, false makes the final map throw a BaseError
                                // built from null, which ends the chain while the dialog stays on
                                // screen.
                                return false;
                            } else if (TextUtils.equals(anchorLiveStatusData.playStatus, "0")) {
                                return true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Only the ban error is rethrown as it is; parse failures and missing
                            // fields fall through to the message below.
                            if (e instanceof BaseError)
                                throw (BaseError) e;
                        }
                        String errorMessage = "获取房间状态失败";
                        if (anchorLiveStatusBean != null && !TextUtils.isEmpty(anchorLiveStatusBean.message))
                            errorMessage = anchorLiveStatusBean.message;
                        throw BaseError.generateError(getErrorCode(), errorMessage);
                    }
                }).map(new Function<Boolean, BaseResponse<LiveSettingRequest>>() {
                    @Override
                    public BaseResponse<LiveSettingRequest> apply(Boolean aBoolean) throws Exception {
                        // true only comes from playStatus "0", and then the original response
                        // continues unchanged.
                        if (aBoolean) {
                            return request;
                        } else {
                            throw new BaseError(null);
                        }
                    }
                }).observeOn(Schedulers.io());

    }
}
