/*
 * Hosts a three-tab pager of settlement lists, with an issue-date range shown as "start~end" in a
 * header text view. initView wires the header, the date row and the tab strip. initData then fills
 * the default range, builds index-aligned fragment and title lists, and attaches the adapter.
 * Tapping the date row opens the calendar screen with the allowed range and the range now shown.
 * The chosen range comes back through onSuningEvent, which updates both the text and the
 * startDate/endDate fields that getStartDate and getEndDate return.
 */
package com.mivaro.accountcenter.module.settlementlist.ui;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.accountcenter.R;
import com.mivaro.accountcenter.base.AcBaseActivity;
import com.mivaro.accountcenter.base.AcFragmentAdapter;
import com.mivaro.accountcenter.module.settlementlist.fragment.AcSettlementListFragment;
import com.mivaro.accountcenter.utils.AcUtility;
import com.mivaro.accountcenter.widgit.calendar.ChooseDiyDateEvent;
import com.mivaro.accountcenter.widgit.calendar.HouseCalendarActivity;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @description 结算单界面
 */
public class AcSettlementListActivity extends AcBaseActivity {

    private RelativeLayout mIssueDateLayout;
    private TextView mIssueDateText;
    private ViewPager mViewPager;
    /**
     * fragments and tabTitles are matched by index, so entry i of one is paired with entry i of
     * the other in the adapter and on the tab strip.
     */
    private List<Fragment> fragments;
    private List<String> tabTitles;
    private TabLayout mTabLayout;

    /**
     * The range as yyyy-MM-dd strings, set in initData and replaced by onSuningEvent together with
     * the header text, so the fields and mIssueDateText stay in step.
     */
    private String startDate;
    private String endDate;

