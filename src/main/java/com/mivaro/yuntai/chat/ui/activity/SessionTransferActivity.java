/*
 * Hosts a two-tab screen for moving the current chat: tab 0 embeds TransferPersonalActivity and
 * tab 1 embeds TransferAlleywayActivity, through a TabHost backed by the local activity manager.
 * onCreate reads chatId, channelId, contactId and appCode from the launching intent and forwards
 * the same four extras to both embedded activities. The two header layouts act as custom tab
 * buttons. A tap calls setCurrentTab, which switches the TabHost, records currentTab and recolors
 * the labels. onResume repaints the labels from currentTab.
 */
package com.mivaro.yuntai.chat.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.mivaro.sastatistics.StatisticsProcessor;
import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.YunTaiChatBaseActivity;
import com.mivaro.yuntai.chat.config.YunTaiCloudTraceConfig;

/**
 * 会话转移
 */
public class SessionTransferActivity extends YunTaiChatBaseActivity {
	/**
	 * 上下文
	 */
	private Context context;

	/** tab有两项,会话转移到个人,转移到通道 */
	private LinearLayout sessionOneLayout, sessionTwoLayout;
	/**
	 * Text and underline views of each tab header; only their colors change, to mark which tab is
	 * selected.
	 */
	private TextView sessionOneText;
	private TextView sessionOneLine;
	private TextView sessionTwoText;
	private TextView sessionTwoLine;

	/**
	 * Holds the two embedded activities, whose content is given as intents rather than views.
	 */
	private TabHost tabHost;
	/** 当前的界面标识默认是第0个 */
	private int currentTab = 0;

	private String chatId;

	private String channelId;

	private String contactId;

	private String appCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setLayoutWithHeader(R.layout.yt_activity_session_transfer, true);

		// A missing extra yields null here, and that null is forwarded unchanged to both tabs.
		chatId = getIntent().getStringExtra("chatId");

		channelId = getIntent().getStringExtra("channelId");

		contactId = getIntent().getStringExtra("contactId");

		appCode = getIntent().getStringExtra("appCode");

		setHeaderTitle((CharSequence)"会话转移");

		/** 获取界面元素 */
		sessionOneLayout = (LinearLayout)findViewById(R.id.ll_session_one);
		sessionTwoLayout = (LinearLayout)findViewById(R.id.ll_session_two);
		sessionOneText = (TextView)findViewById(R.id.tv_session_one);
		sessionOneLine = (TextView)findViewById(R.id.tv_session_one_line);
		sessionTwoText = (TextView)findViewById(R.id.tv_session_two);
		sessionTwoLine = (TextView)findViewById(R.id.tv_session_two_line);

		/** 每个tab名称下的点击事件 */
		sessionOneLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setCurrentTab(0);
				// Each tap also records a click statistic under the app name with its own trace
				// code: tab 0 uses traceCodeYX005001002 and tab 1 uses traceCodeYX005001001.
				StatisticsProcessor.recordClickEvent(getString(R.string.app_name), "会话转个人$@$value", YunTaiCloudTraceConfig.traceCodeYX005001002);
			}
		});
		sessionTwoLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setCurrentTab(1);
				StatisticsProcessor.recordClickEvent(getString(R.string.app_name), "会话转通道$@$value", YunTaiCloudTraceConfig.traceCodeYX005001001);
			}
		});

		tabHost = (TabHost)findViewById(R.id.mTabhost);
		// setup with the LocalActivityManager must run before addTab when tab content is an
		// Intent. Tabs are added in order, so index 0 is the personal transfer and index 1 the
		// channel transfer, matching the cases in setCurrentTab.
		tabHost.setup(this.getLocalActivityManager());
		tabHost.addTab(tabHost.newTabSpec("tab" + 0).setIndicator("tab" + 0).setContent(
				new Intent(this, TransferPersonalActivity.class).putExtra("chatId", chatId).putExtra("channelId", channelId).putExtra("contactId", contactId).putExtra("appCode", appCode)));
		tabHost.addTab(tabHost.newTabSpec("tab" + 1).setIndicator("tab" + 1).setContent(
				new Intent(this, TransferAlleywayActivity.class).putExtra("chatId", chatId).putExtra("channelId", channelId).putExtra("contactId", contactId).putExtra("appCode", appCode)));
		// This only switches the TabHost, not the header colors; onResume, which runs after
		// onCreate, paints the highlight for currentTab.
		tabHost.setCurrentTab(currentTab);
	}

	/**
	 * 选中当前的项
	 * 
	 * @param index tab索引
	 */
	public final void setCurrentTab(int index) {
		// An index other than 0 or 1 still reaches the TabHost and currentTab, but after the reset
		// no label gets the highlight, so both stay grey.
		tabHost.setCurrentTab(index);
		currentTab = index;
		// Resetting first keeps exactly one tab highlighted: going from 0 to 1 greys tab 0 before
		// tab 1 turns color_FFB700.
		resetTabStyles();
		switch (index) {
			case 0:
				this.sessionOneText.setTextColor(ContextCompat.getColor(context, R.color.color_FFB700));
				this.sessionOneLine.setBackgroundColor(ContextCompat.getColor(context, R.color.color_FFB700));
				break;
			case 1:
				this.sessionTwoText.setTextColor(ContextCompat.getColor(context, R.color.color_FFB700));
				this.sessionTwoLine.setBackgroundColor(ContextCompat.getColor(context, R.color.color_FFB700));
				break;
		}
	}

	/**
	 * 重置所有文本的颜色为灰色
	 */
	private void resetTabStyles() {
		// Unselected state is color_333333 text with a white underline.
		this.sessionOneText.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
		this.sessionOneLine.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
		this.sessionTwoText.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
		this.sessionTwoLine.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
	}

	@Override
	protected void onResume() {
		// Repeats the highlighting of setCurrentTab from the stored currentTab, so the header
		// matches the shown tab whenever the activity resumes, including the first resume after
		// onCreate.
		resetTabStyles();
		switch (currentTab) {
			case 0:
				this.sessionOneText.setTextColor(ContextCompat.getColor(context, R.color.color_FFB700));
				this.sessionOneLine.setBackgroundColor(ContextCompat.getColor(context, R.color.color_FFB700));
				break;
			case 1:
				this.sessionTwoText.setTextColor(ContextCompat.getColor(context, R.color.color_FFB700));
				this.sessionTwoLine.setBackgroundColor(ContextCompat.getColor(context, R.color.color_FFB700));
				break;
		}
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
