/*
 * Main screen for managing order-discount activities. It shows a row of status tabs, each backed
 * by an ODFragmentAvDesc in a ViewPager, a popup listing the same tabs, and a button that opens
 * the first creation step. loadStatusList asks ODActivityController for the status list.
 * queryCallback turns the reply into menuList, with a "全部" entry first, and populateTabs builds
 * one tab and one fragment for each entry. The tab and page listeners keep the selected tab and
 * the shown page in step, and the server's nowDate is handed to the tabs and to the create screen.
 */
package com.mivaro.folder.marketing.orderdiscount.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.orderdiscount.adapter.ODAVListFragmentAdapter;
import com.mivaro.folder.marketing.orderdiscount.base.BaseActivity;
import com.mivaro.folder.marketing.orderdiscount.model.ODActivityStatusListBean;
import com.mivaro.folder.marketing.orderdiscount.present.ODActivityController;
import com.mivaro.folder.marketing.orderdiscount.ui.fragment.ODFragmentAvDesc;
import com.mivaro.folder.marketing.orderdiscount.widget.ChooseTabPopupWindow;
import com.mivaro.folder.marketing.orderdiscount.widget.ItemMenu;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动管理首页
 */
@Route(path = "/marketing/orderdiscount/ODListActivity")
public class ODListActivity extends BaseActivity {

    private ImageView backView;//返回按钮
    private TabLayout tabLayout;//标签
    private ImageView moreTabView;//更多标签
    OpenplatFormLoadingView loadingView;
    private ViewPager viewPager;
    private ChooseTabPopupWindow tabPopup;//标签选择弹出菜单
    /**
     * Menu entries in tab order: index i is both tab i and pager page i, which onTabSelected
     * relies on through indexOf.
     */
    List<ItemMenu> menuList = new ArrayList<>();
    /**
     * Menu of the selected tab. The tab listener sets it, and each successful load resets it to
     * the first entry.
     */
    ItemMenu selectedMenu;
    /**
     * Fragments in the same order as menuList, rebuilt by populateTabs; this same list object is
     * given to the pager adapter.
     */
    private List<ODFragmentAvDesc> fragments;
    private ODAVListFragmentAdapter pagerAdapter;
    /**
     * Server date from the last successful status query. It is given to each tab's ItemMenu and to
     * the create screen, and stays null until a query succeeds.
     */
    private String nowDate;


    @Override
    protected int getContentView() {
        return R.layout.od_activity_main;
    }

    @Override
    protected void initData() {
        loadStatusList();
    }