    @Override
    protected final void initView() {
        //表头处理
        HeaderBuilder headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitle(getString(R.string.ac_settlement_list));
        headerBuilder.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AcSettlementListActivity.this.finish();
            }
        });
        headerBuilder.setShareAction(null);//分享
        headerBuilder.setRightIcon(R.drawable.ac_search_sp);
        // The search icon logs a click under the page's statistics codes first, then opens the
        // search screen with null as the extras argument.
        headerBuilder.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatisticsUtil.clickEvent(
                        AcSettlementListActivity.this.getString(
                                R.string.ac_msop_MSOP044002),
                        AcSettlementListActivity.this.getString(
                                R.string.ac_msop_MSOP044002a),
                        AcSettlementListActivity.this.getString(
                                R.string.ac_msop_MSOP044002A001));
                //跳转查询页面
                AcSettlementListActivity.this.openActivity(AcSettlementSearchActivity.class,null);
            }
        });

        mIssueDateLayout = (RelativeLayout) this.findViewById(R.id.rl_issue_date);
        mIssueDateText = (TextView) this.findViewById(R.id.tv_issue_date);
        // The listener checks the clicked view's id, so it acts only for this row.
        mIssueDateLayout.setOnClickListener(new AcSettlementListActivity.myListener());

        mViewPager = (ViewPager) this.findViewById(R.id.vp_settlement_list);
        mTabLayout = (TabLayout) this.findViewById(R.id.tab_settlement_list);
        // The strip is linked to the pager here, before initData gives the pager its adapter;
        // TabLayout builds its tabs from whatever adapter the pager gets later.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    protected final void initData() {

        //时间选择器初始化
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Today comes from AcUtility. The default range runs from getDateDaysBefore(today, 30) to
        // today, joined by "~". This step writes to mIssueDateText, so initView must already have
        // assigned it.
        Date todayDate = AcUtility
                .getSystemCurrentDate(AcSettlementListActivity.this);
        String currentDate = sdf.format(todayDate) ;
        startDate = AcUtility.getDateDaysBefore(todayDate,30);
        endDate = currentDate ;
        mIssueDateText.setText(startDate + "~" + endDate);

        //fragment 初始化
        fragments = new ArrayList<>();
        // Each fragment gets a string argument: "0" for the unsigned tab, "1" for signed and an
        // empty string for all, in the same order as the titles added below.
        fragments.add(AcSettlementListFragment.newInstance("0"));
        fragments.add(AcSettlementListFragment.newInstance("1"));
        fragments.add(AcSettlementListFragment.newInstance(""));


        //tab 标题初始化
        tabTitles = new ArrayList<>();
        tabTitles.add(getString(R.string.ac_unsigned));
        tabTitles.add(getString(R.string.ac_signed));
        tabTitles.add(getString(R.string.ac_all_text));
        // The platform fragment manager is used, matching the android.app.Fragment list.
        mViewPager.setAdapter(new AcFragmentAdapter(getFragmentManager(),fragments,tabTitles));

        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Positions 0, 1 and 2 follow the insertion order above. Each logs the same page code with
        // a different tab code, and any other position logs nothing.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()){
                    case 0:
                        // 未签收
                        StatisticsUtil.clickEvent(
                                AcSettlementListActivity.this.getString(
                                        R.string.ac_msop_MSOP044002),
                                AcSettlementListActivity.this.getString(
                                        R.string.ac_msop_MSOP044002b),
                                AcSettlementListActivity.this.getString(
                                        R.string.ac_msop_MSOP044002B001));
                        break;
                    case 1:
                        //已签收
                        StatisticsUtil.clickEvent(
                                AcSettlementListActivity.this.getString(
                                        R.string.ac_msop_MSOP044002),
                                AcSettlementListActivity.this.getString(
                                        R.string.ac_msop_MSOP044002b),
                                AcSettlementListActivity.this.getString(
                                        R.string.ac_msop_MSOP044002B002));
                        break;
                    case 2:
                        //全部
                        StatisticsUtil.clickEvent(
                                AcSettlementListActivity.this.getString(
                                        R.string.ac_msop_MSOP044002),
                                AcSettlementListActivity.this.getString(
                                        R.string.ac_msop_MSOP044002b),
                                AcSettlementListActivity.this.getString(
                                        R.string.ac_msop_MSOP044002B003));
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.ac_activity_settlement_list;
    }

    @Override
    protected final OpenplatFormBaseActivity getBaseActivity() {
        return this;
    }

    @Override
    public final String getPageName() {
        return getString(R.string.ac_activity_supplier_account_center_settlement_list);
    }


    /**
     * 接收时间回调
     * @param eventClass
     */
    public void onSuningEvent(ChooseDiyDateEvent eventClass) {
        // Only the event id matched below is handled, and others are ignored. The range is
        // replaced unless both dates are "noChoose". If only one of them is, that literal is
        // stored and shown as it stands.
        switch (eventClass.id) {
            case 286326786:
                //时间选择
                if (!("noChoose".equals(eventClass.getStartDate())
                        &&"noChoose".equals(eventClass.getEndDate()))){
                    mIssueDateText.setText(
                            eventClass.getStartDate() + "~" + eventClass.getEndDate());
                    startDate = eventClass.getStartDate();
                    endDate = eventClass.getEndDate();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns the string last set by initData or onSuningEvent, or null before initData has run.
     */
    public final String getStartDate(){
        return startDate;
    }

    public final String getEndDate(){
        return endDate;
    }




    /**
     * Builds the calendar request. The selectable window runs from 1800 days before today to
     * today, with spaceMonth 13, and the range now shown is added when the text holds a "~".
     */
    private class myListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.rl_issue_date) {

                    Intent intent = new Intent(
                            AcSettlementListActivity.this,
                            HouseCalendarActivity.class);

                    Bundle b = new Bundle();
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    Date todayDate = AcUtility
                            .getSystemCurrentDate(AcSettlementListActivity.this);
                    String currentDate = sdf.format(todayDate) ;

                    // This local startDate shadows the field and only bounds the calendar window,
                    // so the field is left unchanged.
                    String startDate = AcUtility.getDateDaysBefore(todayDate,1800);

                    b.putString("startDate", startDate);
                    b.putString("endDate", currentDate);
                    b.putInt("spaceMonth", 13);
                    // The check keeps split from being applied to text without a separator. For
                    // text "A ~ B", split gives "A " and " B", and trim passes A and B as the
                    // current range.
                    if (AcSettlementListActivity.this.mIssueDateText
                            .getText().toString().contains("~")) {

                        String currentTopDateStr = AcSettlementListActivity.this.mIssueDateText.getText()
                                .toString();
                        String currentfrontDate = currentTopDateStr.split("~")[0].trim();
                        String currentendDate = currentTopDateStr.split("~")[1].trim();
                        b.putString("currentStartDate",
                                currentfrontDate);
                        b.putString("currentEndDate",
                                currentendDate);
                    }
                    intent.putExtras(b);
                    AcSettlementListActivity.this.startActivity(intent);
            }
        }

    }
}
