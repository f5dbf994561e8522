/*
 * Screen that lists the transfer channels for the current chat and, once the user confirms one,
 * asks the server to move the chat there. onCreate reads the chat ids from the intent and the
 * session from the user info, then sets up the list and starts the channel request. That request's
 * result comes back through a weakly held Handler into dispatchMessage and then the adapter.
 * Picking a channel first stores and broadcasts a local hint message of type 230, then sends the
 * transfer request. A returnFlag of Y closes the screen, and any other outcome deletes those type
 * 230 messages and broadcasts a delete event.
 */
package com.mivaro.yuntai.chat.transfer.alleyway;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.YunTaiChatBaseActivity;
import com.mivaro.yuntai.chat.im.biz.impl.CurrentChatInfoCache;
import com.mivaro.yuntai.chat.im.event.EventNotifier;
import com.mivaro.yuntai.chat.im.event.MsgAction;
import com.mivaro.yuntai.chat.im.event.ReceiveMsgEvent;
import com.mivaro.yuntai.chat.model.MsgEntity;
import com.mivaro.yuntai.chat.model.TransferEntity;
import com.mivaro.yuntai.chat.network.http.bean.TransferAlleywayListResp;
import com.mivaro.yuntai.chat.network.http.bean.TransferResp;
import com.mivaro.yuntai.chat.provider.DBManager;
import com.mivaro.yuntai.chat.transfer.personal.TransferPersonalActivity;
import com.mivaro.yuntai.chat.ui.view.xlist.XListView;
import com.mivaro.yuntai.chat.utils.DataUtils;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.UUID;

public class TransferAlleywayActivity extends YunTaiChatBaseActivity {

    private TransferAlleywayAdapter adapter;
    private XListView listView;
    private LinearLayout noDataView;
    /**
     * Filled by readIntentExtras during onCreate; getStringExtra returns null for an absent extra,
     * and such nulls are passed on unchanged to the requests and the database.
     */
    private String channelId, chatId, sessionId,contactId, appCode;
    
    private Handler handler = new MyHandler(this);

    /**
     * Holds the activity only weakly, so a pending response does not keep a finished activity in
     * memory; messages arriving after it is collected are dropped.
     */
    protected static class MyHandler extends Handler {
        private final WeakReference<TransferAlleywayActivity> activityRef;
        MyHandler(TransferAlleywayActivity activity) {
            activityRef = new WeakReference<TransferAlleywayActivity>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            TransferAlleywayActivity activity = activityRef.get();
            if (activity != null)
                activity.dispatchMessage(msg);
        }
    }

    private void loadAlleywayList(){
        displayInnerLoadView();
        // The request is built with only the handler, so its results arrive solely as Messages for
        // dispatchMessage.
        GetTransferAlleywayListHttp request = new GetTransferAlleywayListHttp(handler);
        // Sends an empty search key and device type "3"; getUserInfo() is read twice here and must
        // not be null.
        request.requestAlleywayList(getUserInfo().userID, sessionId, getUserInfo().commpanyID, "", "3");
    }

    private void dispatchMessage(Message msg) {
        switch (msg.what) {
            case 458821:
                // Unchecked cast: GetTransferAlleywayListHttp.notifyHandler sends code 458821 only
                // with a list in obj.
                List<TransferAlleywayListResp> list = (List<TransferAlleywayListResp>) msg.obj;
                showAlleywayList(list);
                break;
            case 458822:
                // The failure code carries no list, and showEmptyState ignores its argument
                // anyway.
                showEmptyState(null);
                break;
            default:
                break;
        }
    }

    private void readIntentExtras() {
        // The session comes from the logged-in user info, not from the intent.
        sessionId = getUserInfo().sessionID;
        channelId = getIntent().getStringExtra("channelId");
        chatId = getIntent().getStringExtra("chatId");
        contactId = getIntent().getStringExtra("contactId");
        appCode = getIntent().getStringExtra("appCode");
    }

