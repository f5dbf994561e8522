/*
 * Renders centred status rows for session-transfer messages, choosing what to show by message
 * type. bindStatusMessage takes the contact on top of bindMessage's arguments and first runs the
 * inherited bindMessage. Types 213, 107, 106 and 230 show their text in the inherited time view,
 * and 223 shows it as plain status text. Type 224 also shows status text, and depending on how
 * that text ends, turns its tail into a link. The link either sends a cancel-transfer request or
 * opens SessionRecordDetailActivity.
 */
package com.mivaro.yuntai.chat.ui.view.message.oldview;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.mivaro.sastatistics.StatisticsProcessor;
import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.YunTaiChatBaseActivity;
import com.mivaro.yuntai.chat.config.YunTaiCloudTraceConfig;
import com.mivaro.yuntai.chat.im.ChatManager;
import com.mivaro.yuntai.chat.im.MessageConstant;
import com.mivaro.yuntai.chat.model.ContactBean;
import com.mivaro.yuntai.chat.model.MsgEntity;
import com.mivaro.yuntai.chat.model.SessionBean;
import com.mivaro.yuntai.chat.model.TransferEntity;
import com.mivaro.yuntai.chat.ui.activity.SessionRecordDetailActivity;
import com.mivaro.yuntai.chat.ui.adapter.ChatMsgViewAdapter;
import com.mivaro.yuntai.chat.ui.view.message.BaseTimeMessageView;
import com.mivaro.yuntai.chat.utils.business.ContactUtils;

import java.util.List;

/**
 * middle message style
 * 主要用于转移会话，取消转移
 */


public class MiddleMessageView extends BaseTimeMessageView {

	private TextView statusText;
	private TextView operateText;

	public MiddleMessageView(Context context) {
		this(context, null);
	}

	public MiddleMessageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void initView()
	{
		super.initView();
		statusText = (TextView) findViewById(R.id.tv_status);
		operateText = (TextView) findViewById(R.id.tv_operate);
	}


