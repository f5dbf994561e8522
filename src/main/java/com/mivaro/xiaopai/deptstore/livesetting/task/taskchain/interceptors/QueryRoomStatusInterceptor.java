/*
 * Checks whether the chosen store room is already live before the chain goes on. Person-room
 * requests pass straight through. For other requests, QueryStoreRoomConfigUseCase is queried and
 * its JSON reply is read on the main thread so dialogs can be shown; later steps move back to the
 * io scheduler. A room that is not live lets the response continue, and a room live under the same
 * producer shows a dialog and stops the chain. A room live under another producer fails with
 * room_is_used_by_other, and a reply lacking ok true and data fails with the server error or a
 * generic message.
 */
package com.mivaro.xiaopai.deptstore.livesetting.task.taskchain.interceptors;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.selterel.tga.res.UnUseResControlOwner;
import com.mivaro.video.common.CommonConstant;
import com.mivaro.video.common.task.error.BaseError;
import com.mivaro.video.common.task.taskchain.base.BaseResponse;
import com.mivaro.video.common.task.taskchain.baseinterceptors.FlatMapRxInterceptor;
import com.mivaro.xiaopai.despstore.R;
import com.mivaro.xiaopai.deptstore.livesetting.StartLiveUtil;
import com.mivaro.xiaopai.deptstore.livesetting.service.bean.StoreRoomInfoData;
import com.mivaro.xiaopai.deptstore.livesetting.service.usecase.QueryStoreRoomConfigUseCase;
import com.mivaro.xiaopai.deptstore.livesetting.task.taskchain.LiveSettingRequest;
import com.mivaro.xiaopai.deptstore.livesetting.view.OneKeyConfirmDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

/**
 * title: 查询房间状态
 */

public class QueryRoomStatusInterceptor extends FlatMapRxInterceptor<LiveSettingRequest> {
    public QueryRoomStatusInterceptor(int errorCode) {
        super(errorCode);
    }

    @Override
    public Observable<BaseResponse<LiveSettingRequest>> handleResponse(BaseResponse<LiveSettingRequest> response) {
        LiveSettingRequest request = response.getRequest();
        // Returns without a network call, so nothing else in this step runs for a person room.
        if (request.isPersonRoom()) {
            return Observable.just(response);
        } else {
            QueryStoreRoomConfigUseCase.Req req = request.isPersonRoom() ? new QueryStoreRoomConfigUseCase.Req(request.getRoomId(), null) : new QueryStoreRoomConfigUseCase.Req(null, request.getStoreRoomId());
            final QueryStoreRoomConfigUseCase storeRoomConfigUseCase = new QueryStoreRoomConfigUseCase(new UnUseResControlOwner());
            return storeRoomConfigUseCase.buildObservable(req, null)
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new Function<String, BaseResponse<LiveSettingRequest>>() {
                        @Override
                        public BaseResponse<LiveSettingRequest> apply(String s) throws Exception {
                            JSONObject jsonObject = new JSONObject(s);
                            // All three conditions are needed: a missing ok key, ok set to false,
                            // or no data key each lead to the error branch.
                            if (jsonObject.has("ok") && jsonObject.getBoolean("ok") && jsonObject.has("data")) {
                                Gson gson = new Gson();
                                StoreRoomInfoData storeRoomInfoData;
                                try {
                                    // A parse failure becomes the generic room-status failure,
                                    // carrying this step's error code.
                                    storeRoomInfoData = gson.fromJson(jsonObject.getString("data"), StoreRoomInfoData.class);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    if (e instanceof BaseError)
                                        throw e;
                                    else
                                        throw BaseError.generateError(getErrorCode(), "获取房间状态失败");
                                }
                                // Only liveStatus 1 counts as live; any other value, 0 included,
                                // lets the response through.
                                if (storeRoomInfoData.getLiveStatus() == 1) {
                                    // TextUtils.equals treats two nulls as equal, so a request
                                    // without a producerId matches a reply without a living
                                    // producer id.
                                    if (TextUtils.equals(storeRoomInfoData.getLivingProducerId(), request.getProducerId())) {

                                        // The same line as CommonConstant.extraInfo leads to the
                                        // resume-or-close dialog with the request's own room ids.
                                        // Another line leads to a notice that names it, or a
                                        // generic platform name when it has no known name.
                                        if (TextUtils.equals(storeRoomInfoData.getLivingLineId(), CommonConstant.extraInfo)) {
                                            StartLiveUtil.showResumeOrCloseDialog(request.getActivity(), request.getRoomId(), request.getStoreRoomId());
                                        } else {
                                            OneKeyConfirmDialog dialog = new OneKeyConfirmDialog(request.getActivity());
                                            dialog.setButtonText("确认");
                                            String contentFormat = request.getActivity().getString(R.string.other_line_live_notice);
                                            String liveName = CommonConstant.getLiveTypeName(storeRoomInfoData.getLivingLineId());
                                            if (TextUtils.isEmpty(liveName))
                                                liveName = "其他平台";
                                            String content = String.format(contentFormat, liveName, liveName);
                                            dialog.setContentText(content);
                                            dialog.show();
                                        }
                                    } else {
                                        // A room that is live under another producer fails with a
                                        // visible message instead of a dialog.
                                        throw BaseError.generateError(getErrorCode(), request.getActivity().getString(R.string.room_is_used_by_other));
                                    }
                                    // Reached after either dialog: a BaseError built from null
                                    // stops the chain while the dialog stays on screen.
                                    throw new BaseError(null);
                                } else {
                                    return response;
                                }
                            }else {
                                // The server's error.message is used when present; otherwise the
                                // generic failure below is thrown.
                                if (jsonObject.has("error")){
                                    JSONObject errorJSON = jsonObject.getJSONObject("error");
                                    if (errorJSON.has("message")){
                                        throw BaseError.generateError(getErrorCode(), errorJSON.getString("message"));
                                    }
                                }
                                throw BaseError.generateError(getErrorCode(), "获取房间状态失败");
                            }
                        }
                    }).observeOn(Schedulers.io());
        }
    }
}
