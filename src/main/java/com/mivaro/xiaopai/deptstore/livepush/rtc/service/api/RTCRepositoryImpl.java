/*
 * Implements RTCRepository by building the Retrofit RTCService through the inherited
 * createService, then mapping each response. Every link-mic request also sends the fixed productId
 * and lineId fields. Raw-string responses are parsed with org.json. A result of "0" means success
 * and gets a fixed success message; on failure the server's msg is kept, or, if it is blank,
 * errorMessage translates errorCode with a fallback for that operation. Start, disable and enable
 * turn any stream error into a false pair, but cancel and end let errors reach onError.
 */
package com.mivaro.xiaopai.deptstore.livepush.rtc.service.api;

import android.text.TextUtils;

import androidx.core.util.Pair;

import com.selterel.livenet.base.DataRepositoryImpl;
import com.selterel.livenet.util.RetryWithDelay;
import com.mivaro.xiaopai.deptstore.livepush.rtc.service.bean.LinkMicList;
import com.mivaro.xiaopai.deptstore.livepush.rtc.service.bean.LinkMicResponse;
import com.mivaro.xiaopai.deptstore.livepush.rtc.service.bean.LinkMicUser;
import com.mivaro.xiaopai.deptstore.livepush.rtc.service.bean.LinkmicInit;
import com.mivaro.xiaopai.deptstore.livepush.rtc.service.bean.ProductInfo;
import com.mivaro.xiaopai.deptstore.livepush.rtc.service.bean.QueryUserInfo;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.List;

import okhttp3.Interceptor;

import org.json.JSONObject;

public class RTCRepositoryImpl extends DataRepositoryImpl implements RTCRepository {
    /**
     * Sent as productId on every RTCService link-mic call; the product query does not send it.
     */
    private String productId = "14";
    /**
     * Sent as lineId alongside productId on every link-mic call.
     */
    private String lineId = "40000012";

    @Override
    protected <T> T createService(String baseUrl, Class<T> serviceClass, Interceptor... interceptors) {
        return super.createService(baseUrl, serviceClass, interceptors);
    }

    @Override
    public Observable<LinkmicInit.Data> initLinkmic(String liveRecordId) {

        // Failed init requests are resubscribed through RetryWithDelay before mapping. The map
        // keeps only the data part, and in RxJava 2 a null data value becomes an onError.
        return createService(RTCService.class)
                .initLinkmic(liveRecordId, productId, lineId)
                .retryWhen(new RetryWithDelay(-1))
                .map(new Function<LinkmicInit, LinkmicInit.Data>() {
                    @Override
                    public LinkmicInit.Data apply(LinkmicInit linkmicInit) throws Exception {
                        return linkmicInit.getData();
                    }
                });
    }

    @Override
    public Observable<Pair<Boolean, LinkMicResponse>> startLinkMic(String liveRecordId, String linkMicRoomId, String toCustNo, String linkmicModel) {
        return createService(RTCService.class)
                .startLinkMic(liveRecordId, linkMicRoomId, toCustNo, productId, lineId, linkmicModel)
                .map(new Function<String, Pair<Boolean, LinkMicResponse>>() {
                    @Override
                    public Pair<Boolean, LinkMicResponse> apply(String s) throws Exception {
                        // optString yields "" for missing keys, so a body without "result" counts
                        // as a failure.
                        JSONObject jsonObject = new JSONObject(s);
                        String result = jsonObject.optString("result");
                        String msg = jsonObject.optString("msg");

                        LinkMicResponse response = new LinkMicResponse();
                        // Example: {"result":"1","msg":"","errorCode":"not.exists.record"} gives
                        // success false, a blank msg, and the message 直播信息不存在.
                        boolean success = "0".equals(result);
                        if (success) {
                            // The "data" field is stored as the link-mic record id, the kind of id
                            // the end and cancel calls take.
                            response.put("linkmicRecordId", jsonObject.optString("data"));
                            msg = "开始连麦成功";
                        } else if (TextUtils.isEmpty(msg)) {
                            // errorCode is recorded on the response only when the server sent no
                            // msg; if it sent a msg, errorCode stays unset.
                            String errorCode = response.errorCode = jsonObject.optString("errorCode");
                            msg = errorMessage(errorCode, "开始连麦失败");
                        }
                        response.msg = msg;
                        return new Pair<Boolean, LinkMicResponse>(success, response);
                    }
                })
                .onErrorReturn(new Function<Throwable, Pair<Boolean, LinkMicResponse>>() {
                    @Override
                    public Pair<Boolean, LinkMicResponse> apply(Throwable throwable) throws Exception {
                        // Every error, including a JSON parse failure inside map, is reported as a
                        // false pair with the generic message, and the server's text is lost.
                        return new Pair<Boolean, LinkMicResponse>(false, new LinkMicResponse("开始连麦失败"));
                    }
                });
    }

