/*
 * Audit list screen with three tabs: pending, approved and rejected. Each tab is a
 * YouHuoMineExamineFragment built from that tab's code and hosted in a ViewPager. initData fixes
 * the order of setup. Tabs are described first, then the selection listener is attached, then the
 * pager and the custom tab views are built. Custom tab views replace the built-in indicator, and
 * the listener toggles an underline view and the title colour. When a refresh event arrives, the
 * pending tab is reloaded together with either the approved or the rejected tab.
 */
package com.mivaro.folder.shop.youhuo.examine.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.medicalcenter.bean.ServiceCheckTabBody;
import com.mivaro.folder.shop.youhuo.base.YouHuoBaseActivity;
import com.mivaro.folder.shop.youhuo.examine.adapter.YouHuoExPageAdapter;
import com.mivaro.folder.shop.youhuo.examine.event.ExamineRefreshEvent;
import com.mivaro.folder.shop.youhuo.examine.ui.fragment.YouHuoMineExamineFragment;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/shop/youhuo/YouHuoMineExamineActivity")
public class YouHuoMineExamineActivity extends YouHuoBaseActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Order matters: entry i describes both pager page i and tab i, because both loops in
     * setupViewPager index into this list.
     */
    private List<ServiceCheckTabBody> tabBodies = new ArrayList<>();
    private YouHuoExPageAdapter pageAdapter;

    private void setupTabListener() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tab.getPosition();
                // The listener is attached before the adapter exists, so selections before
                // setupViewPager are ignored.
                if (null == pageAdapter) {
                    return;
                }
                // Custom views are attached only after setupWithViewPager, so a selection fired
                // during that call finds no custom view; the first tab is therefore highlighted by
                // hand at the end of setupViewPager.
                View tabView = tab.getCustomView();
                if (null != tabView) {
                    // Every custom tab view must contain both yh_v_indexTab and yh_tv_tab_title,
                    // or these lookups return null.
                    View indexView = tabView.findViewById(R.id.yh_v_indexTab);
                    indexView.setVisibility(View.VISIBLE);
                    TextView tabText = tabView.findViewById(R.id.yh_tv_tab_title);
                    tabText.setTextColor(getResources().getColor(R.color.medical_color_007eff));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View tabView = tab.getCustomView();
                if (null != tabView) {
                    View indexView = tabView.findViewById(R.id.yh_v_indexTab);
                    indexView.setVisibility(View.INVISIBLE);
                    TextView tabText = tabView.findViewById(R.id.yh_tv_tab_title);
                    tabText.setTextColor(getResources().getColor(R.color._333333));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Tab codes "1", "2" and "3" go to each fragment. "2" and "3" are the same values the
     * controller sends as the approve and reject status.
     */
    private void initTabs() {
        ServiceCheckTabBody tabHead0 = new ServiceCheckTabBody();
        tabHead0.setTabCode("1");
        tabHead0.setTabName("待审核");
        ServiceCheckTabBody tabHead1 = new ServiceCheckTabBody();
        tabHead1.setTabCode("2");
        tabHead1.setTabName("审核通过");
        ServiceCheckTabBody tabHead2 = new ServiceCheckTabBody();
        tabHead2.setTabCode("3");
        tabHead2.setTabName("审核驳回");

        tabBodies.add(tabHead0);
        tabBodies.add(tabHead1);
        tabBodies.add(tabHead2);
    }

    private void setupViewPager() {
        // 去掉tab默认指示器，由自定义视图代替
        tabLayout.setSelectedTabIndicatorHeight(0);
        // The adapter is assigned before setupWithViewPager, so the listener's null check passes
        // for any selection fired by that call.
        pageAdapter = new YouHuoExPageAdapter(getSelfActivity(), getSupportFragmentManager());
        for (int i = 0; i < tabBodies.size(); i++) {
            // Fragments are added in tabBodies order, so page 0 is pending, page 1 approved and
            // page 2 rejected; onSuningEvent depends on these indices.
            YouHuoMineExamineFragment pageFragment = YouHuoMineExamineFragment.newInstance(tabBodies.get(i).getTabCode());
            pageAdapter.addFragment(pageFragment);
        }
        viewPager.setAdapter(pageAdapter);
        tabLayout.setupWithViewPager(viewPager, true);
        // Tabs are created from the adapter's pages, so the tab count equals tabBodies.size() and
        // tabBodies.get(i) is never out of range.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tabItem = tabLayout.getTabAt(i);
            tabItem.setCustomView(pageAdapter.createTabView(tabBodies.get(i).getTabName()));
        }
        // The first tab is highlighted here because it is selected before its custom view exists.
        View tabView = tabLayout.getTabAt(0).getCustomView();
        View indexView = tabView.findViewById(R.id.yh_v_indexTab);
        indexView.setVisibility(View.VISIBLE);
        TextView tabText = tabView.findViewById(R.id.yh_tv_tab_title);
        tabText.setTextColor(getResources().getColor(R.color.medical_color_007eff));
    }

    @Override
    protected int getContentView() {
        return R.layout.yh_activity_examine;
    }

    @Override
    protected void initData() {
        initTabs();
        // With three pages, a limit of 3 keeps every page alive while switching tabs.
        viewPager.setOffscreenPageLimit(3);
        setupTabListener();
        setupViewPager();
    }

    @Override
    protected void initView() {
        // 页签视图
        tabLayout = findViewById(R.id.yh_ex_tab_check);
        viewPager = findViewById(R.id.yh_ex_vp_check);
        ((ImageView) findViewById(R.id.yh_iv_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish();
            }
        });
        ((ImageView) findViewById(R.id.yh_iv_search)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(YouHuoMineExamineSearchActivity.class);
            }
        });
    }

    /**
     * Receives ExamineRefreshEvent and reads its data as the decision status string.
     */
    public void onSuningEvent(ExamineRefreshEvent event) {
        if (null == event) {
            return;
        }

        String type = (String) event.data;
        // "2" (approved) reloads pages 0 and 1, and "3" (rejected) reloads pages 0 and 2, so the
        // decided entry leaves the pending list and appears in its new list. Any other value is
        // ignored.
        if ("2".equals(type)) {
            ((YouHuoMineExamineFragment) pageAdapter.getItem(0)).loadData(false);
            ((YouHuoMineExamineFragment) pageAdapter.getItem(1)).loadData(false);
        } else if ("3".equals(type)) {
            ((YouHuoMineExamineFragment) pageAdapter.getItem(0)).loadData(false);
            ((YouHuoMineExamineFragment) pageAdapter.getItem(2)).loadData(false);
        }
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }
}
