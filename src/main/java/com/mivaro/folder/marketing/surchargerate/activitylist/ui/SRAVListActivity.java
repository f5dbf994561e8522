/*
 * Hosts the surcharge-rate activity list screen. It fetches the activity statuses, turns them into
 * a menu whose first item is "全部", and builds one tab and one FragmentAvDesc page per menu item.
 * menuList is shared by the tabs, the pager adapter, the choose-tab popup and the page-change
 * statistics, and all of them match entries by position in it. Selecting a tab moves the pager,
 * and changing the page selects the tab, so the two stay in step. loadActivityStatus is the entry
 * point, called from initData and from the loading view's retry taps.
 */
package com.mivaro.folder.marketing.surchargerate.activitylist.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.surchargerate.activitylist.adapter.SRAVListFragmentAdapter;
import com.mivaro.folder.marketing.surchargerate.activitylist.model.ActivityStatusListBean;
import com.mivaro.folder.marketing.orderdiscount.widget.ItemMenu;
import com.mivaro.folder.marketing.surchargerate.activitylist.present.SurchargeActivityController;
import com.mivaro.folder.marketing.surchargerate.activitylist.widget.ChooseTabPopupWindow;
import com.mivaro.folder.marketing.surchargerate.create.ui.CreatePromoteFirstActivity;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/marketing/surchargerate/SRAVListActivity")
public class SRAVListActivity extends SRBaseActivity {
    private ImageView backButton;
    private TabLayout tabLayout;
    private ImageView moreButton;
    OpenplatFormLoadingView loadingView;
    private ViewPager viewPager; //分页容器

    private ChooseTabPopupWindow tabPopup;
    private SRAVListFragmentAdapter pagerAdapter;
    /**
     * Menu items in tab order; resetMenuToAll clears it in place instead of replacing it, so the
     * list object given to pagerAdapter in initView stays the same one.
     */
    List<ItemMenu> menuList = new ArrayList<>();
    ItemMenu selectedMenu;
    /**
     * One page per menu item, in the same order as menuList; populateTabs clears and refills it.
     */
    private List<FragmentAvDesc> fragments; //分页的fragment
    /**
     * A missing reply, a returnFlag other than "Y" or a null result list shows the failure state,
     * whose retry calls loadActivityStatus again.
     */
    AjaxCallBack statusCallback = new AjaxCallBackWrapper<ActivityStatusListBean>(this) {
        @Override
        public void handleErrorType(int errorType) {
            loadingView.showFail();
        }

        @Override
        public void handleResult(ActivityStatusListBean sturcResult) {
            if (sturcResult == null || sturcResult.query == null || !"Y".equals(sturcResult.query.returnFlag)
                    || sturcResult.query.result == null) {
                loadingView.showFail();
                return;
            }

            List<ActivityStatusListBean.QueryEntity.ResultEntity> result = sturcResult.query.result;
            // The menu is rebuilt from scratch on each successful load, so a retry does not
            // duplicate entries. Each status entity becomes one item built from its status, status
            // name and type.
            resetMenuToAll();
            for (ActivityStatusListBean.QueryEntity.ResultEntity entity : result) {
                ItemMenu itemMenu = new ItemMenu(entity.activityStatus, entity.activityStatusName, entity.activityType);
                menuList.add(itemMenu);
            }
            populateTabs(menuList);
            // Index 0 is the "全部" item that resetMenuToAll adds first.
            selectedMenu = menuList.get(0);
            loadingView.hide();
        }
    };

