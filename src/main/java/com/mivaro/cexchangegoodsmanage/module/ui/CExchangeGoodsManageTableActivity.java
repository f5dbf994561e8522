/*
 * Shows the exchange-goods management screen as a row of ten tabs over a ViewPager, with one page
 * per complaint status code. initViews builds the list of status and label pairs, creates one
 * fragment per status in list order, and binds the tabs to the pager. It then swaps each tab for a
 * custom view whose underline and text color replace the hidden stock indicator. The selection
 * listener restyles those views and reports a click statistic. initData must run after initViews,
 * since it reads tabLayout, and it jumps to the tab index passed in the intent.
 */
package com.mivaro.cexchangegoodsmanage.module.ui;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mivaro.cexchangegoodsmanage.R;
import com.mivaro.cexchangegoodsmanage.base.CExchangeGoodsManageBaseActivity;
import com.mivaro.cexchangegoodsmanage.module.adapter.CExchangeGoodsManageTablePagerAdapter;
import com.mivaro.cexchangegoodsmanage.module.model.CExchangeGoodsManageTableBody;
import com.mivaro.cexchangegoodsmanage.module.ui.fragment.CExchangeGoodsManageFragment;
import com.mivaro.cexchangegoodsmanage.wiget.ItemMenu;
import com.mivaro.cexchangegoodsmanage.wiget.TypePopupWindow;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 换货管理
 */
