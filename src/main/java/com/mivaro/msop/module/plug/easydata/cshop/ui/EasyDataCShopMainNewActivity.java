/*
 * Runs the shop data screen: a top TabLayout of pages whose fragments come from CShopPageAdapter
 * and are attached by hand into containerView, plus an end-side filter drawer holding a time-type
 * TabLayout and a time list. Top-tab positions 1 to 5 each have their own EasyDataFilterModel in
 * filterModels, and position 0 has none and keeps the drawer locked shut. Sliding the drawer
 * restores the selected tab's time type and refills the list from reportTimesByTab. Picking a new
 * time entry writes it into that tab's model, posts the model on the default EventBus and closes
 * the drawer. initView must run before initData, because initTabs adds tabs to the layout that
 * initView looks up.
 */
package com.mivaro.msop.module.plug.easydata.cshop.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.mivaro.event.EventBus;
import com.mivaro.msop.module.plug.dataedao.marketoverview.adapter.MarketOverviewTimeAdapter;
import com.mivaro.msop.module.plug.dataedao.marketoverview.model.filter.ReportTimeModel;
import com.mivaro.folder.shop.darwinapplets.widget.timefilter.model.KeyValueEntity;
import com.mivaro.msop.module.plug.easydata.cshop.adapter.CShopPageAdapter;
import com.mivaro.msop.module.plug.easydata.cshop.buyeranalyze.result.filter.EasyDataFilterModel;
import com.mivaro.msop.module.plug.yuntaioverview.wiget.ItemMenu;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msop.util.StatisticsUtil;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EasyDataCShopMainNewActivity extends BaseActivity {


    @Override
    protected int getContentView() {
        return R.layout.activity_c_shop_main;
    }


    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return getBaseActivity();
    }

    /**
     * Returns this activity; getSelfActivity delegates here, so a subclass overriding this method
     * changes both results.
     */
    protected BaseActivity getBaseActivity() {
        return EasyDataCShopMainNewActivity.this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private DrawerLayout drawerLayout;

    private TabLayout orderTabLayout;

    /**
     * Model of the top tab that was selected at the last drawer slide; it is refreshed only in
     * onDrawerSlide, and the time-click handler compares the clicked entry against it.
     */
    private EasyDataFilterModel currentFilter;

    private ChooseTabPopupWindow chooseTabPopup;

    private MarketOverviewTimeAdapter timeAdapter;
    /**
     * Backing list handed to timeAdapter by reference; updateTimeList clears and refills this same
     * instance, so reassigning the field would leave the adapter showing an old list.
     */
    private List<KeyValueEntity> timeEntities = new ArrayList<>();

    private CShopPageAdapter pageAdapter;
    private TabLayout cshopTabLayout;
    private RelativeLayout containerView;
    /**
     * Keyed by top-tab position; initData fills keys 1 to 5 with models whose targetId equals the
     * key, so a lookup for position 0 returns null.
     */
    private Map<Integer, EasyDataFilterModel> filterModels = new HashMap<>();
    private HeaderBuilder headerBuilder;

    /**
     * For each top-tab position, a list of ReportTimeModel indexed by time type minus one, which
     * is the same as the order-tab position.
     */
    private Map<Integer, List<ReportTimeModel>> reportTimesByTab = new HashMap<>();

    /**
     * One ItemMenu per tab title, in title order; the tab popup replaces entries in place, so the
     * list length never changes after initView.
     */
    private List<ItemMenu> menuItems = new ArrayList<>();

    private DrawerLayout.DrawerListener drawerListener = new DrawerLayout.DrawerListener() {
        @Override
        public void onDrawerSlide(View drawerView, float slideOffset) {
            // Called on every slide step, so each drag re-reads the model for the current top tab
            // and brings the drawer back in line with it.
            currentFilter = filterModels.get(cshopTabLayout.getSelectedTabPosition());
            if (!EmptyUtil.isNull(currentFilter)) {
                // timeType is 1-based while tab indices are 0-based: timeType 2 selects order tab
                // 1. Selecting a different tab also fires tabSelectedListener, which fills the
                // list too; the direct call below covers an already-selected tab, where only
                // onTabReselected fires.
                TabLayout.Tab tab = orderTabLayout.getTabAt(currentFilter.getTimeType() - 1);
                tab.select();
                updateTimeList(currentFilter.getTimeType() - 1, reportTimesByTab.get(cshopTabLayout.getSelectedTabPosition()));
            }
        }

        @Override
        public void onDrawerOpened(View drawerView) {
        }

        @Override
        public void onDrawerClosed(View drawerView) {
        }

        @Override
        public void onDrawerStateChanged(int newState) {
        }
    };

    private TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // The order-tab position is the index into the time-type list stored for the currently
            // selected top tab.
            updateTimeList(tab.getPosition(), reportTimesByTab.get(cshopTabLayout.getSelectedTabPosition()));
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };


    private MarketOverviewTimeAdapter.OnItemClickLister timeItemClickListener = new MarketOverviewTimeAdapter.OnItemClickLister() {
        @Override
        public void onClickLister(KeyValueEntity keyValueEntity, int position) {
            // Marks the clicked entry and redraws at once, so the highlight appears before the
            // drawer closes.
            keyValueEntity.setSelected(true);
            timeAdapter.notifyDataSetChanged();
            List<ReportTimeModel> models = reportTimesByTab.get(cshopTabLayout.getSelectedTabPosition());
            int tabPosition = orderTabLayout.getSelectedTabPosition();
            // When the open order tab is not the stored time type, this clears the flags on the
            // stored type's entries so its old highlight is gone next time it is shown. Example:
            // stored timeType 1, order tab at position 1 gives 1 + 1 = 2, which differs, so the
            // entries of models.get(0) are cleared.
            if (currentFilter != null && tabPosition + 1 != currentFilter.getTimeType()) {
                ReportTimeModel reportTimeModel = models.get(currentFilter.getTimeType() - 1);
                List<KeyValueEntity> times = reportTimeModel.getReportTime();
                for (int i = 0; i < times.size(); i++) {
                    KeyValueEntity entity = times.get(i);
                    entity.setSelected(false);
                }
            }

            // Only a key different from the stored time changes the filter; clicking the entry
            // already in effect just closes the drawer and posts nothing.
            if (!currentFilter.getTime().equals(keyValueEntity.getKey())) {
                EasyDataFilterModel filterModel = filterModels.get(cshopTabLayout.getSelectedTabPosition());
                // Stores the 1-based time type taken from the open order tab, together with the
                // clicked key, its value and its list position.
                filterModel.setTimeType(orderTabLayout.getSelectedTabPosition() + 1);
                filterModel.setTime(keyValueEntity.getKey());
                filterModel.setSelectValue(keyValueEntity.getValue());
                filterModel.setSelectPosition(position);
                filterModels.put(cshopTabLayout.getSelectedTabPosition(), filterModel);
                EasyDataFilterModel tempModel = filterModels.get(cshopTabLayout.getSelectedTabPosition());
                // Posted on the default EventBus, so any subscriber for EasyDataFilterModel
                // receives the updated model of the current top tab.
                EventBus.getDefault().post(tempModel);
            }
            closeFilterDrawer();
        }
    };


    private void closeFilterDrawer() {
        // The null check covers calls made before initView has found the drawer; closing only when
        // open at the END edge avoids closing a drawer that is already shut.
        if (null != drawerLayout && drawerLayout.isDrawerOpen(GravityCompat.END)) {
            drawerLayout.closeDrawer(GravityCompat.END);
        }
    }


    @Override
    protected void initData() {
        // initTabs uses cshopTabLayout, which initView assigns; calling this before initView would
        // throw a NullPointerException.
        initTabs();
        EasyDataFilterModel homeModel = new EasyDataFilterModel();
        homeModel.setTargetId(3);
        homeModel.setTimeType(1);
        homeModel.setTime("");
        homeModel.setNeedDate("1");
        homeModel.setItemsCode("browseNum,visitorNum,dealAmount,dealCustomerNum,avgCustomerNum,dealRate");
        homeModel.setItemCode("browseNum");
        homeModel.setTerminalType("0");
        // The empty time means the first pick of any non-empty key counts as a change and posts an
        // event; -1 marks that no list position is chosen yet.
        homeModel.setSelectPosition(-1);
        homeModel.setSelectValue("");
        // Each other tab's model starts from homeModel's values through clone and then gets its
        // own targetId.
        EasyDataFilterModel trafficModel = (EasyDataFilterModel) homeModel.clone();
        trafficModel.setTargetId(1);
        EasyDataFilterModel individualModel = (EasyDataFilterModel) homeModel.clone();
        individualModel.setTargetId(5);
        EasyDataFilterModel publicModel = (EasyDataFilterModel) homeModel.clone();
        publicModel.setTargetId(2);
        EasyDataFilterModel tradeModel = (EasyDataFilterModel) homeModel.clone();
        tradeModel.setTargetId(4);
        // Keys equal the targetIds, and they match the top-tab positions used for every lookup:
        // position 3 gets homeModel, position 1 trafficModel.
        filterModels.put(3, homeModel);
        filterModels.put(1, trafficModel);
        filterModels.put(5, individualModel);
        filterModels.put(2, publicModel);
        filterModels.put(4, tradeModel);
    }

    private void initHeader() {
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitle(getString(R.string.dh_data_management));
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header's back button goes through defaultFinish rather than onBackPressed,
                // so an open drawer is not closed first on this path.
                defaultFinish();
            }
        });

    }

    @Override
    protected void initView() {
        initHeader();

        chooseTabPopup = new ChooseTabPopupWindow(this);
        chooseTabPopup.setOnItemClickListener(new ChooseTabPopupWindow.OnItemOnClickLister() {
            @Override
            public void OnClick(ChooseTabPopupWindow.TypePopupAdapter adapter, int position, ItemMenu item) {
                // Replaces the entry at the clicked position with the chosen item, keeping the
                // list length and the other entries' order.
                menuItems.remove(position);
                menuItems.add(position, item);
                // These three calls follow the sequence a ViewPager makes on a PagerAdapter: get
                // the fragment for the position in containerView, make it the primary item, then
                // let the adapter finish its pending update.
                Fragment fragment = (Fragment) pageAdapter.instantiateItem(containerView, position);
                pageAdapter.setPrimaryItem(containerView, position, fragment);
                pageAdapter.finishUpdate(containerView);
            }
        });
        drawerLayout = findViewById(R.id.layout_drawer);
        drawerLayout.addDrawerListener(drawerListener);
        ImageView tabMoreImg = findViewById(R.id.img_more_tab);
        String[] tabTexts = getResources().getStringArray(R.array.easy_date_shop);
        for (int i = 0; i < tabTexts.length; i++) {
            ItemMenu menu = new ItemMenu();
            menu.setName(tabTexts[i]);
            // Ids are the index as a string, "0" for the first title, and only the first item
            // starts checked, matching the tab that initTabs selects.
            menu.setId(i + "");
            if (i == 0) {
                menu.setChecked(true);
            } else {
                menu.setChecked(false);
            }
            menuItems.add(menu);
        }
        tabMoreImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the popup: it dismisses it if it is showing, or shows it below the
                // header layout.
                toggleChooseTabPopup(menuItems, (RelativeLayout) findViewById(R.id.head));
            }
        });

        orderTabLayout = (TabLayout) findViewById(R.id.tab_order);
        orderTabLayout.addOnTabSelectedListener(tabSelectedListener);

        RecyclerView timeListView = findViewById(R.id.rv_time);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        timeListView.setLayoutManager(layoutManager);
        timeListView.setNestedScrollingEnabled(false);
        timeListView.setHasFixedSize(true);
        // The adapter receives timeEntities itself, so later changes made by updateTimeList show
        // after notifyDataSetChanged.
        timeAdapter = new MarketOverviewTimeAdapter(timeItemClickListener, timeEntities);
        timeListView.setAdapter(timeAdapter);


        cshopTabLayout = findViewById(R.id.c_shop_tablayout);
        pageAdapter = new CShopPageAdapter(this, getSupportFragmentManager());
        containerView = findViewById(R.id.container_view);
        cshopTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int i = tab.getPosition();
                // Same attach sequence as the popup handler, run for the newly selected position
                // so its page is shown.
                Fragment fragment = (Fragment) pageAdapter.instantiateItem(containerView, i);
                pageAdapter.setPrimaryItem(containerView, i, fragment);
                pageAdapter.finishUpdate(containerView);
                // Position 0 has no filter model, so its drawer is locked closed; every other
                // position lets the user open it.
                if (i == 0) {
                    lockDrawer();
                } else {
                    unlockDrawer();
                }
                if (i ==0) {
                    // Each position 0 to 5 logs its own statistics event; an exception is printed
                    // and swallowed so a tracking failure cannot stop the tab styling below. Other
                    // positions log nothing.
                    try {
                        StatisticsUtil.trackEvent(getString(R.string.click_code_MSOP009001),
                                getString(R.string.click_code_MSOP009001A),
                                getString(R.string.click_code_MSOP009001A001));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (1 == i) {
                    try {
                        StatisticsUtil.trackEvent(getString(R.string.click_code_MSOP009003),
                                getString(R.string.click_code_MSOP009003A),
                                getString(R.string.click_code_MSOP009003A001));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (2 == i) {
                    try {
                        StatisticsUtil.trackEvent(getString(R.string.click_code_MSOP009005),
                                getString(R.string.click_code_MSOP009005A),
                                getString(R.string.click_code_MSOP009005A001));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (3 == i) {
                    try {
                        StatisticsUtil.trackEvent(getString(R.string.click_code_MSOP009002),
                                getString(R.string.click_code_MSOP009002A),
                                getString(R.string.click_code_MSOP009002A001));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (4 == i) {
                    try {
                        StatisticsUtil.trackEvent(getString(R.string.click_code_009007),
                                getString(R.string.click_mode_009007a),
                                getString(R.string.click_code_009007a001));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (5 == i) {
                    try {
                        StatisticsUtil.trackEvent(getString(R.string.click_code_MSOP009004),
                                getString(R.string.click_code_MSOP009004A),
                                getString(R.string.click_code_MSOP009004A001));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // The custom view is null when this fires from addTab inside initTabs, before
                // setCustomView has run; the null check skips styling in that case.
                View tabItem = tab.getCustomView();

                if (tabItem != null) {
                    View indexTab = tabItem.findViewById(R.id.v_indexTab);
                    TextView tabTitle = tabItem.findViewById(R.id.tv_tab_title);
                    indexTab.setVisibility(View.VISIBLE);
                    tabTitle.setTextColor(getResources().getColor(R.color.app_color_007eff));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Reverses the selected styling: it hides the marker and restores the grey title
                // color.
                View tabItem = tab.getCustomView();
                if (tabItem != null) {
                    View indexTab = tabItem.findViewById(R.id.v_indexTab);
                    TextView tabTitle = tabItem.findViewById(R.id.tv_tab_title);
                    indexTab.setVisibility(View.INVISIBLE);
                    tabTitle.setTextColor(getResources().getColor(R.color.sdk_color_333333));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    public View createTabView(Context context, String tabText) {
        // Inflated with no parent; initTabs attaches the result as the tab's custom view.
        View v = LayoutInflater.from(context).inflate(R.layout.edao_buyer_tab_item_layout, null);
        TextView tv = v.findViewById(R.id.tv_tab_title);
        tv.setText(tabText);
        return v;
    }

    private void initTabs() {
        String[] tabTexts = getResources().getStringArray(R.array.easy_date_shop);

        for (int i = 0; i < tabTexts.length; i++) {
            // Passing true for index 0 makes addTab select it and fire the top-tab listener, if
            // initView has already attached it.
            TabLayout.Tab tab = cshopTabLayout.newTab();
            tab.setText(tabTexts[i]);
            boolean selected = i == 0;
            cshopTabLayout.addTab(tab, selected);
        }
        // A zero height hides TabLayout's own indicator; the v_indexTab view inside each custom
        // view marks the selection instead.
        cshopTabLayout.setSelectedTabIndicatorHeight(0);
        for (int i = 0; i < cshopTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = cshopTabLayout.getTabAt(i);
            View tabItem = createTabView(this, tabTexts[i]);
            tab.setCustomView(tabItem);
        }

        // The first tab is styled directly because its selection event fired before any custom
        // view existed.
        View firstTab = cshopTabLayout.getTabAt(0).getCustomView();
        View indexTab = firstTab.findViewById(R.id.v_indexTab);
        indexTab.setVisibility(View.VISIBLE);
        TextView textView = firstTab.findViewById(R.id.tv_tab_title);
        textView.setTextColor(getResources().getColor(R.color.app_color_007eff));
    }

    private void toggleChooseTabPopup(List<ItemMenu> menuList, RelativeLayout head) {
        if (chooseTabPopup != null && chooseTabPopup.isShowing()) {
            chooseTabPopup.dismiss();
        } else {
            chooseTabPopup.setMenuItems(menuList);
            chooseTabPopup.showBelow(head);

        }
    }

    private void updateTimeList(int position, List<ReportTimeModel> models) {
        // Clears and notifies before any early return, so a tab without report times shows an
        // empty list instead of the previous tab's entries.
        timeEntities.clear();
        timeAdapter.notifyDataSetChanged();
        if (models == null || models.isEmpty()) {
            return;
        }
        // position must be a valid index into models: order tab 1 reads models.get(1).
        ReportTimeModel model = models.get(position);
        if (model == null) {
            return;
        }
        List<KeyValueEntity> timeEntityList = model.getReportTime();
        if (timeEntityList == null || timeEntityList.isEmpty()) {
            return;
        }
        try {
            // ArrayList.addAll copies the entry references, so selection flags set through the
            // adapter land on the same objects kept in reportTimesByTab.
            timeEntities.addAll(timeEntityList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        timeAdapter.notifyDataSetChanged();
    }


    /**
     * 锁抽屉
     */
    public void lockDrawer() {
        if (drawerLayout != null) {
            // LOCK_MODE_LOCKED_CLOSED shuts the drawer and ignores swipe gestures until
            // unlockDrawer runs.
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    /**
     * 放开抽屉
     */
    public void unlockDrawer() {
        if (drawerLayout != null) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }


    @Override
    public void onBackPressed() {
        // Back first closes an open filter drawer, and only a second press leaves the screen.
        if (null != drawerLayout && drawerLayout.isDrawerOpen(GravityCompat.END)) {
            closeFilterDrawer();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public String getStatisticsProcessor() {
        // The name reported to the statistics framework for this screen.
        return getString(R.string.activity_EasyDataCShopMainActivity);
    }


}
