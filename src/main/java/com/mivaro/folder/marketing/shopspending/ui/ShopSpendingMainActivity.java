/*
 * Lists shop spending activities in tabs, one tab per activity status plus a leading "全部" tab,
 * each tab backed by an SSpendingListFragment in a ViewPager. initData calls loadActStatus, which
 * stores the server's nowDate, rebuilds menuItems and passes it to populateTabs. populateTabs
 * creates the tabs and the fragments in the same order, so a tab index, a page index and a
 * menuItems index all refer to the same status. Tab selection and page swipes drive each other,
 * and a popup listing the same menu can jump to a tab.
 */
package com.mivaro.folder.marketing.shopspending.ui;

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
import com.mivaro.folder.marketing.shopspending.adapter.SSListFragmentAdapter;
import com.mivaro.folder.marketing.shopspending.base.ShopSpendBaseActivity;
import com.mivaro.folder.marketing.shopspending.model.SSActStatusResult;
import com.mivaro.folder.marketing.shopspending.model.SSActivityBean;
import com.mivaro.folder.marketing.shopspending.task.QueryActStatusTask;
import com.mivaro.folder.marketing.shopspending.ui.fragment.SSpendingListFragment;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/marketing/shopspending/ShopSpendingMainActivity")
public class ShopSpendingMainActivity extends ShopSpendBaseActivity {

    private ImageView backButton;
    private TextView createActivityButton;
    private List<SSpendingListFragment> fragments;
    private SSListFragmentAdapter pagerAdapter;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ImageView moreTabButton;
    private ChooseTabPopupWindow tabPopupWindow;
    /**
     * Shared by the pager adapter, the popup and the tab listener; after a successful load, index
     * 0 is the "全部" item.
     */
    private List<ItemMenu> menuItems = new ArrayList<>();
    private ItemMenu selectedMenu;
    private OpenplatFormLoadingView listLoadingView;
    /**
     * Stays null until a status load succeeds, so pressing the create button before then passes a
     * null nowDate.
     */
    private String nowDate;

    @Override
    protected int getContentView() {
        return R.layout.ss_activity_spending_list;
    }

