/*
 * Runs one order follow-up request and then sends a message that carries the order details. run
 * checks its inputs and the network, then calls TrackOrderHttp. trackOrderListener reads the
 * returned code and either finds a stored chat, creates an offline chat through
 * CreateTrackOrderChatHttp, or fails with a toast. Once a chat is known, GetTrackOrderInfoHttp
 * fetches the order, which is turned into JSON inside a type "135" message, sent through
 * ChatManager and reported as a TrackOrderMsgEvent of type 2. The three listeners share mutable
 * fields (trackType, chatInfoBean, chatResp, conversation, contact, chatId), so their order of
 * calls matters, and each failure ends in notifyTrackOrderFailed.
 */
package com.mivaro.yuntai.chat.thread.runnable;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.im.ChatManager;
import com.mivaro.yuntai.chat.im.event.EventNotifier;
import com.mivaro.yuntai.chat.im.event.MsgAction;
import com.mivaro.yuntai.chat.im.event.TrackOrderMsgEvent;
import com.mivaro.yuntai.chat.model.ChatInfoBean;
import com.mivaro.yuntai.chat.model.ContactBean;
import com.mivaro.yuntai.chat.model.MsgEntity;
import com.mivaro.yuntai.chat.model.OrderInfoEntity;
import com.mivaro.yuntai.chat.model.SessionBean;
import com.mivaro.yuntai.chat.model.TrackOrderInfoEntity;
import com.mivaro.yuntai.chat.model.TrackOrderInfoItemEntity;
import com.mivaro.yuntai.chat.model.user.YunTaiUserInfo;
import com.mivaro.yuntai.chat.network.http.bean.FollowOrderHintResp;
import com.mivaro.yuntai.chat.network.http.bean.TrackOrderChatResp;
import com.mivaro.yuntai.chat.network.http.request.CreateTrackOrderChatHttp;
import com.mivaro.yuntai.chat.network.http.request.GetTrackOrderInfoHttp;
import com.mivaro.yuntai.chat.network.http.request.TrackOrderHttp;
import com.mivaro.yuntai.chat.provider.DBManager;
import com.mivaro.yuntai.chat.utils.DataUtils;
import com.mivaro.yuntai.chat.utils.NetworkUtil;
import com.mivaro.yuntai.chat.utils.TrackOrderUtil;
import com.mivaro.yuntai.chat.utils.YunTaiLog;
import com.mivaro.yuntai.chat.utils.business.ContactUtils;

import java.util.UUID;

/**
 * Holds the inputs and the state that the chained HTTP callbacks pass along. One instance handles
 * a single orderId, and the results go to the listener or, when it is null, to EventNotifier.
 */
public class TrackOrderRunnable implements Runnable {

    /**
     * Used for toasts, resource strings, the network check and every DBManager query.
     */
    private Context context;

    //订单编号
    private String orderId;
    //会话对象id
    private String custId;
    //channelId
    private String channelId;
    //会话id
    private String chatId;
    //companyId
    private String companyId;

    //订单状态
    private String orderStatus;
    //跟进状态
    private String trackStatus;

    //跟进方式1008 催单跟进 1009访问跟进
    private String trackType;
    //创建离线会话返回的code
    private String trackOrderCode;

    /**
     * run requires this to be non-null. Its sessionID goes into each HTTP request and its userID
     * into the database lookups and the message sender.
     */
    private YunTaiUserInfo userInfo;

    /**
     * Set only when an offline chat was created. Its being non-null chooses the second
     * message-building branch in getTrackOrderInfoListener.
     */
    private TrackOrderChatResp chatResp;

    /**
     * Filled from the database in trackOrderListener. Non-null with chatResp null selects the
     * existing-chat branch.
     */
    private ChatInfoBean chatInfoBean;

    /**
     * Starts as an empty bean and is replaced only when querySession finds a row. Otherwise the
     * message takes its channel id from this empty bean.
     */
    private SessionBean conversation = new SessionBean();
    private ContactBean contact = new ContactBean();

    /**
     * Stays null when neither branch builds a message. In that case nothing is sent, but the
     * success event is still raised with a null entity.
     */
    private MsgEntity orderMsg;

    private OnTrackOrderRunnableListener listener;

