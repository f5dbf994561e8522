/*
 * Lists the service channels a chat can be moved to and performs the move when one is picked.
 * onCreate reads the session id from the stored user info and the chat identifiers from the
 * intent, then sets up the list and adapter, shows a loading view and asks
 * GetTransferAlleywayListHttp for the channels. The result comes back as a Message on MyHandler,
 * which fills the adapter and toggles the empty view. Tapping a row asks for confirmation, checks
 * that the chat is still open in CurrentChatInfoCache, writes a local type-230 hint message and
 * then sends the transfer request. On success the screen closes; on failure the hint is deleted
 * again and a toast is shown.
 */
package com.mivaro.yuntai.chat.ui.activity;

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
import com.mivaro.yuntai.chat.config.YunTaiChatConfig;
import com.mivaro.yuntai.chat.im.biz.entity.TransferEntity;
import com.mivaro.yuntai.chat.im.biz.impl.CurrentChatInfoCache;
import com.mivaro.yuntai.chat.im.event.EventNotifier;
import com.mivaro.yuntai.chat.im.event.MsgAction;
import com.mivaro.yuntai.chat.im.event.ReceiveMsgEvent;
import com.mivaro.yuntai.chat.model.MsgEntity;
import com.mivaro.yuntai.chat.network.http.bean.TransferAlleywayListResp;
import com.mivaro.yuntai.chat.network.http.bean.TransferResp;
import com.mivaro.yuntai.chat.network.http.request.GetTransferAlleywayHttp;
import com.mivaro.yuntai.chat.network.http.request.GetTransferAlleywayListHttp;
import com.mivaro.yuntai.chat.provider.DBManager;
import com.mivaro.yuntai.chat.ui.adapter.TransferAlleywayAdapter;
import com.mivaro.yuntai.chat.ui.view.xlist.XListView;
import com.mivaro.yuntai.chat.utils.DataUtils;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 会话转移通道列表
 */
public class TransferAlleywayActivity extends YunTaiChatBaseActivity {

    /** adapter */
    TransferAlleywayAdapter adapter;
    
    /** list view */
    XListView listView;
    
    /** 空视图 */
    private LinearLayout emptyView;

    /**
     * Created on the UI thread in the field initializer, so list results are handled on the main
     * looper.
     */
    private Handler handler = new MyHandler(this);
    // 请求会话转移所需的参数sessionID
    String sessionId;

    String chatId;

    String channelId;

    String contactId;

