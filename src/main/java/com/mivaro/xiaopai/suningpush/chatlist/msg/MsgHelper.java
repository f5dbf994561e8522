/*
 * Connects a chat list to a live room's websocket message stream and sends chat text through a use
 * case. The caller sets user id, user name and chat view. connect then builds the WsServiceHolder
 * once, registers a callback that turns parsed messages into ChatMsgItems, and fetches a message
 * token. Whether or not the token arrives, connectWithToken starts the socket with room, app id
 * and optional token headers. A successfully sent message is echoed locally by dispatching it as a
 * CommonText item. release stops the socket and clears the holder and pending handler messages.
 */
package com.mivaro.xiaopai.suningpush.chatlist.msg;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.selterel.coreviews.dialog.ToastUtil;
import com.selterel.livenet.RestApi;
import com.selterel.tga.data.DataCache;
import com.selterel.tga.res.UnUseResControlOwner;
import com.mivaro.cyzt.chatlist.model.ChatMsgItem;
import com.mivaro.cyzt.chatlist.view.ChatListView;
import com.mivaro.snlive.chat.parse.MsgCallBack;
import com.mivaro.snlive.chat.parse.ParseBody;
import com.mivaro.snlive.chat.parse.ParseItem;
import com.mivaro.snlive.chat.parse.ParseMethodSupplier;
import com.mivaro.snlive.chat.parse.ParseReceipt;
import com.mivaro.snlive.chat.parse.RawParseBody;
import com.mivaro.snlive.chat.parse.Result;
import com.mivaro.snlive.msg.WsConnectStatus;
import com.mivaro.snlive.msg.WsDataConfig;
import com.mivaro.snlive.msg.WsServiceHolder;
import com.mivaro.xiaopai.deptstore.chatlist.msg.bean.ChatBean;
import com.mivaro.xiaopai.deptstore.chatlist.msg.bean.GiftBean;
import com.mivaro.xiaopai.suningpush.chatlist.service.usecase.GetMessageTokenUseCase;
import com.mivaro.xiaopai.suningpush.chatlist.service.usecase.SendMessageUseCase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

public class MsgHelper {
    /**
     * Null until connect and again after release. Several methods quietly do nothing while it is
     * null.
     */
    private WsServiceHolder wsServiceHolder;
    private String userId;
    /**
     * Starts as an empty string so requests and echoed messages never carry a null user name.
     */
    private String userName = "";
    private ChatListView chatListView;
    private GetMessageTokenUseCase getMessageTokenUseCase;
    private SendMessageUseCase sendMessageUseCase;
    /**
     * Read once in the constructor and sent both as a send-message field and as a websocket
     * header.
     */
    private String appId;

