/*
 * Shows settlement lists for a chosen date range in three tabs backed by AcSettlementListFragment
 * pages, with a header search icon that opens AcSettlementSearchActivity. initView binds the views
 * and links the tabs to the pager; initData then sets the default range of the last 30 days,
 * builds the fragments and their titles, attaches the adapter and hooks up tab statistics. Tapping
 * the date row opens HouseCalendarActivity with the current range, and a matching
 * ChooseDiyDateEvent writes a returned range back into startDate, endDate and the date text. The
 * current range is exposed through getStartDate and getEndDate.
 */
package com.mivaro.folder.financial.accountcenter.module.settlementlist.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.mivaro.folder.financial.R;
import com.mivaro.folder.financial.accountcenter.base.AcBaseActivity;
import com.mivaro.folder.financial.accountcenter.base.AcFragmentAdapter;
import com.mivaro.folder.financial.accountcenter.module.settlementlist.fragment.AcSettlementListFragment;
import com.mivaro.folder.financial.accountcenter.utils.AcUtility;
import com.mivaro.folder.financial.accountcenter.widgit.calendar.ChooseDiyDateEvent;
import com.mivaro.folder.financial.accountcenter.widgit.calendar.HouseCalendarActivity;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/*
* 供应商账户中心，结算单列表页面
* */
@Route(path = "/financial/settle/AcSettlementListActivity")
public class AcSettlementListActivity extends AcBaseActivity{

    /**
     * 开始日期
     */
    private String startDate;
    /**
     * 结束日期
     */
    private String endDate;

    /**
     * Linked to viewPager in initView, so its tabs follow the pager's pages in the order of the
     * fragments list.
     */
    private TabLayout settlementTabs;
    private ViewPager viewPager;

    /**
     * fragments and tabTitles are index-aligned: entry i of each is page i of the pager and tab i,
     * the same positions the statistics switch in initData relies on.
     */
    private List<Fragment> fragments;
    private List<String> tabTitles;

    private RelativeLayout issueDateLayout;
    /**
     * Shows the range as start~end; myListener reads the current range back from this text, so its
     * format must keep the ~ separator.
     */
    private TextView issueDateText;


    @Override
    protected int getContentView() {
        return R.layout.ac_activity_settlement_list;
    }

