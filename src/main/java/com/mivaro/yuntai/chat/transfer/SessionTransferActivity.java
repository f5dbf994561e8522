/*
 * Hosts a session-transfer screen whose tabs embed the personal, channel and appeal transfer
 * activities. onCreate reads chatId, channelId, contactId, appCode and companyType from the
 * launching intent, binds the header views in initViews, then adds tab content intents that each
 * carry the first four values. The third tab is added, and its header made visible, only when
 * isAppealEnabled holds. Header clicks call selectTab, which switches the TabHost content, stores
 * the index in selectedTab and recolors the headers. onResume repaints the highlight from
 * selectedTab, so initViews must bind every header view before the first resume.
 */
package com.mivaro.yuntai.chat.transfer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mivaro.sastatistics.StatisticsProcessor;
import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.YunTaiChatBaseActivity;
import com.mivaro.yuntai.chat.config.YunTaiCloudTraceConfig;
import com.mivaro.yuntai.chat.group.switcher.YxSwitchManager;
import com.mivaro.yuntai.chat.transfer.alleyway.TransferAlleywayActivity;
import com.mivaro.yuntai.chat.transfer.appear.TransferAppealActivity;
import com.mivaro.yuntai.chat.transfer.personal.TransferPersonalActivity;

/**
 * 会话转移 (个人/通道/诉求)
 */
public class SessionTransferActivity extends YunTaiChatBaseActivity {

    /**
     * Set up with the local activity manager, so each tab's content is a whole activity started
     * from an intent.
     */
    private TabHost mTabHost;
    private LinearLayout sessionOneLayout, sessionTwoLayout;
    private LinearLayout sessionThreeLayout;
    private TextView sessionOneText, sessionOneLine, sessionTwoText, sessionTwoLine;
    private TextView sessionThreeText, sessionThreeLine;
    /**
     * Index of the highlighted tab: 0 personal, 1 channel, 2 appeal; starting at 0 makes the first
     * tab the one shown and highlighted on first display.
     */
    private int selectedTab = 0;

    private String chatId;
    private String channelId;
    private String contactId;
    private String appCode;
    /**
     * Only compared against "11" in isAppealEnabled; the other four extras are forwarded to every
     * tab.
     */
    private String companyType;

    /**
     * 重置页签选中颜色
     */
    private void resetTabColors() {
        // Paints all three headers as unselected, the third even when it is hidden, so the caller
        // then highlights just one.
        sessionOneText.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
        sessionOneLine.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        sessionTwoText.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
        sessionTwoLine.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        sessionThreeText.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
        sessionThreeLine.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up its views.
        setContentLayout(R.layout.yt_activity_session_transfer, true);
        chatId = getIntent().getStringExtra("chatId");
        channelId = getIntent().getStringExtra("channelId");
        contactId = getIntent().getStringExtra("contactId");
        appCode = getIntent().getStringExtra("appCode");
        companyType = getIntent().getStringExtra("companyType");
        initViews();

        // 绑定Tabhost
        mTabHost = findViewById(R.id.mTabhost);
        // setup with the local activity manager has to come before intent-based tabs can be added.
        mTabHost.setup(getLocalActivityManager());

        // 为Tab按钮添加选项卡
        mTabHost.addTab(mTabHost.newTabSpec("tab0").setIndicator("tab0").setContent(
                new Intent(this, TransferPersonalActivity.class).putExtra("chatId", chatId).putExtra("channelId", channelId).putExtra("contactId", contactId).putExtra("appCode", appCode)));
        mTabHost.addTab(mTabHost.newTabSpec("tab1").setIndicator("tab1").setContent(
                new Intent(this, TransferAlleywayActivity.class).putExtra("chatId", chatId).putExtra("channelId", channelId).putExtra("contactId", contactId).putExtra("appCode", appCode)));
        // Uses the same check that made the third header visible in initViews, so the appeal tab
        // is added only alongside its header.
        if (isAppealEnabled()) {
            mTabHost.addTab(mTabHost.newTabSpec("tab2").setIndicator("tab2").setContent(
                    new Intent(this, TransferAppealActivity.class).putExtra("chatId", chatId).putExtra("channelId", channelId).putExtra("contactId", contactId).putExtra("appCode", appCode)));
        }
        // Switches the content only; header colors are applied later in onResume.
        mTabHost.setCurrentTab(selectedTab);
    }

