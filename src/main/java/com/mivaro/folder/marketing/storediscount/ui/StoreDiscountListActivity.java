/*
 * Shows store discount activities in tabs, one per activity status, with the statuses fetched by
 * QueryActStatusTask. initView builds the views, the tab, pager and popup listeners, and the
 * fragment adapter. initData then loads the statuses, and a successful result fills menuList with
 * a checked "全部" menu followed by one menu per status. setupTabs then makes a tab and a
 * StoreDiscountListFragment for each menu. menuList is shared by the tabs, the pager adapter and
 * the popup, and its checked flags mark the selected menu. Tab taps, page swipes and popup picks
 * all end in the tab-selection listener, which moves the pager.
 */
package com.mivaro.folder.marketing.storediscount.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.orderdiscount.widget.ChooseTabPopupWindow;
import com.mivaro.folder.marketing.orderdiscount.widget.ItemMenu;
import com.mivaro.folder.marketing.storediscount.adapter.SDListFragmentAdapter;
import com.mivaro.folder.marketing.storediscount.base.StoreDiscountBaseActivity;
import com.mivaro.folder.marketing.storediscount.model.SDActStatusModel;
import com.mivaro.folder.marketing.storediscount.model.SDActStatusResult;
import com.mivaro.folder.marketing.storediscount.model.SDActivityBean;
import com.mivaro.folder.marketing.storediscount.task.QueryActStatusTask;
import com.mivaro.folder.marketing.storediscount.ui.fragment.StoreDiscountListFragment;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 门店打折页面 查询打折活动状态
 */
@Route(path = "/marketing/storediscount/StoreDiscountListActivity")
public class StoreDiscountListActivity extends StoreDiscountBaseActivity {

    private ImageView backView;
    private TextView createActivityView;
    private TabLayout tabLayout; // 顶部标签
    private ImageView moreTabView;
    private OpenplatFormLoadingView loadingView;
    private ViewPager viewPager;

    // popupWindow
    private ChooseTabPopupWindow tabPopupWindow;

    // data
    private ItemMenu currentMenu;
    /**
     * One fragment per menu, in the same order as menuList and the tabs, so a pager index, a tab
     * index and a menu index all refer to the same status.
     */
    private List<StoreDiscountListFragment> fragmentList;
    /**
     * Rebuilt on each successful load. Index 0 is always the "全部" menu, and the status menus
     * follow in server order.
     */
    private List<ItemMenu> menuList = new ArrayList<ItemMenu>();
    private SDListFragmentAdapter fragmentAdapter;
    /**
     * Server date from the last successful status query. It is null until then, and it is copied
     * into every menu and into the create-activity screen.
     */
    private String nowDate;

    @Override
    protected int getContentView() {
        return R.layout.sd_activity_discount_list;
    }

    @Override
    protected void initData() {
        // Only starts the status query; tabs and fragments appear in its callback.
        loadActStatus();
    }