    @Override
    public String baseUrl() {
        // Base host for the link-mic endpoints; queryProductInfo passes its own host explicitly
        // instead.
        return "http://live-api.example/slps-web/";
    }

    @Override
    public Observable<ProductInfo> queryProductInfo(String liveRecordId) {

        // Targets a separate shop host and sends the liveRecordId argument as the userCustNum form
        // field.
        return createService("http://shop-api.example/sacp-web/", RTCService.class)
                .latestFourPageProduct(liveRecordId)
                .map(new Function<String, ProductInfo>() {
                    @Override
                    public ProductInfo apply(String s) throws Exception {
                        ProductInfo data = new ProductInfo();
                        JSONObject jsonObject = new JSONObject(s);
                        // A body without "data" throws, so the subscriber gets onError. No
                        // onErrorReturn applies here.
                        if (!jsonObject.has("data")) {
                            throw new Exception();
                        }
                        // If "data" exists but is not an object, optJSONObject returns null and
                        // the next line throws, which also ends in onError.
                        JSONObject dataObject = jsonObject.optJSONObject("data");
                        data.pictureUrl = dataObject.optString("pictureUrl");
                        data.productCode = dataObject.optString("productCode");
                        data.shopCode = dataObject.optString("shopCode");
                        data.title = dataObject.optString("title");
                        return data;
                    }
                });
    }

    @Override
    public Observable<Pair<Boolean, LinkMicResponse>> disableLinkMic(String liveRecordId) {
        // Follows the same result/msg/errorCode pattern as startLinkMic, but errorCode is not kept
        // on the response.
        return createService(RTCService.class)
                .disableLinkMic(liveRecordId, productId, lineId)
                .map(new Function<String, Pair<Boolean, LinkMicResponse>>() {
                    @Override
                    public Pair<Boolean, LinkMicResponse> apply(String s) throws Exception {
                        JSONObject jsonObject = new JSONObject(s);
                        String result = jsonObject.optString("result");
                        String msg = jsonObject.optString("msg");

                        boolean success = "0".equals(result);
                        if (success) {
                            msg = "关闭连麦成功";
                        } else if (TextUtils.isEmpty(msg)) {
                            String errorCode = jsonObject.optString("errorCode");
                            msg = errorMessage(errorCode, "关闭连麦失败");
                        }
                        return new Pair<Boolean, LinkMicResponse>(success, new LinkMicResponse(msg));
                    }
                })
                .onErrorReturn(new Function<Throwable, Pair<Boolean, LinkMicResponse>>() {
                    @Override
                    public Pair<Boolean, LinkMicResponse> apply(Throwable throwable) throws Exception {
                        return new Pair<Boolean, LinkMicResponse>(false, new LinkMicResponse("关闭连麦失败"));
                    }
                });
    }

    @Override
    public Observable<Pair<Boolean, LinkMicResponse>> enableLinkMic(String liveRecordId) {
        // Mirrors disableLinkMic, differing only in endpoint and messages.
        return createService(RTCService.class)
                .enableLinkMic(liveRecordId, productId, lineId)
                .map(new Function<String, Pair<Boolean, LinkMicResponse>>() {
                    @Override
                    public Pair<Boolean, LinkMicResponse> apply(String s) throws Exception {
                        JSONObject jsonObject = new JSONObject(s);
                        String result = jsonObject.optString("result");
                        String msg = jsonObject.optString("msg");

                        boolean success = "0".equals(result);
                        if (success) {
                            msg = "开启连麦成功";
                        } else if (TextUtils.isEmpty(msg)) {
                            String errorCode = jsonObject.optString("errorCode");
                            msg = errorMessage(errorCode, "开启连麦失败");
                        }
                        return new Pair<Boolean, LinkMicResponse>(success, new LinkMicResponse(msg));
                    }
                })
                .onErrorReturn(new Function<Throwable, Pair<Boolean, LinkMicResponse>>() {
                    @Override
                    public Pair<Boolean, LinkMicResponse> apply(Throwable throwable) throws Exception {
                        return new Pair<Boolean, LinkMicResponse>(false, new LinkMicResponse("开启连麦失败"));
                    }
                });
    }

