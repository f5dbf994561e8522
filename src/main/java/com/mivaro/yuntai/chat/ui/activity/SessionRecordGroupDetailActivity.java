/*
 * Shows a customer's chat history one chat at a time and lets the user page through the
 * neighbouring chats whose ids and header images arrive in the launching intent. onCreate reads
 * the extras and requests the starting chat. The network callback parses the reply into MsgEntity
 * objects and posts them to MyHandler, which hands them to dispatchMessage on the handler's
 * thread, where they are merged into msgList and pushed to the adapter. Pull-to-refresh and
 * load-more each move their own cursor into chatIdList and set a mode flag (refreshing or
 * loadingMore). Filtering and merging read that flag, and refreshAdapter or the no-network branch
 * clears it, so each paging step expects exactly one reply before the next.
 */
package com.mivaro.yuntai.chat.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;
import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.YunTaiChatBaseActivity;
import com.mivaro.yuntai.chat.config.YunTaiEnvConfig;
import com.mivaro.yuntai.chat.model.ChatGroupEntity;
import com.mivaro.yuntai.chat.model.GifExpressionViewMgr;
import com.mivaro.yuntai.chat.model.GifResouseEntity;
import com.mivaro.yuntai.chat.model.MsgEntity;
import com.mivaro.yuntai.chat.model.user.YunTaiUserInfo;
import com.mivaro.yuntai.chat.network.http.bean.ReChatMsgListBody;
import com.mivaro.yuntai.chat.network.http.bean.ReChatMsgListBodyData;
import com.mivaro.yuntai.chat.network.http.bean.ReChatMsgListResp;
import com.mivaro.yuntai.chat.ui.adapter.SessionRecordDetailAdapter;
import com.mivaro.yuntai.chat.ui.view.header.HeaderBuilder;
import com.mivaro.yuntai.chat.ui.view.xlist.XListView;
import com.mivaro.yuntai.chat.utils.DataUtils;
import com.mivaro.yuntai.chat.utils.NetworkUtil;
import com.mivaro.yuntai.chat.utils.YunTaiLog;
import com.mivaro.yuntai.chat.utils.business.MessageUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class SessionRecordGroupDetailActivity extends YunTaiChatBaseActivity implements XListView.IXListViewListener {

    private static final String TAG = "SessionRecordDetailActivity";
    /**
     * Values for Message.what. dispatchMessage routes each one to its handler, and the two that
     * carry data expect a matching List in Message.obj.
     */
    private static final int MSG_HIDE_NODATA_VIEW = -100;
    private static final int MSG_SHOW_LISTVIEW = 100;
    private static final int MSG_LOAD_SESSINORECORD = 102;
    private static final int MSG_LOAD_NEXTRECORD = -102;

    private XListView listView;
    private TextView groupButton;
    private SessionRecordDetailAdapter adapter;
    private List<MsgEntity> msgList = new ArrayList<>();
    private RelativeLayout noDataLayout;
    private TextView noDataTip;
    private TextView noMoreDataView;
    private RelativeLayout conversationLayout;
    private GifExpressionViewMgr gifExpressionMgr;
    private boolean firstLoad;
    private boolean loadingMore;
    private boolean refreshing;
    private String custName;
    private String custNo;
    private String userHeaderUrl;
    private String transferHeaderUrl;
    private String comeFromPage;
    private String chatId;
    private String searchMsgId;
    /**
     * Request code used when the grouping screen is started for a result.
     */
    private int requestCode = 110;
    private List<String> chatIdList = new ArrayList<String>();
    private List<String> userHeaderList = new ArrayList<String>();
    /**
     * Cursor into chatIdList and userHeaderList moved upward by onRefresh. It starts at the
     * intent's "position" extra.
     */
    private int chatIndex = 0;
    /**
     * Second cursor, also starting at "position", moved downward by onLoadMore. With position 2
     * and five chats, refreshes load indexes 3 and 4, while load-mores load 1 and 0.
     */
    private int loadMoreIndex = 0;
    /**
     * Created during field initialisation, so the no-argument Handler binds to the looper of the
     * thread constructing the activity, and all dispatched work runs there.
     */
    private Handler handler = new MyHandler(this);
    /**
     * Set in onDestroy and checked by MyHandler before dispatching.
     */
    private boolean destroyed;
    /**
     * Replaced in readIntentExtras by the map shared through GifExpressionViewMgr, then handed to
     * the adapter in initViews.
     */
    HashMap<String, GifResouseEntity> gifResMap = new HashMap<String, GifResouseEntity>();


    private void showNoDataView() {
        noDataLayout.setVisibility(View.VISIBLE);
    }

    /**
     * fromOnClick true skips the inner loading view. With no network, a toast is shown, a pending
     * paging step is undone and nothing is posted.
     */
    private void loadSessionRecord(String chatId,boolean fromOnClick) {
        if (!NetworkUtil.isNetworkConnected(this)) {
            Toast.makeText(this, getString(R.string.network_withoutnet), Toast.LENGTH_SHORT).show();
            if (loadingMore) {
                loadingMore = false;
                // Undoes the decrement onLoadMore made before calling, so the same chat is retried
                // on the next pull. The refreshing branch below undoes onRefresh's increment in
                // the same way.
                loadMoreIndex = loadMoreIndex + 1;
            } else if (refreshing) {
                refreshing = false;
                chatIndex = chatIndex - 1;
            }
            return;
        }
        if (!fromOnClick) {
            displayInnerLoadView();
        }

        AjaxParams params = new AjaxParams();
        params.put("chatId", chatId);
        // Sent with every request, next to the chat id.
        params.put("deviceType", "3");
        YunTaiLog.logDebug(TAG,"getSessionRecordDetail:params:" + params.getParamString());

        VolleyManager fh = new FinalHttp();
        String url = YunTaiEnvConfig.messagesByChatIdUrl;
        YunTaiLog.logDebug(TAG,"getSessionRecordDetail:url:" + url);
        // Turns off URL encoding for the query built from params.
        fh.setUrlEncode(false);
        fh.getString(url, params, new AjaxCallBack<String>() {
            @Override
            public void onFailure(final VolleyNetError error) {
                super.onFailure(error);
                YunTaiLog.logError(TAG,"getSessionRecordDetail:onFailure:error=" + error);
                // A failed request takes the same path as an empty or unparsable reply and carries
                // an empty string rather than a list.
                postMessage(handler, MSG_HIDE_NODATA_VIEW, "");
            }

            @Override
            public void onSuccess(final String s) {
                super.onSuccess(s);
                YunTaiLog.logDebug(TAG,"getSessionRecordDetail:onSuccess:onSuccess=" + s);
                final Object obj = MSG_HIDE_NODATA_VIEW;
                final Object listJson = "";
                Gson gson = new Gson();
                ReChatMsgListResp resp = null;
                try {
                    // Any parse exception is logged and leaves resp null, which is then reported
                    // as an empty result.
                    resp = gson.fromJson(s, ReChatMsgListResp.class);
                } catch (Exception e) {
                    YunTaiLog.logError(TAG,"getSessionRecordDetail:e=" + e);
                }

                if (resp == null) {
                    postMessage(handler, (Integer) obj, listJson);
                    return;
                }
                ReChatMsgListBody chatMsgListBody = resp.getBody();
                if (chatMsgListBody == null) {
                    postMessage(handler, (Integer) obj, listJson);
                    return;
                } else if (chatMsgListBody == null) {
                    postMessage(handler, (Integer) obj, listJson);
                    return;
                }

                // Messages of types 140, 300 and 301 that have content are rewritten through
                // MessageUtils before posting. Other types pass through unchanged.
                List<MsgEntity> listData = convertToMsgEntities(chatMsgListBody);
                for (MsgEntity msg : listData) {
                    if (msg != null && "140".equals(msg.getMsgType())) {
                        if (msg.getMsgContent() != null) {
                            String directoryID = MessageUtils.getMsgTextWithLineBreaks(msg);
                            msg.setMsgContent(directoryID);
                        }
                    }

                    if (msg != null && "300".equals(msg.getMsgType())) {
                        if (msg.getMsgContent() != null) {
                            String robot = MessageUtils.getRobotSendText(msg);
                            msg.setMsgContent(robot);
                            // keep msgContent1 in sync with msgContent
                            msg.setMsgContent1(robot);
                        }
                    }

                    if (msg != null && "301".equals(msg.getMsgType())) {
                        if (msg.getMsgContent() != null) {
                            String ctb = MessageUtils.decodePictureChainImageUrl(msg.getMsgContent());
                            msg.setMsgContent(ctb);
                        }
                    }
                }
                // 100 is MSG_SHOW_LISTVIEW, so the list goes to handleLoadedMessages.
                postMessage(handler, 100, listData);
            }
        });
    }

    /**
     * Handles failures and unparsable replies with a toast. Messages already held stay visible;
     * otherwise the no-data view appears. refreshAdapter also clears any pending paging flag.
     */
    private void handleEmptyResult() {
        hideInnerLoadView();
        Toast.makeText(this, "暂未获取到数据", Toast.LENGTH_SHORT).show();

        if (msgList != null && msgList.size() != 0) {
            hideNoDataView();
            showListView();
            refreshAdapter();
        } else {
            showNoDataView();
            refreshAdapter();
        }
    }

    /**
     * Merges a page into msgList according to the current mode: load-more appends at the end,
     * refresh inserts at the front, and the first load appends. Only messages kept by
     * filterDisplayMessages are merged. Visibility and the adapter are then brought up to date.
     */
    private void handleLoadedMessages(List<MsgEntity> listData) {
        hideInnerLoadView();
        if (listData == null) {
            return;
        }
        // An empty page while paging gives a toast and ends the paging mode. An empty initial load falls back to the
        // list or the no-data view, depending on what is already held.
        if (listData.size() == 0) {
            if (!loadingMore && !refreshing) {
                if (msgList != null && msgList.size() != 0) {
                    hideNoDataView();
                    showListView();
                    refreshAdapter();
                } else {
                    showNoDataView();
                    refreshAdapter();
                }
            } else {
                Toast.makeText(this, "此通会话为空", Toast.LENGTH_SHORT).show();
                refreshAdapter();
            }
        } else {
            // Filtering happens before the flags are cleared by refreshAdapter, so the header
            // chosen per message still reflects the current paging mode.
            listData = filterDisplayMessages(listData);
            if (loadingMore) {
                msgList.addAll(msgList.size(), listData);
            } else if (refreshing) {
                msgList.addAll(0, listData);
            } else {
                msgList.addAll(listData);
            }
            if (msgList != null && msgList.size() != 0) {
                hideNoDataView();
                showListView();
                refreshAdapter();
            } else {
                showNoDataView();
                refreshAdapter();
            }
        }
    }

    /**
     * Reached through MSG_LOAD_NEXTRECORD. It reloads the current chatId without the inner loading
     * view.
     */
    private void reloadSessionRecord() {
        loadSessionRecord(chatId, true);
    }

    /**
     * Appends the id and picture of each ChatGroupEntity, as parallel lists, so chatIdList and
     * userHeaderList stay index-aligned. The current chat is then reloaded.
     */
    private void handleChatGroupList(List<ChatGroupEntity> listData) {
        if (listData != null && listData.size() != 0) {
            for (int i = 0; i < listData.size(); i++) {
                chatIdList.add(listData.get(i).getChatId());
                userHeaderList.add(listData.get(i).getUserPic());
            }
        }
        loadSessionRecord(chatId, true);
    }

    @SuppressWarnings("unchecked")
    private void dispatchMessage(Message paramMessage) {
        switch (paramMessage.what) {
            case MSG_HIDE_NODATA_VIEW:
                handleEmptyResult();
                break;
            case MSG_SHOW_LISTVIEW:
                handleLoadedMessages((List<MsgEntity>) paramMessage.obj);
                break;
            case MSG_LOAD_NEXTRECORD:
                reloadSessionRecord();
                break;
            case MSG_LOAD_SESSINORECORD:
                handleChatGroupList((List<ChatGroupEntity>) paramMessage.obj);
                break;
            default:
                break;
        }
    }

    private void hideListView() {
        listView.setVisibility(View.GONE);
    }

    private void hideNoDataView() {
        noDataLayout.setVisibility(View.GONE);
    }

    @SuppressWarnings("unchecked")
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            comeFromPage = intent.getStringExtra("comeFrompage");
            custNo = intent.getStringExtra("custNo");
            custName = intent.getStringExtra("custName");
            userHeaderUrl = intent.getStringExtra("userHeaderUrl");
            transferHeaderUrl = intent.getStringExtra("transferHeaderUrl");
            chatId = intent.getStringExtra("chatId");
            searchMsgId = intent.getStringExtra("searchMsgId");
            // Both paging cursors start at the same position. A missing extra gives 0.
            chatIndex = intent.getIntExtra("position",0);
            loadMoreIndex = intent.getIntExtra("position",0);
            userHeaderList = (List<String>) intent.getSerializableExtra("headerList");
            chatIdList = (List<String>) intent.getSerializableExtra("chatList");
        }
        if(chatIndex>=0){
            // The agent-side header for the starting chat comes from the header list at the
            // starting position, replacing the "transferHeaderUrl" extra.
            transferHeaderUrl = userHeaderList.get(chatIndex);
        }
        loadSessionRecord(chatId, false);
        setTitleText(custName + "的历史聊天");
        // The grouping action is shown only when the caller passed "menu" as comeFrompage.
        if ("menu".equals(comeFromPage)) {
            groupButton.setVisibility(View.VISIBLE);
        } else {
            groupButton.setVisibility(View.GONE);
        }
        YunTaiLog.logDebug(TAG,"initData:mChatId=" + chatId + ";mUserHeaderUrl=" + userHeaderUrl
                + ";mTransferHeaderUrl=" + transferHeaderUrl);
        gifExpressionMgr = new GifExpressionViewMgr(this);
        gifResMap = GifExpressionViewMgr.getGifresMap();
    }

    /**
     * Both the list and the no-data view start hidden. The first response decides which one
     * appears.
     */
    private void initViews() {
        listView = (XListView)findViewById(R.id.session_record_detail);
        listView.setTranscriptMode(XListView.TRANSCRIPT_MODE_NORMAL);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        listView.initState();
        listView.setDividerHeight(0);
        // The adapter is created with custName. Its message list is set later, on each
        // refreshAdapter call.
        adapter = new SessionRecordDetailAdapter(this, this, this, null, null, true, null, custName);
        adapter.setGifResourceMap(gifResMap);
        listView.setAdapter(adapter);

        noDataLayout = (RelativeLayout) findViewById(R.id.no_data_root);
        noDataTip = (TextView) findViewById(R.id.no_data_tip);
        noMoreDataView = (TextView)findViewById(R.id.tv_no_more_data);

        conversationLayout = (RelativeLayout) findViewById(R.id.rel_conversation);
        conversationLayout.setVisibility(View.GONE);

        // The empty-state text depends on isUserOffline at creation time.
        setNoDataTip(isUserOffline() ? "您正处于离线状态，请切换状态后查看" : "这两人真默契，一句话都没说！");

        hideListView();
        hideNoDataView();
    }

    /**
     * Pushes msgList to the adapter, then positions the list. The first call picks an initial row,
     * and later calls jump to the end after load-more or to the top after refresh, clearing that
     * flag.
     */
    private void refreshAdapter() {
        // Highlighting applies only when the screen was opened from search with a message id.
        if ("search".equals(comeFromPage) && !TextUtils.isEmpty(searchMsgId)) {
            adapter.setHighlightMsgId(searchMsgId);
        }
        adapter.setMsgList(msgList);
        adapter.notifyDataSetChanged();
        if (firstLoad) {
            firstLoad = false;
            int position = 0;
            int size = msgList.size();
            // The initial row is the smaller of 30 and the list size, unless the adapter reports a
            // highlighted message. For example, 12 messages give row 12, 50 give row 30, and a
            // highlight at 7 gives 7.
            if (size - 30 >= 0) {
                position = 30;
            } else {
                position = size;
            }
            int pp = adapter.findHighlightPosition();
            if (pp >= 0) {
                position = pp;
            }
            listView.setSelection(position);
            listView.setSelected(true);
        }
        if (loadingMore) {
            loadingMore = false;
            // Posted to the view's queue so the selection runs after the current pass has handled
            // the data change.
            listView.post(new Runnable() {
                @Override
                public void run() {
                    listView.setSelection(adapter.getCount() - 1);
                }
            });
        } else if (refreshing) {
            refreshing = false;
            listView.post(new Runnable() {
                @Override
                public void run() {
                    listView.setSelection(0);
                }
            });
        }
    }

    /**
     * Maps server records to MsgEntity, with status 3 and chat type "1" on every one. A record
     * whose sender equals "顾客" is incoming (direction 1, customer header); any other sender is
     * direction 0 with the agent header. Type 150 records are dropped and only collect ids.
     */
    private List<MsgEntity> convertToMsgEntities(ReChatMsgListBody chatMsgListBody) {
        List<MsgEntity> listData = new ArrayList<MsgEntity>();
        List<String> retypeMsgIds = new ArrayList<String>();

        if (chatMsgListBody == null) {
            return listData;
        }
        List<ReChatMsgListBodyData> dataList = chatMsgListBody.getReChatMsgListBody();
        if (dataList != null && dataList.size() > 0) {
            for (ReChatMsgListBodyData dataItem : dataList) {
                MsgEntity msg = new MsgEntity();
                msg.setCompanyId(dataItem.getCompanyId());
                msg.setChatId(dataItem.getChatID());
                msg.setChatType("1");
                msg.setMsgId(dataItem.getMsgId());
                msg.setFrom(dataItem.getFrom());
                msg.setTo(dataItem.getTo());
                msg.setMsgContent(dataItem.getMsgContent());

                msg.setMsgType(dataItem.getMsgType());
                String msgTime = dataItem.getTime();
                // The time string is parsed with the pattern "yyyy-MM-dd HH:mm:ss" into
                // milliseconds.
                long dateMilis = DataUtils.parseTime(msgTime, "yyyy-MM-dd HH:mm:ss");
                msg.setMsgTime(dateMilis);
                msg.setMsgStatus(3);
                msg.setCurrentUserId(getCurrentUserId());
                msg.setShowTip(dataItem.getShowTips());
                msg.setIsShowTip(MessageUtils.getBappFromJson(dataItem.getShowType()));

                //设置消息的方向
                if ("顾客".equals(dataItem.getFrom())) {
                    msg.setMsgHeaderUrl(userHeaderUrl);
                    msg.setMsgDirect(1);
                } else {
                    msg.setMsgTransferHeaderUrl(transferHeaderUrl);
                    msg.setMsgDirect(0);
                }
                // 150类型消息携带被撤回消息的msgID，被引用的消息最终type改为229
                if ("150".equals(msg.getMsgType())) {
                    String content = msg.getMsgContent();
                    String msgId = "";
                    if (!TextUtils.isEmpty(content)) {
                        JSONObject jsonObj;
                        try {
                            jsonObj = new JSONObject(content);
                            // An unparsable body or a missing msgID leaves msgId empty, so nothing
                            // is collected for that record.
                            msgId = jsonObj.optString("msgID");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    if (!TextUtils.isEmpty(msgId)) {
                        retypeMsgIds.add(msgId);
                    }
                } else {
                    listData.add(msg);
                }
            }
        }

        // 替换掉撤回的消息
        if (!retypeMsgIds.isEmpty()) {
            // Only messages in the same page are matched. For a page of A (type 101) and B (type
            // 150 naming A), the result is just A, now with type 229.
            for (MsgEntity msg : listData) {
                String currentMsgId = msg.getMsgId();
                if (retypeMsgIds.contains(currentMsgId)) {
                    msg.setMsgType("229");
                }
            }
        }
        return listData;
    }

    /**
     * Takes a Message from the handler's pool and queues it, so handling happens in a later turn
     * of the handler's looper, not inside the network callback.
     */
    private void postMessage(Handler infoHandler, int paramInt, Object listJson) {
        Message localMessage = infoHandler.obtainMessage();
        localMessage.what = paramInt;
        localMessage.obj = listJson;
        infoHandler.sendMessage(localMessage);
    }

    private void setNoDataTip(String paramString) {
        noDataTip.setText(paramString);
    }

    private void showListView() {
        listView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void bindHeaderListeners(HeaderBuilder builder) {
        super.bindHeaderListeners(builder);
        groupButton = builder.addTextAction("分组", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noMoreDataView.setVisibility(View.GONE);
                Intent intent = new Intent();
                intent.putExtra("custNo", custNo);
                intent.putExtra("custName", custName);
                intent.putStringArrayListExtra("chatIdList", (ArrayList<String>)chatIdList);
                intent.putStringArrayListExtra("headerList", (ArrayList<String>)userHeaderList);
                intent.setClass(SessionRecordGroupDetailActivity.this, SessionRecordGroupActivity.class);
                startActivityForResult(intent,requestCode);
            }
        });
        groupButton.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
    }

    /**
     * Keeps only the listed message types, plus any message whose show-tip flag is non-zero. Each
     * kept message gets the agent header that matches the chat being loaded: chatIndex while
     * refreshing, loadMoreIndex while loading more, and otherwise the starting header.
     */
    public List<MsgEntity> filterDisplayMessages(List<MsgEntity> listData) {
        List<MsgEntity> listResult = new ArrayList<MsgEntity>();
        for (int i = 0; i < listData.size(); i++) {
            MsgEntity msg = listData.get(i);
            if ("101".equals(msg.getMsgType()) || "100".equals(msg.getMsgType())
                    || "121".equals(msg.getMsgType()) || "122".equals(msg.getMsgType())
                    || "105".equals(msg.getMsgType()) || "110".equals(msg.getMsgType())
                    || "107".equals(msg.getMsgType()) || "131".equals(msg.getMsgType())
                    || "106".equals(msg.getMsgType()) || "102".equals(msg.getMsgType())
                    || "229".equals(msg.getMsgType()) || "300".equals(msg.getMsgType())
                    || "301".equals(msg.getMsgType()) || "140".equals(msg.getMsgType())
                    || "509".equals(msg.getMsgType()) || "601".equals(msg.getMsgType())
                    || "507".equals(msg.getMsgType()) || "604".equals(msg.getMsgType())
                    || "311".equals(msg.getMsgType()) || msg.getIsShowTip() != 0
            ) {
                if (refreshing) {
                    msg.setMsgTransferHeaderUrl(userHeaderList.get(chatIndex));
                } else if(loadingMore){
                    msg.setMsgTransferHeaderUrl(userHeaderList.get(loadMoreIndex));
                }else {
                    msg.setMsgTransferHeaderUrl(transferHeaderUrl);
                }
                listResult.add(msg);
            }
        }
        return listResult;
    }

    /**
     * Returns an empty string when no user info is available. The id is stamped on every converted
     * message.
     */
    public String getCurrentUserId() {
        YunTaiUserInfo userInfo = getUserInfo();
        if (userInfo != null) {
            return userInfo.userID;
        }
        return "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.yt_activity_session_record_detail, true);
        // firstLoad must be set before the first response so refreshAdapter picks the initial row
        // once.
        firstLoad = true;
        readIntentExtras();
        initViews();
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        // Also drops pending delayed paging runnables and any queued responses.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Runs after a one-second delay. The cursor is decremented before the request, and at index 0
     * a toast is shown instead, with refreshAdapter clearing loadingMore. The footer indicator is
     * stopped in both cases.
     */
    @Override
    public void onLoadMore() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                YunTaiLog.logInfo(TAG,"iii");
                // 加载历史聊天记录
                loadingMore = true;
                if(loadMoreIndex>0){
                    loadMoreIndex = loadMoreIndex - 1;
                    loadSessionRecord(chatIdList.get(loadMoreIndex),false);
                }else {
                    // 已经到头了
                    Toast.makeText(SessionRecordGroupDetailActivity.this, "没有更多数据", Toast.LENGTH_SHORT).show();
                    refreshAdapter();
                }
                // 关闭加载视图
                listView.stopLoadMore();
            }
        }, 1000);
    }

    @Override
    public void onRefresh() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                YunTaiLog.logInfo(TAG,"iii");
                // 刷新更新聊天记录
                refreshing = true;
                if(chatIndex>=0&&chatIndex<chatIdList.size()-1){
                    chatIndex = chatIndex+1;
                    loadSessionRecord(chatIdList.get(chatIndex),false);
                }else {
                    // 已经到头了
                    noMoreDataView.setVisibility(View.VISIBLE);
                    refreshAdapter();
                }
                // 关闭刷新视图
                listView.stopRefresh();
            }
        }, 1000);
    }

    @Override
    public void onTouchDown() {
    }

    /**
     * True only when user info exists and its status equals "4".
     */
    public boolean isUserOffline() {
        YunTaiUserInfo userInfo = getUserInfo();
        return userInfo != null && "4".equals(userInfo.userStatus);
    }

    /**
     * The weak reference lets the activity be collected while a response is pending. Messages
     * arriving after it is destroyed are dropped.
     */
    protected static class MyHandler extends Handler {

        private final WeakReference<SessionRecordGroupDetailActivity> activityRef;

        MyHandler(SessionRecordGroupDetailActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message message) {
            // The reference is null once the activity has been collected. In that case the message
            // is ignored.
            SessionRecordGroupDetailActivity activity = this.activityRef.get();
            if (activity != null && !activity.destroyed) {
                activity.dispatchMessage(message);
            }
        }
    }

}