    @Override
    protected void initView() {
        fragments = new ArrayList<>();

        backButton = (ImageView) findViewById(R.id.iv_back);
        createActivityButton = (TextView) findViewById(R.id.tv_create_activity);
        viewPager = (ViewPager) findViewById(R.id.sd_view_pager);
        tabLayout = (TabLayout) findViewById(R.id.sd_tab_layout);
        moreTabButton = (ImageView) findViewById(R.id.sd_img_more_tab);

        tabPopupWindow = new ChooseTabPopupWindow(getSelfActivity());
        // The popup's position pos is used directly as the tab index, which works because the
        // popup is filled from menuItems in the same order as the tabs.
        tabPopupWindow.setOnItemClickListener(new ChooseTabPopupWindow.OnItemOnClickLister() {
            @Override
            public void OnClick(ChooseTabPopupWindow.TypePopupAdapter adapter, final int pos, ItemMenu itemMenu) {
                tabPopupWindow.dismiss();
                checkMenu(menuItems, itemMenu);
                // The tab is selected 100 ms later through the tab layout's message queue, not
                // inside the click callback.
                tabLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        TabLayout.Tab tab = tabLayout.getTabAt(pos);
                        tab.select();
                    }
                }, 100);
            }
        });
        moreTabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Anchored at the back button and refilled with the current menuItems each time it
                // opens.
                toggleTabPopup(menuItems, backButton);
            }
        });

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {// 用户选中的
                ItemMenu itemMenuInfo = (ItemMenu) tab.getTag();
                if (itemMenuInfo != null) {
                    itemMenuInfo.setChecked(true);
                }
                selectedMenu = itemMenuInfo;
                // Tab tags are the ItemMenu objects from menuItems, so indexOf finds the matching
                // page. The page change then selects this same tab again, which only reaches the
                // empty onTabReselected and ends the round trip.
                viewPager.setCurrentItem(menuItems.indexOf(itemMenuInfo));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ItemMenu itemMenuInfo = (ItemMenu) tab.getTag();
                if (itemMenuInfo != null) {
                    itemMenuInfo.setChecked(false);
                }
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
        createActivityButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.sendClickEvent(getString(R.string.click_code_MSOP051001),
                        getString(R.string.click_code_MSOP051001A),
                        getString(R.string.click_code_MSOP051001A001));

                Bundle bundle = new Bundle();
                bundle.putString("nowDate", nowDate);
                openActivity(ShopSpendCreatActivity.class, bundle);
            }
        });

        listLoadingView = (OpenplatFormLoadingView) findViewById(R.id.list_loading);
        listLoadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                listLoadingView.showLoading();
                loadActStatus();
            }

            @Override
            public void onNoMoreLister() {
                listLoadingView.showLoading();
                loadActStatus();
            }
        });

        // The adapter starts with the empty fragments list; populateTabs hands it the rebuilt list
        // after each load.
        pagerAdapter = new SSListFragmentAdapter(getSupportFragmentManager(), fragments, menuItems);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Selecting the tab at the swiped position runs onTabSelected, which keeps the
                // checked flags and selectedMenu in step with the page.
                TabLayout.Tab tab = tabLayout.getTabAt(position);
                tab.select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initData() {
        // 请求接口
        loadActStatus();
    }

    private void loadActStatus() {
        YunTaiNetTask task = new QueryActStatusTask();
        task.setOnCallback(new AjaxCallBackWrapper<SSActStatusResult>(getSelfActivity()) {
            @Override
            public void handleErrorType(int errorType) {
                listLoadingView.showFail();
            }

            @Override
            public void handleResult(SSActStatusResult result) {
                // After hiding, the null, rejected and empty-list branches show the empty state
                // again, and its retry calls loadActStatus.
                listLoadingView.hide();

                if (result == null) {
                    listLoadingView.showNoMore();
                    return;
                }

                if (!"Y".equalsIgnoreCase(result.getReturnFlag())) {
                    listLoadingView.showNoMore();
                    return;
                }

                // 创建活动，需要此时间
                nowDate = result.getNowDate();

                // nowDate is saved before this check, so it is kept even when the status list is
                // empty.
                List<SSActivityBean> resultList = result.getResult();
                if (resultList == null || resultList.isEmpty()) {
                    listLoadingView.showNoMore();
                    return;
                }

                // Clears the previous items first, so a reload replaces the menu instead of
                // appending to it.
                addAllMenu();

                for (SSActivityBean sSActivity : resultList) {
                    ItemMenu itemBean = new ItemMenu(sSActivity.getActivityStatus(),
                            sSActivity.getActivityStatusName(), sSActivity.getActivityType());
                    menuItems.add(itemBean);
                }

                populateTabs(menuItems, nowDate);
                // Always the "全部" item, since addAllMenu put it first.
                selectedMenu = menuItems.get(0);
            }
        });
        task.start();
    }

    /**
     * The "全部" item is the only one created checked, which makes it the initially selected tab in
     * populateTabs.
     */
    private void addAllMenu() {
        if (!menuItems.isEmpty()) {
            menuItems.clear();
        }

        ItemMenu all = new ItemMenu();
        all.setChecked(true);
        all.setName("全部");
        menuItems.add(all);
    }

    private void populateTabs(List<ItemMenu> itemMenuInfos, String nowDate) {
        /**设置活动状态选项卡及对应的列表页*/
        if (null != itemMenuInfos) {
            TabLayout.Tab tab;
            // Clearing both the tabs and the fragments keeps their counts and order equal to
            // itemMenuInfos on every reload.
            tabLayout.removeAllTabs();
            fragments.clear();

            for (ItemMenu item : itemMenuInfos) {
                // Each item carries nowDate into its fragment through the serialized "itemMenu"
                // argument.
                item.setNowDate(nowDate);
                tab = tabLayout.newTab();
                tab.setText(item.getName());
                tab.setTag(item);
                // Only checked items are added as selected; after a load, that is only the "全部"
                // item.
                tabLayout.addTab(tab, item.isChecked());

                SSpendingListFragment fragment = new SSpendingListFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("itemMenu", item);
                fragment.setArguments(bundle);

                fragments.add(fragment);
            }
            // The same list object is passed back in; this refreshes the adapter after the list
            // was cleared and refilled.
            pagerAdapter.setFragments(fragments);
        }
    }

    /**
     * A second tap while the popup is open closes it.
     */
    private void toggleTabPopup(List<ItemMenu> itemMenuInfos, View view) {

        if (tabPopupWindow != null && tabPopupWindow.isShowing()) {
            tabPopupWindow.dismiss();
        } else if (tabPopupWindow != null) {
            tabPopupWindow.setItems(itemMenuInfos);
            tabPopupWindow.showAtView(view);
        }
    }

    /**
     * Items are matched by name, so exactly one item stays checked unless two statuses share a
     * name, in which case both are checked.
     */
    private void checkMenu(List<ItemMenu> itemMenuInfos, ItemMenu itemMenuInfo) {
        for (ItemMenu bean : itemMenuInfos) {
            if (bean.getName().equals(itemMenuInfo.getName())) {
                bean.setChecked(true);
            } else {
                bean.setChecked(false);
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
