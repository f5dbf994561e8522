/*
 * Builds a tab bar and a view pager of order-list fragments from the em_items string array and
 * keeps the selected tab and the current page in step. loadMenus turns each array entry into an
 * ItemMenu, and setupTabs creates one tab and one EmOrderDescFragment per menu, passing the menu
 * in the fragment arguments under "itemMenu". Each menu's checked flag marks the selected tab. The
 * tab listener and the page listener both check it, so a change started on one side moves the
 * other once instead of bouncing back.
 */
package com.mivaro.folder.marketing.engineeringmachine.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.engineeringmachine.adapter.EMOrderListFragmentAdapter;
import com.mivaro.folder.marketing.engineeringmachine.base.BaseActivity;
import com.mivaro.folder.marketing.engineeringmachine.model.ItemMenu;
import com.mivaro.folder.marketing.engineeringmachine.ui.fragment.EmOrderDescFragment;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;

import java.util.ArrayList;
import java.util.List;

/*
 * 主Activity
 */
@Route(path = "/marketing/engineeringmachine/ui/EMOrderListActivity")
public class EMOrderListActivity extends BaseActivity{


    private ImageView backButton;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * Tabs, fragments and menus are all built in the same loop, so a menu's index here equals its
     * tab and page position; the pager adapter also receives this list.
     */
    final List<ItemMenu> menuList = new ArrayList<>();

    private List<EmOrderDescFragment> fragments;
    private EMOrderListFragmentAdapter pagerAdapter;

    /**
     * Clears the existing tabs and fragments before rebuilding, so the lists stay aligned. addTab
     * selects a tab only when its menu is checked, which at startup is the first one. fragments is
     * the same list passed to the adapter in initView, and setFragments tells the adapter about
     * the new contents.
     */
    private void setupTabs(List<ItemMenu> menuLists){
            if (menuLists != null) {
                tabLayout.removeAllTabs();
                fragments.clear();
                List<ItemMenu> menus = menuLists;
                for (ItemMenu menu : menus) {
                    TabLayout.Tab tab = tabLayout.newTab();
                    tab.setText(menu.getName());
                    tab.setTag(menu);
                    tabLayout.addTab(tab, menu.isChecked());
                    EmOrderDescFragment fragment = new EmOrderDescFragment();
                    Bundle data = new Bundle();
                    data.putSerializable("itemMenu", menu);
                    fragment.setArguments(data);
                    fragments.add(fragment);
                }
                pagerAdapter.setFragments(fragments);
            }
    }

    protected void loadMenus() {
        // Entry 0 gets an empty id and starts checked, and later entries get ids shifted down by
        // one. For example, three items give the ids "", "0" and "1".
        final String[] items = getResources().getStringArray(R.array.em_items);
        for (int i = 0; i < items.length; i++) {
            ItemMenu menu = new ItemMenu();
            if (i > 0) {
                menu.setItemId((i-1) + "");
            } else {
                menu.setItemId("");
                menu.setChecked(true);
            }
            menu.setName(items[i]);
            menuList.add(menu);
        }
        setupTabs(menuList);
    }


    @Override
    protected int getContentView() {
        return R.layout.em_activity_main;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    protected void initData() {
        super.initData();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Moves the pager only when the menu is not already checked. onPageSelected checks
                // the menu before selecting its tab, so a tab selected by a swipe does not set the
                // page again.
                final ItemMenu menu = (ItemMenu) tab.getTag();
                String checkedText = "==========="+menu.isChecked();
                String menuListText = "==========="+menuList.size()+"===="+menuList;
                String menuText = "==========="+menu;
                if (!menu.isChecked()) {
                    menu.setChecked(true);
                    String indexText = "==========="+(menuList.indexOf(menu));
                    viewPager.setCurrentItem(menuList.indexOf(menu));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                final ItemMenu menu = (ItemMenu) tab.getTag();
                // Clearing the flag lets a later tap on this tab move the pager again.
                menu.setChecked(false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.img_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(EmSearchOrderListActivity.class);
            }
        });


    }

    /**
     * fragments is created before the adapter that receives it. loadMenus runs last because
     * setupTabs needs the tab layout and the adapter.
     */
    @Override
    protected void initView() {
        fragments = new ArrayList<>();
        backButton =  findViewById(R.id.od_iv_back);
        viewPager = (ViewPager) findViewById(R.id.myviewpager);
        tabLayout = (TabLayout) findViewById(R.id.od_tablayout);
        pagerAdapter =  new EMOrderListFragmentAdapter(getSupportFragmentManager(),fragments,menuList);//管理fragment

        viewPager.setAdapter(pagerAdapter); //设置导航适配器
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                //i是position
                ItemMenu menu = (ItemMenu) tabLayout.getTabAt(i).getTag();
                // Swiping checks the page's menu before selecting its tab, so onTabSelected finds
                // it checked and does not call setCurrentItem again.
                if (!menu.isChecked()) {
                    menu.setChecked(true);
                    tabLayout.getTabAt(i).select();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        findViewById(R.id.od_iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        loadMenus();
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

}