    /**
     * Only stores the arguments and logs them. No request starts until run is called.
     */
    public TrackOrderRunnable(Context context, String orderId, String custId, String channelId, String chatId, String companyId, String orderStatus, String trackStatus, YunTaiUserInfo userInfo, OnTrackOrderRunnableListener listener) {

        this.context = context;
        this.orderId = orderId;
        this.custId = custId;
        this.channelId = channelId;
        this.chatId = chatId;
        this.companyId = companyId;
        this.orderStatus = orderStatus;
        this.trackStatus = trackStatus;
        this.userInfo = userInfo;
        this.listener = listener;

        YunTaiLog.logWarning("TrackOrderRunnable", "orderId=" + orderId + ",custId=" + custId + ",channelId=" + channelId + ",chatId=" + chatId + ",companyId" + companyId + ",mOrderStatus=" + orderStatus + ",mTrackStatus=" + trackStatus);
    }

    /**
     * Receives the server's follow-up code. Only 1008 and 1009 continue the flow, and every other
     * code, including unknown ones, ends in notifyTrackOrderFailed.
     */
    private TrackOrderHttp.OnTrackOrderListener trackOrderListener = new TrackOrderHttp.OnTrackOrderListener() {
        @Override
        public void onSuccess(String code) {
            //1008 催单跟进 1009访问跟进
            YunTaiLog.logWarning("TrackOrderRunnable", "_class#TrackOrderRunnable:code = " + code);
            // trackType is read later in getTrackOrderInfoListener to pick the hint text, and it
            // is also saved against orderId.
            trackType = code;
            //记住每次的跟进类型
            TrackOrderUtil.putStringValue(orderId, trackType);
            if ("1008".equals(code) || "1009".equals(code)) {
                // Every code branch resets the other-customer count to 0, except 1007, which sets
                // it to 1.
                TrackOrderUtil.setOtherCustCount(0);
                //创建离线会话，获取我与客服之间的会话通信信息，a.首次新建会话，b.之前创建过会话
                chatInfoBean = DBManager.queryChatInfo(context, userInfo.userID, custId, channelId, "SNYG");
                YunTaiLog.logWarning("TrackOrderRunnable", "_class#TrackOrderRunnable:chatInfoBean = " + chatInfoBean);
                if (chatInfoBean != null) {
                    //如果用户之前有过会话，则获取订单信息，然后构造消息，发送消息
                    GetTrackOrderInfoHttp getTrackOrderInfoHttp = new GetTrackOrderInfoHttp(getTrackOrderInfoListener);
                    getTrackOrderInfoHttp.getTrackOrderInfo(userInfo.sessionID, orderId);
                } else {
                    chatInfoBean = DBManager.getChatInfo(context, userInfo.userID, custId);
                    if (chatInfoBean != null) {
                        GetTrackOrderInfoHttp getTrackOrderInfoHttp = new GetTrackOrderInfoHttp(getTrackOrderInfoListener);
                        getTrackOrderInfoHttp.getTrackOrderInfo(userInfo.sessionID, orderId);
                    } else {
                        CreateTrackOrderChatHttp trackOrderChatHttp = new CreateTrackOrderChatHttp(createTrackOrderChatListener);
                        trackOrderChatHttp.createTrackOrderChat(userInfo.sessionID, orderId, custId, channelId);
                    }
                }
            } else if ("1001".equals(code)) {
                //订单编号为空,请核实！
                TrackOrderUtil.setOtherCustCount(0);
                Toast.makeText(context, "订单编号为空,请核实！", Toast.LENGTH_SHORT).show();
                notifyTrackOrderFailed(orderId);
            } else if ("1004".equals(code)) {
                //该订单已在待办列表中跟进,无需重复跟进！
                TrackOrderUtil.setOtherCustCount(0);
                Toast.makeText(context, "该订单已在待办列表中跟进,无需重复跟进！", Toast.LENGTH_SHORT).show();
                notifyTrackOrderFailed(orderId);
            } else if ("1002".equals(code) || "1003".equals(code)) {
                //该订单已取消,无法跟进！
                TrackOrderUtil.setOtherCustCount(0);
                Toast.makeText(context, "该订单已取消,无法跟进！", Toast.LENGTH_SHORT).show();
                notifyTrackOrderFailed(orderId);
            } else if ("1005".equals(code)) {
                //该订单已支付,无需跟进
                TrackOrderUtil.setOtherCustCount(0);
                Toast.makeText(context, "该订单已支付,无需跟进！", Toast.LENGTH_SHORT).show();
                notifyTrackOrderFailed(orderId);
            } else if ("1006".equals(code)) {
                //在您离开期间,该订单已支付,并已分配至其他客服！
                TrackOrderUtil.setOtherCustCount(0);
                Toast.makeText(context, "在您离开期间,该订单已支付,并已分配至其他客服！", Toast.LENGTH_SHORT).show();
                notifyTrackOrderFailed(orderId);
            } else if ("1007".equals(code)) {
                //该顾客正与其它客服会话,请稍后再试！
                TrackOrderUtil.setOtherCustCount(1);
                Toast.makeText(context, "该顾客正与其它客服会话,请稍后再试！", Toast.LENGTH_SHORT).show();
                notifyTrackOrderFailed(orderId);
            } else if ("1010".equals(code)) {
                //系统异常
                TrackOrderUtil.setOtherCustCount(0);
                Toast.makeText(context, "系统异常", Toast.LENGTH_SHORT).show();
                notifyTrackOrderFailed(orderId);
            } else {
                //系统异常
                TrackOrderUtil.setOtherCustCount(0);
                Toast.makeText(context, "系统异常", Toast.LENGTH_SHORT).show();
                notifyTrackOrderFailed(orderId);
            }
        }

        @Override
        public void onFailed() {
            // The follow-up request itself failed, so the count is cleared and the no-network tip
            // is shown.
            TrackOrderUtil.setOtherCustCount(0);
            notifyTrackOrderFailed(orderId);
            Toast.makeText(context, context.getResources().getString(R.string.no_network_tip), Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Handles the offline chat creation. On success its response is kept in chatResp, which steers
     * message building later.
     */
    private CreateTrackOrderChatHttp.OnCreateTrackOrderChatListener createTrackOrderChatListener = new CreateTrackOrderChatHttp.OnCreateTrackOrderChatListener() {
        @Override
        public void onFailed() {
            notifyTrackOrderFailed(orderId);
            Toast.makeText(context, "创建离线会话失败", Toast.LENGTH_SHORT).show();
            YunTaiLog.logDebug("TrackOrderRunnable", "_class#TrackOrderRunnable:get trackOrderChatResp failed");
        }

        @Override
        public void onSuccess(TrackOrderChatResp trackOrderChatResp) {
            YunTaiLog.logWarning("TrackOrderRunnable", "_class#TrackOrderRunnable:get trackOrderChatResp success = " + trackOrderChatResp);
            if (trackOrderChatResp == null) {
                notifyTrackOrderFailed(orderId);
                Toast.makeText(context, "创建离线会话失败", Toast.LENGTH_SHORT).show();
                return;
            }
            chatResp = trackOrderChatResp;

            trackOrderCode = chatResp.getCode();
            YunTaiLog.logWarning("TrackOrderRunnable", "_class#TrackOrderRunnable:mCode = " + trackOrderCode);
            // Only code "1002" goes on to fetch the order. "1001" fails without a toast, and any
            // other code fails with one.
            if ("1002".equals(trackOrderCode)) {
                //获取订单信息，然后构造消息，发送消息
                GetTrackOrderInfoHttp getTrackOrderInfoHttp = new GetTrackOrderInfoHttp(getTrackOrderInfoListener);
                getTrackOrderInfoHttp.getTrackOrderInfo(userInfo.sessionID, orderId);
            } else if ("1001".equals(trackOrderCode)) {
                notifyTrackOrderFailed(orderId);
            } else {
                notifyTrackOrderFailed(orderId);
                Toast.makeText(context, "创建离线会话失败", Toast.LENGTH_SHORT).show();
            }
        }

    };

    /**
     * The final step: it builds the order card, sends it and reports the result.
     */
    private GetTrackOrderInfoHttp.OnGetTrackOrderInfoListener getTrackOrderInfoListener = new GetTrackOrderInfoHttp.OnGetTrackOrderInfoListener() {
        @Override
        public void onFailed() {
            notifyTrackOrderFailed(orderId);
            Toast.makeText(context, "获取订单信息失败", Toast.LENGTH_SHORT).show();
            YunTaiLog.logDebug("TrackOrderRunnable", "_class#TrackOrderRunnable:get order info failed");
        }

        @Override
        public void onSuccess(OrderInfoEntity orderInfoEntity) {
            YunTaiLog.logWarning("TrackOrderRunnable", "_class#TrackOrderRunnable:get order info success = " + orderInfoEntity);
            if (orderInfoEntity == null) {
                notifyTrackOrderFailed(orderId);
                Toast.makeText(context, "获取订单信息失败", Toast.LENGTH_SHORT).show();
                return;
            }
            TrackOrderInfoItemEntity orderInfo = new TrackOrderInfoItemEntity();
            TrackOrderInfoEntity trackOrderInfoEntity = new TrackOrderInfoEntity();
            orderInfo.setOrderNo(orderInfoEntity.getB2cOrderId());
            orderInfo.setOrderTime(orderInfoEntity.getOrderDate());
            orderInfo.setOrderName(orderInfoEntity.getCommodityName());
            //20已支付
            if ("20".equals(orderInfoEntity.getOrderStatus())) {
                orderInfo.setOrderStatus("已支付");
            } else {
                orderInfo.setOrderStatus("未支付");
            }
            orderInfo.setOrderImgUrl(orderInfoEntity.getOrderImageUrl());
            orderInfo.setOrderTotal(orderInfoEntity.getQuantity());
            orderInfo.setOrderPrice(orderInfoEntity.getOrderPrice());
            trackOrderInfoEntity.setOrderInfo(orderInfo);
            // If no hint row is stored, the card gets neither contact details nor a tip.
            FollowOrderHintResp followOrderHintResp = DBManager.queryFollowOrderHint(context);
            YunTaiLog.logWarning("TrackOrderRunnable", "followOrderHintResp=" + followOrderHintResp);
            YunTaiLog.logWarning("TrackOrderRunnable", "mTrackType=" + trackType);
            if (followOrderHintResp != null) {
                //20已支付
                if ("20".equals(orderInfoEntity.getOrderStatus())) {
                    trackOrderInfoEntity.setMemberName(orderInfoEntity.getConsigneeName());
                    trackOrderInfoEntity.setPhone(orderInfoEntity.getMobile());
                    trackOrderInfoEntity.setAddr(orderInfoEntity.getAddress());
                } else {
                    // An unpaid order still shows consignee, phone and address when the stored
                    // click id is 2. For example, status "10" with click id 1 leaves them unset.
                    if (2 == TrackOrderUtil.getTrackClickId()) {
                        trackOrderInfoEntity.setMemberName(orderInfoEntity.getConsigneeName());
                        trackOrderInfoEntity.setPhone(orderInfoEntity.getMobile());
                        trackOrderInfoEntity.setAddr(orderInfoEntity.getAddress());
                    }
                }
                // The tip follows the code saved in trackOrderListener: 1008 gets the urge text,
                // 1009 the track text, and anything else no tip.
                if ("1008".equals(trackType)) {
                    trackOrderInfoEntity.setTrackTip(followOrderHintResp.getUrgeInfo());
                } else if ("1009".equals(trackType)) {
                    trackOrderInfoEntity.setTrackTip(followOrderHintResp.getTrackInfo());
                }
            }
            // The existing-chat path: chatInfoBean was found and no offline chat was created. The
            // session is looked up by the stored contact and channel.
            if (chatInfoBean != null && chatResp == null) {
                SessionBean session = DBManager.querySession(context, chatInfoBean.contactId, chatInfoBean.channelId, "SNYG");
                if (session != null) {
                    conversation = session;
                    contact = ContactUtils.convertSessionToContact(conversation);
                }
                String jsonString = TrackOrderUtil.toJson(trackOrderInfoEntity);
                // An empty chatId passed to the constructor falls back to the session's chat id.
                // When no session was found, that comes from the empty default bean.
                if (TextUtils.isEmpty(chatId)) {
                    chatId = conversation.getChatId();
                }
                // The recipient and contact number are chatInfoBean.contactId.
                orderMsg = createMsgEntity(jsonString, "135", userInfo.userID,
                        chatInfoBean.contactId, conversation.getChannelId(), chatId);

            } else if (chatResp != null) {
                // The new-chat path: the session is looked up with the customer and channel
                // returned by the chat-creation response.
                SessionBean session = DBManager.querySession(context, chatResp.getCustId(), chatResp.getChannelId(), "SNYG");
                if (session != null) {
                    conversation = session;
                    contact = ContactUtils.convertSessionToContact(conversation);
                }
                YunTaiLog.logWarning("TrackOrderRunnable", "#fun=mContact=" + contact);
                YunTaiLog.logWarning("TrackOrderRunnable", "#fun=trackOrderInfoEntity=" + trackOrderInfoEntity);
                String jsonString = TrackOrderUtil.toJson(trackOrderInfoEntity);
                // Here chatResp.getChatId() is passed both as the recipient argument and as the
                // chat id.
                orderMsg = createMsgEntity(jsonString, "135", userInfo.userID,
                        chatResp.getChatId(), conversation.getChannelId(), chatResp.getChatId());
            }
            YunTaiLog.logWarning("TrackOrderRunnable", "#fun=mConversation=" + conversation);
            if (orderMsg != null) {
                ChatManager.getInstance().sendTextMessage(conversation, contact, orderMsg);
            }

            YunTaiLog.logWarning("TrackOrderRunnable", "#fun=orderMsg=" + orderMsg);

            // Type 2 marks success. A random UUID gives each event its own id.
            TrackOrderMsgEvent trackOrderMsgEvent = new TrackOrderMsgEvent(MsgAction.ACTION_TRACK_ORDER_MSG, UUID.randomUUID().toString());
            trackOrderMsgEvent.setOrderId(orderId);
            trackOrderMsgEvent.setTrackOrderType(2);
            trackOrderMsgEvent.setMsgEntity(orderMsg);
            YunTaiLog.logWarning("TrackOrderRunnable", "#fun=TrackOrderRunnable:trackOrderMsgEvent=" + trackOrderMsgEvent);
            // A listener gets the event directly. With no listener, the event is broadcast so the
            // screens can update.
            if (listener != null) {
                listener.onSuccess(trackOrderMsgEvent);
            } else {
                // 通知界面更新跟进我的状态消息
                EventNotifier.getInstance().notifyEvent(trackOrderMsgEvent);
            }

        }
    };

    /**
     * Fills a message from the arguments plus fixed fields. From and header photo are set only
     * when userInfo is non-null, and the time comes from DataUtils.getServerTime.
     */
    private MsgEntity createMsgEntity(String jsonString, String avgCode, String mUserID, String mCustId, String channelId, String chatId) {
        MsgEntity msgEntity = new MsgEntity();
        if (userInfo != null) {
            msgEntity.setFrom(userInfo.userID);
            msgEntity.setMsgHeaderUrl(userInfo.userPhoto);
        }
        msgEntity.setTo(mCustId);
        msgEntity.setContactNo(mCustId);
        msgEntity.setChannelId(channelId);
        msgEntity.setChatId(chatId);
        msgEntity.setMsgContent(jsonString);
        // The message type is the passed code, "135" at both call sites. Direction, status, chat
        // type and read state are fixed values.
        msgEntity.setMsgType(avgCode);
        msgEntity.setMsgDirect(0);
        msgEntity.setMsgTime(DataUtils.getServerTime());
        msgEntity.setMsgStatus(3);
        msgEntity.setChatType("1");
        msgEntity.setReadState(1);
        msgEntity.setAppCode("SNYG");
        msgEntity.setCurrentUserId(mUserID); // 用户ID
        msgEntity.setCompanyId(companyId);
        return msgEntity;
    }


    /**
     * Builds a type 3 event for orderId. A listener only gets onFailed() with no event, and the
     * event is broadcast only when there is no listener.
     */
    private void notifyTrackOrderFailed(String orderId) {
        TrackOrderMsgEvent trackOrderMsgEvent = new TrackOrderMsgEvent(MsgAction.ACTION_TRACK_ORDER_MSG, UUID.randomUUID().toString());
        trackOrderMsgEvent.setOrderId(orderId);
        trackOrderMsgEvent.setTrackOrderType(3);
        YunTaiLog.logWarning("TrackOrderRunnable", "#fun=notifyTrackOrderFailed:trackOrderMsgEvent=" + trackOrderMsgEvent);
        if (listener != null) {
            listener.onFailed();
        } else {
            EventNotifier.getInstance().notifyEvent(trackOrderMsgEvent);
        }
    }

    @Override
    public void run() {
        // orderId, custId, orderStatus and trackStatus must be non-empty, and userInfo non-null.
        // channelId, chatId and companyId are not checked here.
        if (userInfo != null && !TextUtils.isEmpty(orderId) && !TextUtils.isEmpty(custId) && !TextUtils.isEmpty(orderStatus) && !TextUtils.isEmpty(trackStatus)) {
            // With no network, the flow stops before any request, with the failure reported and
            // the tip shown.
            if (!NetworkUtil.isNetworkConnected(context)) {
                notifyTrackOrderFailed(orderId);
                Toast.makeText(context, context.getResources().getString(R.string.no_network_tip), Toast.LENGTH_SHORT).show();
                return;
            }
            // Starts the chain. Each later step runs from the callback of the step before it.
            TrackOrderHttp trackOrderHttp = new TrackOrderHttp(trackOrderListener);
            trackOrderHttp.trackOrder(userInfo.sessionID, orderId, orderStatus, trackStatus);
        } else {
            notifyTrackOrderFailed(orderId);
            YunTaiLog.logDebug("TrackOrderRunnable", "_class#TrackOrderRunnable:invalid orderId or custId or channelId or mOrderStatus or mTrackStatus");
        }

    }

    /**
     * onSuccess receives the event that carries the sent message. onFailed gets no details, and
     * the reason is shown only in the toast.
     */
    public interface OnTrackOrderRunnableListener {

        void onSuccess(TrackOrderMsgEvent trackOrderMsgEvent);

        void onFailed();
    }

}
