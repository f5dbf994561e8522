package com.mivaro.xiaopai.suningpush.platform.service.usecase;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.selterel.base.clean.base.BaseCallback;
import com.selterel.base.clean.base.BaseReqParameter;
import com.selterel.base.clean.base.BaseUseCase;
import com.selterel.base.clean.rx.SimpleSubscriber;
import com.selterel.tga.res.ResControlOwner;
import com.mivaro.xiaopai.sop.SopConstant;
import com.mivaro.xiaopai.suningpush.platform.service.api.PlatformRepository;
import com.mivaro.xiaopai.suningpush.platform.service.bean.LineBean;
import com.mivaro.xiaopai.suningpush.platform.service.bean.LinesPermissionBean;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class QueryLinesPermissionUseCase extends BaseUseCase<PlatformRepository, QueryLinesPermissionUseCase.Req, QueryLinesPermissionUseCase.Callback, List<LineBean>> {

    public interface Callback extends BaseCallback {
        void onResult(List<LineBean> lineList);

        void onFail(Throwable e);
    }


    public QueryLinesPermissionUseCase(ResControlOwner<Object> owner) {
        super(owner);
    }

    @Override
    public Observable<List<LineBean>> buildObservable(final Req parameter, Callback callback) {
        // zip waits for both requests and emits once. An error from the line-permission request is
        // not caught, so it ends the stream.
        return Observable.zip(dataRepository.queryLinesPermissionByAnchor(parameter.lineId, parameter.tenantId, parameter.accountType),
                dataRepository.checkSuninglivePublish().onErrorReturn(new Function<Throwable, String>() {
                    @Override
                    public String apply(Throwable throwable) throws Exception {
                        // 直播接口异常忽略,默认没有现场版直播权限
                        return "";
                    }
                }), new BiFunction<String, String, List<LineBean>>() {
                    @Override
                    public List<LineBean> apply(String linesPermissionJson, String slvJson) throws Exception {
                        // An empty line-permission body is turned into an error so that the zip
                        // fails instead of emitting an empty list.
                        if (TextUtils.isEmpty(linesPermissionJson)) {
                            throw new Exception();
                        }
                        boolean hasPermission = false;
                        // When the publish check failed, slvJson is "", so new JSONObject throws
                        // and is caught here, leaving hasPermission false. Only state "1" with
                        // anchorPowerFlag "0" sets it true.
                        try {
                            JSONObject jsonObject = new JSONObject(slvJson);
                            if (jsonObject.has("data")) {
                                JSONObject dataJson = jsonObject.getJSONObject("data");
                                String state = dataJson.optString("state");
                                String anchorPowerFlag = dataJson.optString("anchorPowerFlag");
                                if ("1".equals(state) && "0".equals(anchorPowerFlag)) {
                                    hasPermission = true;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Fields missing from the JSON stay null in the bean, and collectLines
                        // checks data, roomList and lines for null before iterating.
                        LinesPermissionBean bean = new Gson().fromJson(linesPermissionJson, LinesPermissionBean.class);
                        List<LineBean> list = collectLines(bean, hasPermission);
                        movePermittedLinesFirst(list);
                        return list;
                    }
                });
    }

    /**
     * 移动权限开通置顶
     */
    private void movePermittedLinesFirst(List<LineBean> list) {
        // Stable partition: count is the slot for the next permitted line, and each permitted line
        // found later is pulled back into that slot. Entries after i keep their positions, so the
        // scan stays correct. E.g. [A0, B1, C0, D1] becomes [B, A, C, D] at i=1 and then [B, D, A,
        // C] at i=3.
        int count = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).hasPermission()) {
                if (count < i) {
                    list.add(count, list.remove(i));
                }
                count++;
            }
        }
    }

    /**
     * 按顺序归拢易开和现场版
     */
    private List<LineBean> collectLines(LinesPermissionBean json, boolean hasPermission) {
        // LinkedHashMap keeps lines in first-seen order across tenants and rooms, with one
        // LineBean per lineId.
        Map<String, LineBean> map = new LinkedHashMap<>();
        if (json != null && json.data != null) {
            for (LinesPermissionBean.Data data : json.data) {
                if (data.roomList != null && data.roomList.size() > 0) {
                    for (LinesPermissionBean.Room room : data.roomList) {
                        if (room.lines != null && room.lines.size() > 0) {
                            for (LineBean lineBean : room.lines) {
                                // tenantId is copied from the enclosing tenant entry; a line seen
                                // under several tenants keeps the tenant of its first occurrence,
                                // because later duplicates are not stored.
                                lineBean.tenantId = data.tenantId;
                                if (TextUtils.equals(lineBean.lineId, "40000012")) {
                                    // 现场版直播线权限写死,未走权限接口
                                    lineBean.setPermission(hasPermission);
                                }

                                // For a duplicate lineId the first bean is kept, and its
                                // permission becomes the OR of all occurrences. E.g. "0" then "1"
                                // upgrades the kept bean to "1", while "1" then "0" leaves it "1".
                                if (map.containsKey(lineBean.lineId)) {
                                    LineBean last = map.get(lineBean.lineId);
                                    if (lineBean.hasPermission() && !last.hasPermission()) {
                                        last.setPermission(true);
                                    }
                                } else {
                                    map.put(lineBean.lineId, lineBean);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Returns a new ArrayList, which movePermittedLinesFirst then reorders in place; a null
        // response or null data yields an empty list.
        return new ArrayList<>(map.values());
    }

    @Override
    public SimpleSubscriber<List<LineBean>> buildSubscriber(Req parameter, final Callback callback) {
        return new SimpleSubscriber<List<LineBean>>() {
            @Override
            public void onSafeNext(List<LineBean> lineBeen) {
                super.onSafeNext(lineBeen);
                // The callback may be null, in which case the result only reaches the base
                // subscriber.
                if (callback != null) {
                    callback.onResult(lineBeen);
                }
            }


            @Override
            public void onSafeError(Throwable e) {
                super.onSafeError(e);
                if (callback != null) {
                    callback.onFail(e);
                }
            }
        };
    }

    public static class Req extends BaseReqParameter {
        public String lineId;
        public String tenantId;
        /**
         * Defaults to SopConstant.platformType when the caller does not set it.
         */
        public String accountType = SopConstant.platformType;

    }
}
