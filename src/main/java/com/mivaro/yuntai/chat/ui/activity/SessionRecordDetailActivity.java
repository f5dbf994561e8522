/*
 * Shows a customer's past chat messages in a list that pages through conversations. The transfer
 * and robot sources load one conversation by its chat id, while other sources first request the
 * customer's conversation list and then load conversations from it one at a time. Every network
 * reply is packed into a Message and posted to a MyHandler, whose switch in dispatchMessage hands
 * it to the UI-thread handlers that fill msgList and switch between the list, the empty view and
 * the loading view. Pull-down and pull-up move chatIndex and olderIndex through chatIds, and the
 * isRefresh/isLoadMore flags tell the result handler, the filter and refreshAdapter where new rows
 * go and where to scroll. The header buttons open search, open the group picker (whose result
 * resets the paging state) or reload the current chat, and the robot source adds a button that
 * checks whether a new conversation can be started.
 */
package com.mivaro.yuntai.chat.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;
import com.mivaro.sastatistics.StatisticsProcessor;
import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.YunTaiChatBaseActivity;
import com.mivaro.yuntai.chat.common.utils.YXDimenUtils;
import com.mivaro.yuntai.chat.config.YunTaiEnvConfig;
import com.mivaro.yuntai.chat.model.ChatGroupEntity;
import com.mivaro.yuntai.chat.model.GifExpressionViewMgr;
import com.mivaro.yuntai.chat.model.GifResouseEntity;
import com.mivaro.yuntai.chat.model.MsgEntity;
import com.mivaro.yuntai.chat.model.user.YunTaiUserInfo;
import com.mivaro.yuntai.chat.network.http.bean.ReChatMsgListBody;
import com.mivaro.yuntai.chat.network.http.bean.ReChatMsgListBodyData;
import com.mivaro.yuntai.chat.network.http.bean.ReChatMsgListResp;
import com.mivaro.yuntai.chat.network.http.request.CheckCreateConversation;
import com.mivaro.yuntai.chat.network.http.request.GetChatHistoryGroupHttp;
import com.mivaro.yuntai.chat.search.chat.SearchMsgActivity;
import com.mivaro.yuntai.chat.ui.adapter.SessionRecordDetailAdapter;
import com.mivaro.yuntai.chat.ui.view.header.HeaderBuilder;
import com.mivaro.yuntai.chat.ui.view.xlist.XListView;
import com.mivaro.yuntai.chat.utils.DataUtils;
import com.mivaro.yuntai.chat.utils.LogStatisticsUtils;
import com.mivaro.yuntai.chat.utils.NetworkUtil;
import com.mivaro.yuntai.chat.utils.YunTaiLog;
import com.mivaro.yuntai.chat.utils.business.MessageUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:历史聊天记录
 */
