/*
 * Detail screen for an opened applet that shows five pages in a ViewPager with a matching
 * scrollable TabLayout: home, real-time overview, traffic analysis, order analysis and sold goods.
 * The menus list and the fragments list are built in the same order, and that shared order links
 * tab, menu and page by index. Every fragment receives the extras this activity was started with,
 * which AppletsListActivity fills with the item, result code and app id. A page change selects the
 * matching tab, and a tab selection sets the matching page. initView must run before initData,
 * which needs the views and fragment list it creates.
 */
package com.mivaro.folder.shop.darwinapplets.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.darwinapplets.adapter.FragmentManagerAdapter;
import com.mivaro.folder.shop.darwinapplets.fragment.AppletsDetailHomeFragment;
import com.mivaro.folder.shop.darwinapplets.fragment.AppletsDetailRealTimeSummaryFragment;
import com.mivaro.folder.shop.darwinapplets.fragment.AppletsOrderListFragment;
import com.mivaro.folder.shop.darwinapplets.fragment.WinAppFlowAnalysesFragment;
import com.mivaro.folder.shop.darwinapplets.fragment.WinAppOrderAnalysesFragment;
import com.mivaro.folder.shop.darwinapplets.model.ItemMenu;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.Ibase.SuningPropertyFragment;

import java.util.ArrayList;
import java.util.List;

public class OpenCompletedAppletsDetailActivity extends OpenplatFormBaseActivity {
    private FragmentManagerAdapter pagerAdapter;
    /**
     * Filled by setupFragments in menu order, so index i is the page for the i-th menu.
     */
    private List<SuningPropertyFragment> fragments;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private Bundle arguments;
    private ImageView backButton;
    /**
     * Each menu becomes the tag of one tab. The tab listener then updates isChecked to follow the
     * selected tab.
     */
    private List<ItemMenu> menus = new ArrayList<>();

    /**
     * Needs both lists and the adapter to exist. The initial selection comes from isChecked, so
     * only the home tab starts selected.
     */
    private void setupTabs() {
        for (ItemMenu menu : menus) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(menu.name);
            tab.setTag(menu);
            tabLayout.addTab(tab, menu.isChecked);
        }
        pagerAdapter.setFragments(fragments);
    }

    private void setupFragments() {
        Fragment fragmentFavourite = new AppletsDetailHomeFragment();
        Fragment fragmentRead = new AppletsDetailRealTimeSummaryFragment();
        Fragment fragmentLibrary = new WinAppFlowAnalysesFragment();
        Fragment fragmentLessRead = new WinAppOrderAnalysesFragment();
        Fragment fragmentBook = AppletsOrderListFragment.newInstance(0);

        // All five fragments share one Bundle instance, the activity's extras. It may be null when
        // the activity starts without extras.
        fragmentFavourite.setArguments(arguments);
        fragmentRead.setArguments(arguments);
        fragmentLibrary.setArguments(arguments);
        fragmentLessRead.setArguments(arguments);
        fragmentBook.setArguments(arguments);

        ((List) fragments).add(fragmentFavourite);
        ((List) fragments).add(fragmentRead);
        ((List) fragments).add(fragmentLibrary);
        ((List) fragments).add(fragmentLessRead);
        ((List) fragments).add(fragmentBook);

    }

    /**
     * The order here must match setupFragments, because tabs, menus and pages are paired by index.
     */
    private void setupMenus() {
        ItemMenu menuHome = new ItemMenu();
        ItemMenu menuRealTimeSummary = new ItemMenu();
        ItemMenu menuFlowAnalyses = new ItemMenu();
        ItemMenu winAppOrderAnalyses = new ItemMenu();
        ItemMenu menuOrderList = new ItemMenu();
        // Only the home menu starts checked, which makes it the selected tab when the tabs are
        // added.
        menuHome.isChecked = true;
        menuHome.name = "首页";
        menuRealTimeSummary.isChecked = false;
        menuRealTimeSummary.name = "实时概览";
        menuFlowAnalyses.isChecked = false;
        menuFlowAnalyses.name = "流量分析";
        winAppOrderAnalyses.isChecked = false;
        winAppOrderAnalyses.name = "订单分析";
        menuOrderList.isChecked = false;
        menuOrderList.name = "已卖出商品";
        menus.add(menuHome);
        menus.add(menuRealTimeSummary);
        menus.add(menuFlowAnalyses);
        menus.add(winAppOrderAnalyses);
        menus.add(menuOrderList);
    }

    @Override
    protected int getContentView() {
        return R.layout.darwin_activity_open_compeled_applets_detail;
    }

    @Override
    protected void initData() {
        arguments = getIntent().getExtras();
        setupMenus();
        setupFragments();
        pagerAdapter = new FragmentManagerAdapter(getSupportFragmentManager(), fragments, menus);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeps the tab strip in step when the user swipes. Selecting the tab also fires
                // the tab listener, which sets the same page again.
                tabLayout.getTabAt(i).select();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Tabs are added before the selection listener is attached, so selecting home at start
        // does not call setCurrentItem.
        setupTabs();
        this.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tag set in setupTabs links the tab to its menu. indexOf then gives the page
                // position, because both lists share one order.
                ItemMenu menu = (ItemMenu) tab.getTag();
                menu.isChecked = true;
                viewPager.setCurrentItem(menus.indexOf(menu));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ItemMenu menu = (ItemMenu) tab.getTag();
                menu.isChecked = false;
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    protected void initView() {
        // Created here rather than in initData, so setupFragments has a list to add to.
        fragments = new ArrayList<>();
        backButton = (ImageView) findViewById(R.id.iv_back);
        tabLayout = (TabLayout) findViewById(R.id.darwin_tablayout);
        // Scrollable mode lets the five labels stay at full width instead of being squeezed to
        // fit.
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        viewPager = (ViewPager) findViewById(R.id.darwin_viewpager);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                defaultFinish();
            }
        });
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