    private void initViews() {
        listView = (XListView) findViewById(R.id.news_list);
        noDataView = (LinearLayout) findViewById(R.id.ll_no_data);

        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);

        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // refreshList empties the adapter without reloading, so after this the list stays
                // empty.
                refreshList();
            }

            @Override
            public void onTouchDown() {

            }

            @Override
            public void onLoadMore() {
                finishLoadMore();
            }

        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The clicked position is reduced by one before indexing the adapter's items, so
                // row position 1 reads item 0.
                TransferAlleywayListResp model = adapter.getItems().get(position - 1);
                TransferEntity entity = new TransferEntity();
                showListCustomDialog("将会话转移到 " + model.businessName + " 通道吗？", true, "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        YunTaiLog.logWarning("TransferAlleywayActivity", "save cancel");
                    }
                }, "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The chat is looked up again at confirm time because it may have ended
                        // while the dialog was open. A missing entry, or one whose chatId is null,
                        // closes the screen with a toast instead of transferring.
                        if(CurrentChatInfoCache.getInstance().findCurrentChat(chatId) != null){
                            if(CurrentChatInfoCache.getInstance().findCurrentChat(chatId).chatId == null){
                                Toast.makeText(TransferAlleywayActivity.this, "会话已结束，无法转移了", Toast.LENGTH_SHORT).show();
                                finish();
                                return;
                            }
                            // The hint is stored and broadcast before the request is sent, and the
                            // non-Y and failure paths in transferToAlleyway delete it again.
                            saveTransferMessage("您的对话正在转移给" + model.businessName + "服务通道，用户正在排队，您可以继续为顾客服务");
                            // A static field, so the value outlives this screen; it is set before
                            // the transfer's outcome is known, and this class does not reset it.
                            TransferPersonalActivity.transferType="1";
                            transferToAlleyway(model.businessID);      
                        }else{
                            Toast.makeText(TransferAlleywayActivity.this, "会话已结束，无法转移了", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }
                });
            }
        });

        listView.initState();
        adapter = new TransferAlleywayAdapter(this);
        listView.setAdapter(adapter);
    }

    /**
     * Builds an already-read outgoing message of type 230 for the current chat, stores it through
     * DBManager.insertMessage, then broadcasts ACTION_IN_NEW_MSG carrying the entity. Type 230 is
     * the key that transferToAlleyway uses to delete these hints again.
     */
    private void saveTransferMessage(String content) {
        MsgEntity msgEntity = new MsgEntity();
        msgEntity.setCurrentUserId(getUserInfo().userID);
        msgEntity.setMsgTime(DataUtils.getServerTime());
        msgEntity.setMsgContent(content);
        msgEntity.setMsgContent1("");
        msgEntity.setChatId(chatId);
        msgEntity.setChannelId(channelId);
        msgEntity.setContactNo(contactId);
        msgEntity.setAppCode(appCode);
        msgEntity.setChatType("1");
        msgEntity.setMsgType("230");
        msgEntity.setReadState(1);
        msgEntity.setMsgStatus(3);
        msgEntity.setCompanyId("");
        msgEntity.setMsgDirect(1);
        DBManager.insertMessage(this, msgEntity);
        ReceiveMsgEvent sendMsgEvent = new ReceiveMsgEvent(MsgAction.ACTION_IN_NEW_MSG, msgEntity.getMsgId());
        sendMsgEvent.setMsgEntity(msgEntity);
        EventNotifier.getInstance().notifyEvent(sendMsgEvent);
    }

    /**
     * Redraws the list and resets its footer; nothing more is fetched.
     */
    private void finishLoadMore() {
        adapter.notifyDataSetChanged();
        listView.stopLoadMore();
        listView.refreshFooter();
    }

    private void refreshList() {
        adapter.clearItems();
        adapter.notifyDataSetChanged();
        listView.stopRefresh();
    }

    /**
     * msg is unused, because the view and the toast text are fixed.
     */
    private void showEmptyState(String msg) {
        hideInnerLoadView();
        noDataView.setVisibility(View.VISIBLE);
        Toast.makeText(this, "暂无通道信息", Toast.LENGTH_SHORT).show();
    }

    // 显示数据列表
    private void showAlleywayList(List<TransferAlleywayListResp> list) {
        hideInnerLoadView();
        // A null or empty list shows the no-data view, and setItems still runs, so the adapter's
        // old rows are cleared either way.
        if(list != null && list.size()>0){
            noDataView.setVisibility(View.GONE);
        }else{
            noDataView.setVisibility(View.VISIBLE);
        }

        adapter.setItems(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * The loading view stays up until one of the callbacks hides it. Only returnFlag "Y" counts as
     * success and closes the screen.
     */
    private void transferToAlleyway(String businessID){
        displayInnerLoadView();
        GetTransferAlleywayHttp httpRequest = new GetTransferAlleywayHttp(new GetTransferAlleywayHttp.OnGetAlleywayListListener() {
            @Override
            public void onSuccess(TransferResp result) {
                hideInnerLoadView();
                if("Y".equals(result.returnFlag)){
                    finish();
                }else{
                	
                	// Without user info the hint messages cannot be found by user id, so the
                	// cleanup and the toast are skipped.
                	if(getUserInfo() == null){
                        return;
                    }
                	
                	DBManager.deleteMessagesByMsgType(TransferAlleywayActivity.this,
                    		getUserInfo().userID,
                            channelId, contactId, appCode,
                            "230");
                    
                    // The event id is a fresh random UUID, not tied to any stored message.
                    ReceiveMsgEvent sendMsgEvent = new ReceiveMsgEvent(MsgAction.ACTION_IN_TRANSFER_CHANNEL_HINT_DELETE, UUID.randomUUID().toString());
                    EventNotifier.getInstance().notifyEvent(sendMsgEvent);
                    // Shows the server's errorMessage when there is one, otherwise a generic retry
                    // message.
                    if(!TextUtils.isEmpty(result.errorMessage)){
                    	Toast.makeText(TransferAlleywayActivity.this, result.errorMessage, Toast.LENGTH_SHORT).show();
                    }else{                    
                    	Toast.makeText(TransferAlleywayActivity.this, "会话转移失败，请重试!", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailed() {
                hideInnerLoadView();
                
                if(getUserInfo() == null){
                    return;
                }
                DBManager.deleteMessagesByMsgType(TransferAlleywayActivity.this, getUserInfo().userID,
                        channelId, contactId, appCode, "230");  
                ReceiveMsgEvent sendMsgEvent = new ReceiveMsgEvent(MsgAction.ACTION_IN_TRANSFER_CHANNEL_HINT_DELETE, UUID.randomUUID().toString());
                EventNotifier.getInstance().notifyEvent(sendMsgEvent);
                
                Toast.makeText(TransferAlleywayActivity.this, "会话转移失败，请重试!", Toast.LENGTH_SHORT).show();
            }
        });
        httpRequest.requestTransfer(sessionId, chatId, businessID);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yt_activity_alleyway_list);

        // Order matters: the ids must be read before any request uses them, and the views and
        // adapter must exist before loadAlleywayList, whose result is written into them.
        readIntentExtras();
        initViews();
        loadAlleywayList();
    }
}