    /**
     * Tabs and fragments are rebuilt together, so tab i and page i both belong to menu item i.
     * addTab with isChecked selects the "全部" tab that resetMenuToAll marked checked. Each fragment
     * gets its item under "itemMenu", the key FragmentAvDesc.initData reads.
     */
    private void populateTabs(List<ItemMenu> menuList) {
        if (menuList == null) return;
        tabLayout.removeAllTabs();
        fragments.clear();
        for (ItemMenu itemMenu : menuList) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(itemMenu.getName());
            tab.setTag(itemMenu);
            tabLayout.addTab(tab, itemMenu.isChecked());
            FragmentAvDesc tabFragment = new FragmentAvDesc();
            Bundle bundle = new Bundle();
            bundle.putSerializable("itemMenu", itemMenu);
            tabFragment.setArguments(bundle);
            fragments.add(tabFragment);
        }
        pagerAdapter.updateFragments(fragments);
    }

    /**
     * Leaves menuList holding only a checked "全部" item; no id, type or status is set on it here.
     */
    private void resetMenuToAll() {
        if (!menuList.isEmpty()) {
            menuList.clear();
        }
        ItemMenu all = new ItemMenu();
        all.setChecked(true);
        all.setName("全部");
        menuList.add(all);
    }

    /**
     * Closes the popup if it is showing; otherwise it reloads the popup's items from the given
     * list and shows it at the given view, which is the back button in the only caller.
     */
    private void toggleTabPopup(List<ItemMenu> menuList, View view) {
        if (tabPopup != null && tabPopup.isShowing()) { //如果弹框显示，则关闭对话框
            tabPopup.dismiss();
        } else {
            tabPopup.setMenuItems(menuList);
            tabPopup.show(view);
        }
    }

    /**
     * Matches by name: every item whose name equals the clicked item's name is checked, and all
     * others are cleared.
     */
    private void updateCheckedState(List<ItemMenu> menuList, ItemMenu itemMenu) {
        for (ItemMenu menu : menuList) { //初始化所有的选中状态
            if (menu.getName().equals(itemMenu.getName())) {
                menu.setChecked(true);
            } else {
                menu.setChecked(false);
            }
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.sr_activity_main;
    }

    @Override
    protected void initData() {
        loadActivityStatus();
    }

    @Override
    protected void initView() {
        fragments = new ArrayList<>();
        backButton = (ImageView) findViewById(R.id.sr_iv_back);
        viewPager = (ViewPager) findViewById(R.id.myviewpager);
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.list_loading);
        tabLayout = (TabLayout) findViewById(R.id.sr_tablayout);
        moreButton = (ImageView) findViewById(R.id.sr_img_more_tab);

        tabPopup = new ChooseTabPopupWindow(this);
        tabPopup.setOnItemClickListener(new ChooseTabPopupWindow.OnItemOnClickLister() {
            @Override
            public void OnClick(ChooseTabPopupWindow.TypePopupAdapter adapter, final int position, ItemMenu itemMenu) {
                tabPopup.dismiss();
                updateCheckedState(menuList, itemMenu);
                //延迟选中对应的tab
                tabLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tabLayout.getTabAt(position).select();
                    }
                }, 100);
            }
        });
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends a click statistic with the fixed argument "11", then opens or closes the
                // popup.
                StatisticsUtil.sendClickEvent(getString(R.string.click_code_msop049001),
                        getString(R.string.click_code_msop049001b), getString(R.string.click_code_msop049001b00x, "11"));
                toggleTabPopup(menuList, backButton);
            }
        });

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each tab's tag is its ItemMenu, so the page index is its position in menuList.
                // The resulting onPageSelected selects this tab again, and that only reaches the
                // empty onTabReselected.
                ItemMenu itemMenu = (ItemMenu) tab.getTag();
                itemMenu.setChecked(true);
                selectedMenu = itemMenu;
                viewPager.setCurrentItem(menuList.indexOf(itemMenu));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Clearing the flag keeps isChecked in step with the selected tab.
                ItemMenu itemMenu = (ItemMenu) tab.getTag();
                itemMenu.setChecked(false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        //注册点击监听
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.tv_create_activity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends its click statistic, then opens CreatePromoteFirstActivity.
                StatisticsUtil.sendClickEvent(getString(R.string.click_code_msop049001),
                        getString(R.string.click_code_msop049001a), getString(R.string.click_code_msop049001a001));
                openActivity(CreatePromoteFirstActivity.class);
            }
        });

        // The failure and empty states share one message, and a retry from either reloads the
        // statuses.
        loadingView.setNoMoreMessage(getString(R.string.cegm_search_err));
        loadingView.setFailMessage(getString(R.string.cegm_search_err));
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadActivityStatus();
            }

            @Override
            public void onNoMoreLister() {
                loadActivityStatus();
            }
        });


        // The adapter starts with the empty fragments and menuList; populateTabs later fills them
        // and calls updateFragments.
        pagerAdapter = new SRAVListFragmentAdapter(getSupportFragmentManager(), fragments, menuList);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Sends a click statistic for the page now shown: the "全部" item is matched by name
                // and the others by id, each mapped to a fixed argument, and unlisted ids send
                // nothing. The name check comes first because the "全部" item gets no id here.
                if ("全部".equals(menuList.get(position).getName())) {
                    StatisticsUtil.sendClickEvent(getString(R.string.click_code_msop049001),
                            getString(R.string.click_code_msop049001b),
                            getString(R.string.click_code_msop049001b00x, "1"));
                } else {
                    switch (menuList.get(position).getId()) {
                        case "jxz":
                            StatisticsUtil.sendClickEvent(getString(R.string.click_code_msop049001),
                                    getString(R.string.click_code_msop049001b),
                                    getString(R.string.click_code_msop049001b00x, "5"));
                            break;
                        case "cg":
                            StatisticsUtil.sendClickEvent(getString(R.string.click_code_msop049001),
                                    getString(R.string.click_code_msop049001b),
                                    getString(R.string.click_code_msop049001b00x, "2"));
                            break;
                        case "dsh":
                            StatisticsUtil.sendClickEvent(getString(R.string.click_code_msop049001),
                                    getString(R.string.click_code_msop049001b),
                                    getString(R.string.click_code_msop049001b00x, "9"));
                            break;
                        case "yjs":
                            StatisticsUtil.sendClickEvent(getString(R.string.click_code_msop049001),
                                    getString(R.string.click_code_msop049001b),
                                    getString(R.string.click_code_msop049001b00x, "6"));
                            break;
                        case "shbtg":
                            StatisticsUtil.sendClickEvent(getString(R.string.click_code_msop049001),
                                    getString(R.string.click_code_msop049001b),
                                    getString(R.string.click_code_msop049001b00x, "10"));
                            break;
                        case "clz":
                            StatisticsUtil.sendClickEvent(getString(R.string.click_code_msop049001),
                                    getString(R.string.click_code_msop049001b),
                                    getString(R.string.click_code_msop049001b00x, "3"));
                            break;
                        case "yzz":
                            StatisticsUtil.sendClickEvent(getString(R.string.click_code_msop049001),
                                    getString(R.string.click_code_msop049001b),
                                    getString(R.string.click_code_msop049001b00x, "7"));
                            break;
                        case "cjsb":
                            StatisticsUtil.sendClickEvent(getString(R.string.click_code_msop049001),
                                    getString(R.string.click_code_msop049001b),
                                    getString(R.string.click_code_msop049001b00x, "8"));
                            break;
                        case "dks":
                            StatisticsUtil.sendClickEvent(getString(R.string.click_code_msop049001),
                                    getString(R.string.click_code_msop049001b),
                                    getString(R.string.click_code_msop049001b00x, "4"));
                            break;
                    }
                }
                // Selecting the tab keeps the strip in step after a swipe; if the tab is already
                // selected, this only triggers onTabReselected.
                tabLayout.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Shows the full loading view, then requests the status list; statusCallback rebuilds the tabs
     * and pages when it succeeds.
     */
    void loadActivityStatus() {
        loadingView.showLoading();
        SurchargeActivityController.getInstance()
                .queryCxjActivityList(statusCallback);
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