    public MsgHelper() {
        // If the cached platform entry is missing or is not valid JSON, the exception is caught
        // and appId stays null.
        String asString = DataCache.instance().getDiskCache().getAsString("user_choose_platform_info");
        try {
            appId = new JSONObject(asString).optString("appId");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }

    public final void setUserName(String userName) {
        this.userName = userName;
    }

    public final void setChatListView(ChatListView chatListView) {
        this.chatListView = chatListView;
    }

    public final void addMsgCallback(MsgCallBack callBack) {
        // Callbacks added before connect, or after release, are dropped because no holder exists
        // to receive them.
        if (wsServiceHolder != null)
            wsServiceHolder.getParseManager().addCallback(callBack);
    }

    public final void sendMessage(String msg, final String roomId) {
        if (sendMessageUseCase == null) {
            sendMessageUseCase = new SendMessageUseCase(new UnUseResControlOwner());
        }
        SendMessageUseCase.Req req = new SendMessageUseCase.Req();
        // roomId must be a decimal integer string; otherwise Integer.valueOf throws
        // NumberFormatException before any request is made.
        req.roomId = Integer.valueOf(roomId);
        req.content = msg;
        req.userName = userName;
        req.appId = appId;
        sendMessageUseCase.execute(req, new SendMessageUseCase.Callback() {
            @Override
            public final void onSuccess(String result) {
                // The message is echoed from the server's result text. flag is set true on the
                // dispatched item, and it takes the same dispatch path as socket messages, so the
                // registered callback adds it to the list.
                ParseItem parseItem = new ParseItem();
                ChatBean bean = new ChatBean();
                bean.setUserId(userId);
                bean.setUname(userName);
                bean.setMessage(result);
                parseItem.type = "CommonText";
                parseItem.flag = true;
                parseItem.body = bean;
                // If release has already run when the reply arrives, the echo is skipped.
                if (wsServiceHolder != null)
                    wsServiceHolder.getDispatcher().dispatch(parseItem);
            }

            @Override
            public final void onFailure(String message) {
                ToastUtil.showNonEmptyToast(message);
            }
        });
    }

    //模拟发送随机弹幕
    private Handler handler = new Handler() {
        // Each handled message picks a random entry from this array, prefixes it with userId and
        // dispatches it as CommonText.
        String[] message = {"hhhhhhhhh", "合影", ">_(•̀ω•́ 」∠)_见一次进一次", "高级弹幕合影", "????????"
                , "厉害了", "飞机………", "一个耳朵BOX另一个van是耳机不行了吗", "一起抖呗", "额  这特效", "出不去了", "尾部有洛殿和音", "神弹幕合影留念",
                "老哥稳", "这。。。", "百万助攻", "表白我家天依老婆的和声"};

        Random random = new Random();

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            ParseItem parseItem = new ParseItem();
            ChatBean bean = new ChatBean();
            bean.setUserId(userId);
            bean.setMessage(userId + ":" + message[random.nextInt(message.length - 1)]);
            parseItem.type = "CommonText";
            parseItem.flag = true;
            parseItem.body = bean;
            // Assumes the holder exists; a message handled after release would hit a null holder.
            wsServiceHolder.getDispatcher().dispatch(parseItem);

            int time = random.nextInt(500);
            // The handler reschedules itself with a 0–499 ms delay, so once started the loop runs
            // until release removes the pending messages.
            sendEmptyMessageDelayed(0, time);
        }
    };

