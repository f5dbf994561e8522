/*
 * Downloads the offline messages of one chat and converts them into MsgEntity objects for the
 * current user. requestOfflineMsgs sends the ids as GET parameters. The callback walks the
 * "ReOfflineMsgListBody" array, works out direction and read state from the sender, fills in the
 * content by message type and keeps only a fixed set of types. The resulting list goes to
 * OnGetOfflineMsgResultListener.onSuccess. Network errors, a missing body or array, and any
 * exception during parsing all go to onFailed.
 */
package com.mivaro.yuntai.chat.network.http.request;

import android.content.Context;

import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;
import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.config.YunTaiEnvConfig;
import com.mivaro.yuntai.chat.model.MsgEntity;
import com.mivaro.yuntai.chat.utils.DataUtils;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetOffLineMsgHttp extends FinalHttp {

    /**
     * Used to load the localized text that replaces the content of some message types.
     */
    private Context context;
    private OnGetOfflineMsgResultListener listener;

    public GetOffLineMsgHttp(Context context, OnGetOfflineMsgResultListener listener) {
        this.context = context;
        this.listener = listener;
    }

    private String getOfflineMsgUrl() {
        return YunTaiEnvConfig.offlineMessagesUrl ;
    }

    /**
     * userId must be non-null, because it is compared with each sender. A null value throws inside
     * the loop, which ends in onFailed.
     */
    public void requestOfflineMsgs(String memberId, String channelId, String chatId, String userId, String appCode) {
        AjaxParams params = new net.tsz.afinal.http.AjaxParams();
        params.put("memberId", memberId);
        params.put("channelId", channelId);
        params.put("chatId", chatId);
        params.put("userId", userId);
        params.put("appCode", appCode);
        params.put("deviceType", "3");

        YunTaiLog.logWarning("GetOffLineMsgHttp", "_fun#get: params = " + params);
        String url = getOfflineMsgUrl();
        setUrlEncode(false);
        getString(url, params, new AjaxCallBack<JSONObject>() {
            @Override
            public void onFailure(VolleyNetError volleyNetError) {
                super.onFailure(volleyNetError);
                YunTaiLog.logWarning("GetOffLineMsgHttp", "error= " + volleyNetError);
                if (listener != null) {
                    listener.onFailed();
                }
            }

            @Override
            public void onSuccess(JSONObject result) {
                super.onSuccess(result);
                YunTaiLog.logWarning("GetOffLineMsgHttp", "result= " + result);
                // A null result is reported through onFailed.
                if (result == null) {
                    if (listener != null) {
                        listener.onFailed();
                    }
                    return;
                }
                try {
                    JSONObject body = result.optJSONObject("body");
                    if (body == null) {
                        if (listener != null) {
                            listener.onFailed();
                        }
                        return;
                    }
                    // An array that is present but empty still succeeds, with an empty list.
                    JSONArray jsonArray = body.optJSONArray("ReOfflineMsgListBody");
                    if (jsonArray == null) {
                        if (listener != null) {
                            listener.onFailed();
                        }
                        return;
                    }
                    int length = jsonArray.length();
                    List<MsgEntity> msgEntityList = new ArrayList<>();
                    for (int i = 0; i < length; i++) {
                        // Entries that are not JSON objects are skipped silently.
                        JSONObject jsonObject = jsonArray.optJSONObject(i);
                        if (jsonObject != null) {
                            MsgEntity entity = new MsgEntity();
                            // The current user and the channel come from the request arguments,
                            // not from the reply.
                            entity.setCurrentUserId(userId);
                            entity.setChatId(jsonObject.optString("chatId"));
                            entity.setChatType(jsonObject.optString("chatType"));
                            entity.setChannelId(channelId);
                            // The content key is read exactly as the server spells it.
                            String msgContent = jsonObject.optString("msgCentent");
                            String msgType = jsonObject.optString("msgType");
                            entity.setMsgType(msgType);
                            entity.setCompanyId(jsonObject.optString("companyId"));
                            // DataUtils converts the "time" text into milliseconds.
                            entity.setMsgTime(DataUtils.parseMillis(jsonObject.optString("time")));
                            entity.setDeviceType("");
                            String from = jsonObject.optString("from");
                            // A message sent by the current user is outgoing (direction 0),
                            // addressed to "to" and marked read. Any other sender becomes the
                            // contact, with direction 1 and unread. For userId "u1", from "u1" and
                            // to "c9", the result is contact "c9", direction 0 and read state 1.
                            if (userId.equals(from)) {
                                entity.setContactNo(jsonObject.optString("to"));
                                entity.setMsgDirect(0);
                                entity.setReadState(1);
                            } else {
                                entity.setContactNo(from);
                                entity.setMsgDirect(1);
                                entity.setReadState(0);
                            }
                            // Type 101 keeps its raw content in the first alternate content field.
                            // Types 106 and 107 replace the content with localized strings, and
                            // 106 is forced to read even when it is incoming.
                            if ("101".equals(msgType)) {
                                entity.setMsgContent1(msgContent);
                            } else if ("106".equals(msgType)) {
                                entity.setMsgContent(context.getString(R.string.evaluation_complete));
                                entity.setReadState(1);
                            } else if ("107".equals(msgType)) {
                                entity.setMsgContent(context.getString(R.string.window_shake));
                            } else {
                                entity.setMsgContent(msgContent);
                            }

                            // Every converted message gets status 3 and the app code from the
                            // request.
                            entity.setMsgStatus(3);
                            entity.setAppCode(appCode);
                            YunTaiLog.logWarning("GetOffLineMsgHttp", "NEW MSG  = " + entity);
                            // 只保留以下类型的消息
                            if ("101".equals(entity.getMsgType())
                                    || "100".equals(entity.getMsgType())
                                    || "105".equals(entity.getMsgType())
                                    || "110".equals(entity.getMsgType())
                                    || "107".equals(entity.getMsgType())   //窗口抖动
                                    || "604".equals(entity.getMsgType())
                                    || "106".equals(entity.getMsgType())) {// 完成评价

                                // Messages are fully built and logged before the type check above,
                                // so other types are dropped only at this point. For example, a
                                // type "102" entry is logged but never reaches the list.
                                msgEntityList.add(entity);
                            }
                        }
                    }
                    // onSuccess is called even when every entry was filtered out, and then
                    // receives an empty list.
                    if (listener != null) {
                        listener.onSuccess(msgEntityList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onFailed();
                    }
                }
            }
        });

    }

    /**
     * The listener may be null, in which case results and failures are simply dropped.
     */
    public interface OnGetOfflineMsgResultListener {
        /**
         * 取到离线消息
         * @param msgEntities MsgEntity列表
         */
        void onSuccess(List<MsgEntity> msgEntities);

        /**
         * 获取离线消息失败
         */
        void onFailed();
    }

}
