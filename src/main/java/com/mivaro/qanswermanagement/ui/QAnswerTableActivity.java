/*
 * Hosts two tabs, each showing a QAnswerListFragment, in a ViewPager driven by QAPageAdapter and
 * linked to a TabLayout. initViews builds tabItems with ids "0" and "1", creates one fragment per
 * item from its id, and then replaces each tab's view with a custom view from
 * QAPageAdapter.getTabView. The built-in indicator is hidden. Selection is shown by making the
 * custom view's v_indexTab bar visible and coloring its title, and unselecting reverses this. Tab
 * selections and search-button clicks are recorded with StatisticsUtil, and the search button
 * opens QASearchActivity.
 */
package com.mivaro.qanswermanagement.ui;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.qanswermanagement.R;
import com.mivaro.qanswermanagement.adapter.QAPageAdapter;
import com.mivaro.qanswermanagement.base.QAnswerBaseActivity;
import com.mivaro.qanswermanagement.fragment.QAnswerListFragment;
import com.mivaro.qanswermanagement.widget.CustomTabItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 提问回答页面,分待回答和已回答两个页签
 */
public class QAnswerTableActivity extends QAnswerBaseActivity implements View.OnClickListener {

    private ImageView backButton;
    private ImageView searchButton;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * List order is tab order: index i supplies the id for fragment i and the label for tab i.
     */
    private List<CustomTabItem> tabItems = new ArrayList<>();
    /**
     * onTabSelected skips the styling while this is still null, because the listener is attached
     * before the adapter is created.
     */
    QAPageAdapter pageAdapter;

    @Override
    protected final void initViews() {
        // The id is passed to QAnswerListFragment.newInstance; the name becomes the tab label.
        CustomTabItem item1 = new CustomTabItem();
        item1.setId("0");
        item1.setName("待回答");

        CustomTabItem item2 = new CustomTabItem();
        item2.setId("1");
        item2.setName("已回答");
        tabItems.add(item1);
        tabItems.add(item2);

        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(this);

        searchButton = (ImageView) findViewById(R.id.search);
        searchButton.setOnClickListener(this);

        tabLayout = (TabLayout) findViewById(R.id.tab_qa);
        viewPager = (ViewPager) findViewById(R.id.vp_qa);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int index = tab.getPosition();
                // Tabs 0 and 1 each record their own click code; this tracking runs even when the
                // styling below is skipped.
                switch (index) {
                    case 0:
                        StatisticsUtil.trackClick(getString(R.string.qa_click_code_msop046001), getString(R
                                .string.qa_click_code_msop046001B), getString(R.string
                                .qa_click_code_msop046001B001));
                        break;
                    case 1:
                        StatisticsUtil.trackClick(getString(R.string.qa_click_code_msop046001), getString(R
                                .string.qa_click_code_msop046001B), getString(R.string
                                .qa_click_code_msop046001B002));
                        break;
                }
                if (pageAdapter == null) {
                    return;
                }
                // Custom views are set only after setupWithViewPager, so selections made before
                // that have none and return here.
                View customView = tab.getCustomView();
                if (customView == null) {
                    return;
                }
                customView.findViewById(R.id.v_indexTab).setVisibility(View.VISIBLE);
                ((TextView) customView.findViewById(R.id.tv_tab_title)).setTextColor(getResources().getColor(R
                        .color.qa_color_007eff));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView == null) {
                    return;
                }
                // INVISIBLE rather than GONE keeps the bar's space, so the title does not shift
                // when selection moves between tabs.
                customView.findViewById(R.id.v_indexTab).setVisibility(View.INVISIBLE);
                ((TextView) customView.findViewById(R.id.tv_tab_title)).setTextColor(getResources().getColor(R
                        .color.sdk_color_333333));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // The built-in indicator is hidden because v_indexTab inside each custom view plays that
        // role.
        tabLayout.setSelectedTabIndicatorHeight(0);
        pageAdapter = new QAPageAdapter(getFragmentManager());
        for (int i = 0; i < tabItems.size(); i++) {
            QAnswerListFragment fragment = QAnswerListFragment.newInstance(tabItems.get(i).getId());
            pageAdapter.addFragment(fragment);
        }
        viewPager.setAdapter(pageAdapter);
        // The tabs are created from the adapter here, so custom views can only be attached after
        // this call.
        tabLayout.setupWithViewPager(viewPager, true);
        // This loop indexes tabItems by tab position, so the tab count must not exceed
        // tabItems.size().
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(QAPageAdapter.getTabView(this, tabItems.get(i).getName()));
        }
        // The first tab gets its custom view after it is already selected, so it is given the
        // selected look here directly.
        tabLayout.getTabAt(0).getCustomView().findViewById(R.id.v_indexTab).setVisibility(View.VISIBLE);
        ((TextView) tabLayout.getTabAt(0).getCustomView().findViewById(R.id.tv_tab_title)).setTextColor
                (getResources().getColor(R.color.qa_color_007eff));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            closePage();
        } else if (id == R.id.calendar) {
        } else if (id == R.id.search) {
            // The search click is tracked first, then the search page opens with no extras.
            StatisticsUtil.trackClick(getString(R.string.qa_click_code_msop046001), getString(R.string
                    .qa_click_code_msop046001A), getString(R.string.qa_click_code_msop046001A001));
            openActivity(QASearchActivity.class, null);
        }
    }

    @Override
    protected final void initData() {
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.qa_activity_table_layout;
    }

    @Override
    protected final OpenplatFormBaseActivity getBaseActivity() {
        return this;
    }

    @Override
    public final String getPageTitle() {
        return null;
    }
}
