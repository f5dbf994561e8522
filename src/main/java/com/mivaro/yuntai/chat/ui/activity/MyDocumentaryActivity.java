/*
 * Shows a paged list of orders for follow-up, lets the user pick one and start a follow-up for it,
 * and removes orders from the list when a track-order event names them. The list request and the
 * event listener both report through one Handler keyed by message codes. Code 524339 carries a
 * list of orders in obj, code 524340 only refreshes the empty state, and every
 * ACTION_TRACK_ORDER_MSG event is forwarded as 524341. Pages are appended to orderList, and the
 * last entry's order number goes with the next request when the user pulls to load more. The row
 * clicked last is kept in the selected* fields, which the follow-up button reads.
 */
package com.mivaro.yuntai.chat.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.YunTaiChatBaseActivity;
import com.mivaro.yuntai.chat.im.event.EventNotifier;
import com.mivaro.yuntai.chat.im.event.MessageEvent;
import com.mivaro.yuntai.chat.im.event.MsgAction;
import com.mivaro.yuntai.chat.im.event.TrackOrderMsgEvent;
import com.mivaro.yuntai.chat.im.listener.MessageEventListener;
import com.mivaro.yuntai.chat.model.OrderInfoEntity;
import com.mivaro.yuntai.chat.model.user.YunTaiUserInfo;
import com.mivaro.yuntai.chat.network.http.request.GetTrackOrderrListHttp;
import com.mivaro.yuntai.chat.thread.runnable.TrackOrderRunnable;
import com.mivaro.yuntai.chat.ui.adapter.MyDocumentaryAdapter;
import com.mivaro.yuntai.chat.ui.view.xlist.XListView;
import com.mivaro.yuntai.chat.utils.NetworkUtil;
import com.mivaro.yuntai.chat.utils.TrackOrderUtil;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import java.util.ArrayList;
import java.util.List;

