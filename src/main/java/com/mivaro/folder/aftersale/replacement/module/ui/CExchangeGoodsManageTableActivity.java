/*
 * Shows after-sale exchange orders in ten status tabs, each backed by a fragment in a ViewPager
 * that is linked to a TabLayout. initView builds the header and fills tableBodies with one status
 * code and title per tab. It then creates one fragment and one custom tab view per entry, so a
 * list position, a page index and a tab index all refer to the same entry. initData then reads an
 * optional starting tab from the Intent, so tabLayout must already have been created by initView.
 * Each tab selection recolors the custom tab views and sends a click event chosen from that tab's
 * status code.
 */
package com.mivaro.folder.aftersale.replacement.module.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.mivaro.folder.aftersale.R;
import com.mivaro.folder.aftersale.replacement.base.CExchangeGoodsManageBaseActivity;
import com.mivaro.folder.aftersale.replacement.module.adapter.CExchangeGoodsManageTablePagerAdapter;
import com.mivaro.folder.aftersale.replacement.module.model.CExchangeGoodsManageTableBody;
import com.mivaro.folder.aftersale.replacement.module.ui.fragment.CExchangeGoodsManageFragment;
import com.mivaro.folder.aftersale.replacement.wiget.ItemMenu;
import com.mivaro.folder.aftersale.replacement.wiget.TypePopupWindow;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：换货管理
 */