@Route(path = "/cexchangegoodsmanage/main/CExchangeGoodsManageTableActivity")
public class CExchangeGoodsManageTableActivity extends CExchangeGoodsManageBaseActivity implements View.OnClickListener,TypePopupWindow.OnItemOnClickLister{
    /**
     * Tab descriptors in display order. An index in this list is at once the tab position, the
     * page position and the key trackTabSelected looks up, so all entries must be added before the
     * adapter is filled.
     */
    List<CExchangeGoodsManageTableBody> tableBodies = new ArrayList<>();
    private List<ItemMenu> menuItems;
    private TypePopupWindow popupWindow;
    CExchangeGoodsManageTablePagerAdapter pagerAdapter;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private HeaderBuilder headerBuilder;
    /**
     * Starting tab position read from the intent in initData; 0 keeps the tab that
     * setupWithViewPager already selected.
     */
    private int tabIndex = 0;

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_cexchangegoodsmanagetable;
    }

    @Override
    protected final void initViews() {

        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitle(getString(R.string.cegm_replacement_management));
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Each descriptor pairs a status code with the tab label shown to the user; the code is
        // later handed to the page's fragment and parsed for statistics.
        CExchangeGoodsManageTableBody fourTableData = new CExchangeGoodsManageTableBody();
        fourTableData.setComplaintStatus("08");
        fourTableData.setTableName("需处理");
        CExchangeGoodsManageTableBody fiveTableData = new CExchangeGoodsManageTableBody();
        fiveTableData.setComplaintStatus("09");
        fiveTableData.setTableName("进行中");
        CExchangeGoodsManageTableBody passTableData = new CExchangeGoodsManageTableBody();
        passTableData.setComplaintStatus("01");
        passTableData.setTableName("换货待处理");
        CExchangeGoodsManageTableBody noAuditTableData = new CExchangeGoodsManageTableBody();
        noAuditTableData.setComplaintStatus("02");
        noAuditTableData.setTableName("待买家修改");
        CExchangeGoodsManageTableBody sendGoodTableData = new CExchangeGoodsManageTableBody();
        sendGoodTableData.setComplaintStatus("03");
        sendGoodTableData.setTableName("待买家寄货");
        CExchangeGoodsManageTableBody takeGoodTableData = new CExchangeGoodsManageTableBody();
        takeGoodTableData.setComplaintStatus("04");
        takeGoodTableData.setTableName("待商家发货");
        CExchangeGoodsManageTableBody returnGoodTableData = new CExchangeGoodsManageTableBody();
        returnGoodTableData.setComplaintStatus("05");
        returnGoodTableData.setTableName("待买家收货");
        CExchangeGoodsManageTableBody returnMoneyTableData = new CExchangeGoodsManageTableBody();
        returnMoneyTableData.setComplaintStatus("06");
        returnMoneyTableData.setTableName("换货成功");
        CExchangeGoodsManageTableBody refuseGoodTableData = new CExchangeGoodsManageTableBody();
        refuseGoodTableData.setComplaintStatus("07");
        refuseGoodTableData.setTableName("换货关闭");
        CExchangeGoodsManageTableBody allGoodTableData = new CExchangeGoodsManageTableBody();
        allGoodTableData.setComplaintStatus("00");
        allGoodTableData.setTableName("全部");
        // The order of these adds, not the code values, sets the tab order: 08 and 09 come first,
        // then 01 to 07, and the 00 tab for all items is last at position 9.
        tableBodies.add(fourTableData);
        tableBodies.add(fiveTableData);
        tableBodies.add(passTableData);
        tableBodies.add(noAuditTableData);
        tableBodies.add(sendGoodTableData);
        tableBodies.add(takeGoodTableData);
        tableBodies.add(returnGoodTableData);
        tableBodies.add(returnMoneyTableData);
        tableBodies.add(refuseGoodTableData);
        tableBodies.add(allGoodTableData);
        popupWindow = new TypePopupWindow(this);
        popupWindow.setOnItemClickListener(this);
        tabLayout = (TabLayout) this.findViewById(R.id.tab_order);
        viewPager = (ViewPager) this.findViewById(R.id.vp_order);
        // Keeps two pages on each side of the current one alive, so up to five of the ten status
        // fragments stay created at once.
        viewPager.setOffscreenPageLimit(2);
        // Registered before setupWithViewPager, so later selections made by swipe, tap or initData
        // restyle the tabs and report statistics.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // desc 切换工单类型
                int position = tab.getPosition();
                trackTabSelected(position);
                if (pagerAdapter != null) {
                    View customView = tab.getCustomView();
                    // Custom views are attached only after setupWithViewPager, so a selection
                    // fired during setup finds none and is skipped here; tab 0 is styled by hand
                    // at the end of initViews instead.
                    if (customView != null) {
                        customView.findViewById(R.id.v_indexTab).setVisibility(View.VISIBLE);
                        ((TextView) customView.findViewById(R.id.tv_tab_title)).setTextColor(getResources().getColor(R.color.cegm_color_007EFF));
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Reverses the selected styling by hiding the underline view and restoring the
                // default text color.
                View customView = tab.getCustomView();
                if (customView != null) {
                    customView.findViewById(R.id.v_indexTab).setVisibility(View.INVISIBLE);
                    ((TextView) customView.findViewById(R.id.tv_tab_title)).setTextColor(getResources().getColor(R.color.cegm_color_333333));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

        });
        // Hides the built-in indicator; the v_indexTab view inside each custom tab view serves as
        // the indicator instead.
        tabLayout.setSelectedTabIndicatorHeight(0);
        pagerAdapter = new CExchangeGoodsManageTablePagerAdapter(this, getFragmentManager());
        // Creates one fragment per descriptor, in list order, and gives each one only its status
        // code.
        for (int index = 0; index < tableBodies.size(); index++) {
            // desc 各个工单类型
            CExchangeGoodsManageFragment allGoodsFragment = CExchangeGoodsManageFragment.newInstance(tableBodies.get(index).getComplaintStatus());
            pagerAdapter.addFragment(allGoodsFragment);
        }
        viewPager.setAdapter(pagerAdapter);
        // Creates one tab per adapter page, so tab i matches tableBodies.get(i); the true flag
        // asks TabLayout to refresh its tabs when the adapter's data changes.
        tabLayout.setupWithViewPager(viewPager, true);
        // Relies on the tab count equalling tableBodies.size(); a tab with no matching descriptor
        // would make get(i) throw.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            tabLayout.getTabAt(i).setCustomView(CExchangeGoodsManageTablePagerAdapter.createTabView(this, tableBodies.get(i).getTableName()));
        }
        // Styles tab 0 as selected by hand, because it was selected before it had a custom view.
        tabLayout.getTabAt(0).getCustomView().findViewById(R.id.v_indexTab).setVisibility(View.VISIBLE);
        ((TextView) (tabLayout.getTabAt(0).getCustomView()).findViewById(R.id.tv_tab_title)).setTextColor(getResources().getColor(R.color.cegm_color_007EFF));

    }

    /**
     * 按选中标签的工单状态上报点击统计
     */
    private void trackTabSelected(int position) {
        // Returns without reporting when the position is outside the list, the descriptor is null,
        // or its status code is empty.
        if(position < 0 || position >= tableBodies.size()){
            return;
        }
        if(tableBodies.get(position) == null){
            return;
        }
        String tabType = tableBodies.get(position).getComplaintStatus();
        if(TextUtils.isEmpty(tabType)){
            return;
        }
        // Parses the two-character code as a decimal int, so "08" becomes 8; a non-numeric code
        // would throw NumberFormatException here.
        int type = Integer.parseInt(tabType);
        // Every case sends the same page and tab IDs and differs only in the click code. For
        // example, tab position 0 holds "08", which parses to 8 and reports a001.
        switch (type) {
            case 8:
                StatisticsUtil.trackClick(getString(R.string.cegm_change_goods_list_pageid),
                        getString(R.string.cegm_change_goods_list_tab),
                        getString(R.string.cegm_click_code_msop045001a001));
                break;
            case 9:
                StatisticsUtil.trackClick(getString(R.string.cegm_change_goods_list_pageid),
                        getString(R.string.cegm_change_goods_list_tab),
                        getString(R.string.cegm_click_code_msop045001a002));
                break;
            case 1:
                StatisticsUtil.trackClick(getString(R.string.cegm_change_goods_list_pageid),
                        getString(R.string.cegm_change_goods_list_tab),
                        getString(R.string.cegm_click_code_msop045001a004));
                break;
            case 2:
                StatisticsUtil.trackClick(getString(R.string.cegm_change_goods_list_pageid),
                        getString(R.string.cegm_change_goods_list_tab),
                        getString(R.string.cegm_click_code_msop045001a005));
                break;
            case 3:
                StatisticsUtil.trackClick(getString(R.string.cegm_change_goods_list_pageid),
                        getString(R.string.cegm_change_goods_list_tab),
                        getString(R.string.cegm_click_code_msop045001a006));
                break;
            case 4:
                StatisticsUtil.trackClick(getString(R.string.cegm_change_goods_list_pageid),
                        getString(R.string.cegm_change_goods_list_tab),
                        getString(R.string.cegm_click_code_msop045001a007));
                break;
            case 5:
                StatisticsUtil.trackClick(getString(R.string.cegm_change_goods_list_pageid),
                        getString(R.string.cegm_change_goods_list_tab),
                        getString(R.string.cegm_click_code_msop045001a008));
                break;
            case 6:
                StatisticsUtil.trackClick(getString(R.string.cegm_change_goods_list_pageid),
                        getString(R.string.cegm_change_goods_list_tab),
                        getString(R.string.cegm_click_code_msop045001a009));
                break;
            case 7:
                StatisticsUtil.trackClick(getString(R.string.cegm_change_goods_list_pageid),
                        getString(R.string.cegm_change_goods_list_tab),
                        getString(R.string.cegm_click_code_msop045001a010));
                break;
            // The 00 tab reports a003, so click codes do not follow the order of the status codes
            // or of the tabs.
            case 0:
                StatisticsUtil.trackClick(getString(R.string.cegm_change_goods_list_pageid),
                        getString(R.string.cegm_change_goods_list_tab),
                        getString(R.string.cegm_click_code_msop045001a003));
                break;
            // A status code outside 0 to 9 reports nothing.
            default:
                break;
        }
    }

    @Override
    protected final void initData() {
        // The value must lie between 0 and 9, because getTabAt returns null outside the tab range
        // and select() would then throw.
        tabIndex = getIntent().getIntExtra("tabIndex", 0);
        // Selecting a nonzero tab fires onTabSelected, which moves the pager, restyles the tab and
        // reports a statistic. Tab 0 is skipped because it is already selected and styled.
        if (tabIndex != 0) {
            tabLayout.getTabAt(tabIndex).select();
        }
        menuItems = new ArrayList<>();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected final OpenplatFormBaseActivity getBaseActivity() {
        return this;
    }

    @Override
    public final String getPageName() {
        return null;
    }
}
