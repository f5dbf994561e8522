/*
 * Loads the room list for a tenant, channel and platform, and for most list types adds the
 * anchor's store details to it. buildObservable either runs a single room query or zips the room
 * query with an anchor-info query. mergeAnchorInfo copies the anchor's storeName and storeCode
 * into rooms of type "2" and returns the same bean it was given. The subscriber from
 * buildSubscriber passes the bean's data to onSuccess, or calls onFail when data is missing or
 * either request fails.
 */
package com.mivaro.xiaopai.deptstore.livesetting.service.usecase;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.selterel.base.clean.base.BaseCallback;
import com.selterel.base.clean.base.BaseReqParameter;
import com.selterel.base.clean.base.BaseUseCase;
import com.selterel.base.clean.rx.SimpleSubscriber;
import com.selterel.tga.res.ResControlOwner;
import com.mivaro.video.common.CommonConstant;
import com.mivaro.xiaopai.deptstore.livesetting.service.api.LiveSettingRepository;
import com.mivaro.xiaopai.deptstore.livesetting.service.bean.AnchorInfo;
import com.mivaro.xiaopai.deptstore.livesetting.service.bean.QueryStoreRoomInfoBean;
import com.mivaro.xiaopai.deptstore.livesetting.service.bean.QueryStoreRoomInfoData;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;

import java.util.List;

import org.json.JSONObject;

public class QueryRoomListUseCase extends BaseUseCase<LiveSettingRepository, QueryRoomListUseCase.Req, QueryRoomListUseCase.Callback, QueryStoreRoomInfoBean> {
    public QueryRoomListUseCase(ResControlOwner<Object> resControlOwner) {
        super(resControlOwner);
    }

    @Override
    public Observable<QueryStoreRoomInfoBean> buildObservable(Req req, Callback callback) {
        // listType "1" skips the anchor lookup and returns the type 1 room query unchanged.
        if (TextUtils.equals(req.listType, "1")) {
            return dataRepository.queryStoreRoomInfo(1, req.tenantId, req.channelId, req.platformId);
        }

        // Any listType other than "1" or "2", including null, queries type 0; both of these cases
        // still go through the anchor merge below.
        int type = 0;
        if (TextUtils.equals(req.listType, "2")) {
            type = 2;
        }

        Observable<QueryStoreRoomInfoBean> queryRoomObservable = dataRepository.queryStoreRoomInfo(type, req.tenantId, req.channelId, req.platformId);
        Observable<String> queryAnchorObservable = dataRepository.queryAnchorInfo(req.tenantId, req.channelId, req.platformId);
        // zip waits for one item from each request before merging. If either request errors, the
        // combined stream errors and the subscriber reports onFail.
        return Observable.zip(queryRoomObservable, queryAnchorObservable, new BiFunction<QueryStoreRoomInfoBean, String, QueryStoreRoomInfoBean>() {
            @Override
            public QueryStoreRoomInfoBean apply(QueryStoreRoomInfoBean queryStoreRoomInfoBean, String anchorResponse) throws Exception {
                return mergeAnchorInfo(queryStoreRoomInfoBean, anchorResponse);
            }
        });
    }

    /**
     * 将主播的门店信息合并到类型为 2 的房间
     */
    private QueryStoreRoomInfoBean mergeAnchorInfo(QueryStoreRoomInfoBean queryStoreRoomInfoBean, String anchorResponse) {
        // Failures while parsing the anchor response are swallowed, so the room list is still
        // returned, just without store fields filled in.
        try {
            JSONObject jsonObject = new JSONObject(anchorResponse);
            if (jsonObject.has("data")) {
                // getJSONObject throws if data is not an object, which lands in the catch and
                // leaves the rooms untouched.
                JSONObject dataStr = jsonObject.getJSONObject("data");
                Gson gson = new Gson();
                AnchorInfo anchorInfo = gson.fromJson(dataStr.toString(), AnchorInfo.class);
                QueryStoreRoomInfoData queryStoreRoomInfoData = queryStoreRoomInfoBean.data;
                if (queryStoreRoomInfoData != null) {
                    List<QueryStoreRoomInfoData.RoomInfo> roomInfoList = queryStoreRoomInfoData.list;
                    if (roomInfoList != null) {
                        for (QueryStoreRoomInfoData.RoomInfo roomInfo : roomInfoList) {
                            // Only rooms whose type is "2" are changed. In a list with types "1"
                            // and "2", for example, only the second room gets the anchor's
                            // storeName and storeCode.
                            if (TextUtils.equals(roomInfo.type, "2")) {
                                roomInfo.storeName = anchorInfo.storeName;
                                roomInfo.storeCode = anchorInfo.storeCode;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return queryStoreRoomInfoBean;
    }

    @Override
    public SimpleSubscriber<QueryStoreRoomInfoBean> buildSubscriber(Req req, final Callback listener) {
        return new SimpleSubscriber<QueryStoreRoomInfoBean>() {
            @Override
            public void onSafeNext(QueryStoreRoomInfoBean queryStoreRoomInfoBean) {
                super.onSafeNext(queryStoreRoomInfoBean);
                // Without a listener there is nothing to report, so the result is dropped.
                if (listener == null) {
                    return;
                }
                // A bean whose data is null counts as failure, even though the request itself
                // succeeded.
                if (queryStoreRoomInfoBean != null && queryStoreRoomInfoBean.data != null) {
                    listener.onSuccess(queryStoreRoomInfoBean.data);
                } else {
                    listener.onFail();
                }

            }

            @Override
            public void onSafeError(Throwable e) {
                super.onSafeError(e);
                if (listener != null) {
                    listener.onFail();
                }
            }
        };
    }

    public static class Req extends BaseReqParameter {
        public String listType;
        public String tenantId;
        public String channelId;
        public String platformId;

        /**
         * The constructor fills tenantId, channelId and platformId from CommonConstant; only
         * listType comes from the caller.
         */
        public Req(String listType) {
            this.tenantId = CommonConstant.extraInfo;
            this.channelId = CommonConstant.extraData;
            this.platformId = CommonConstant.extraTag;
            this.listType = listType;
        }
    }

    public interface Callback extends BaseCallback {
        void onSuccess(QueryStoreRoomInfoData data);
        void onFail();
    }
}
