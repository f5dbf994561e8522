/*
 * Shows a centred row with two shortcuts, an order-lookup entry and a chat-history entry. initView
 * decides from the current user info whether the order entry and its divider appear. bindMessage
 * then attaches click, long-click and touch listeners to the three areas, bound to the given
 * message and position. Every long press goes to the adapter's point menu, and every touch first
 * records its raw point on the adapter.
 */
package com.mivaro.yuntai.chat.ui.view.message.oldview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.mivaro.sastatistics.StatisticsProcessor;
import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.YunTaiChatBaseActivity;
import com.mivaro.yuntai.chat.config.YunTaiChatConfig;
import com.mivaro.yuntai.chat.config.YunTaiCloudTraceConfig;
import com.mivaro.yuntai.chat.model.MsgEntity;
import com.mivaro.yuntai.chat.model.SessionBean;
import com.mivaro.yuntai.chat.model.user.YunTaiUserInfo;
import com.mivaro.yuntai.chat.ui.activity.PointChatActivity;
import com.mivaro.yuntai.chat.ui.adapter.ChatMsgViewAdapter;
import com.mivaro.yuntai.chat.ui.view.message.BaseTimeMessageView;
import com.mivaro.yuntai.chat.utils.RouteUtils;

import java.util.List;

/**
 * middle message style
 */


public class MiddleCustMessageView extends BaseTimeMessageView {

	private View tipRootView;
	private View firstDivider;
	private RelativeLayout orderView;
	private RelativeLayout chatHistoryView;

	public MiddleCustMessageView(Context context) {
		this(context, null);
	}

	public MiddleCustMessageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void initView() {
		super.initView();
		tipRootView = findViewById(R.id.ll_tip_middle_root);
		firstDivider = findViewById(R.id.view_first_divider);
		orderView = (RelativeLayout) findViewById(R.id.rl_view_order);
		chatHistoryView = (RelativeLayout) findViewById(R.id.rl_view_chat_history);

		// Only companyType "7" together with storeFlag "1" hides the two views; missing user info
		// or any other pair leaves both visible. The check sits in initView, not bindMessage, so
		// binding a new message does not redo it.
		YunTaiUserInfo userInfo = YunTaiChatConfig.getInstance(getContext()).getUserInfo();
		if(userInfo!=null&&"7".equals(userInfo.companyType)&&"1".equals(userInfo.storeFlag))
		{
			firstDivider.setVisibility(View.GONE);
			orderView.setVisibility(View.GONE);
		}
		else
		{
			firstDivider.setVisibility(View.VISIBLE);
			orderView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void bindMessage(final MsgEntity msg, final List<MsgEntity> messages, final int position, final ChatMsgViewAdapter adapter, SessionBean session, YunTaiChatBaseActivity activity) {
		super.bindMessage(msg, messages, position, adapter, session, activity);

		// If any of these is null no listeners are set on this bind, so the views keep whatever
		// listeners they already had, or none.
		if(msg==null||adapter==null||context==null||this.activity==null){
			return;
		}
		setListeners(position, msg);
	}

	private void setListeners(final int position, final MsgEntity msg) {

		orderView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v)
			{
				// The tap is tracked under the app name and trace code YX002003012 before the
				// store order list opens for the message's contact number.
				StatisticsProcessor.trackEventParams(activity.getString(R.string.app_name), "便捷查订单$@$value",
						YunTaiCloudTraceConfig.traceCodeYX002003012);
				RouteUtils.openStoreOrderList(context, msg==null?"":msg.getContactNo());
			}
		});
		chatHistoryView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only a PointChatActivity can open the session record; in any other activity the
				// tap does nothing.
				if (activity instanceof PointChatActivity) {
					((PointChatActivity) activity).openSessionRecord();
				}

			}
		});

		tipRootView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// All three long-press handlers pass the same message as both the second and the
				// last argument, and each returns true, so the press is consumed and no click
				// follows.
				adapter.bindPointMenuListeners(v, msg, position, msg);
				return true;
			}
		});
		orderView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				adapter.bindPointMenuListeners(v, msg, position, msg);
				return true;
			}
		});
		chatHistoryView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				adapter.bindPointMenuListeners(v, msg, position, msg);
				return true;
			}
		});

		tipRootView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false leaves the event unconsumed, so the click and long-click
				// listeners still fire after the point is recorded.
				adapter.recordRawTouchPoint(event);
				return false;
			}
		});
		orderView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				adapter.recordRawTouchPoint(event);
				return false;
			}
		});
		chatHistoryView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				adapter.recordRawTouchPoint(event);
				return false;
			}
		});
	}

	@Override
	protected int getLayoutId() {
		return R.layout.yt_chatting_item_msg_view_cust_middle;
	}

	@Override
	protected boolean isSelfMessage() {
		// Any call throws AbstractMethodError, so nothing that renders this row may ask it for a
		// side.
		throw new AbstractMethodError();
	}

}