	public void bindStatusMessage(final MsgEntity msg, List<MsgEntity> messages, int position,
								  ChatMsgViewAdapter adapter, SessionBean session, final YunTaiChatBaseActivity activity, final ContactBean contact)
	{

		super.bindMessage(msg, messages, position, adapter, session, activity);
		if ("213".equals(msg.getMsgType())
				||"107".equals(msg.getMsgType())
				||"106".equals(msg.getMsgType())
				||"230".equals(msg.getMsgType())){
			// Both status views are hidden, so only the time view, here carrying the message text,
			// is visible.
			statusText.setVisibility(View.GONE);
			operateText.setVisibility(View.GONE);
			timeView.setVisibility(View.VISIBLE);
			timeView.setText(msg.getMsgContent());
		} else if ("223".equals(msg.getMsgType())) {
			statusText.setVisibility(View.VISIBLE);
			statusText.setText(msg.getMsgContent());
			// The operate view stays hidden, so the text set next has no visible effect until
			// something else shows that view.
			operateText.setVisibility(View.GONE);
			operateText.setText("取消");
		} else if ("224".equals(msg.getMsgType())) {
			statusText.setVisibility(View.VISIBLE);
			statusText.setText(msg.getMsgContent());
			operateText.setVisibility(View.GONE);
			if (msg.getMsgContent() != null) {
				// the text after the full stop names the operation
				String[] parts;
				String operateLabel;
				// Example: content "A。取 消" splits into ["A", "取 消"], giving the label "取 消";
				// content with no "。", or with nothing after it, yields an empty label.
				if (msg.getMsgContent().contains("。") && (parts = msg.getMsgContent().split("[。]")).length > 1) {
					operateLabel = parts[1];
				} else {
					operateLabel = "";
				}
				// The label must match including its inner space; the spans below then cover the
				// last three characters, which are the label when the content ends with it.
				if (operateLabel.equals("取 消")) {
					SpannableString spanString = new SpannableString(msg.getMsgContent());
					spanString.setSpan(new ClickableSpan() {

						@Override
						public void updateDrawState(TextPaint ds) {
							// Not calling super keeps ClickableSpan's default link colour and
							// underline off; the blue comes from the ForegroundColorSpan laid over
							// the same range.
							ds.setUnderlineText(false);
						}

						@Override
						public void onClick(View widget) {
							MiddleMessageView.this.activity.displayInnerLoadView();
							// Writes this message's id into the static
							// MessageConstant.defaultMessageId, a value shared beyond this view,
							// before the request is sent.
							MessageConstant.defaultMessageId = msg.getMsgId();
							// Both chatID and newChatID take this message's chat id, preUserID
							// comes from msgContent1, and the company, session and user ids come
							// from the activity's user info.
							TransferEntity t = new TransferEntity();
							t.chatID = msg.getChatId();
							t.commanyID = MiddleMessageView.this.activity.getUserInfo().commpanyID;
							t.channelID = msg.getChannelId();
							t.name = msg.getNickName();
							t.custNo = msg.getContactNo();
							t.sessionID = MiddleMessageView.this.activity.getUserInfo().sessionID;
							t.newChatID = msg.getChatId();
							t.preUserID = msg.getMsgContent1();
							t.userID = MiddleMessageView.this.activity.getUserInfo().userID;
							ChatManager.getInstance().sendCancelTransfer(t);
							// This event is tracked when the cancel link is tapped.
							StatisticsProcessor.trackEventParams(MiddleMessageView.this.activity.getString(R.string.app_name), "取消会话转移$@$value", YunTaiCloudTraceConfig.traceCodeYX002003005);
						}

					}, spanString.length()-3, spanString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
					// Same range as the clickable span, so the tappable text and the coloured text
					// coincide.
					spanString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_3BA5F9)), spanString.length()-3, spanString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
					statusText.setText(spanString);
					// LinkMovementMethod routes taps on the TextView to ClickableSpan.onClick;
					// without it the span would be coloured but not respond to taps.
					statusText.setMovementMethod(LinkMovementMethod.getInstance());
				}else if (msg.getMsgContent().length()>6){
					SpannableString spanString = new SpannableString(msg.getMsgContent());
					spanString.setSpan(new ClickableSpan() {

						@Override
						public void updateDrawState(TextPaint ds) {
							ds.setUnderlineText(false);
						}
						@Override
						public void onClick(View widget) {
							Intent intent = new Intent();
							intent.putExtra("comeFrompage", "transfer");
							intent.putExtra("chatId", msg.getMsgContent1());
							intent.putExtra("custNo", msg.getContactNo());
							// Without a session, neither the portrait URL nor custName is added to
							// the intent.
							if (MiddleMessageView.this.session != null) {
								intent.putExtra("userHeaderUrl",MiddleMessageView.this.session.getContactPortraitUrl());
							}
							intent.putExtra("userCompanyId",msg.getCompanyId());
							intent.putExtra("transferHeaderUrl",msg.getMsgTransferHeaderUrl());
							if (MiddleMessageView.this.session!= null) {
								if (contact!= null) {
									// With a contact, chat type "3" uses the contact's plain name
									// and other types use ContactUtils.getRemarkNickOrName.
									// Without a contact, the first non-empty of the session's
									// nickname and name is used, and otherwise its remarks name.
									if (MiddleMessageView.this.session.getChatType().equals("3")) {
										intent.putExtra("custName",contact.getName());
									} else {
										intent.putExtra("custName",ContactUtils.getRemarkNickOrName(contact));
									}
								} else {
									if (!TextUtils.isEmpty(MiddleMessageView.this.session.getContactNickname())) {
										intent.putExtra("custName",MiddleMessageView.this.session.getContactNickname());
									} else if(!TextUtils.isEmpty(MiddleMessageView.this.session.getContactName())) {
										intent.putExtra("custName",MiddleMessageView.this.session.getContactName());
									} else {
										intent.putExtra("custName",MiddleMessageView.this.session.getContactRemarksName());
									}
								}
							}
							intent.setClass(context, SessionRecordDetailActivity.class);
							context.startActivity(intent);
							// Tracked after the detail screen is started, with trace code
							// YX002003004.
							StatisticsProcessor.trackEventParams(MiddleMessageView.this.activity.getString(R.string.app_name),"查看聊天详情$@$value",
									YunTaiCloudTraceConfig.traceCodeYX002003004);
						}

					}, spanString.length()-6, spanString.length(),Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
					spanString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_3BA5F9)), spanString.length()-6, spanString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
					statusText.setText(spanString);
					statusText.setMovementMethod(LinkMovementMethod.getInstance());
				}
			}
		} else if("5001".equals(msgEntity.getMsgType()))
		{
			statusText.setText(msgEntity.getMsgContent());
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.yt_chatting_item_msg_text_middle;
	}

	@Override
	protected boolean isSelfMessage() {
		// Any call throws AbstractMethodError, so nothing that renders this row may ask it for a
		// side.
		throw new AbstractMethodError();
	}
}