    /**
     * 初始化头部
     */
    private void initHeader() {
        // Builds the header with a back action that closes the screen and a right search icon that
        // logs a click statistic before opening the search screen.
        HeaderBuilder headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitle(getString(R.string.ac_settlement_list));
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        headerBuilder.addDefaultRightImage();
        headerBuilder.setRightImageResource(R.drawable.ac_search_sp);
        headerBuilder.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.sendClickEvent(getString(R.string.ac_msop_MSOP044002),
                        getString(R.string.ac_msop_MSOP044002a),
                        getString(R.string.ac_msop_MSOP044002A001));
                openActivity(AcSettlementSearchActivity.class);
            }
        });
    }

    private void initFragments() {
        //创建Fragment并且给ViewPager设置适配器
        fragments = new ArrayList<>();

        // Filters passed to the pages: "0" for the unsigned tab, "1" for the signed tab and an
        // empty string for the all tab, in the same order as tabTitles below.
        fragments.add(AcSettlementListFragment.newInstance("0"));
        fragments.add(AcSettlementListFragment.newInstance("1"));
        fragments.add(AcSettlementListFragment.newInstance(""));

        //将名称加载tabs条目中
        tabTitles = new ArrayList<>();

        tabTitles.add(getString(R.string.ac_unsigned));
        tabTitles.add(getString(R.string.ac_signed));
        tabTitles.add(getString(R.string.ac_all_text));
    }


    /**
     * Exposes the current range, which starts as the last 30 days and changes only when a calendar
     * event with both dates chosen arrives.
     */
    public String getEndDate() {
        return endDate;
    }

    public String getStartDate() {
        return startDate;
    }

    @Override
    protected void initData() {

        //设置查询开始日期时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Must run after initView, since issueDateText is bound there. If the system date is D,
        // startDate becomes AcUtility.getDateBefore(D, 30) and endDate is D formatted as
        // yyyy-MM-dd.
        Date nowDate = AcUtility.getSystemCurrentDate(this);
        String curDate = sdf.format(nowDate);
        startDate = AcUtility.getDateBefore(nowDate, 30);
        endDate = curDate;
        issueDateText.setText(startDate + "~" + curDate);

        initFragments();

        // The tabs were linked to the pager before this adapter existed; setupWithViewPager makes
        // TabLayout listen for adapter changes, so the tabs are built when the adapter is set
        // here.
        viewPager.setAdapter(new AcFragmentAdapter(getSupportFragmentManager(), fragments, tabTitles));
        settlementTabs.setTabMode(TabLayout.MODE_FIXED);

        // Sends one statistics event per tab selection, each position with its own code;
        // reselecting a tab sends nothing.
        settlementTabs.addOnTabSelectedListener((new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //统计开始
                switch (tab.getPosition()){
                    case 0://待接单
                        StatisticsUtil.sendClickEvent(getString(R.string.ac_msop_MSOP044002),
                                getString(R.string.ac_msop_MSOP044002b),
                                getString(R.string.ac_msop_MSOP044002B001));
                        break;
                    case 1://已接单
                        StatisticsUtil.sendClickEvent(getString(R.string.ac_msop_MSOP044002),
                                getString(R.string.ac_msop_MSOP044002b),
                                getString(R.string.ac_msop_MSOP044002B002));
                        break;
                    case 2://全部
                        StatisticsUtil.sendClickEvent(getString(R.string.ac_msop_MSOP044002),
                                getString(R.string.ac_msop_MSOP044002b),
                                getString(R.string.ac_msop_MSOP044002B003));
                        break;
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        }));
    }

    @Override
    protected void initView() {
        initHeader();

        issueDateLayout = (RelativeLayout) findViewById(R.id.rl_issue_date);
        issueDateText = (TextView) findViewById(R.id.tv_issue_date);
        issueDateLayout.setOnClickListener(new myListener());

        viewPager = (ViewPager) findViewById(R.id.vp_settlement_list);
        settlementTabs = (TabLayout) findViewById(R.id.tab_settlement_list);
        settlementTabs.setupWithViewPager(viewPager);
    }

    /**
     * Click handler for the date row; it passes HouseCalendarActivity a selectable window from
     * 1800 days back to today, spaceMonth 13, and the range currently shown.
     */
    private class myListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {

            if (v.getId() == R.id.rl_issue_date) {
                Intent intent = new Intent(AcSettlementListActivity.this, HouseCalendarActivity.class);
                Bundle bundle = new Bundle();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date nowDate = AcUtility.getSystemCurrentDate(AcSettlementListActivity.this);
                String curDate = sdf.format(nowDate);
                bundle.putString("startDate", AcUtility.getDateBefore(nowDate, 1800));
                bundle.putString("endDate", curDate);
                bundle.putInt("spaceMonth", 13);
                //判断结束时间是否已设置
                if (issueDateText.getText().toString().contains("~")) {
                    // The shown text is split on ~ and both halves trimmed; with the text set in
                    // initData this yields exactly startDate and the current date.
                    String strTemp = issueDateText.getText().toString();
                    String start = strTemp.split("~")[0].trim();
                    String end = strTemp.split("~")[1].trim();
                    bundle.putString("currentStartDate", start);
                    bundle.putString("currentEndDate", end);
                }
                intent.putExtras(bundle);
                startActivity(intent);
            }

        }
    }

    /**
     * 时间控件选中日期点击事件
     * @param event
     */
    public void onSuningEvent(ChooseDiyDateEvent event) {

        // Only events carrying this id are applied; all others are ignored.
        if (event.id == 286326786) {
            // The range updates only when neither side is "noChoose". Otherwise the current range
            // is kept.
            if (!"noChoose".equals(event.getBeginDate()) && !"noChoose".equals(event.getEndDate())) {
                issueDateText.setText(event.getBeginDate()+"~"+event.getEndDate());
                startDate = event.getBeginDate();
                endDate = event.getEndDate();
            }
        }
    }
    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        // Statistics page name for this screen, taken from a string resource.
        return getString(R.string.ac_activity_supplier_account_center_settlement_list);
    }
}
