/*
 * Shows the messages of one category. initView reads the title, category code, timestamp and an
 * optional message entity from the launching extras, then builds a header with a filter icon and a
 * settings icon on its right. initData fills the ViewPager with one MessageDetailsFragment for
 * that category. The filter icon posts a FilerMessageEvent on EventBus, and the settings icon
 * opens MessageSubscribeSettingActivity with this category's fields. setupViewPager uses the
 * viewPager and categoryCode set in initView, so initView must run before initData.
 */
package com.mivaro.msop.module.plug.message.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mivaro.event.EventBus;
import com.mivaro.msop.entity.mesagetype.MsgTypeData;
import com.mivaro.msop.module.plug.message.adapter.MessageDetailContentTableViewPageAdapter;
import com.mivaro.msop.module.plug.message.fragment.MessageDetailsFragment;
import com.mivaro.msop.ui.MainActivity;
import com.mivaro.msop.ui.MessageSubscribeSettingActivity;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.ui.newmessage.event.FilerMessageEvent;
import com.mivaro.msop.ui.newmessage.result.NewMessageOtherEntity;
import com.mivaro.msop.util.DPIUtil;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

/**
 * 消息详情页
 */
@Route(path = "/msopp/msg/MessageDetailsTableActivity")
public class MessageDetailsTableActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Taken from the "categoryCode" extra, but replaced by the message entity's code when that
     * entity is present. It selects the fragment's data, the fallback title and the subscribe
     * settings' "messageTypeCode".
     */
    private String categoryCode;
    /**
     * These defaults stay in place unless a message entity arrives in the extras; they are only
     * forwarded to the subscribe settings screen.
     */
    private String categoryName = "";
    private String iconUrl = "";
    /**
     * Forwarded as "importantType"; "0" is what is sent when no entity overrides it.
     */
    private String importantFlag = "0";

    private ViewPager viewPager;
    private HeaderBuilder headerBuilder;
    private MessageDetailContentTableViewPageAdapter pagerAdapter;
    /**
     * Comes from the extras or from the category-name lookup in initView, and is null when the
     * activity starts without extras.
     */
    private String title;
    /**
     * Passed to the fragment unchanged; it may be null if the extra is absent.
     */
    private String timestamp;
    private ImageView filterIcon;
    private ImageView settingIcon;
    /**
     * Built in code and attached to the header so that both icons share one right-aligned
     * horizontal row.
     */
    private LinearLayout filterContainer;

    /**
     * Only one page exists, labelled "全部". The fragment gets an empty first argument plus this
     * category's code and timestamp, so every later cast of item 0 to MessageDetailsFragment
     * depends on this order.
     */
    private void setupViewPager() {
        pagerAdapter = new MessageDetailContentTableViewPageAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(MessageDetailsFragment.newInstance("", categoryCode, timestamp), "全部");
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * Reads title, so it has to run after the extras are parsed in initView; a null title is
     * passed through as is.
     */
    private void initHeader() {
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitle(title);
        headerBuilder.addRightTextView();
        headerBuilder.setRightTextColor(R.color.app_color_333333);
        headerBuilder.setRightTextSize(15);
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish();
            }
        });
        ImageView back = headerBuilder.getHeadView().findViewById(R.id.iv_back);
        back.setImageResource(R.drawable.new_message_back);
        // The container fills the header's height and sits at its right edge, 16dp from the
        // border, with the icons centred vertically.
        filterContainer = new LinearLayout(this);
        RelativeLayout.LayoutParams filterContainerLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        filterContainerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        filterContainerLayoutParams.setMargins(DPIUtil.dpToPx(this, 0f), DPIUtil.dpToPx(this, 0f), DPIUtil.dpToPx(this, 16f), DPIUtil.dpToPx(this, 0f));
        filterContainer.setGravity(Gravity.CENTER_VERTICAL);
        filterContainer.setOrientation(LinearLayout.HORIZONTAL);
        ((RelativeLayout) findViewById(R.id.head)).addView(filterContainer, filterContainerLayoutParams);
        //添加筛选
        filterIcon = new ImageView(this);
        // Fixed at 30x30dp. The settings icon that follows keeps its drawable's own size, with a
        // 17dp gap on its left.
        filterIcon.setImageDrawable(getResources().getDrawable(R.drawable.msopp_icon_filter));
        LinearLayout.LayoutParams filterIconLayoutParams = new LinearLayout.LayoutParams(DPIUtil.dpToPx(this, 30f), DPIUtil.dpToPx(this, 30f));
        filterContainer.addView(filterIcon, filterIconLayoutParams);
        //添加设置
        settingIcon = new ImageView(this);
        settingIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_setting_code));
        LinearLayout.LayoutParams settingIconLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        settingIconLayoutParams.setMargins(DPIUtil.dpToPx(this, 17.0f), DPIUtil.dpToPx(this, 0f), DPIUtil.dpToPx(this, 0f), DPIUtil.dpToPx(this, 0f));
        filterContainer.addView(settingIcon, settingIconLayoutParams);
        //添加点击事件
        filterIcon.setOnClickListener(this);
        settingIcon.setOnClickListener(this);
    }

    /**
     * Casts page 0, the only page, and reloads it with both flags false. It fails if called before
     * setupViewPager has created pagerAdapter.
     */
    public void refreshDetailFragment() {
        MessageDetailsFragment messageDetailsFragment = (MessageDetailsFragment) pagerAdapter.getItem(0);
        messageDetailsFragment.loadMessages(false, false);
    }

    @Override
    protected int getContentView() {
        return R.layout.app_activity_message_details_table_view;
    }

    @Override
    protected void initData() {
        setupViewPager();
    }

    @Override
    protected void initView() {
        // Without extras, every field keeps its default and title stays null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            title = bundle.getString("title");
            categoryCode = bundle.getString("categoryCode");
            // When present, the serialized entity wins over the plain "categoryCode" extra and
            // also fills the name, icon and importance fields.
            NewMessageOtherEntity messageEntity = (NewMessageOtherEntity) bundle.getSerializable("messageEntity");
            if (messageEntity != null) {
                categoryCode = messageEntity.getCategoryCode();
                categoryName = messageEntity.getCategoryName();
                iconUrl = messageEntity.getIconUrl();
                importantFlag = messageEntity.getIsImportant();
            }
            timestamp = bundle.getString("timestamp");
            // The lookup runs only when no title was supplied but a code exists. It takes the name
            // of the first entry in MainActivity.msgTypeList with an equal code. If the list is
            // null or nothing matches, the title stays empty.
            if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(categoryCode)) {
                if (MainActivity.msgTypeList != null) {
                    for (MsgTypeData msgTypeData : MainActivity.msgTypeList) {
                        if (msgTypeData.getCategoryCode().equals(categoryCode)) {
                            title = msgTypeData.getCategoryName();
                            break;
                        }
                    }
                }
            }
        }
        initHeader();
        // Assigned after initHeader; setupViewPager in initData needs it to be non-null.
        viewPager = (ViewPager) findViewById(R.id.vp_order);
    }

    @Override
    public void onClick(View v) {
        // Compares against the exact ImageView instances made in initHeader rather than view ids,
        // because those views are created in code without ids.
        if (v == filterIcon) {
            FilerMessageEvent event = new FilerMessageEvent();
            // Position -1 is sent unchanged; the event carries no category data.
            event.setPosition(-1);
            EventBus.getDefault().post(event);
        } else if (v == settingIcon) {
            //消息订阅设置
            Bundle subscribeBundle = new Bundle();
            // The subscribe screen is titled with categoryName, not the header title, so it shows
            // "" when no message entity was given.
            subscribeBundle.putString("title", categoryName);
            subscribeBundle.putString("messageTypeCode", categoryCode);
            subscribeBundle.putString("iconUrl", iconUrl);
            subscribeBundle.putString("subscribeType", "1");
            subscribeBundle.putString("importantType", importantFlag);
            openActivity(MessageSubscribeSettingActivity.class, subscribeBundle);
        }
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return null;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }
}
