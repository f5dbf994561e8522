/*
 * Looks up the chosen store room's configuration and stops the start-live chain when the room is
 * already live. The reply is parsed on the main thread so a dialog can be shown, and then the
 * stream returns to the io scheduler. A room that is live for another producer fails with a plain
 * error. A room that is live for this same producer shows either the other-platform notice or the
 * resume dialog, and then ends the chain with an empty BaseError. A room that is not live passes
 * the response on unchanged.
 */
package com.mivaro.xiaopai.sop.livesetting.task.taskchain.interceptors;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.selterel.tga.res.UnUseResControlOwner;
import com.mivaro.xiaopai.sop.R;
import com.mivaro.xiaopai.sop.SopConstant;
import com.mivaro.xiaopai.sop.livesetting.StartLiveUtil;
import com.mivaro.xiaopai.sop.livesetting.service.bean.StoreRoomInfoData;
import com.mivaro.xiaopai.sop.livesetting.service.usecase.QueryStoreRoomConfigUseCase;
import com.mivaro.xiaopai.sop.livesetting.task.error.BaseError;
import com.mivaro.xiaopai.sop.livesetting.task.taskchain.base.LiveSettingRequest;
import com.mivaro.xiaopai.sop.livesetting.task.taskchain.base.LiveSettingResponse;
import com.mivaro.xiaopai.sop.livesetting.task.taskchain.baseinterceptors.FlatMapRxInterceptor;
import com.mivaro.xiaopai.sop.livesetting.view.OneKeyConfirmDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

/**
 * 检查房间直播状态
 */

public class QueryRoomStatusInterceptor extends FlatMapRxInterceptor {

    public QueryRoomStatusInterceptor(int errorCode) {
        super(errorCode);
    }

    @Override
    public Observable<LiveSettingResponse> processFlatMap(final LiveSettingResponse response) {
        final LiveSettingRequest request = response.getRequest();
        // The query uses the store room id from the request and a fresh UnUseResControlOwner
        // rather than the request's own resource owner.
        QueryStoreRoomConfigUseCase.Req req = new QueryStoreRoomConfigUseCase.Req(request.getStoreRoomId());
        QueryStoreRoomConfigUseCase queryStoreRoomConfigUseCase = new QueryStoreRoomConfigUseCase(new UnUseResControlOwner());
        return queryStoreRoomConfigUseCase.buildObservable(req, null)
                .observeOn(AndroidSchedulers.mainThread()) //UI线程
                .map(new Function<String, LiveSettingResponse>() {
                    @Override
                    public LiveSettingResponse apply(final String userResData) throws Exception {
                        // A reply that is not valid JSON throws a JSONException here, outside any
                        // try, so it reaches the stream as that exception rather than as a
                        // BaseError.
                        JSONObject resultObj = new JSONObject(userResData);
                        if (resultObj.has("ok") && resultObj.getBoolean("ok")
                                && resultObj.has("data")) {
                            // Only a reply with ok set to true and a data field is parsed;
                            // anything else falls to the error checks below.
                            StoreRoomInfoData storeRoomInfoData = null;
                            try {
                                Gson gson = new Gson();
                                storeRoomInfoData = gson.fromJson(resultObj.getString("data")
                                        , StoreRoomInfoData.class);
                            } catch (Exception e) {
                                e.printStackTrace();
                                // A BaseError raised during parsing is rethrown as is; any other
                                // exception is replaced with the generic room-status error.
                                if (e instanceof BaseError) {
                                    throw e;
                                }
                                throw BaseError.generateError(getErrorCode(), "获取房间状态失败");
                            }
                            //判断是否在直播
                            if (storeRoomInfoData.getLiveStatus() == 1) {//正在直播
                                // The producer check comes first, so another anchor's live session
                                // is refused outright. The dialogs below appear only when this
                                // user is the one already live.
                                if (!TextUtils.equals(storeRoomInfoData.getLivingProducerId(), request.getUserId())) {
                                    throw BaseError.generateError(getErrorCode(), "当前房间正在直播中,不可重复开播");
                                } else if (!TextUtils.equals(storeRoomInfoData.getLivingLineId(), SopConstant.bizId)) {//另外一个平台直播了
                                    OneKeyConfirmDialog oneKeyConfirmDialog = new OneKeyConfirmDialog(request.getActivity());
                                    oneKeyConfirmDialog.setButtonText("确认");
                                    String string = request.getActivity().getString(R.string.other_line_live_notice);
                                    // Example: if the room is live under a line id for which
                                    // getBizName returns empty, both format arguments become 其他平台.
                                    String bizName = SopConstant.getBizName(storeRoomInfoData.getLivingLineId());
                                    if (TextUtils.isEmpty(bizName)) {
                                        bizName = "其他平台";
                                    }
                                    oneKeyConfirmDialog.setContentText(String.format(string, bizName, bizName));
                                    oneKeyConfirmDialog.show();
                                } else {
                                    // When the producer and the platform both match, the resume
                                    // dialog is offered for the requested store room.
                                    StartLiveUtil.showResumeDialog(request.getActivity(), request.getStoreRoomId());
                                }
                                // Both dialog cases end here with a BaseError carrying no
                                // response, since the user has already seen a dialog.
                                throw new BaseError(null);
                            } else {
                                return response;
                            }
                        } else if (resultObj.has("error")) {
                            JSONObject errorObj = resultObj.getJSONObject("error");
                            if (errorObj.has("message")) {
                                // A server error object with a message passes that message to the
                                // user. Without a message, the flow falls through to the generic
                                // error.
                                throw BaseError.generateError(getErrorCode(), errorObj.getString("message"));
                            }
                        }
                        throw BaseError.generateError(getErrorCode(), "获取房间状态失败");
                    }
                }).observeOn(Schedulers.io());
    }
}
