/*
 * Hosts a two-page question-and-answer screen. initView fills two tab descriptors (ids "0" and
 * "1"), finds the back and search buttons, the tab strip and the pager, registers the selection
 * listener, and then setupTabs creates one list fragment per descriptor and binds tabs to pages. A
 * custom view in each tab shows selection through an indicator's visibility and the title colour.
 * Tab selection and the search button each send a click statistics event, and search then opens
 * QASearchActivity.
 */
package com.mivaro.folder.trade.qament.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.mivaro.folder.trade.R;
import com.mivaro.folder.trade.qament.adapter.QAPageAdapter;
import com.mivaro.folder.trade.qament.base.QAnswerBaseActivity;
import com.mivaro.folder.trade.qament.fragment.QAnswerListFragment;
import com.mivaro.folder.trade.qament.widget.CustomTabItem;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Title: 问答tab页面<p>
 */
@Route(path = "/trade/qament/QAnswerTableActivity")
public class QAnswerTableActivity extends QAnswerBaseActivity implements View.OnClickListener {

    private ImageView backButton, searchButton;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private QAPageAdapter pageAdapter;
    /**
     * Tab descriptors in display order. Index i supplies both the fragment id and the tab title
     * for tab i, so this list must be filled before setupTabs reads it.
     */
    private List<CustomTabItem> tabItems = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.qa_activity_table_layout;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    protected void initView() {
        // Must run before setupTabs. With an empty list the strip would have no tabs, and
        // getTabAt(0) there would be null.
        initTabItems();
        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(this);

        searchButton = findViewById(R.id.search);
        searchButton.setOnClickListener(this);

        tabLayout = findViewById(R.id.tab_qa);
        viewPager = findViewById(R.id.vp_qa);
        addTabSelectedListener();

        setupTabs();
    }

    private void addTabSelectedListener() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Statistics are sent on every selection, even before pageAdapter exists. Only the
                // styling below is guarded.
                int position = tab.getPosition();
                reportTabStatistics(position);
                if (pageAdapter != null) {
                    View customView = tab.getCustomView();
                    if (customView != null) {
                        View v_indexTab = customView.findViewById(R.id.v_indexTab);
                        v_indexTab.setVisibility(View.VISIBLE);
                        TextView tab_title = customView.findViewById(R.id.tv_tab_title);
                        // Selected styling shows the indicator view and sets the title to the
                        // highlight colour; onTabUnselected reverses both.
                        tab_title.setTextColor(getResources().getColor(R.color.qa_color_007eff));
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // 取消选中状态
                View customView = tab.getCustomView();
                if (customView != null) {
                    View v_indexTab = customView.findViewById(R.id.v_indexTab);
                    // INVISIBLE rather than GONE keeps the indicator's space, so the tab's layout
                    // does not shift between states.
                    v_indexTab.setVisibility(View.INVISIBLE);
                    TextView tab_title = customView.findViewById(R.id.tv_tab_title);
                    tab_title.setTextColor(getResources().getColor(R.color.sdk_color_333333));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void initTabItems() {
        CustomTabItem item = new CustomTabItem();
        item.setId("0");
        item.setName("待回答");

        CustomTabItem item1 = new CustomTabItem();
        item1.setId("1");
        item1.setName("已回答");

        tabItems.add(item);
        tabItems.add(item1);
    }

    private void setupTabs(){
        // A zero height hides TabLayout's built-in indicator, so the custom v_indexTab view is the
        // only selection marker.
        tabLayout.setSelectedTabIndicatorHeight(0);
        pageAdapter = new QAPageAdapter(getSupportFragmentManager());
        // Each fragment is created with its descriptor's id, so page order matches tabItems order:
        // page 0 gets "0" and page 1 gets "1".
        for (int i = 0; i < tabItems.size(); i++) {
            QAnswerListFragment homeFragment = QAnswerListFragment.newInstance(tabItems.get(i).getId());
            pageAdapter.addFragment(homeFragment);
        }

        viewPager.setAdapter(pageAdapter);
        //绑定.
        tabLayout.setupWithViewPager(viewPager, true);
        // Replaces each generated tab's content with a custom view titled from tabItems.get(i), so
        // the tab count must not exceed the list size.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            View v = pageAdapter.createTabView(this, tabItems.get(i).getName());
            tab.setCustomView(v);
        }

        // Tab 0 is styled as selected by hand. This needs at least one tab, and tab 0 must already
        // have its custom view from the loop above.
        View customView = tabLayout.getTabAt(0).getCustomView();
        View v_indexTab = customView.findViewById(R.id.v_indexTab);
        v_indexTab.setVisibility(View.VISIBLE);
        TextView tab_title = customView.findViewById(R.id.tv_tab_title);
        tab_title.setTextColor(getResources().getColor(R.color.qa_color_007eff));
    }

    private void reportTabStatistics(int position){
        // Position 0 reports the B001 code and position 1 the B002 code; any other position sends
        // nothing.
        switch (position){
            case 0:
                StatisticsUtil.sendClickEvent(getString(R.string.qa_click_code_msop046001), getString(R.string.qa_click_code_msop046001B), getString(R.string.qa_click_code_msop046001B001));
                break;
            case 1:
                StatisticsUtil.sendClickEvent(getString(R.string.qa_click_code_msop046001), getString(R.string.qa_click_code_msop046001B), getString(R.string.qa_click_code_msop046001B002));
                break;
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Back ends the screen through defaultFinish. Search sends its click event before opening
        // the search screen. Other ids do nothing.
        if (id == R.id.back) {
            defaultFinish();
        } else if (id != R.id.calendar && id == R.id.search) {
            StatisticsUtil.sendClickEvent(getString(R.string.qa_click_code_msop046001), getString(R.string.qa_click_code_msop046001A), getString(R.string.qa_click_code_msop046001A001));
            openActivity(QASearchActivity.class);
        }
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }
}