    @Override
    protected void initView() {
        fragments = new ArrayList<>();

        backView = findViewById(R.id.od_iv_back);
        viewPager = findViewById(R.id.myviewpager);
        loadingView = findViewById(R.id.list_loading);
        tabLayout = findViewById(R.id.od_tablayout);
        moreTabView = findViewById(R.id.od_img_more_tab);

        //设置弹出菜单
        tabPopup = new ChooseTabPopupWindow(this);
        //设置选择标签的点击事件
        tabPopup.setOnItemClickListener(new ChooseTabPopupWindow.OnItemOnClickLister() {
            @Override
            public void OnClick(ChooseTabPopupWindow.TypePopupAdapter adapter, int position, ItemMenu selectItem) {
                // Picking from the popup first sets every menu's checked flag by name, then
                // selects the matching tab after 100 ms, and that selection moves the pager
                // through onTabSelected. The popup position is used directly as the tab index, so
                // the popup items must be in tab order; togglePopup fills them from menuList.
                tabPopup.dismiss();
                selectMenu(menuList, selectItem);
                //跳转到指定Tab
                tabLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tabLayout.getTabAt(position).select();
                    }
                }, 100);
            }
        });

        //设置更多按钮点击事件
        moreTabView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.sendClickEvent(getString(R.string.click_code_msop049001), getString(R.string.click_code_msop049001b), getString(R.string.click_code_msop049001b00x, "11"));
                //显示或隐藏Popup
                togglePopup(menuList, backView);
            }
        });

        //标签选中监听
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each tab's tag is its ItemMenu, set in populateTabs. Selecting a tab marks its
                // menu checked, records it and shows the page at the same index in menuList;
                // unselecting clears the flag.
                ItemMenu menu = (ItemMenu) tab.getTag();
                menu.setChecked(true);
                selectedMenu = menu;
                viewPager.setCurrentItem(menuList.indexOf(menu));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ((ItemMenu) tab.getTag()).setChecked(false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        //设置title返回点击事件监听
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //设置“创建活动”点击事件监听
        findViewById(R.id.tv_create_activity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.sendClickEvent(getString(R.string.click_code_msop049001), getString(R.string.click_code_msop049001a), getString(R.string.click_code_msop049001a001));
                Bundle bundle = new Bundle();
                // The create flow receives the server's nowDate; if no query has succeeded yet,
                // null goes under that key.
                bundle.putString("nowDate", nowDate);
                openActivity(ODCreatFristActivity.class, bundle);
            }
        });

        loadingView.setNoMoreMessage(getString(R.string.od_cegm_search_err));
        loadingView.setFailMessage(getString(R.string.od_cegm_search_err));
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadStatusList();
            }

            @Override
            public void onNoMoreLister() {
                loadStatusList();
            }
        });

        // The adapter gets the same fragments and menuList objects that each load refills, and
        // populateTabs also passes the rebuilt fragments through setFragments.
        pagerAdapter = new ODAVListFragmentAdapter(getSupportFragmentManager(), fragments, menuList);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Swiping to a page selects the tab at the same index, which runs onTabSelected,
                // so the tab strip follows the pager.
                tabLayout.getTabAt(i).select();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    /**
     * Called from initData and from both retry states of the loading view; it shows the spinner,
     * and queryCallback handles the reply.
     */
    void loadStatusList() {
        loadingView.showLoading();
        ODActivityController.getInstance().queryDdyhActivities(queryCallback);
    }

    /**
     * Kept as a field, so every reload uses this one callback.
     */
    AjaxCallBack queryCallback = new AjaxCallBackWrapper<ODActivityStatusListBean>(this) {
        @Override
        public void handleErrorType(int errorType) {
            loadingView.showFail();
        }

        @Override
        public void handleResult(ODActivityStatusListBean bean) {
            // The tabs are rebuilt only when query is non-null, returnFlag is "Y" and result is
            // non-null. Every other case, including a null result, ends in the fail view with its
            // retry.
            if (bean != null && bean.query != null && "Y".equals(bean.query.returnFlag)) {
                nowDate = bean.query.nowDate;
                List<ODActivityStatusListBean.QueryEntity.ResultEntity> result = bean.query.result;
                if (result != null) {
                    // menuList is rebuilt from scratch on each successful load: the checked "全部"
                    // entry comes first, then one entry per status in server order. Example: two
                    // statuses give three tabs, with "全部" at index 0.
                    addAllMenu();
                    for (ODActivityStatusListBean.QueryEntity.ResultEntity statusItem : result) {
                        ItemMenu menuItem = new ItemMenu(statusItem.activityStatus, statusItem.activityStatusName, statusItem.activityType);
                        menuList.add(menuItem);
                    }
                    populateTabs(menuList, bean.query.nowDate);
                    // Index 0 is the "全部" entry added by addAllMenu, so the list is not empty at
                    // this point.
                    selectedMenu = menuList.get(0);
                    loadingView.hide();
                    return;
                }
            }
            loadingView.showFail();
        }
    };

    private void populateTabs(List<ItemMenu> result, String nowDate) {
        if (result != null) {
            // Old tabs and fragments are removed before rebuilding, so a reload does not add
            // duplicates.
            tabLayout.removeAllTabs();
            fragments.clear();
            for (ItemMenu itemMenu : result) {
                itemMenu.setNowDate(nowDate);
                ODFragmentAvDesc fragment = new ODFragmentAvDesc();
                Bundle bundle = new Bundle();
                TabLayout.Tab tab = tabLayout.newTab();
                tab.setText(itemMenu.getName());
                tab.setTag(itemMenu);
                // A tab is added selected when its menu is checked. After a load, that includes
                // "全部", and adding it selected runs onTabSelected.
                tabLayout.addTab(tab, itemMenu.isChecked());
                // Each fragment receives its ItemMenu, which now carries nowDate, as a
                // Serializable argument under "itemMenu".
                bundle.putSerializable("itemMenu", itemMenu);
                fragment.setArguments(bundle);
                fragments.add(fragment);
            }
            pagerAdapter.setFragments(fragments);
        }
    }

    private void addAllMenu() {
        // Clears the entries from any earlier load before "全部" is added again.
        if (!menuList.isEmpty()) {
            menuList.clear();
        }
        ItemMenu menu = new ItemMenu();
        menu.setChecked(true);
        menu.setName("全部");
        menuList.add(menu);
    }

    /**
     * 显示/隐藏 标签Popup
     */
    private void togglePopup(List<ItemMenu> list, View parentView) {
        // If the popup is showing, it is dismissed. Otherwise it is refilled with the given list
        // and anchored to the given view, which is the back button.
        if (tabPopup != null && tabPopup.isShowing()) {
            tabPopup.dismiss();
        } else {
            tabPopup.setItems(list);
            tabPopup.showAtView(parentView);
        }
    }

    /**
     * 标签选中事件，选中后需修改Tag的选中状态
     */
    private void selectMenu(List<ItemMenu> list, ItemMenu selectItem) {
        // Menus are matched by name, not by object, so every entry whose name equals the chosen
        // one ends up checked and all others are cleared.
        for (ItemMenu menuItem : list) {
            if (menuItem.getName().equals(selectItem.getName())) {
                menuItem.setChecked(true);
            } else {
                menuItem.setChecked(false);
            }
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