public class MyDocumentaryActivity extends YunTaiChatBaseActivity implements View.OnClickListener,
		XListView.IXListViewListener {
	private XListView listView;
	private RelativeLayout contentLayout;
	private LinearLayout trackLayout;
	private LinearLayout emptyLayout;
	private Context context;
	private YunTaiChatBaseActivity activity;

	private YunTaiUserInfo userInfo;
	private String sessionId;

	private MyDocumentaryAdapter adapter;

	/**
	 * Accumulates every loaded page in order; within this class it is only appended to or trimmed
	 * by track-order events, never cleared, and its last element's order number drives the next
	 * page request.
	 */
	private List<OrderInfoEntity> orderList = new ArrayList<OrderInfoEntity>();

	/**
	 * Filled from the row clicked last; an empty selectedOrderNo means no selection and makes the
	 * follow-up button show a prompt instead of starting a request.
	 */
	private String selectedOrderNo = "";
	private String selectedOrderStatus = "";
	private String selectedTrackStatus = "";
	private String selectedMemberId = "";
	private String selectedChannelId = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		YunTaiLog.logWarning("MyDocumentaryActivity", "onCreate");
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.yt_activity_mydocumentary, true);
		context = this;
		activity = this;
		initViews();

		loadOrderList();

		EventNotifier.getInstance().registerMessageEventListeners(
				new MsgAction[] { MsgAction.ACTION_TRACK_ORDER_MSG }, eventListener);

	}

	/**
	 * Created on the thread that constructs the activity, so replies from the list request and
	 * events from the listener are handled there, one message at a time.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Messages can still arrive while the screen is closing; returning early keeps them
			// from touching views of a finishing activity.
			if (activity == null || activity.isFinishing()) {
				return;
			}
			switch (msg.what) {
				case 524340: {
					hideInnerLoadView();
					updateEmptyState();
					break;
				}
				case 524339:
					hideInnerLoadView();
					// obj is cast to a list without a type check; showOrderList also accepts null.
					List<OrderInfoEntity> list = (List<OrderInfoEntity>) msg.obj;
					showOrderList(list);
					break;
				case 524341:
					hideInnerLoadView();
					Object obj = msg.obj;
					if (obj != null && obj instanceof TrackOrderMsgEvent) {
						TrackOrderMsgEvent event = (TrackOrderMsgEvent) obj;
						if (event.getTrackOrderType() == 2) {// 跟进请求成功
							if (orderList != null && orderList.size() > 0) {
								for (int i = 0; i < orderList.size(); i++) {
									OrderInfoEntity orderInfoEntity = orderList.get(i);
									// Any order whose number equals the event's order id is
									// removed, and selectedOrderNo is emptied even if a different
									// row was selected, so the next button tap asks for a new
									// choice.
									if (event.getOrderId().equals(orderInfoEntity.getOrderNo())) {
										orderList.remove(orderInfoEntity);
										adapter.setSelectedPosition(-1);
										selectedOrderNo = "";
										adapter.notifyDataSetInvalidated();
									}
								}
								// Removing the last remaining order also sets the follow count to
								// 0, as updateEmptyState does.
								if (orderList == null || orderList.isEmpty()) {
									TrackOrderUtil.setFollowCount(0);
								}
							}
							Toast.makeText(context, "跟进成功", Toast.LENGTH_SHORT).show();
						} else if (event.getTrackOrderType() == 3) {
							hideInnerLoadView();
							// For type 3 the event's order-id field is compared with "0004", and
							// only that value shows the failure toast; any other value just ends
							// the loading view.
							if ("0004".equals(event.getOrderId())) {
								Toast.makeText(context, "获取订单信息失败", Toast.LENGTH_SHORT).show();
							}
						} else if (event.getTrackOrderType() == 4) {
							// Type 4 removes the matching order as type 2 does, but shows no
							// toast.
							if (orderList != null && orderList.size() > 0) {
								for (int i = 0; i < orderList.size(); i++) {
									OrderInfoEntity orderInfoEntity = orderList.get(i);
									if (event.getOrderId().equals(orderInfoEntity.getOrderNo())) {
										orderList.remove(orderInfoEntity);
										adapter.setSelectedPosition(-1);
										selectedOrderNo = "";
										adapter.notifyDataSetInvalidated();
									}
								}
								if (orderList == null || orderList.isEmpty()) {
									TrackOrderUtil.setFollowCount(0);
								}
							}
						}
					}
					break;
			}
		}

	};

	/**
	 * Turns each ACTION_TRACK_ORDER_MSG event into a 524341 message, so the handler's thread, not
	 * the caller's, touches the list and views; other actions are ignored.
	 */
	private MessageEventListener eventListener = new MessageEventListener() {
		@Override
		public void onEvent(MessageEvent obj) {
			Message msg = new Message();
			msg.obj = obj;
			if (obj.getAction() == MsgAction.ACTION_TRACK_ORDER_MSG) {
				msg.what = 524341;
				handler.sendMessage(msg);
			}
		}
	};

	private void loadOrderList() {
		String orderId = "";
		// On the first load orderList is empty and orderId stays ""; afterwards it is the last
		// loaded entry's number, e.g. the third order's number when three are loaded.
		if (orderList != null && !orderList.isEmpty()) {
			orderId = String.valueOf(orderList.get(orderList.size() - 1).getOrderNo());
		}
		YunTaiLog.logWarning("MyDocumentaryActivity", "getOrderList order id = " + orderId);
		if (NetworkUtil.isNetworkConnected(context)) {
			userInfo = getUserInfo();
			// Without user info no request is sent and the loading view stays hidden; userInfo
			// kept here is also used by the follow-up button.
			if (userInfo != null) {
				sessionId = userInfo.sessionID;
				GetTrackOrderrListHttp getTrackOrderrListHttp = new GetTrackOrderrListHttp(handler);
				getTrackOrderrListHttp.getTrackOrderList(sessionId, orderId);
				displayInnerLoadView();
			}
		} else {
			Toast.makeText(context, context.getResources().getString(R.string.no_network_tip),
					Toast.LENGTH_SHORT).show();
		}
	}

	private void initViews() {
		setTitleText("我的待办");
		contentLayout = findViewById(R.id.content_layout);
		listView = findViewById(R.id.xlistview);
		trackLayout = findViewById(R.id.ll_track);
		trackLayout.setOnClickListener(this);
		emptyLayout = findViewById(R.id.empty_layout);
		adapter = new MyDocumentaryAdapter(context);
		listView.setAdapter(adapter);
		// Only pull-up loading is used; showOrderList turns it off once a page has fewer than 10
		// orders.
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(false);
		listView.setXListViewListener(this);
		listView.initState();
		listView.setDividerHeight(1);
		listView.setOnItemClickListener(mItemClick);
		// Mode 1 (normal transcript mode) scrolls to the bottom on data change only when the last
		// row is already visible.
		listView.setTranscriptMode(1);
	}

	private void showOrderList(List<OrderInfoEntity> list) {
		// A page of 10 or more orders keeps the footer and pull-to-load on; a page of 7, for
		// example, hides both, so no further page is requested.
		if (list != null && list.size() >= 10) {
			listView.showFooter();
			listView.setPullLoadEnable(true);
		} else {
			listView.hideFooter();
			listView.setPullLoadEnable(false);
		}
		// An empty page leaves earlier pages in orderList, so updateEmptyState shows the empty
		// layout only if nothing was loaded at all.
		if (list == null || list.isEmpty()) {
			updateEmptyState();
			return;
		}
		if (list != null) {
			orderList.addAll(list);
		}
		// The first visible row is saved before invalidating the adapter and restored after, so
		// appending a page does not jump the list.
		int top = listView.getFirstVisiblePosition();
		adapter.setOrders(orderList);
		adapter.notifyDataSetInvalidated();
		listView.setSelection(top);
		listView.setSelected(true);

	}

	private void updateEmptyState() {
		if (orderList == null || orderList.isEmpty()) {
			emptyLayout.setVisibility(View.VISIBLE);
			contentLayout.setVisibility(View.GONE);
			TrackOrderUtil.setFollowCount(0);
		} else {
			emptyLayout.setVisibility(View.GONE);
			contentLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onTouchDown() {

	}

	@Override
	public void onRefresh() {
		// Pull refresh is disabled in initViews; this only ends the refresh animation after 1 s.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				listView.stopRefresh();
			}
		}, 1000);
	}

	@Override
	public void onLoadMore() {
		// The next page is requested 1 s after the pull; stopLoadMore runs right after the request
		// is issued, before any reply.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				loadOrderList();
				listView.stopLoadMore();
			}
		}, 1000);
	}

	@Override
	public void onResume() {
		super.onResume();
		YunTaiLog.logWarning("MyDocumentaryActivity", "onResume");
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ll_track) {
			if (TextUtils.isEmpty(selectedOrderNo)) {
				Toast.makeText(context, "请选择需要跟进的订单", Toast.LENGTH_SHORT).show();
			} else {
				if (NetworkUtil.isNetworkConnected(context)) {
					// Runs the follow-up on a new thread with the selected row's fields and the
					// userInfo set by loadOrderList; the loading view stays up until a 524341
					// message reaches the handler.
					TrackOrderUtil.setTrackClickId(0);
					new Thread(
							new TrackOrderRunnable(context, selectedOrderNo, selectedMemberId, selectedChannelId, "", userInfo.commpanyID,
									selectedOrderStatus, selectedTrackStatus, userInfo,
									null)).start();
					displayInnerLoadView();
				} else {
					Toast.makeText(context,
							context.getResources().getString(R.string.no_network_tip),
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate, so the notifier stops delivering events to this
		// destroyed screen.
		EventNotifier.getInstance().unregisterMessageEventListener(eventListener);
	}

	private AdapterView.OnItemClickListener mItemClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> l, View v, int position, long id) {
			YunTaiLog.logWarning("MyDocumentaryActivity", "mItemClick=" + position);
			// position=0 是列表头部
			adapter.setSelectedPosition(position - 1);
			// Clicked position 3 maps to orderList index 2; the same offset index is given to the
			// adapter as its highlighted row.
			OrderInfoEntity orderInfoEntity = orderList.get(position - 1);
			if (orderInfoEntity != null) {
				selectedOrderNo = orderInfoEntity.getOrderNo();
				selectedOrderStatus = orderInfoEntity.getOrderStatus();
				selectedTrackStatus = orderInfoEntity.getTrackStatus();
				selectedMemberId = orderInfoEntity.getMemberId();
				selectedChannelId = orderInfoEntity.getChannelId();
			}
		}
	};

}
