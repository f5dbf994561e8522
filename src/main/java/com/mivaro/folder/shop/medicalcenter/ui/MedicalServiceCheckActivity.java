/*
 * Builds the service check screen, a fixed set of four tabs, each backed by its own detail
 * fragment. initView first fills tabList with code/name pairs, then binds the TabLayout and
 * ViewPager, adds the selection listener and wires the pages. setupTabPages makes one detail
 * fragment per tab code in list order, attaches the adapter to the pager and gives every tab a
 * custom view labelled from the same list. The TabLayout's own indicator is hidden; selection is
 * shown instead by each custom view's v_indexTab view and title colour, toggled by the listener.
 */
package com.mivaro.folder.shop.medicalcenter.ui;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.medicalcenter.adapter.ServiceCheckPageAdapter;
import com.mivaro.folder.shop.medicalcenter.base.MedicalCenterBaseActivity;
import com.mivaro.folder.shop.medicalcenter.bean.ServiceCheckTabBody;
import com.mivaro.folder.shop.medicalcenter.ui.fragment.MedicalServiceCheckDetailFragment;
import com.mivaro.folder.shop.medicalcenter.widget.MedicalGenericHeader;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务体检
 */
public class MedicalServiceCheckActivity extends MedicalCenterBaseActivity {

    private MedicalGenericHeader header;

    /**
     * Tab definitions in display order, filled once by initTabs; setupTabPages reads them by index
     * for both fragments and labels, so position i here, in the pager and in the tab strip all
     * mean the same tab.
     */
    private List<ServiceCheckTabBody> tabList = new ArrayList<>();

    private TabLayout tabLayout;

    private ViewPager viewPager;

    private ServiceCheckPageAdapter pageAdapter;

    @Override
    protected int getContentView() {
        return R.layout.medical_activity_service_tab_layout;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    protected void initView() {
        // initTabs has to run before setupTabPages, which iterates tabList; both views are looked
        // up before initTabListener and setupTabPages dereference them.
        initHeader();
        initTabs();
        tabLayout = (TabLayout) this.findViewById(R.id.tab_check);
        viewPager = (ViewPager) this.findViewById(R.id.vp_check);
        // Keeps one page on each side of the current one alive; pages further away may have their
        // views destroyed and rebuilt, which reruns the fragment's onCreateView and its loading.
        viewPager.setOffscreenPageLimit(1);
        initTabListener();
        setupTabPages();
    }

    @Override
    protected void initData() {

    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    private void initHeader() {
        header = new MedicalGenericHeader(getSelfActivity());
        header.setTitle("服务体检");
        header.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish();
            }
        });
    }

    private void initTabListener() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // 选中了tab的逻辑
                tab.getPosition();
                // Styling is applied only once the adapter exists and the tab already has a custom
                // view, so a selection made while tabs are still bare is skipped here.
                if (null != pageAdapter) {
                    View strip = tab.getCustomView();
                    if (strip != null) {
                        strip.findViewById(R.id.v_indexTab).setVisibility(View.VISIBLE);
                        ((TextView)strip.findViewById(R.id.tv_tab_title)).setTextColor(MedicalServiceCheckActivity.this
                                .getResources().getColor(R.color.medical_color_007eff));
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // 未选中tab的逻辑
                View strip = tab.getCustomView();
                if (strip != null) {
                    strip.findViewById(R.id.v_indexTab).setVisibility(View.INVISIBLE);
                    ((TextView)strip.findViewById(R.id.tv_tab_title)).setTextColor(getResources().getColor(R.color._333333));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * The add order below fixes the tab order: T02 is the first page, followed by T01, T04 and
     * T05.
     */
    private void initTabs() {
        ServiceCheckTabBody shopStatus = new ServiceCheckTabBody();
        shopStatus.setTabCode("T02");
        shopStatus.setTabName("物流体检");

        ServiceCheckTabBody salesPerformance = new ServiceCheckTabBody();
        salesPerformance.setTabCode("T01");
        salesPerformance.setTabName("客服体检");

        ServiceCheckTabBody commodityOperation = new ServiceCheckTabBody();
        commodityOperation.setTabCode("T04");
        commodityOperation.setTabName("退货退款");

        ServiceCheckTabBody marketingActivity = new ServiceCheckTabBody();
        marketingActivity.setTabCode("T05");
        marketingActivity.setTabName("投诉体检");

        tabList.add(shopStatus);
        tabList.add(salesPerformance);
        tabList.add(commodityOperation);
        tabList.add(marketingActivity);
    }

    private void setupTabPages() {
        //去掉tablayout指示条
        tabLayout.setSelectedTabIndicatorHeight(0);
        // Highlighting is done through each tab's custom view in the listener rather than the
        // hidden indicator.
        pageAdapter = new ServiceCheckPageAdapter(getSelfActivity(), getSupportFragmentManager());
        //每个tab对应一个详情页
        for (int i = 0; i < tabList.size(); i++) {
            // Each fragment gets only its tab code, which it sends as the exam type in its own
            // requests.
            MedicalServiceCheckDetailFragment detailFragment = MedicalServiceCheckDetailFragment.newInstance(tabList.get(i).getTabCode());
            pageAdapter.addFragment(detailFragment);
        }
        viewPager.setAdapter(pageAdapter);
        // Creates one tab per adapter page, so these tabs replace any built earlier.
        tabLayout.setupWithViewPager(viewPager, true);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            // Assumes the tab count equals tabList's size; a tab past the end of the list would
            // throw IndexOutOfBoundsException.
            tabLayout.getTabAt(i).setCustomView(pageAdapter.createTabView(tabList.get(i).getTabName()));
        }
        // Custom views are set only after the tabs exist and the first is selected, so the
        // listener never styled tab 0; its selected look is applied here directly.
        tabLayout.getTabAt(0).getCustomView().findViewById(R.id.v_indexTab).setVisibility(View.VISIBLE);
        ((TextView)tabLayout.getTabAt(0).getCustomView().findViewById(R.id.tv_tab_title)).setTextColor(getResources().getColor(R.color.medical_color_007eff));
    }

}
