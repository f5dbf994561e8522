/*
 * Loads the activity-status tabs from the server and shows one OFRDActivityFragment page per tab
 * in a ViewPager under a TabLayout. initView wires the views, the retry listener and an empty
 * pager adapter; initData then calls loadTabs, whose success handler rebuilds menuList and passes
 * it to populateTabs to create the tabs and fragments. menuList is shared by the tab tags, the
 * pager adapter and the tab listener, and its order is the tab and page order. The tab and page
 * listeners keep the two selections in step, and each ItemMenu's checked flag follows the selected
 * tab.
 */
package com.mivaro.folder.marketing.orderfullreducediscount.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.orderdiscount.tools.OfflineUtil;
import com.mivaro.folder.marketing.orderfullreducediscount.adapter.OFRDActivityFragmentAdapter;
import com.mivaro.folder.marketing.orderdiscount.widget.ItemMenu;
import com.mivaro.folder.marketing.orderfullreducediscount.model.OFRDTabModel;
import com.mivaro.folder.marketing.orderfullreducediscount.model.OFRDTabResModel;
import com.mivaro.folder.marketing.orderfullreducediscount.task.QueryTabTask;
import com.mivaro.folder.marketing.orderfullreducediscount.ui.fragment.OFRDActivityFragment;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.framework.utils.YTLoginInfoUtils;

import java.util.ArrayList;
import java.util.List;

public class OFRDListActivity extends OpenplatFormBaseActivity {
    private ImageView backIcon;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Created in initView and handed to the pager adapter; populateTabs clears and refills this
     * same list.
     */
    private List<OFRDActivityFragment> fragments;

    private OpenplatFormLoadingView loadingView;
    /**
     * One ItemMenu per tab, in the order the server returned them; each tab's tag is the ItemMenu
     * at the same index.
     */
    List<ItemMenu> menuList = new ArrayList<>();
    private OFRDActivityFragmentAdapter pagerAdapter;

    @Override
    protected int getContentView() {
        return R.layout.ofrd_activity_list;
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
     * Calls loadTabs, which uses loadingView, so it relies on initView having run first.
     */
    @Override
    protected void initData() {
        loadTabs();
    }

    @Override
    protected void initView() {
        fragments = new ArrayList<>();

        backIcon = (ImageView) findViewById(R.id.ofrd_iv_back);
        viewPager = (ViewPager) findViewById(R.id.myviewpager);
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.list_loading);
        tabLayout = (TabLayout) findViewById(R.id.ofrd_tablayout);
        // Selecting a tab marks its tagged menu checked and moves the pager to that menu's index
        // in menuList; unselecting clears the flag.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ItemMenu curMenu = (ItemMenu) tab.getTag();
                curMenu.setChecked(true);
                viewPager.setCurrentItem(menuList.indexOf(curMenu));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ItemMenu curMenu = (ItemMenu) tab.getTag();
                curMenu.setChecked(false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish();
            }
        });
        // Sends the click statistics event before opening the create screen.
        findViewById(R.id.tv_create_activity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.sendClickEvent(getString(R.string.click_code_msop049001), getString(R.string
                        .click_code_msop049001a), getString(R.string.click_code_msop049001a001));
                openActivity(OFRDCreatActivity.class);
            }
        });

        loadingView.setNoMoreMessage(getString(R.string.od_cegm_search_err));
        loadingView.setFailMessage(getString(R.string.od_cegm_search_err));
        // Retry from either the fail or the no-results view reloads the whole tab list.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadTabs();
            }

            @Override
            public void onNoMoreLister() {
                loadTabs();
            }
        });

        // The adapter starts with the empty fragments list and menuList; populateTabs fills them
        // once tabs arrive.
        pagerAdapter = new OFRDActivityFragmentAdapter(getSupportFragmentManager(), fragments, menuList);
        viewPager.setAdapter(pagerAdapter);

        // 页面滑动监听
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // Swiping selects the matching tab, whose listener then sets the pager to the same
            // index, so tab and page stay aligned.
            @Override
            public void onPageSelected(int position) {
                tabLayout.getTabAt(position).select();
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    /**
     * Square suppliers query by their store code and others send an empty one; the loader stays
     * visible until a result arrives.
     */
    private void loadTabs() {
        loadingView.showLoading();
        YunTaiNetTask task;
        String storeCode;
        if (YTLoginInfoUtils.isSquareSupplier(OFRDListActivity.this)) {
            storeCode = OfflineUtil.getInstance().getStoreCode4(OFRDListActivity.this);
        } else {
            storeCode = "";
        }
        task = new QueryTabTask(storeCode);
        task.setOnCallback(new AjaxCallBackWrapper<OFRDTabResModel>(OFRDListActivity.this) {
            @Override
            public void handleErrorType(final int errorType) {
                loadingView.showFail();
            }

            @Override
            public void handleResult(OFRDTabResModel model) {
                // Success needs a non-null model, a non-null query and a returnFlag of "Y";
                // anything else shows the fail view.
                if (model != null && model.query != null && "Y".equals(model
                        .returnFlag)) {
                    List<OFRDTabModel> list = model.query.result;
                    // A non-empty list replaces menuList and marks the first entry checked, so
                    // that tab is selected when created; an empty list shows no-results and a null
                    // one shows failure.
                    if (list != null && !list.isEmpty()) {
                        menuList.clear();
                        for (OFRDTabModel tabModel : list) {
                            ItemMenu menu = new ItemMenu(tabModel.activityStatus, tabModel.activityStatusName, tabModel.activityType);
                            menuList.add(menu);
                        }
                        menuList.get(0).setChecked(true);
                        populateTabs(menuList);
                        loadingView.hide();
                    } else if (list != null) {
                        loadingView.showNoMore();
                    } else {
                        loadingView.showFail();
                    }
                } else {
                    loadingView.showFail();
                }
            }
        });
        task.start();
    }

    /**
     * Rebuilds all tabs and fragments from scratch, so repeated loads do not duplicate them. Each
     * tab gets its ItemMenu as tag and text, is added selected only if that menu is checked, and
     * gets a fragment holding the menu in its arguments under "itemMenu"; the adapter receives the
     * list only after the loop. Example: three menus with the first checked yield three tabs, tab
     * 0 selected, and three fragments in the same order.
     */
    private void populateTabs(List<ItemMenu> titles) {
        if (null != titles) {
            tabLayout.removeAllTabs();
            fragments.clear();
            for (ItemMenu menu : titles) {
                TabLayout.Tab tab = tabLayout.newTab();
                tab.setText(menu.getName());
                tab.setTag(menu);
                tabLayout.addTab(tab, menu.isChecked());
                OFRDActivityFragment fragment = new OFRDActivityFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("itemMenu", menu);
                fragment.setArguments(bundle);
                fragments.add(fragment);
            }
            pagerAdapter.setFragments(fragments);
        }
    }
}