@Route(path = "/aftersale/replacement/CExchangeGoodsManageTableActivity")
public class CExchangeGoodsManageTableActivity extends CExchangeGoodsManageBaseActivity
        implements View.OnClickListener, TypePopupWindow.OnItemOnClickLister {
    private HeaderBuilder headerBuilder;
    private TypePopupWindow typePopupWindow;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private CExchangeGoodsManageTablePagerAdapter pagerAdapter;//tab页的adapter
    /**
     * Tab definitions in display order; initTabPager and trackTabStatistics look entries up by
     * position, so an index here must match the fragment and tab at that index.
     */
    private List<CExchangeGoodsManageTableBody> tableBodies = new ArrayList<>();
    // 传递进来的Tabindex
    private int tabIndex = 0;

    @Override
    protected int getContentView() {
        return R.layout.activity_cexchangegoodsmanagetable;
    }

    @Override
    protected void initView() {
        initHeader();
        // Must run before initTabPager, which builds one page and one tab title per entry; with an
        // empty list there would be no tab 0 to style there.
        initTableBodies();
        typePopupWindow = new TypePopupWindow(this);
        typePopupWindow.setOnItemClickListener(this);
        tabLayout = (TabLayout) findViewById(R.id.tab_order);
        viewPager = (ViewPager) findViewById(R.id.vp_order);
        // Keeps up to two pages on each side of the current one alive, so neighbouring fragments
        // are not rebuilt on each swipe between nearby tabs.
        viewPager.setOffscreenPageLimit(2);
        // Registered before setupWithViewPager in initTabPager, so the listener is already in
        // place when the tabs are created.
        initTabListener();
        initTabPager();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Falls back to 0, the first tab, when the extra is absent.
        tabIndex = intent.getIntExtra("tabIndex", 0);
        // Tab 0 is skipped because initTabPager has already selected and styled it. Any other
        // value must be 1 to 9, the positions of the ten tabs, because getTabAt returns null
        // outside that range. Selecting a tab also moves the ViewPager, since the two are linked
        // in initTabPager.
        if (0 != tabIndex) {
            tabLayout.getTabAt(tabIndex).select();
        }
        resetTableList();
    }

    @Override
    public void onClick(View view) {

    }

    private void initHeader() {
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitle(getString(R.string.cegm_replacement_management));
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void OnClick(TypePopupWindow.TypePopupAdapter adapter, int position, ItemMenu itemMenu) {
    }

    private void resetTableList() {
        new ArrayList<CExchangeGoodsManageFragment>();
    }

    private void initTabListener() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // Statistics are sent on every selection, including the programmatic one from
                // initData, before the tab view is restyled.
                trackTabStatistics(position);
                // Styling waits until initTabPager has created the adapter; custom views are also
                // attached only then, hence the second null check.
                if (pagerAdapter != null) {
                    View tabView = tab.getCustomView();
                    if (tabView != null) {
                        // v_indexTab is the underline that replaces the built-in indicator, whose
                        // height initTabPager sets to 0.
                        tabView.findViewById(R.id.v_indexTab).setVisibility(View.VISIBLE);
                        TextView mTabTitle = ((TextView) tabView.findViewById(R.id.tv_tab_title));
                        mTabTitle.setTextColor(getResources().getColor(R.color.cegm_color_007EFF));
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View tabView = tab.getCustomView();
                if (tabView != null) {
                    // Hides the underline and restores the plain text color, mirroring what
                    // onTabSelected applies.
                    tabView.findViewById(R.id.v_indexTab).setVisibility(View.INVISIBLE);
                    TextView mTabTitle = ((TextView) tabView.findViewById(R.id.tv_tab_title));
                    mTabTitle.setTextColor(getResources().getColor(R.color.cegm_color_333333));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }


    /**
     * Builds ten entries in display order: statuses 08 and 09 first, then 01 through 07, and 00
     * last. Each status is handed to the fragment at the same index and parsed as a number by
     * trackTabStatistics, so it has to stay a numeric string.
     */
    private void initTableBodies() {
        CExchangeGoodsManageTableBody commited = new CExchangeGoodsManageTableBody();
        commited.setComplaintStatus("08");
        commited.setTableName("需处理");

        CExchangeGoodsManageTableBody wantReceiving = new CExchangeGoodsManageTableBody();
        wantReceiving.setComplaintStatus("09");
        wantReceiving.setTableName("进行中");

        CExchangeGoodsManageTableBody pendingreview = new CExchangeGoodsManageTableBody();
        pendingreview.setComplaintStatus("01");
        pendingreview.setTableName("换货待处理");

        CExchangeGoodsManageTableBody servicing = new CExchangeGoodsManageTableBody();
        servicing.setComplaintStatus("02");
        servicing.setTableName("待买家修改");

        CExchangeGoodsManageTableBody processing = new CExchangeGoodsManageTableBody();
        processing.setComplaintStatus("03");
        processing.setTableName("待买家寄货");

        CExchangeGoodsManageTableBody reviewing = new CExchangeGoodsManageTableBody();
        reviewing.setComplaintStatus("04");
        reviewing.setTableName("待商家发货");

        CExchangeGoodsManageTableBody reviewed = new CExchangeGoodsManageTableBody();
        reviewed.setComplaintStatus("05");
        reviewed.setTableName("待买家收货");

        CExchangeGoodsManageTableBody cancelled = new CExchangeGoodsManageTableBody();
        cancelled.setComplaintStatus("06");
        cancelled.setTableName("换货成功");

        CExchangeGoodsManageTableBody closed = new CExchangeGoodsManageTableBody();
        closed.setComplaintStatus("07");
        closed.setTableName("换货关闭");

        CExchangeGoodsManageTableBody all = new CExchangeGoodsManageTableBody();
        all.setComplaintStatus("00");
        all.setTableName("全部");

        tableBodies.add(commited);
        tableBodies.add(wantReceiving);
        tableBodies.add(pendingreview);
        tableBodies.add(servicing);
        tableBodies.add(processing);
        tableBodies.add(reviewing);
        tableBodies.add(reviewed);
        tableBodies.add(cancelled);
        tableBodies.add(closed);
        tableBodies.add(all);
    }

    private void initTabPager() {
        // Hides TabLayout's own indicator; the v_indexTab view inside each custom tab view marks
        // the selected tab instead.
        tabLayout.setSelectedTabIndicatorHeight(0);
        // 各个fragment
        pagerAdapter = new CExchangeGoodsManageTablePagerAdapter(this, getSupportFragmentManager());
        for (int i = 0; i < tableBodies.size(); i++) {
            // Each fragment receives only the status code of the entry at the same index; for
            // example, page 2 gets "01".
            CExchangeGoodsManageFragment fragment = CExchangeGoodsManageFragment.newInstance(tableBodies.get(i).getComplaintStatus());
            pagerAdapter.addFragment(fragment);
        }
        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager creates one tab per adapter page, so getTabCount below equals
        // tableBodies.size(). The true argument makes the tabs follow later adapter changes.
        tabLayout.setupWithViewPager(viewPager, true);

        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // Custom views can only be attached once the tabs exist; each one replaces the default
            // tab text with the title at the same index.
            tab.setCustomView(pagerAdapter.createTabView(this, tableBodies.get(i).getTableName()));
        }
        // Tab 0 is already selected when its custom view is attached, so onTabSelected does not
        // style it; the same underline and color are therefore applied here directly.
        View tabView = tabLayout.getTabAt(0).getCustomView();
        tabView.findViewById(R.id.v_indexTab).setVisibility(View.VISIBLE);
        TextView mTabTitle = ((TextView) tabView.findViewById(R.id.tv_tab_title));
        mTabTitle.setTextColor(getResources().getColor(R.color.cegm_color_007EFF));
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }


    /**
     * Maps a tab position to a click code by parsing its status, which drops leading zeros. Tab 0
     * holds "08", which parses to 8 and sends the a001 code; tab 9 holds "00", which parses to 0
     * and sends a003.
     */
    private void trackTabStatistics(int position) {
        // A position outside the list, a null entry or an empty status sends no event.
        if (position < 0 || position >= tableBodies.size()) {
            return;
        }
        if (tableBodies.get(position) == null) {
            return;
        }
        String complaintStatus = tableBodies.get(position).getComplaintStatus();
        if (TextUtils.isEmpty(complaintStatus)) {
            return;
        }
        // Statuses 0 to 9 each have a case; any other number sends no event.
        switch (Integer.parseInt(complaintStatus)) {
            case 0:
                StatisticsUtil.sendClickEvent(getString(R.string.cegm_change_goods_list_pageid), getString(R.string.cegm_change_goods_list_tab), getString(R.string.cegm_click_code_msop045001a003));
                break; // 全部
            case 1:
                StatisticsUtil.sendClickEvent(getString(R.string.cegm_change_goods_list_pageid), getString(R.string.cegm_change_goods_list_tab), getString(R.string.cegm_click_code_msop045001a004));
                break; // 待处理
            case 2:
                StatisticsUtil.sendClickEvent(getString(R.string.cegm_change_goods_list_pageid), getString(R.string.cegm_change_goods_list_tab), getString(R.string.cegm_click_code_msop045001a005));
                break; // 待买家修改
            case 3:
                StatisticsUtil.sendClickEvent(getString(R.string.cegm_change_goods_list_pageid), getString(R.string.cegm_change_goods_list_tab), getString(R.string.cegm_click_code_msop045001a006));
                break;   // 待寄货
            case 4:
                StatisticsUtil.sendClickEvent(getString(R.string.cegm_change_goods_list_pageid), getString(R.string.cegm_change_goods_list_tab), getString(R.string.cegm_click_code_msop045001a007));
                break; // 待商家发货
            case 5:
                StatisticsUtil.sendClickEvent(getString(R.string.cegm_change_goods_list_pageid), getString(R.string.cegm_change_goods_list_tab), getString(R.string.cegm_click_code_msop045001a008));
                break; // 待买家收货
            case 6:
                StatisticsUtil.sendClickEvent(getString(R.string.cegm_change_goods_list_pageid), getString(R.string.cegm_change_goods_list_tab), getString(R.string.cegm_click_code_msop045001a009));
                break; // 换货成功
            case 7:
                StatisticsUtil.sendClickEvent(getString(R.string.cegm_change_goods_list_pageid), getString(R.string.cegm_change_goods_list_tab), getString(R.string.cegm_click_code_msop045001a010));
                break; // 换货关闭
            case 8:
                StatisticsUtil.sendClickEvent(getString(R.string.cegm_change_goods_list_pageid), getString(R.string.cegm_change_goods_list_tab), getString(R.string.cegm_click_code_msop045001a001));
                break; // 需处理
            case 9:
                StatisticsUtil.sendClickEvent(getString(R.string.cegm_change_goods_list_pageid), getString(R.string.cegm_change_goods_list_tab), getString(R.string.cegm_click_code_msop045001a002));
                break; // 进行中
        }
    }
}