public class SessionRecordDetailActivity extends YunTaiChatBaseActivity implements
        XListView.IXListViewListener {

    /**
     * Rows currently shown, in display order; refreshAdapter passes this same list to the adapter,
     * so it is cleared and refilled in place.
     */
    private List<MsgEntity> msgList = new ArrayList<>();
    /**
     * Chat ids of the customer's conversations, filled by handleChatGroupList or replaced by the
     * group picker result; chatIndex and olderIndex index into it, and headerUrls runs parallel to
     * it entry by entry.
     */
    private List<String> chatIds = new ArrayList<>();
    private List<String> headerUrls = new ArrayList<>();
    /**
     * Identifies the group picker in onActivityResult; it is the code passed to
     * startActivityForResult from the group button.
     */
    private int requestCode = 110;
    private XListView listView;
    private SessionRecordDetailAdapter adapter;
    private RelativeLayout noDataRoot;
    private TextView noDataTip;
    private String comeFromPage;
    private ImageView groupButton;
    private String chatId;
    /**
     * Set by the delayed pull runnables before a fetch and cleared by refreshAdapter or by the
     * failure paths; while set, results are prepended or appended and take their avatar from
     * headerUrls.
     */
    private boolean isRefresh;
    private boolean isLoadMore;
    private TextView noMoreDataText;
    /**
     * True until the first refreshAdapter call, which does the one-time initial scroll and then
     * clears it.
     */
    private boolean isFirstLoad;
    /**
     * Upper end of the loaded range of chatIds: pull-down raises it and prepends that chat's
     * messages, and the menu source also raises it to skip a chat that came back empty.
     */
    private int chatIndex = 0;
    /**
     * Lower end of the loaded range: pull-up lowers it and appends that chat's messages; at 0
     * pull-up has nothing left to load.
     */
    private int olderIndex = 0;
    private TextView createConversationBtn;
    private RelativeLayout conversationLayout;
    private String custNo;
    private String groupId;
    private ImageView refreshButton;
    private GifExpressionViewMgr gifExpressionMgr;
    /**
     * Avatar for non-customer messages, first the signed-in user's photo, then the picked chat's
     * header once the group picker returns.
     */
    private String transferHeaderUrl;
    private String userHeaderUrl;
    private String custName;
    private ImageView searchButton;
    private String appCode;

    /**
     * The handler holds the activity only weakly, and results arriving after the activity is
     * destroyed are dropped instead of touching its views.
     */
    private Handler handler = new MyHandler(this);
    /**
     * Checked by MyHandler so that replies sent after onDestroy, which removeCallbacksAndMessages
     * cannot reach, are ignored.
     */
    private boolean destroyed;
    /**
     * Replaced in initData by the map from GifExpressionViewMgr and handed to the adapter in
     * initViews.
     */
    HashMap<String, GifResouseEntity> gifResourceMap = new HashMap<>();

    /**
     * Static, so it holds no implicit reference to the activity; it forwards to the activity's
     * private dispatchMessage, not to Handler.dispatchMessage.
     */
    protected static class MyHandler extends Handler {
        private final WeakReference<SessionRecordDetailActivity> activityRef;

        MyHandler(SessionRecordDetailActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SessionRecordDetailActivity activity = activityRef.get();
            if (activity != null && !activity.destroyed) {
                activity.dispatchMessage(msg);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Content View
        setContentLayout(R.layout.yt_activity_session_record_detail, true);

        isFirstLoad = true;

        // Must run before initViews, which reads comeFromPage and custName set here.
        initData();

        initViews();

        // These sources load one chat directly, without the header loader; every other source
        // first requests the conversation list, whose reply then starts the per-chat fetch.
        if ("transfer".equals(comeFromPage) || "robot".equals(comeFromPage)) { // 直接通过ChatId获取聊天记录
            fetchSessionRecordDetail(chatId, true);
            return;
        }

        fetchChatHistory();
    }

    private void hideNoDataRoot() {
        noDataRoot.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // Set before the queue is emptied so that a reply arriving afterwards is also dropped by
        // MyHandler.
        destroyed = true;
        // Removes the one-second pull runnables and any result messages still queued.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    // 初始化数据
    private void initData() {

        // 获取传递数据
        Intent intent = getIntent();
        if (intent != null) {
            // The key is spelled "comeFrompage" here and in the Intent sent to PointChatActivity;
            // "gId" becomes groupId, which later goes out as channelId.
            comeFromPage = intent.getStringExtra("comeFrompage");
            chatId = intent.getStringExtra("chatId");
            custNo = intent.getStringExtra("custNo");
            custName = intent.getStringExtra("custName");
            userHeaderUrl = intent.getStringExtra("userHeaderUrl");
            groupId = intent.getStringExtra("gId");
            appCode = intent.getStringExtra("appCode");
        }

        YunTaiUserInfo userInfo = getUserInfo();
        // Falls back to an empty avatar when no user info is available.
        transferHeaderUrl = userInfo == null ? "" : userInfo.userPhoto;

        if ("robot".equals(comeFromPage)) {
            setTitleText(custName);
        } else {
            setTitleText(custName + "的历史聊天");
        }
        // Reads groupButton, refreshButton and searchButton, so bindHeaderListeners must already
        // have assigned them when initData runs.
        updateButtonsVisibility(comeFromPage);

        YunTaiLog.logInfo("SessionRecordDetailActivity", "initData:mChatId=" + chatId
                + ";mUserHeaderUrl=" + userHeaderUrl + ";mTransferHeaderUrl=" + transferHeaderUrl);

        // 表情控制类
        gifExpressionMgr = new GifExpressionViewMgr(this);
        // Replaces the empty map created with the field, before initViews gives it to the adapter.
        gifResourceMap = GifExpressionViewMgr.getGifresMap();

    }

    /**
     * 初始化View
     */
    private void initViews() {
        // 聊天记录列表
        listView = (XListView) findViewById(R.id.session_record_detail);
        listView.setTranscriptMode(XListView.TRANSCRIPT_MODE_NORMAL);
        // The robot source shows a single chat, so both pull gestures are off; onRefresh and
        // onLoadMore also do nothing for it.
        if ("robot".equals(comeFromPage)) {
            listView.setPullLoadEnable(false);
            listView.setPullRefreshEnable(false);
        } else {
            listView.setPullLoadEnable(true);
            listView.setPullRefreshEnable(true);
        }

        listView.setXListViewListener(this);
        listView.initState();
        listView.setDividerHeight(0);

        adapter = new SessionRecordDetailAdapter(this, this, this, null, null, true, null, custName);

        adapter.setGifResourceMap(gifResourceMap);
        listView.setAdapter(adapter);
        noDataRoot = (RelativeLayout) findViewById(R.id.no_data_root);
        noDataTip = (TextView) findViewById(R.id.no_data_tip);
        noMoreDataText = (TextView) findViewById(R.id.tv_no_more_data);
        // 发起会话
        conversationLayout = (RelativeLayout) findViewById(R.id.rel_conversation);
        createConversationBtn = (TextView) findViewById(R.id.create_conversation_btn);

        createConversationBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Checked before the loader is shown, so an offline tap does not leave a spinner
                // on screen.
                if (!NetworkUtil.isNetworkConnected(activityContext)) {
                    Toast.makeText(activityContext,
                            getString(R.string.network_withoutnet), Toast.LENGTH_SHORT).show();
                    return;
                }

                displayInnerLoadView();

                CheckCreateConversation conversation = new CheckCreateConversation(activityContext, handler);
                // Needs a non-null getUserInfo(); the request is given the activity handler, so
                // anything it posts passes through MyHandler and is dropped after destroy.
                conversation.checkConversation(getUserInfo().sessionID, custNo, groupId, chatId);
            }
        });

        // Chosen once at creation from isOfflineStatus, which treats user status "4" as offline.
        setEmptyTip(isOfflineStatus() ? "您正处于离线状态，请切换状态后查看" : "这两人真默契，一句话都没说！");
        // Both the list and the empty view start hidden; the first result decides which one is
        // shown.
        hideListView();
        hideNoDataRoot();
        // 来自机器人页面时才显示【创建会话】
        if ("robot".equals(comeFromPage)) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) listView.getLayoutParams();
            // 150 raw pixels, not dp, to keep the list clear of the conversation bar shown below
            // it.
            params.bottomMargin = 150;
            listView.setLayoutParams(params);
            conversationLayout.setVisibility(View.VISIBLE);
            createConversationBtn.setVisibility(View.VISIBLE);
        } else {
            conversationLayout.setVisibility(View.GONE);
            createConversationBtn.setVisibility(View.GONE);
        }

    }

    /**
     * menu shows the group and search buttons, robot shows only refresh, and any other source
     * shows none.
     */
    private void updateButtonsVisibility(String comeFromPage) {
        groupButton.setVisibility("menu".equals(comeFromPage) ?
                View.VISIBLE : View.GONE);
        refreshButton.setVisibility("robot".equals(comeFromPage) ?
                View.VISIBLE : View.GONE);
        searchButton.setVisibility("menu".equals(comeFromPage) ?
                View.VISIBLE : View.GONE);
    }

    /**
     * 刷新界面
     */
    private void refreshAdapter() {
        adapter.setMsgList(msgList);
        adapter.notifyDataSetChanged();

        int startIndex;
        int endIndex;

        if (isFirstLoad) {
            isFirstLoad = false;

            endIndex = msgList.size();

            // For 50 messages startIndex is 30 and for 12 messages it is 12, so a non-robot first
            // load selects position 30 or 12 respectively.
            startIndex = endIndex - 30 >= 0 ? 30 : endIndex;
            if ("robot".equals(comeFromPage)) {
                // Robot chats open at the newest end of the list.
                listView.setSelection(endIndex);
            } else {
                listView.setSelection(startIndex);
            }
            listView.setSelected(true);
        }

        if (isLoadMore) {
            isLoadMore = false;

            // Posted so the selection runs after the list has laid out the rows from
            // notifyDataSetChanged; pull-up therefore lands on the last row.
            listView.post(new Runnable() {
                @Override
                public void run() {
                    listView.setSelection(adapter.getCount() - 1); // 定位到列表末尾
                }
            });


        } else if (isRefresh) {
            // Clearing the flag here ends a pull cycle; the empty and failure paths rely on this
            // call to reset it.
            isRefresh = false;


            listView.post(new Runnable() {
                @Override
                public void run() {
                    listView.setSelection(0); // 定位到列表顶部
                }
            });
        }

    }

    /**
     * Maps raw rows to MsgEntity objects and resolves avatar and direction; rows of type 150 are
     * not shown but relabel the messages they point to as type 229; a null body gives an empty
     * list.
     */
    private List<MsgEntity> convertToMsgEntities(ReChatMsgListBody chatlistBody) {
        List<MsgEntity> msgList = new ArrayList<>();
        List<String> msgIdList = new ArrayList<>();
        if (chatlistBody == null) {
            return msgList;
        }
        chatlistBody.getChatId();

        List<ReChatMsgListBodyData> chatlistbody_data = chatlistBody.getReChatMsgListBody();
        MsgEntity msg_TempEntity = null;
        if (chatlistbody_data != null && chatlistbody_data.size() > 0) {
            for (ReChatMsgListBodyData msglistdata : chatlistbody_data) {
                msg_TempEntity = new MsgEntity();
                msg_TempEntity.setCompanyId(msglistdata.getCompanyId());
                msg_TempEntity.setChatId(msglistdata.getChatID());
                // Every row is given chat type "1", status 3 and the current user id, whatever the
                // server sent.
                msg_TempEntity.setChatType("1");
                msg_TempEntity.setMsgId(msglistdata.getMsgId());
                msg_TempEntity.setFrom(msglistdata.getFrom());
                msg_TempEntity.setTo(msglistdata.getTo());
                msg_TempEntity.setMsgContent(msglistdata.getMsgContent());
                msg_TempEntity.setMsgType(msglistdata.getMsgType());
                msg_TempEntity.setMsgTime(DataUtils.parseTime(msglistdata.getTime(),
                        "yyyy-MM-dd HH:mm:ss"));
                msg_TempEntity.setMsgStatus(3);
                msg_TempEntity.setCurrentUserId(getCurrentUserId());

                msg_TempEntity.setShowTip(msglistdata.getShowTips());
                msg_TempEntity.setIsShowTip(MessageUtils.getBappFromJson(msglistdata.getShowType()));

                // msgInfor
                String msgFrom = msglistdata.getFrom();
                // A sender named "顾客" marks a customer message, which gets the customer avatar and
                // direction 1; every other sender gets direction 0.
                if ("顾客".equals(msgFrom)) {
                    msg_TempEntity.setMsgHeaderUrl(userHeaderUrl);
                    msg_TempEntity.setMsgDirect(1);
                } else {
                    // 区分机器人的头像
                    if ("robot".equals(comeFromPage)) {
                        // On the robot page the robot sender and types 140, 300 and 311 get an
                        // empty avatar, which filterDisplayMessages leaves unchanged for this
                        // source.
                        if ("智能客服Sunny".equals(msgFrom)
                                || "140".equals(msglistdata.getMsgType())
                                || "300".equals(msglistdata.getMsgType())
                                || "311".equals(msglistdata.getMsgType())) { // 机器人或者提示的头像
                            msg_TempEntity.setMsgTransferHeaderUrl("");
                        } else {
                            msg_TempEntity.setMsgTransferHeaderUrl(transferHeaderUrl);
                        }
                    } else {
                        msg_TempEntity.setMsgTransferHeaderUrl(transferHeaderUrl);
                    }
                    msg_TempEntity.setMsgDirect(0);
                }

                // 类型150时收集其中的消息ID，之后将对应的消息标记为229
                if ("150".equals(msg_TempEntity.getMsgType())) {
                    String content = msg_TempEntity.getMsgContent();

                    String msgID = "";
                    if (!TextUtils.isEmpty(content)) {
                        JSONObject object;
                        try {
                            object = new JSONObject(content);
                            // optString gives "" when the key is missing, and a parse failure also
                            // leaves msgID empty, so such a row relabels nothing.
                            msgID = object.optString("msgID");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    if (!TextUtils.isEmpty(msgID)) {
                        msgIdList.add(msgID);
                    }
                } else {
                    // Type 150 rows never reach the result list; only their referenced id is kept.
                    msgList.add(msg_TempEntity);
                }

            }
        }

        // Runs after the loop, so order does not matter: if row "m1" is type 101 and a later type
        // 150 row holds {"msgID":"m1"}, "m1" becomes 229 and the 150 row is dropped.
        if (!msgIdList.isEmpty()) {
            for (MsgEntity message : msgList) {
                if (msgIdList.contains(message.getMsgId())) {
                    message.setMsgType("229");
                }
            }
        }

        return msgList;
    }

    private void sendResultMessage(Handler handler, int what, Object obj) {
        // obtainMessage takes a pooled Message bound to the given handler, so the reply is handled
        // on that handler's thread.
        Message msg = handler.obtainMessage();
        msg.what = what;
        msg.obj = obj;
        handler.sendMessage(msg);
    }

    private void setEmptyTip(String tip) {
        noDataTip.setText(tip);
    }

    private void showListView() {
        listView.setVisibility(View.VISIBLE);
    }

    private void showNoDataRoot() {
        noDataRoot.setVisibility(View.VISIBLE);
    }

    /**
     * Handles the create-conversation reply: "X" means a conversation already exists and its id is
     * the first entry of existChannel, "Y" reuses this screen's chatId, and any other flag only
     * shows errorMessage.
     */
    private void handleCreateConversationResult(JSONObject obj) {
        hideInnerLoadView();

        String returnFlag = obj.optString("returnFlag");
        String errorMessage = obj.optString("errorMessage");

        if (!"X".equals(returnFlag) && !"Y".equals(returnFlag)) {
            Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
            return;
        }
        String cId = "";
        if ("X".equals(returnFlag)) { // 已经发起过咨询
            String existChannel = obj.optString("existChannel");
            if (!TextUtils.isEmpty(existChannel)) {
                JSONArray existArray;
                try {
                    existArray = new JSONArray(existChannel);
                    if (existArray.length() > 0) {
                        // If existChannel is empty or fails to parse, cId stays "" and
                        // PointChatActivity is still opened, together with the returnFlag.
                        cId = existArray.get(0).toString();
                    }
                } catch (Exception e) {
                }
            }
        } else { // 未发起过，取历史记录传过来的chatId
            cId = chatId;
        }

        Intent intent = new Intent(activityContext, PointChatActivity.class);
        intent.putExtra("comeFrompage", "conversation");
        intent.putExtra("chatId", cId);
        intent.putExtra("returnFlag", returnFlag);
        intent.putExtra("custNo", custNo);
        intent.putExtra("channelId", groupId);
        intent.putExtra("appCode", appCode);
        activityContext.startActivity(intent);
    }

    /**
     * 历史聊天记录详情
     */
    private void fetchSessionRecordDetail(String chatId, boolean isAutoLoadInHeader) {
        if (!NetworkUtil.isNetworkConnected(this)) {
            Toast.makeText(this, getString(R.string.network_withoutnet), Toast.LENGTH_SHORT).show();
            // Undoes the index move made by the pull runnable: for example, a pull-up that lowered
            // olderIndex from 2 to 1 puts it back to 2, so the same chat is tried again next time.
            if (isLoadMore) {
                olderIndex = olderIndex + 1;
            } else if (isRefresh) {
                chatIndex = chatIndex - 1;
            }
            isRefresh = false;
            isLoadMore = false;
            return;
        }

        // Automatic loads pass true and show no inner loader; the pull gestures, the refresh
        // button and the group picker result pass false.
        if (!isAutoLoadInHeader)
            displayInnerLoadView();

        // 1.实例化参数 获取参数
        AjaxParams params = new net.tsz.afinal.http.AjaxParams();
        params.put("chatId", chatId);
        // Device type "3", the same value fetchChatHistory sends as its last argument.
        params.put("deviceType", "3");
        YunTaiLog.logInfo("SessionRecordDetailActivity", "getSessionRecordDetail:params:" + params.getParamString());

        // 2.构造请求
        FinalHttp fh = new FinalHttp();
        // 3.http请求
        String URLGETSESSIONRECORDDETAIL = YunTaiEnvConfig.messagesByChatIdUrl;
        YunTaiLog.logInfo("SessionRecordDetailActivity", "getSessionRecordDetail:url:" + URLGETSESSIONRECORDDETAIL);
        fh.setUrlEncode(false);
        fh.getString(URLGETSESSIONRECORDDETAIL, params, new AjaxCallBack<String>() {
            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                LogStatisticsUtils.logStatisticsFail(SessionRecordDetailActivity.this, "云信接口", YunTaiEnvConfig.messagesByChatIdUrl, "EB3", "error: " + error);
                YunTaiLog.logError("SessionRecordDetailActivity", "getSessionRecordDetail:onFailure:error=" + error);
                // 发送初始化子View失败消息
                sendResultMessage(handler, -100, "");
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                YunTaiLog.logInfo("SessionRecordDetailActivity", "getSessionRecordDetail:onSuccess:onSuccess=" + result);

                ReChatMsgListResp resp;
                List<MsgEntity> entities;
                try {
                    // A malformed reply is caught here and handled like a network failure.
                    resp = new Gson().fromJson(result, ReChatMsgListResp.class);
                } catch (Exception e) {
                    YunTaiLog.logError("SessionRecordDetailActivity", "getSessionRecordDetail:e=" + e);
                    sendResultMessage(handler, -100, "");
                    LogStatisticsUtils.logStatisticsFail(SessionRecordDetailActivity.this, "云信接口", YunTaiEnvConfig.messagesByChatIdUrl, "EB3", "exception: " + e);
                    return;
                }

                if (resp == null) {
                    sendResultMessage(handler, -100, "");
                    LogStatisticsUtils.logStatisticsFail(SessionRecordDetailActivity.this, "云信接口", YunTaiEnvConfig.messagesByChatIdUrl, "EB3", "resp is null");
                    return;
                }

                ReChatMsgListBody chatlistBody = resp.getBody();

                if (chatlistBody == null) {
                    sendResultMessage(handler, -100, "");
                    LogStatisticsUtils.logStatisticsFail(SessionRecordDetailActivity.this, "云信接口", YunTaiEnvConfig.messagesByChatIdUrl, "EB3", "body is null");
                    return;
                }

                entities = convertToMsgEntities(chatlistBody);

                // Rewrites content by type before delivery: 140 gets line breaks, 300 gets robot
                // text in both content fields, and 301 gets a decoded picture URL.
                for (MsgEntity entity : entities) {
                    if (entity != null && "140".equals(entity.getMsgType())
                            && entity.getMsgContent() != null) {
                        entity.setMsgContent(MessageUtils.getMsgTextWithLineBreaks(entity));
                    }

                    if (entity != null && "300".equals(entity.getMsgType())
                            && entity.getMsgContent() != null) {
                        String content = MessageUtils.getRobotSendText(entity);
                        entity.setMsgContent(content);
                        entity.setMsgContent1(content);
                    }

                    if (entity != null && "301".equals(entity.getMsgType()) && entity.getMsgContent() != null) {
                        entity.setMsgContent(MessageUtils.decodePictureChainImageUrl(entity.getMsgContent()));
                    }

                }

                // Delivered as 100 and handled in handleMsgListResult on the handler's thread.
                sendResultMessage(handler, 100, entities);
            }
        });
    }

    /**
     * Handles the -100 reply: the current msgList stays, and refreshAdapter still runs so a
     * pending isRefresh or isLoadMore is cleared, though the index moved by the pull is kept.
     */
    private void handleEmptyResult() {
        // 隐藏子View的loading...
        hideInnerLoadView();

        // 设置提示
        Toast.makeText(this, "暂未获取到数据", Toast.LENGTH_SHORT).show();


        if (msgList == null || msgList.size() == 0) {
            // 隐藏ListView
            hideListView();

            // 显示无数据的根View
            showNoDataRoot();


            refreshAdapter();
        } else {
            // 隐藏无数据的根View
            hideNoDataRoot();

            // 显示ListView
            showListView();

            // 刷新ListView数据（没有更多消息）
            refreshAdapter();
        }
    }

    private void handleMsgListResult(List<MsgEntity> entities) {
        // 隐藏子View的loading...
        hideInnerLoadView();

        // A null list only stops the loader; the flags and the views stay as they were.
        if (entities == null) {
            return;
        }

        if (entities.size() == 0) {
            if (!isLoadMore && !isRefresh) {
                // 定位msgList

                if (msgList != null && msgList.size() != 0) {
                    // 隐藏无数据的根View
                    hideNoDataRoot();

                    // 显示ListView
                    showListView();

                    // 刷新ListView数据（没有更多消息）
                    refreshAdapter();
                } else {
                    // 隐藏ListView
                    hideListView();

                    if ("robot".equals(comeFromPage)) {
                        // 机器人页面不显示无数据的根View
                    } else if ("transfer".equals(comeFromPage)) {
                        // 显示无数据的根View
                        showNoDataRoot();
                    } else if ("menu".equals(comeFromPage)) {
                        // The menu source skips empty chats: with chatIds of size 3 and chatIndex
                        // 0, an empty first chat fetches chatIds[1], and the empty view appears
                        // only after index 2.
                        chatIndex = chatIndex + 1;
                        int sizeNum = chatIds.size();
                        if (chatIndex >= 0 && chatIndex < sizeNum) {
                            fetchSessionRecordDetail(chatIds.get(chatIndex), true);
                        } else {
                            showNoDataRoot();
                        }
                    } else {
                        // 显示无数据的根View
                        showNoDataRoot();
                    }

                    // 刷新ListView数据（没有更多消息）
                    refreshAdapter();
                }

            } else {
                // An empty chat during a pull leaves the moved index as it is, so the next pull
                // goes on to the chat after the empty one.
                Toast.makeText(this, "此通会话为空", Toast.LENGTH_SHORT).show();
                isRefresh = false;
                isLoadMore = false;
            }
        } else {
            // 过滤出需要显示的消息
            List<MsgEntity> entities2 = filterDisplayMessages(entities);

            // 向msgList添加数据
            if (isLoadMore) {
                // Pull-up appends the lower-index chat at the bottom and pull-down prepends the
                // higher-index chat at the top, so the list spans olderIndex to chatIndex.
                msgList.addAll(msgList.size(), entities2);
            } else if (isRefresh) {
                msgList.addAll(0, entities2);
            } else {
                msgList.addAll(entities2);
            }

            if (msgList != null && msgList.size() != 0) {
                // 隐藏无数据的根View
                hideNoDataRoot();

                // 显示ListView
                showListView();

                // 刷新ListView数据（没有更多消息）
                refreshAdapter();
            } else {
                // 显示无数据的根View
                if (!"robot".equals(comeFromPage)) {
                    showNoDataRoot();
                }
            }
        }
    }

    /**
     * Requests the customer's conversation list; with no network it shows a toast, and with no
     * user info it returns silently, leaving both views hidden.
     */
    private void fetchChatHistory() {
        // 判断是否有网络
        if (!NetworkUtil.isNetworkConnected(this)) {
            Toast.makeText(this, getString(R.string.network_withoutnet), Toast.LENGTH_SHORT).show();
            return;
        }
        if (getUserInfo() == null) {
            return;
        }
        // 显示子View的loading...
        displayInnerLoadView();
        GetChatHistoryGroupHttp http = new GetChatHistoryGroupHttp(this, handler, "detail");
        // A null custNo is sent as an empty string.
        http.fetchChatHistoryGroup(getUserInfo().userID, getUserInfo().commpanyID, custNo == null ? "" : custNo,
                getUserInfo().sessionID, "3");
    }

    /**
     * Handles the -102 case by loading the chatId passed in the intent.
     */
    private void fetchByChatId() {
        fetchSessionRecordDetail(chatId, true);
    }

    /**
     * Handles the 102 reply: an empty list shows the empty view, otherwise the first fetch starts
     * at chatIndex, which is 0 on a fresh screen.
     */
    private void handleChatGroupList(List<ChatGroupEntity> groupEntities) {
        if (groupEntities == null || groupEntities.size() == 0) {
            // 隐藏子View的loading...
            hideInnerLoadView();

            // 隐藏ListView
            hideListView();

            // 显示无数据的根View
            showNoDataRoot();


            refreshAdapter();
        } else {
            // Appends to the existing lists, keeping chatIds and headerUrls aligned index by
            // index.
            for (int i = 0; i < groupEntities.size(); i++) {
                chatIds.add(groupEntities.get(i).getChatId());
                headerUrls.add(groupEntities.get(i).getUserPic());
            }

            int sizeNum = chatIds.size();
            if (chatIndex >= 0 && chatIndex < sizeNum) {
                fetchSessionRecordDetail(chatIds.get(chatIndex), true);
            }
        }
    }

    /**
     * Routes handler messages by code: 100 and -100 are per-chat results, 102 is the conversation
     * list, 589904/589905 are the create-conversation outcome, and -102 loads the intent's chatId.
     */
    private void dispatchMessage(Message msg) {
        switch (msg.what) {
            case 100: {
                @SuppressWarnings("unchecked")
                List<MsgEntity> entities = (List<MsgEntity>) msg.obj;
                handleMsgListResult(entities);
                break;
            }

            case -100: {
                handleEmptyResult();
                break;
            }

            case 102: { // 返回用户会话分组的响应消息
                @SuppressWarnings("unchecked")
                List<ChatGroupEntity> groupEntities = (List<ChatGroupEntity>) msg.obj;
                handleChatGroupList(groupEntities);
                break;
            }

            case 589904: {
                JSONObject obj = (JSONObject) msg.obj;
                handleCreateConversationResult(obj);
                break;
            }

            case 589905: {
                // Only shows a toast; the inner loader shown by the click is not hidden on this
                // path.
                Toast.makeText(this, "发起会话失败", Toast.LENGTH_SHORT).show();
                break;
            }

            case -102: {
                fetchByChatId();
                break;
            }
            default:
                break;
        }
    }

    /**
     * 隐藏ListView
     */
    private void hideListView() {
        listView.setVisibility(View.GONE);
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // 更多历史会话
        if (!"robot".equals(comeFromPage)) {
            // Posted with a one-second delay on the activity handler, so onDestroy discards a pull
            // that has not run yet.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    YunTaiLog.logWarning("SessionRecordDetailActivity", "iii");
                    isRefresh = true;
                    // With 3 chat ids and chatIndex 2 there is nothing higher to load; an empty
                    // chatIds gives a limit of -1, so this also ends at "no more data".
                    if (chatIndex < chatIds.size() - 1) {
                        chatIndex = chatIndex + 1;
                        fetchSessionRecordDetail(chatIds.get(chatIndex), false);
                    } else {
                        noMoreDataText.setVisibility(View.VISIBLE);
                        refreshAdapter();
                    }

                    // The pull header is closed at once; the fetch result arrives later through
                    // the handler.
                    listView.stopRefresh();
                }
            }, 1000);

        }

    }

    /**
     * 加载更多数据
     */
    @Override
    public void onLoadMore() {
        // 更多历史会话
        if (!"robot".equals(comeFromPage)) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    YunTaiLog.logWarning("SessionRecordDetailActivity", "iii");
                    isLoadMore = true;
                    // olderIndex 0 ends pull-up, so a screen opened at position 0 can only page
                    // through pull-down.
                    if (olderIndex > 0 && olderIndex - 1 < chatIds.size()) {
                        olderIndex = olderIndex - 1;
                        fetchSessionRecordDetail(chatIds.get(olderIndex), false);
                    } else {
                        Toast.makeText(SessionRecordDetailActivity.this, "没有更多数据", Toast.LENGTH_SHORT).show();
                        refreshAdapter();
                    }

                    listView.stopLoadMore();
                }
            }, 1000);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The menu source and other non-robot sources report under different page names; the robot
        // source reports nothing.
        if ("menu".equals(comeFromPage)) {
            StatisticsProcessor.trackEvent(this, "历史聊天详情模式", "", "", "");
        } else if (!"robot".equals(comeFromPage)) {
            StatisticsProcessor.trackEvent(this, "明细", "", "", "");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if ("menu".equals(comeFromPage)) {
            StatisticsProcessor.trackPageNamed(this, "历史聊天详情模式");
        } else if (!"robot".equals(comeFromPage)) {
            StatisticsProcessor.trackPageNamed(this, "明细");
        }
    }

    @Override
    public void onTouchDown() {
    }

    @Override
    protected void bindHeaderListeners(HeaderBuilder builder) {
        super.bindHeaderListeners(builder);

        // Each header icon is 30 dp square with a 12 dp margin, converted to pixels for the
        // current display.
        int width = YXDimenUtils.dip2px(getApplicationContext(), 30.0F);
        int margin = YXDimenUtils.dip2px(getApplicationContext(), 12.0F);

        // 搜聊天记录
        searchButton = builder.addIconActionRes(R.drawable.yt_ic_search, 0, margin, width, width, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies this screen's intent, so the search screen receives the same extras plus
                // the chat and header lists.
                Intent intent = new Intent(getIntent());
                intent.putStringArrayListExtra("chatList", (ArrayList<String>) chatIds);
                intent.putStringArrayListExtra("headerList", (ArrayList<String>) headerUrls);
                intent.setClass(SessionRecordDetailActivity.this, SearchMsgActivity.class);
                startActivity(intent);
            }
        });
        // 会话记录分组
        groupButton = builder.addIconActionRes(R.drawable.yt_session_record_group, 0, margin, width, width, new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Hides the "no more data" note before picking a chat, since the paging range is
                // reset on return.
                noMoreDataText.setVisibility(View.GONE);

                Intent intent = new Intent();
                intent.putExtra("custNo", custNo);
                intent.putExtra("custName", custName);
                intent.putExtra("userHeaderUrl", userHeaderUrl);
                intent.putStringArrayListExtra("chatIdList", (ArrayList<String>) chatIds);
                intent.putStringArrayListExtra("headerList", (ArrayList<String>) headerUrls);

                intent.setClass(SessionRecordDetailActivity.this, SessionRecordGroupActivity.class);
                // The picked chat comes back in onActivityResult under this requestCode.
                startActivityForResult(intent, requestCode);
            }
        });

        // 网络刷新聊天记录
        refreshButton = builder.addIconActionRes(R.drawable.icon_refresh, 0, margin, width, width, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared first because with both flags false the fetched messages are appended to
                // msgList.
                msgList.clear();
                fetchSessionRecordDetail(chatId, false);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only an OK result from the group picker resets paging; other results leave the screen as
        // it is.
        if (resultCode == RESULT_OK && requestCode == this.requestCode) {
            headerUrls.clear();
            chatIds.clear();

            listView.setPullLoadEnable(true);
            listView.setPullRefreshEnable(true);

            chatId = intent.getStringExtra("chatId");
            // Both ends start at the picked position, so the first load covers only that chat and
            // either pull direction can extend it.
            chatIndex = intent.getIntExtra("position", 0);
            olderIndex = intent.getIntExtra("position", 0);

            headerUrls = (List<String>) intent.getSerializableExtra("headerList");
            chatIds = (List<String>) intent.getSerializableExtra("chatList");

            // 用于转人工时取头像
            transferHeaderUrl = headerUrls.get(chatIndex);


            // The old rows are cleared from the adapter at once, before the new chat arrives.
            msgList.clear();
            adapter.setMsgList(msgList);
            adapter.notifyDataSetChanged();

            fetchSessionRecordDetail(chatId, false);
        }
    }

    public boolean isOfflineStatus() {
        YunTaiUserInfo ui = getUserInfo();
        // Status "4" counts as offline; a missing user is treated as online.
        return ui != null && "4".equals(ui.userStatus);
    }

    /**
     * 过滤需要显示的消息
     */
    public List<MsgEntity> filterDisplayMessages(List<MsgEntity> msgRealEntities) {

        List<MsgEntity> msgDisplayEntities = new ArrayList<>();
        for (int i = 0; i < msgRealEntities.size(); i++) {
            MsgEntity message = msgRealEntities.get(i);

            // Type 229 is kept, so messages relabelled by a 150 row stay visible; any type not
            // listed is dropped unless it is a tip.
            if ("101".equals(message.getMsgType())
                    || "100".equals(message.getMsgType())
                    || "121".equals(message.getMsgType())
                    || "122".equals(message.getMsgType())
                    || "105".equals(message.getMsgType())
                    || "110".equals(message.getMsgType())
                    || "107".equals(message.getMsgType())
                    || "131".equals(message.getMsgType())
                    || "106".equals(message.getMsgType())
                    || "102".equals(message.getMsgType())
                    || "229".equals(message.getMsgType())
                    || "5003".equals(message.getMsgType())
                    || "300".equals(message.getMsgType())
                    || "301".equals(message.getMsgType())
                    || "140".equals(message.getMsgType())
                    || "601".equals(message.getMsgType())
                    || "507".equals(message.getMsgType())
                    || "604".equals(message.getMsgType())
                    || "311".equals(message.getMsgType())
                    || message.getIsShowTip() != 0) {
                // 设置头像
                if (isRefresh) {
                    if (chatIndex < headerUrls.size()) {
                        message.setMsgTransferHeaderUrl(headerUrls.get(chatIndex));
                    }
                } else if (isLoadMore) {
                    if (olderIndex < headerUrls.size()) {
                        message.setMsgTransferHeaderUrl(headerUrls.get(olderIndex));
                    }
                } else {
                    // 机器人不设置头像
                    if (!"robot".equals(comeFromPage)) {
                        message.setMsgTransferHeaderUrl(transferHeaderUrl);
                    }
                }

                msgDisplayEntities.add(message);
            }
        }

        return msgDisplayEntities;
    }

    /**
     * 当前用户ID
     */
    public String getCurrentUserId() {
        // Returns "" when no user is signed in; convertToMsgEntities stamps this value on every
        // message.
        YunTaiUserInfo ui = getUserInfo();
        return ui != null ? ui.userID : "";
    }

}