    /**
     * The holder, its parsers, the list callback and the service are created only on the first
     * call. A token request is made on every call.
     */
    public final void connect(final String roomId) {
        if (wsServiceHolder == null) {
            wsServiceHolder = new WsServiceHolder() {

                @Override
                protected final ParseBody createParseBody() {
                    return new RawParseBody() {
                        @Override
                        public final JSONObject parseBody(JSONObject jsonObject, ParseReceipt parseReceipt) throws Exception {
                            // The whole envelope minus "msg" is kept as "baseInfo" on the parsed
                            // message. For example, {"type":"t","roomId":5,"msg":{...}} attaches
                            // baseInfo {"type":"t","roomId":5}.
                            JSONObject baseInfo = new JSONObject(jsonObject.toString());
                            if (baseInfo.has("msg"))
                                baseInfo.remove("msg");
                            JSONObject msg = super.parseBody(jsonObject, parseReceipt);
                            if (msg != null) {
                                msg.put("baseInfo", baseInfo);
                            }
                            return msg;
                        }

                        @Override
                        public final String parseType(JSONObject jsonObject) throws Exception {
                            // Messages with a "content" field take their type from the "operation"
                            // inside that nested JSON string. Other messages use the top-level
                            // "type". Content that is not valid JSON makes this throw.
                            if (jsonObject.has("content")) {
                                String contentString = jsonObject.optString("content");
                                JSONObject json = new JSONObject(contentString);
                                return json.optString("operation");
                            } else {
                                return jsonObject.optString("type");
                            }
                        }
                    };
                }

                @Override
                protected final List<ParseMethodSupplier> createMethodSuppliers() {
                    // The parser set comes entirely from MsgParseSuppliers.
                    MsgParseSuppliers msgParseSuppliers = new MsgParseSuppliers();
                    List<ParseMethodSupplier> parseMethodSuppliers = new ArrayList<>();

                    parseMethodSuppliers.addAll(msgParseSuppliers.getSuppliers());

                    return parseMethodSuppliers;
                }


            };
            wsServiceHolder.getParseManager().addCallback(new MsgCallBack() {
                @Override
                public final void getMsg(Result event) {
                    // chatListView is checked on every message, so a view set after connect still
                    // receives later messages.
                    if (chatListView == null) {
                        return;
                    }
                    String type = event.getType();
                    // CommonText and SendYzGift items are added only when the parsed data has the
                    // expected bean type. Other payloads for those types are dropped.
                    if ("CommonText".equals(type)) {
                        if (event.getData() instanceof ChatBean) {
                            ChatBean bean = (ChatBean) event.getData();
                            ChatMsgItem msgItem = new ChatMsgItem();
                            msgItem.type = "CommonText";
                            msgItem.data = bean;
                            chatListView.addItem(msgItem);
                        }
                    } else if ("JoinChatRoom".equals(type) || "Share".equals(type) || "214".equals(type) || "EnterDetail".equals(type)) {
                        ChatMsgItem msgItem = new ChatMsgItem();
                        msgItem.type = event.getType();
                        msgItem.data = event.getData();
                        chatListView.addItem(msgItem);
                    } else if ("Attention".equals(type)) {
                        ChatMsgItem msgItem = new ChatMsgItem();
                        msgItem.type = event.getType();
                        msgItem.data = event.getData();
                        chatListView.addItem(msgItem);
                    } else if ("SendYzGift".equals(type)) {
                        if (event.getData() instanceof GiftBean) {
                            ChatMsgItem msgItem = new ChatMsgItem();
                            msgItem.type = type;
                            msgItem.data = (GiftBean) event.getData();
                            chatListView.addItem(msgItem);
                        }
                    } else if ("system".equals(type)) {
                        ChatMsgItem msgItem = new ChatMsgItem();
                        msgItem.type = "system";
                        // System messages are stored as the string form of their data.
                        msgItem.data = event.getData().toString();
                        chatListView.addItem(msgItem);
                    }
                }
            });

            // The service is created, and its status callback attached, only once per holder.
            if (wsServiceHolder.getService() == null) {
                wsServiceHolder.createService();
                wsServiceHolder.getService().setStatusCallback(new WsConnectStatus() {
                    Handler handler = new Handler(Looper.myLooper());
                });
            }
        }

        // The token use case is created lazily and reused by later connect calls.
        if (getMessageTokenUseCase == null) {
            getMessageTokenUseCase = new GetMessageTokenUseCase(new UnUseResControlOwner());
        }
        GetMessageTokenUseCase.Req req = new GetMessageTokenUseCase.Req();
        req.userName = userName;
        req.userId = userId;
        getMessageTokenUseCase.execute(req, new GetMessageTokenUseCase.Callback() {
            @Override
            public final void onSuccess(String token) {
                connectWithToken(token, roomId);
            }

            @Override
            public final void onFailure() {
                // A failed token fetch still connects, just without the token header.
                connectWithToken(null, roomId);
            }
        });
    }

    public final void connectWithToken(String token, final String roomId) {
        // The dispatcher address depends on RestApi.environment: "sit" and "xgpre"/"pre" have
        // their own hosts, and every other value uses the default.
        String url = "http://dispatcher.example/";
        if (RestApi.environment.equals("sit")) {
            url = "http://10.200.150.3:7172/";
        } else if (RestApi.environment.equals("xgpre") || RestApi.environment.equals("pre")) {
            url = "http://dispatcherpre.example/";
        }
        Map<String, String> map = new HashMap<>();
        // Concatenating with "" turns a null roomId into the text "null" rather than failing.
        map.put("roomId", roomId + "");
        map.put("appId", appId);
        // The token header is added only when the token is non-empty, as in the token-failure path
        // that passes null.
        if (!TextUtils.isEmpty(token)) {
            map.put("token", token);
        }
        WsDataConfig dataConfig = new WsDataConfig.Builder().withHeaders(map).withDomain(url).build();
        // Does nothing after release, because the holder is null then.
        if (wsServiceHolder != null)
            wsServiceHolder.getService().init(dataConfig);
    }

    public final void release() {
        if (wsServiceHolder != null) {
            wsServiceHolder.stop();
            // Clearing the holder makes the next connect build a new one. Callbacks added earlier
            // through addMsgCallback are not carried over.
            wsServiceHolder = null;
        }
        // Cancels any pending simulated messages from the handler loop.
        handler.removeCallbacksAndMessages(null);
    }

}
