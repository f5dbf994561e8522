/*
 * Checks with the server whether the anchor is already broadcasting, and lets the live-setting
 * chain continue only when the reply says the anchor is not live. processFlatMap queries the
 * anchor status and parses the JSON on the main thread so that dialogs can be shown. It then maps
 * the result to a Boolean: true passes the original response on, and false ends the chain after a
 * dialog has been shown. Banned rooms, unknown play states, unparsable replies and failed requests
 * all become BaseError values built with this interceptor's error code.
 */
package com.mivaro.xiaopai.sop.livesetting.task.taskchain.interceptors;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.selterel.utils.android.StringUtil;
import com.mivaro.xiaopai.sop.R;
import com.mivaro.xiaopai.sop.SopConstant;
import com.mivaro.xiaopai.sop.livesetting.StartLiveUtil;
import com.mivaro.xiaopai.sop.livesetting.service.bean.AnchorLiveStatusBean;
import com.mivaro.xiaopai.sop.livesetting.service.bean.AnchorLiveStatusData;
import com.mivaro.xiaopai.sop.livesetting.service.usecase.QueryAnchorLiveStatusUseCase;
import com.mivaro.xiaopai.sop.livesetting.task.error.BaseError;
import com.mivaro.xiaopai.sop.livesetting.task.taskchain.base.LiveSettingRequest;
import com.mivaro.xiaopai.sop.livesetting.task.taskchain.base.LiveSettingResponse;
import com.mivaro.xiaopai.sop.livesetting.task.taskchain.baseinterceptors.FlatMapRxInterceptor;
import com.mivaro.xiaopai.sop.livesetting.view.OneKeyConfirmDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * 查询主播直播状态接口，若正在直播，不允许开播
 */

public class AnchorLiveStatusInterceptor extends FlatMapRxInterceptor {

    public AnchorLiveStatusInterceptor(int errorCode) {
        super(errorCode);
    }

    @Override
    public Observable<LiveSettingResponse> processFlatMap(LiveSettingResponse response) {
        final LiveSettingRequest request = response.getRequest();
        QueryAnchorLiveStatusUseCase queryAnchorLiveStatusUseCase = new QueryAnchorLiveStatusUseCase(request.getResControlOwner());
        QueryAnchorLiveStatusUseCase.Req req = new QueryAnchorLiveStatusUseCase.Req();
        // The query runs with the request's resource owner. observeOn(mainThread) is needed
        // because the first map may build and show dialogs, and the final observeOn(io) moves
        // later interceptors back off the main thread.
        return queryAnchorLiveStatusUseCase.buildObservable(req, null)
                .onErrorReturn(new Function<Throwable, String>() {
                    @Override
                    public String apply(Throwable throwable) throws Exception {
                        // A failed request is turned into an empty string rather than an error, so
                        // it still reaches the parsing step. Gson yields null for empty input,
                        // which falls through to the generic "获取房间状态失败" error below.
                        return "";
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<String, Boolean>() {
                    @Override
                    public Boolean apply(final String userResData) {
                        AnchorLiveStatusBean anchorLiveStatusBean = null;
                        try {
                            // anchorLiveStatusBean is declared outside the try so that, when
                            // parsing fails or no status matches, its server message can still be
                            // used for the error text.
                            anchorLiveStatusBean = new Gson().fromJson(userResData, AnchorLiveStatusBean.class);
                            AnchorLiveStatusData anchorLiveStatusData = anchorLiveStatusBean != null ? anchorLiveStatusBean.data : null;
                            if (anchorLiveStatusData == null) {
                                //没有可用的数据，走下面的报错
                            } else if (TextUtils.equals(anchorLiveStatusData.fbdStatus, "1")) {
                                // The ban flag is checked before playStatus, so a banned room
                                // fails with this message even if it is also live.
                                throw BaseError.generateError(getErrorCode(), "当前房间已被封停，无法直播");
                            } else if (TextUtils.equals(anchorLiveStatusData.playStatus, "1")) {//正在直播
                                // On the same platform, if the live room matches the one being
                                // opened (its store room), the user is offered a resume. Otherwise the
                                // user is told another room is already live.
                                if (TextUtils.equals(anchorLiveStatusData.livingLineId, SopConstant.bizId)) {//同一平台
                                    // Example: a request for store room 12 against
                                    // livingStoreRoomId "12" opens the resume dialog for room 12,
                                    // while "15" shows the other-room notice instead.
                                    if (request.getStoreRoomId() == StringUtil.parseIntSafe(anchorLiveStatusData.livingStoreRoomId)) {
                                        StartLiveUtil.showResumeDialog(request.getActivity(), StringUtil.parseIntSafe(anchorLiveStatusData.livingStoreRoomId));
                                    } else {
                                        OneKeyConfirmDialog oneKeyConfirmDialog = new OneKeyConfirmDialog(request.getActivity());
                                        oneKeyConfirmDialog.setButtonText("确认");
                                        oneKeyConfirmDialog.setContentText(request.getActivity().getString(R.string.other_room_live_notice));
                                        oneKeyConfirmDialog.show();
                                    }
                                } else {//另外一个平台直播了
                                    OneKeyConfirmDialog oneKeyConfirmDialog = new OneKeyConfirmDialog(request.getActivity());
                                    oneKeyConfirmDialog.setButtonText("确认");
                                    String string = request.getActivity().getString(R.string.other_line_live_notice);
                                    // The notice's format string gets the living platform's name
                                    // in both arguments. 其他平台 (another platform) is used when
                                    // getBizName returns empty.
                                    String bizName = SopConstant.getBizName(anchorLiveStatusData.livingLineId);
                                    if (TextUtils.isEmpty(bizName)) {
                                        bizName = "其他平台";
                                    }
                                    oneKeyConfirmDialog.setContentText(String.format(string, bizName, bizName));
                                    oneKeyConfirmDialog.show();
                                }
                                // All three live cases return false after showing a dialog, and
                                // the second map turns that false into a BaseError.
                                return false;
                            } else if (TextUtils.equals(anchorLiveStatusData.playStatus, "0")) {//没有在直播
                                // Only playStatus "0" lets the chain go on. Any other value,
                                // including null, skips both branches and ends in the error below.
                                return true;
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        //逻辑走到这一步，就代表上面的解析没生效，也就往外抛错了
                        String errMsg = "获取房间状态失败";
                        // The server's message replaces the default text when the bean parsed and
                        // carries a non-empty message.
                        if (anchorLiveStatusBean != null && !TextUtils.isEmpty(anchorLiveStatusBean.message)) {
                            errMsg = anchorLiveStatusBean.message;
                        }
                        throw BaseError.generateError(getErrorCode(), errMsg);
                    }
                })
                .map(new Function<Boolean, LiveSettingResponse>() {
                    @Override
                    public LiveSettingResponse apply(Boolean aBoolean) throws Exception {
                        if (!aBoolean) {
                            // The false case throws a BaseError built from null, so it carries no
                            // response; the user has already been shown a dialog.
                            throw new BaseError(null);
                        } else {
                            return response;
                        }
                    }
                })
                .observeOn(Schedulers.io());
    }
}
