package com.mivaro.xiaopai.sop.livesetting.task.taskchain.interceptors;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.selterel.tga.res.UnUseResControlOwner;
import com.mivaro.xiaopai.sop.livesetting.StartLiveUtil;
import com.mivaro.xiaopai.sop.livesetting.bean.LiveRoomStatus;
import com.mivaro.xiaopai.sop.livesetting.service.usecase.QueryLiveRoomStatusUseCase;
import com.mivaro.xiaopai.sop.livesetting.task.error.BaseError;
import com.mivaro.xiaopai.sop.livesetting.task.taskchain.base.LiveSettingRequest;
import com.mivaro.xiaopai.sop.livesetting.task.taskchain.base.LiveSettingResponse;
import com.mivaro.xiaopai.sop.livesetting.task.taskchain.baseinterceptors.FlatMapRxInterceptor;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * 查询当前房间是否被封停
 */
public class RoomStatusInterceptor extends FlatMapRxInterceptor {
    public RoomStatusInterceptor(int triggerType) {
        super(triggerType);
    }

    @Override
    public final Observable<LiveSettingResponse> intercept(final LiveSettingResponse response) {
        final LiveSettingRequest req = response.getRequest();
        QueryLiveRoomStatusUseCase queryLiveRoomStatusUseCase = new QueryLiveRoomStatusUseCase(new UnUseResControlOwner());
        return queryLiveRoomStatusUseCase.queryRoomStatus(new QueryLiveRoomStatusUseCase.Req(req.getRoomId(), req.getLiveType()))
                .map(new Function<String, Boolean>() {
                    @Override
                    public Boolean apply(String s) throws Exception {
                        return parse(s);
                    }

                    private Boolean parse(String body) {
                        try {
                            Gson gson = new Gson();
                            LiveRoomStatus status = gson.fromJson(body, LiveRoomStatus.class);
                            if (status.fbdStatus == 1) {//已经封停
                                throw BaseError.generateError(getErrorSource(), "当前房间已被封停，无法直播");

                            } else if (status.playStatus == 1) {//正在直播

                                return false;
                            } else if (status.playStatus == 0) {//未在直播
                                return true;
                            }

                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        throw BaseError.generateError(getErrorSource(), "获取房间状态失败");

                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Boolean, LiveSettingResponse>() {
                    @Override
                    public LiveSettingResponse apply(Boolean b) throws Exception {
                        if (b) {
                            return response;
                        } else {
                            StartLiveUtil.handleRoomLiving(req.getContext());
                            throw new BaseError(null);
                        }
                    }

                })
                .observeOn(Schedulers.io());
    }
}
