/*
 * Applies user-status pushes (biz type 0095) for the logged-in user; packets for any other user id
 * are ignored. A matching push can update StateService's pending flag, mark the user logged out,
 * show a status notice on the main thread and post a StatusEvent. The cached userStatus is
 * compared against the pushed state before it is overwritten, so the notices reflect the state
 * held before this push.
 */
package com.mivaro.yuntai.chat.im.biz.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mivaro.event.EventBus;
import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.config.YunTaiChatConfig;
import com.mivaro.yuntai.chat.im.biz.AbstractBusiness;
import com.mivaro.yuntai.chat.model.user.YunTaiUserInfo;
import com.mivaro.yuntai.chat.network.socket.core.Header;
import com.mivaro.yuntai.chat.network.socket.core.Packet;
import com.mivaro.yuntai.chat.service.StateService;
import com.mivaro.yuntai.chat.utils.NoticeUtil;
import com.mivaro.yuntai.chat.utils.YunTaiLog;
import com.mivaro.yuntai.service.eventbus.event.EventBusProvider;
import com.mivaro.yuntai.service.eventbus.event.StatusEvent;
import com.mivaro.yuntai.service.eventbus.event.UserEvent;

import java.util.Map;

public class UpdateUserStateBusiness extends AbstractBusiness {
    private Handler handler;
    private String userState;

    public UpdateUserStateBusiness(Context context) {
        super(context);
        // Bound to the main looper, so notices are shown on the UI thread whichever thread
        // delivers the packet.
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    protected void onRequest(Packet<Map<String, ?>> packet) {
        super.onRequest(packet);
    }

    @Override
    protected void onResponse(Packet<Map<String, ?>> packet) {
        super.onResponse(packet);
        if (packet == null) {
            YunTaiLog.logDebug("UpdateUserStateBusiness", "_fun#response: packet is null");
            return;
        }
        Header header = packet.getHead();
        Map<String, ?> body = packet.getBody();
        if (header == null || body == null) {
            YunTaiLog.logDebug("UpdateUserStateBusiness", "_fun#response: header or body is null");
            return;
        }
        YunTaiUserInfo yunTaiUserInfo = YunTaiChatConfig.getInstance(context).getUserInfo();
        if (getUserId() != null && getUserId().equals(body.get("userID"))) {
            // The body must carry isNeedSyncState as a Boolean, because the cast unboxes it
            // directly.
            boolean isNeedSyncState = (Boolean) body.get("isNeedSyncState");
            String deviceType = (String) body.get("deviceType");
            userState = (String) body.get("userState");
            String operateType = (String) body.get("operateType");

            // For device type 2, any state other than 4 sets the pending flag and state 4 clears
            // it. Other device types leave the flag alone.
            if ("2".equals(deviceType)) {
                if (!"4".equals(userState)) {
                    StateService.getInstance().setPending(true);
                } else {
                    StateService.getInstance().setPending(false);
                }
            }
            // A device type 3 change to state 4 with sync requested is treated as operate type 4,
            // which enables the logout notice below.
            if ("3".equals(deviceType) && "4".equals(userState) && isNeedSyncState) {
                operateType = "4";
                isNeedSyncState = true;
            }
            if (context != null) {
                String state = "";
                if ("1".equals(userState)) {
                    state = "在线状态";
                } else if ("2".equals(userState)) {
                    state = "忙碌状态";
                } else if ("3".equals(userState)) {
                    state = "离开状态";
                } else {//退出登录
                    // Any state outside 1 to 3, including null, counts as logout. The login flag
                    // is cleared and a UserEvent is posted only when sync is requested.
                    if (isNeedSyncState) {
                        YunTaiChatConfig.getInstance(context).setLogin(false);
                        EventBusProvider.postEvent(new UserEvent(UserEvent.TYPE_LOGOUT));
                    }
                    state = "离线";
                }
                String stateChangeSync = context
                        .getString(R.string.state_change_sync);
                String stateChange = context.getString(R.string.state_change);
                if (!"4".equals(userState)) {
                    // When the pushed state equals the cached one, the desktop-login notice takes
                    // precedence over the operate-type notices. Operate-type 3 notices also need
                    // the pending flag set above.
                    if (yunTaiUserInfo != null && userState != null && userState.equals(yunTaiUserInfo.userStatus)) {
                        NoticeUtil.showMessageNotice(context, "电脑端已登录", handler);
                    } else if ("1".equals(operateType)) {
                        String text = stateChangeSync + state;
                        NoticeUtil.showMessageNotice(context, text, handler);
                    } else if ("3".equals(operateType) && StateService.getInstance().isPending()) {
                        String text = stateChange + state;
                        NoticeUtil.showMessageNotice(context, text, handler);
                    }
                } else {
                    // The logout notice needs a cached status that differs from 4, together with
                    // operate type 4.
                    if (yunTaiUserInfo != null && yunTaiUserInfo.userStatus != null
                            && !yunTaiUserInfo.userStatus.equals(userState)) {
                        if ("4".equals(operateType)) {
                            NoticeUtil.showMessageNotice(
                                    context,
                                    "您已从电脑端退出登录",
                                    handler);
                        }
                    }
                }
            }
            if (isNeedSyncState) {
                // The cached status is overwritten only when one was already set, so a null cached
                // status stays null.
                if (yunTaiUserInfo != null && yunTaiUserInfo.userStatus != null) {
                    yunTaiUserInfo.userStatus = userState;
                }
                EventBus.getDefault().post(new StatusEvent(userState));
            }
            // This fires when sync is not requested and a local status exists, so each update
            // posts StatusEvent once.
            if(!isNeedSyncState && yunTaiUserInfo != null && yunTaiUserInfo.userStatus != null) {
                // This post and the one above exclude each other. A matching packet therefore
                // posts at most one StatusEvent, and none when sync is off and no cached status
                // exists.
                EventBus.getDefault().post(new StatusEvent(userState));
            }
        }
    }

    @Override
    public String getBizType() {
        return "0095";
    }

}