    private void initViews() {
        setTitleText("会话转移");
        sessionOneLayout = findViewById(R.id.ll_session_one);
        sessionTwoLayout = findViewById(R.id.ll_session_two);
        sessionOneText = findViewById(R.id.tv_session_one);
        sessionOneLine = findViewById(R.id.tv_session_one_line);
        sessionTwoText = findViewById(R.id.tv_session_two);
        sessionTwoLine = findViewById(R.id.tv_session_two_line);
        sessionThreeLayout = findViewById(R.id.ll_session_three);
        sessionThreeText = findViewById(R.id.tv_session_three);
        sessionThreeLine = findViewById(R.id.tv_session_three_line);
        // The code only ever makes the third header visible; whatever visibility it has otherwise
        // comes from the layout.
        if (isAppealEnabled()) {
            sessionThreeLayout.setVisibility(View.VISIBLE);
        }
        sessionOneLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each header click switches the tab and then reports a tracking event labelled
                // with the transfer kind.
                selectTab(0);
                StatisticsProcessor.trackEventParams(getString(R.string.app_name), "会话转个人$@$value", YunTaiCloudTraceConfig.traceCodeYX005001002);
            }
        });
        sessionTwoLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                selectTab(1);
                StatisticsProcessor.trackEventParams(getString(R.string.app_name), "会话转通道$@$value", YunTaiCloudTraceConfig.traceCodeYX005001001);
            }
        });
        // The listener is attached whether or not isAppealEnabled holds.
        sessionThreeLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                selectTab(2);
                StatisticsProcessor.trackEventParams(getString(R.string.app_name), "会话转诉求$@$value", YunTaiCloudTraceConfig.traceCodeYX005001001);
            }
        });
    }

    // 判断转诉求
    private boolean isAppealEnabled() {
        // Needs both companyType "11" and the "transferRequestSwitch" switch open; a null
        // companyType gives false because equals is called on the literal.
        if (!"11".equals(companyType)) {
            return false;
        }

        if (!YxSwitchManager.isSwitchOpen(this, "transferRequestSwitch")) {
            return false;
        }
        return true;
    }

    public void selectTab(int index) {
        // Example: selectTab(1) shows the channel tab, stores 1, resets all headers, then paints
        // the second text and underline in the highlight color; an index outside 0 to 2 matches no
        // case and leaves every header unselected.
        mTabHost.setCurrentTab(index);
        selectedTab = index;
        resetTabColors();
        switch (index) {
            case 0:
                sessionOneText.setTextColor(ContextCompat.getColor(this, R.color.color_FFB700));
                sessionOneLine.setBackgroundColor(ContextCompat.getColor(this, R.color.color_FFB700));
                break;
            case 1:
                sessionTwoText.setTextColor(ContextCompat.getColor(this, R.color.color_FFB700));
                sessionTwoLine.setBackgroundColor(ContextCompat.getColor(this, R.color.color_FFB700));
                break;
            case 2:
                sessionThreeText.setTextColor(ContextCompat.getColor(this, R.color.color_FFB700));
                sessionThreeLine.setBackgroundColor(ContextCompat.getColor(this, R.color.color_FFB700));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Repaints the highlight from selectedTab with the same colors selectTab uses; on first
        // display this is what highlights the first tab.
        resetTabColors();
        switch (selectedTab) {
            case 0:
                sessionOneText.setTextColor(ContextCompat.getColor(this, R.color.color_FFB700));
                sessionOneLine.setBackgroundColor(ContextCompat.getColor(this, R.color.color_FFB700));
                break;
            case 1:
                sessionTwoText.setTextColor(ContextCompat.getColor(this, R.color.color_FFB700));
                sessionTwoLine.setBackgroundColor(ContextCompat.getColor(this, R.color.color_FFB700));
                break;
            case 2:
                sessionThreeText.setTextColor(ContextCompat.getColor(this, R.color.color_FFB700));
                sessionThreeLine.setBackgroundColor(ContextCompat.getColor(this, R.color.color_FFB700));
                break;
        }
        // The parent's onResume runs only after the headers are recolored.
        super.onResume();
    }
}