    @Override
    public Observable<Pair<Boolean, LinkMicResponse>> cancelCalling(String liveRecordId, String linkMicRoomId, String audienceNo, String linkmicRecordId) {

        // Sent as a form POST. Without onErrorReturn, network and parse failures reach onError
        // rather than a false pair.
        return createService(RTCService.class)
                .cancelCalling(liveRecordId, linkMicRoomId, audienceNo, linkmicRecordId, productId, lineId)
                .map(new Function<String, Pair<Boolean, LinkMicResponse>>() {
                    @Override
                    public Pair<Boolean, LinkMicResponse> apply(String s) throws Exception {
                        JSONObject jsonObject = new JSONObject(s);
                        String result = jsonObject.optString("result");
                        String msg = jsonObject.optString("msg");

                        boolean success = "0".equals(result);
                        if (success) {
                            msg = "取消连麦成功";
                        } else if (TextUtils.isEmpty(msg)) {
                            String errorCode = jsonObject.optString("errorCode");
                            msg = errorMessage(errorCode, "取消连麦失败");
                        }
                        return new Pair<Boolean, LinkMicResponse>(success, new LinkMicResponse(msg));
                    }
                });
    }

    @Override
    public Observable<List<LinkMicUser>> queryLinkMicList(String liveRecordId) {
        // Unwraps the list bean; a null list becomes an RxJava 2 onError rather than an empty
        // emission.
        return createService(RTCService.class)
                .queryLinkMicList(liveRecordId, productId, lineId)
                .map(new Function<LinkMicList, List<LinkMicUser>>() {
                    @Override
                    public List<LinkMicUser> apply(LinkMicList list) throws Exception {
                        return list.getData();
                    }
                });
    }

    @Override
    public Observable<LinkMicUser> queryUserInfo(String liveRecordId, String custNo) {
        // Unwraps the single user; as with the list, null data surfaces as onError.
        return createService(RTCService.class)
                .queryUserInfo(liveRecordId, custNo, productId, lineId)
                .map(new Function<QueryUserInfo, LinkMicUser>() {
                    @Override
                    public LinkMicUser apply(QueryUserInfo info) throws Exception {
                        return info.getData();
                    }
                });
    }

    @Override
    public Observable<Pair<Boolean, LinkMicResponse>> endLinkMic(String liveRecordId, String linkMicRecordId, String linkmicModel) {
        // Like startLinkMic, it records errorCode on a failure without msg, but it has no error
        // fallback, so exceptions reach onError.
        return createService(RTCService.class)
                .endLinkMic(liveRecordId, linkMicRecordId, productId, lineId, linkmicModel)
                .map(new Function<String, Pair<Boolean, LinkMicResponse>>() {
                    @Override
                    public Pair<Boolean, LinkMicResponse> apply(String s) throws Exception {
                        JSONObject jsonObject = new JSONObject(s);
                        String result = jsonObject.optString("result");
                        String msg = jsonObject.optString("msg");
                        LinkMicResponse response = new LinkMicResponse();
                        boolean success = "0".equals(result);
                        if (success) {
                            msg = "连麦已结束";

                        } else if (TextUtils.isEmpty(msg)) {
                            String errorCode = response.errorCode = jsonObject.optString("errorCode");
                            msg = errorMessage(errorCode, "结束连麦失败");
                        }
                        response.msg = msg;
                        return new Pair<Boolean, LinkMicResponse>(success, response);
                    }
                });
    }

    /**
     * Maps known server error codes to user-facing text and otherwise returns the caller's
     * fallback. Example: "user.notexists.in.link.mic.queue" gives 用户不在排麦列表中, while "" from a
     * missing errorCode gives the fallback. optString never returns null, so the switch does not
     * throw.
     */
    private String errorMessage(String error, String convertMessage) {
        switch (error) {
            case "not.exists.record":
                convertMessage = "直播信息不存在";
                break;
            case "user.notexists.in.link.mic.queue":
                convertMessage = "用户不在排麦列表中";
                break;
            case "anchor.notexists.in.white.list":
                convertMessage = "主播不在连麦白名单中";
                break;
            // The case strings must match the server's codes character for character.
            case "not.exisits.link.mic.record":
                convertMessage = "连麦记录不存在";
                break;
        }

        return convertMessage;
    }
}