    @Override
    protected void initView() {
        fragmentList = new ArrayList<>();
        backView = (ImageView) findViewById(R.id.iv_back);
        createActivityView = (TextView) findViewById(R.id.tv_create_activity);
        viewPager = (ViewPager) findViewById(R.id.sd_view_pager);
        tabLayout = (TabLayout) findViewById(R.id.sd_tab_layout);
        moreTabView = (ImageView) findViewById(R.id.sd_img_more_tab);

        // 创建popupWindow实例并设置监听
        tabPopupWindow = new ChooseTabPopupWindow(getSelfActivity());
        // Marks the picked menu by name, then selects the tab at the same position after 100 ms.
        // The popup is filled from menuList in tab order, so the positions line up. Selecting the
        // tab moves the pager through the tab listener.
        tabPopupWindow.setOnItemClickListener(new ChooseTabPopupWindow.OnItemOnClickLister() {
            @Override
            public void OnClick(ChooseTabPopupWindow.TypePopupAdapter adapter, final int position, ItemMenu onClickMenu) {
                tabPopupWindow.dismiss();
                selectMenu(menuList, onClickMenu);
                tabLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tabLayout.getTabAt(position).select();
                    }
                }, 100);
            }
        });

        // 顶部更多tab按钮
        moreTabView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is shown anchored to the back button.
                toggleTabPopup(menuList, backView);
            }
        });

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tag is the ItemMenu set in setupTabs. Its checked flag is raised so the
                // popup shows it as chosen, and its position in menuList is the page to show.
                ItemMenu menu = (ItemMenu) tab.getTag();
                if (menu != null) {
                    menu.setChecked(true);
                }
                currentMenu = menu;
                viewPager.setCurrentItem(menuList.indexOf(menu));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ItemMenu menu = (ItemMenu) tab.getTag();
                if (menu != null) {
                    menu.setChecked(false);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 创建活动
        createActivityView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.sendClickEvent(getString(R.string.click_code_MSOP051001),
                        getString(R.string.click_code_MSOP051001A),
                        getString(R.string.click_code_MSOP051001A001));
                // The create screen gets nowDate, which is null if no status query has succeeded
                // yet.
                Bundle bundle = new Bundle();
                bundle.putString("nowDate",nowDate);
                openActivity(SDCreateActivity.class, bundle);
            }
        });

        // 加载状态
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.list_loading);
        // Both retry paths show the loading view and run the whole status query again.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadingView.showLoading();
                loadActStatus();
            }

            @Override
            public void onNoMoreLister() {
                loadingView.showLoading();
                loadActStatus();
            }
        });

        // viewPager
        fragmentAdapter = new SDListFragmentAdapter(getSupportFragmentManager(), fragmentList, menuList);
        viewPager.setAdapter(fragmentAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // A swipe selects the matching tab; the tab listener then calls setCurrentItem
                // with the index that is already current.
                tabLayout.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    /**
     * 设置tab的名字和对应的Fragment
     */
    private void setupTabs(List<ItemMenu> menus, String nowDate) {
        // Replaces all tabs and fragments with one tab and one fragment per menu, in order. Each
        // fragment gets its menu, with nowDate set, under "itemMenu". A null list leaves the
        // current tabs as they are.
        if (menus != null) {
            tabLayout.removeAllTabs();
            fragmentList.clear();
            for (ItemMenu menu : menus) {
                menu.setNowDate(nowDate);
                TabLayout.Tab tab = tabLayout.newTab();
                tab.setText(menu.getName());
                tab.setTag(menu);
                // A tab added as selected fires onTabSelected. After a fresh load that is the "全部"
                // menu, so the pager moves to page 0.
                tabLayout.addTab(tab, menu.isChecked());

                StoreDiscountListFragment fragment = new StoreDiscountListFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("itemMenu", menu);
                fragment.setArguments(bundle);
                fragmentList.add(fragment);
            }
            // The pager adapter gets the rebuilt list only after every fragment has been created.
            fragmentAdapter.setFragments(fragmentList);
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

    /**
     * 添加全部菜单
     */
    private void addAllMenu() {
        // Empties menuList and puts a checked "全部" menu first, so every load starts with that menu
        // selected.
        if (!menuList.isEmpty()) {
            menuList.clear();
        }
        ItemMenu allMenu = new ItemMenu();
        allMenu.setChecked(true);
        allMenu.setName("全部");
        menuList.add(allMenu);
    }

    /**
     * 加载查询活动状态的数据
     */
    private void loadActStatus() {
        YunTaiNetTask task = new QueryActStatusTask();
        task.setOnCallback(new AjaxCallBackWrapper<SDActStatusResult>(getSelfActivity()) {
            @Override
            public void handleResult(SDActStatusResult result) {
                // Every check that fails in this callback shows the empty view, whose retry reruns
                // the query; only a network error shows the failure view.
                loadingView.hide();
                if (result == null) {
                    loadingView.showNoMore();
                    return;
                }
                if (!"Y".equalsIgnoreCase(result.getReturnFlag())) {
                    loadingView.showNoMore();
                    return;
                }
                SDActStatusModel query = result.getQuery();
                if (query == null) {
                    loadingView.showNoMore();
                    return;
                }
                nowDate = query.getNowDate();
                List<SDActivityBean> statuses = query.getResult();
                // Only a non-empty status list rebuilds the menus. An empty one shows the empty
                // view and leaves any earlier tabs in place.
                if (statuses != null && !statuses.isEmpty()) {
                    addAllMenu();
                    ItemMenu menu;
                    for (SDActivityBean status : statuses) {
                        menu = new ItemMenu(status.getActivityStatus(), status.getActivityStatusName(), status.getActivityType());
                        menuList.add(menu);
                    }
                    setupTabs(menuList, nowDate);
                    // Follows the "全部" menu, which setupTabs has just selected.
                    currentMenu = menuList.get(0);
                } else {
                    loadingView.showNoMore();
                }
            }

            @Override
            public void handleErrorType(int type) {
                loadingView.showFail();
            }
        });
        task.start();
    }

    /**
     * 显示或隐藏页面筛选菜单弹窗
     */
    private void toggleTabPopup(List<ItemMenu> details, View anchor) {
        // A second tap closes the popup. Otherwise the popup is refilled from the current menus
        // before it is shown under the anchor.
        if (tabPopupWindow != null && tabPopupWindow.isShowing()) {
            tabPopupWindow.dismiss();
        } else if (tabPopupWindow != null) {
            tabPopupWindow.setItems(details);
            tabPopupWindow.showAtView(anchor);
        }
    }

    /**
     * Matches by name, so if two menus shared a name, both would be marked checked.
     */
    private void selectMenu(List<ItemMenu> menus, ItemMenu selected) {
        for (ItemMenu menu : menus) {
            if (menu.getName().equals(selected.getName())) {
                menu.setChecked(true);
            } else {
                menu.setChecked(false);
            }
        }
    }

}