    String appCode;

    
    /** 查询列表返回值 */
    private List<TransferAlleywayListResp> resultList = new ArrayList<TransferAlleywayListResp>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yt_activity_alleyway_list);

        // Read once here and reused for the list request and for every transfer request sent from
        // this screen.
        sessionId = YunTaiChatConfig.getInstance(this).getUserInfo().sessionID;
        channelId = getIntent().getStringExtra("channelId");
        chatId = getIntent().getStringExtra("chatId");
        contactId = getIntent().getStringExtra("contactId");
        appCode = getIntent().getStringExtra("appCode");

        listView = (XListView)findViewById(R.id.news_list);
        // 空布局处理
        emptyView = (LinearLayout)findViewById(R.id.ll_no_data);

        // 上拉加载
        listView.setPullLoadEnable(false);
        // 下拉刷新
        listView.setPullRefreshEnable(false);
        // 滑动监听
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public final void onRefresh() {
                // Refresh only clears the rows without issuing a new request; the channel list is
                // requested once, in onCreate.
                adapter.clearItems();
                adapter.notifyDataSetChanged();
                listView.stopRefresh();
            }

            @Override
            public final void onLoadMore() {
                adapter.notifyDataSetChanged();
                listView.stopLoadMore();
                listView.refreshFooter();
            }

            @Override
            public final void onScrollChanged() {
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions are shifted down by one before indexing the adapter items, so a tap
				// reported at position 1 reads item 0.
				final TransferAlleywayListResp item = (TransferAlleywayListResp) adapter.getItems().get(position - 1);
				TransferEntity transferEntity = new TransferEntity();
				displayDialog("将会话转移到 "+item.businessName+" 通道吗？", Boolean.TRUE, "取消", new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						YunTaiLog.logDebug(TransferAlleywayActivity.class.getSimpleName(), "save cancel");
					}
				}, "确定", new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// 如果会话已经结束提醒用户
						if (CurrentChatInfoCache.getInstance().getChatInfo(chatId) != null) {
							if (CurrentChatInfoCache.getInstance().getChatInfo(chatId).conversation == null) {
								Toast.makeText(TransferAlleywayActivity.this, "会话已结束，无法转移了", Toast.LENGTH_SHORT).show();
								finish();
								return;
							}
						}else{
							Toast.makeText(TransferAlleywayActivity.this, "会话已结束，无法转移了", Toast.LENGTH_SHORT).show();
							finish();
							return;
						}
						// 在通道转移过程中插入一条消息，告诉用户“正在转移中请用户注意接待”
						MsgEntity msg = new MsgEntity();
						msg.setCurrentUserId(YunTaiChatConfig.getInstance(TransferAlleywayActivity.this).getUserInfo().userID);
						msg.setMsgTime(DataUtils.getCurrentTime());
						msg.setMsgContent("您的对话正在转移给" + item.businessName + "服务通道，用户正在排队，您可以继续为顾客服务");
						msg.setMsgContent1("");
						msg.setChatId(chatId);
						msg.setChannelId(channelId);
						msg.setContactNo(contactId);
						msg.setAppCode(appCode);
						msg.setChatType("1");
						msg.setMsgType("230");
						msg.setReadState(1);
						msg.setMsgStatus(3);
						msg.setCompanyId("");
						msg.setMsgDirect(1);

						DBManager.insertMessage(TransferAlleywayActivity.this, msg);
						ReceiveMsgEvent slaveEvent = new ReceiveMsgEvent(MsgAction.ACTION_IN_NEW_MSG, msg.getMsgId());
						slaveEvent.setMsgEntity(msg);
						EventNotifier.getInstance().postEvent(slaveEvent);

						// Sets a static field on TransferPersonalActivity, which is state shared
						// between the two transfer screens, before the request goes out.
						TransferPersonalActivity.transferType = "1";
						// 显示loading，等待回调
						showLoadingView();
						GetTransferAlleywayHttp transferAlleywayHttp = new GetTransferAlleywayHttp(new GetTransferAlleywayHttp.OnGetAlleywayListListener() {
							@Override
							public final void onAlleywayResult(TransferResp resp) {
								hideLoadingView();
								// Only returnFlag "Y" counts as success; any other value,
								// including null, takes the rollback path below.
								if ("Y".equals(resp.returnFlag)) {
									finish();
								} else {
									// Without user info the rollback is skipped, because the
									// delete needs the userID; the loading view has already been
									// hidden.
									if (YunTaiChatConfig.getInstance(TransferAlleywayActivity.this).getUserInfo() == null) {
										return;
									}
									// 删除数据库中缓存的那条消息
									DBManager.deleteMessagesByMsgType(TransferAlleywayActivity.this, YunTaiChatConfig.getInstance(TransferAlleywayActivity.this).getUserInfo().userID, channelId, contactId, appCode, "230");

									// 删掉会话框上方显示的转移提示
									ReceiveMsgEvent event = new ReceiveMsgEvent(MsgAction.ACTION_IN_TRANSFER_CHANNEL_HINT_DELETE, UUID.randomUUID().toString());
									EventNotifier.getInstance().postEvent(event);

									// The server's errorMessage is shown when non-empty; otherwise
									// the generic retry prompt is used.
									if (!TextUtils.isEmpty(resp.errorMessage)) {
										Toast.makeText(TransferAlleywayActivity.this, resp.errorMessage, Toast.LENGTH_SHORT).show();
									} else {
										Toast.makeText(TransferAlleywayActivity.this, "会话转移失败，请重试!", Toast.LENGTH_SHORT).show();
									}
								}
							}

							@Override
							public final void onAlleywayFailed() {
								hideLoadingView();
								if (YunTaiChatConfig.getInstance(TransferAlleywayActivity.this).getUserInfo() == null) {
									return;
								}
								// 删除数据库中缓存的那条消息
								DBManager.deleteMessagesByMsgType(TransferAlleywayActivity.this, YunTaiChatConfig.getInstance(TransferAlleywayActivity.this).getUserInfo().userID, channelId, contactId, appCode, "230");

								// 删掉会话框上方显示的转移提示
								ReceiveMsgEvent event = new ReceiveMsgEvent(MsgAction.ACTION_IN_TRANSFER_CHANNEL_HINT_DELETE, UUID.randomUUID().toString());
								EventNotifier.getInstance().postEvent(event);

								Toast.makeText(TransferAlleywayActivity.this, "会话转移失败，请重试!", Toast.LENGTH_SHORT).show();
							}
						});
						// The tapped row's businessID names the target channel, and the request
						// reuses the session id read in onCreate.
						transferAlleywayHttp.requestTransferAlleyway(sessionId, chatId, item.businessID);
					}
				});
			}
		});
        listView.autoRefresh();

        // The adapter starts empty; rows arrive only through replaceItems in MyHandler.
        adapter = new TransferAlleywayAdapter(TransferAlleywayActivity.this);
		listView.setAdapter(adapter);

        // The loading view stays up until MyHandler receives one of the two list result codes.
        showLoadingView();

        GetTransferAlleywayListHttp getTransferAlleywayListHttp = new GetTransferAlleywayListHttp(handler);
        // The result is posted to handler rather than to a callback, and the last two arguments
        // are fixed to an empty string and "3".
        getTransferAlleywayListHttp.requestAlleywayList(YunTaiChatConfig.getInstance(TransferAlleywayActivity.this).getUserInfo().userID, sessionId, YunTaiChatConfig.getInstance(TransferAlleywayActivity.this).getUserInfo().commpanyID, "", "3");
    }
    
    /**
     * 请求结束方法
     */
    protected static class MyHandler extends Handler {
        
        /**
         * Weak, so that a pending message does not keep a finished activity alive.
         */
        private final WeakReference<TransferAlleywayActivity> activityRef;
        
        MyHandler(TransferAlleywayActivity activity) {
            activityRef = new WeakReference<TransferAlleywayActivity>(activity);
        }
        
        @Override
        public void handleMessage(Message what) {
            // Null means the activity has been collected, and the message is dropped.
            TransferAlleywayActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // Only the two list result codes are handled; any other what value falls through to
            // default and is ignored.
            switch (what.what) {
                // 通道列表请求成功
                case 458821:
                    List<TransferAlleywayListResp> resultList = (List<TransferAlleywayListResp>)what.obj;
                    activity.hideLoadingView();
                    // A null or empty list shows the empty view, and the list is passed to
                    // replaceItems in either case.
                    if (resultList != null && resultList.size() > 0) {
                        activity.emptyView.setVisibility(View.GONE);
                    } else {
                        activity.emptyView.setVisibility(View.VISIBLE);
                    }

                    activity.adapter.replaceItems(resultList);
                    activity.adapter.notifyDataSetChanged();
                    break;
                // 通道列表请求失败
                case 458822:
                    activity.hideLoadingView();
                    // On failure the adapter keeps its current rows, while the empty view and a
                    // toast are shown.
                    activity.emptyView.setVisibility(View.VISIBLE);
                    Toast.makeText(activity, "暂无通道信息", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    }

}
