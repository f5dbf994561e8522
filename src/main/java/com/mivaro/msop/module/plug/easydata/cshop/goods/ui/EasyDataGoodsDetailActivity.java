/*
 * Shows one product's analysis screen: a picture and description taken from the launching intent,
 * a tab strip that swaps pages from CShopGoodsPageAdapter into a plain container, and two filters
 * over a shared EasyDataFilterModel. The time filter opens an end-side drawer whose day/week/month
 * tabs refill one list behind a RecyclerView; the terminal filter uses a popup created on first
 * use. Committing either filter writes into filterModel and posts a GoodsDetailRefreshEvent that
 * carries no fields. initData needs the views and extras that initView sets up, so initView's work
 * must come first.
 */
package com.mivaro.msop.module.plug.easydata.cshop.goods.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.mivaro.msop.module.plug.easydata.cshop.buyeranalyze.result.filter.EasyDataFilterModel;
import com.mivaro.msop.module.plug.easydata.cshop.buyeranalyze.widget.ChooseTerminalTypePopupWindow;
import com.mivaro.msop.module.plug.easydata.cshop.goods.adapter.CShopGoodsPageAdapter;
import com.mivaro.msop.module.plug.easydata.cshop.goods.event.GoodsDetailRefreshEvent;
import com.mivaro.msop.module.plug.easydata.cshop.goods.model.TimeSetModel;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msop.util.ImageLoadUtils;
import com.mivaro.msop.util.StatisticsUtil;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

import java.util.ArrayList;
import java.util.List;

public class EasyDataGoodsDetailActivity extends BaseActivity {
    private DrawerLayout drawerLayout;
    private TabLayout orderTabLayout;
    /**
     * Backing list owned by timeAdapter; loadReportTimes clears and refills it in place, so it
     * must never be reassigned or the adapter would keep showing the old list.
     */
    private List<KeyValueEntity> timeEntries = new ArrayList<>();
    /**
     * Read from the "filterModel" extra and written by both filters; its timeType is 1-based (1
     * day, 2 week, 3 month) and maps to tab and list index timeType - 1.
     */
    private EasyDataFilterModel filterModel;
    public TextView dataFilterText;
    private LinearLayout typeFilterLayout;
    private TextView typeFilterText;
    private ImageView typeFilterArrow;
    /**
     * Open turns the arrow from 0 to -180 degrees and close turns it back; both keep their end
     * state so the arrow stays turned between clicks.
     */
    private Animation rotateOpenAnimation;
    private Animation rotateCloseAnimation;
    private MarketOverviewTimeAdapter timeAdapter;
    /**
     * Holds the day, week and month entry lists from the intent; when null, setTimeData never runs
     * and both filters stay inert.
     */
    private TimeSetModel timeSetModel;
    private TabLayout detailTabLayout;
    private RelativeLayout containerView;
    private CShopGoodsPageAdapter pageAdapter;
    private HeaderBuilder headerBuilder;
    private ChooseTerminalTypePopupWindow typePopupWindow;
    private ImageView goodsPicView;
    private TextView goodsNameView;
    private String goodsPicUrl;
    private String goodsDesc;
    private String goodsCode;
    /**
     * Index 0, 1, 2 hold day, week and month. It stays empty until setTimeData fills it, and a
     * non-empty list serves as the "time data loaded" check for both filter clicks and blocks any
     * later setTimeData call.
     */
    private List<ReportTimeModel> reportTimeModels = new ArrayList<>();
    // 筛选
    private View.OnClickListener filterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // One listener serves both filter layouts, so the view id picks the branch.
            int id = v.getId();
            if (id == R.id.lin_data_filter) {
                // 数据筛选
                if (!EmptyUtil.isEmpty(reportTimeModels)) {
                    // The popup is dismissed before the drawer opens so the two filters are never
                    // open together.
                    if (typePopupWindow != null && typePopupWindow.isShowing()) {
                        typePopupWindow.dismiss();
                    }
                    openDrawer();
                }
            } else if (id == R.id.lin_type_filter) {
                // 终端类型筛选
                if (!EmptyUtil.isEmpty(reportTimeModels)) {
                    typeFilterArrow.startAnimation(rotateOpenAnimation);
                }
                // The first click creates the popup with the current terminal type; later clicks
                // only toggle it.
                if (typePopupWindow == null) {
                    // The arrow turns up on every click once time data has loaded. The popup's
                    // dismiss listener turns it back.
                    typePopupWindow = new ChooseTerminalTypePopupWindow(getSelfActivity(), filterModel.getTerminalType(), new ChooseTerminalTypePopupWindow.ChooseTerminalCallBack() {
                        @Override
                        public void chooseItem(String terminalType, String name) {
                            if (filterModel == null) {
                                return;
                            }
                            filterModel.setTerminalType(terminalType);
                            typeFilterText.setText(name);
                            // The event carries no data, so listeners must read the new terminal
                            // type back from filterModel.
                            EventBus.getDefault().post(new GoodsDetailRefreshEvent());
                        }
                    });
                    if (!EmptyUtil.isEmpty(reportTimeModels)) {
                        typePopupWindow.showAsDropDown(typeFilterLayout);
                    }
                    typePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            typeFilterArrow.startAnimation(rotateCloseAnimation);
                        }
                    });
                } else {
                    // When time data has not loaded, a click on a hidden popup does nothing,
                    // matching the skipped arrow turn above.
                    if (typePopupWindow.isShowing()) {
                        typePopupWindow.dismiss();
                    } else {
                        if (!EmptyUtil.isEmpty(reportTimeModels)) {
                            typePopupWindow.showAsDropDown(typeFilterLayout);
                        }
                    }
                }
            }
        }
    };
    private DrawerLayout.DrawerListener drawerListener = new DrawerLayout.DrawerListener() {
        @Override
        public void onDrawerSlide(View drawerView, float slideOffset) {
            // Slide callbacks fire repeatedly while the drawer moves; each one puts the tab and
            // list back on the committed period, so a tab browsed without picking an entry is
            // discarded. Example: timeType 2 selects tab 1 and shows the week entries.
            if (EmptyUtil.isNull(filterModel)) {
                return;
            }
            // getTabAt returns null for an index with no tab, such as before setupTimeTabs has
            // run.
            TabLayout.Tab tabAt = orderTabLayout.getTabAt(filterModel.getTimeType() - 1);
            if (tabAt != null) {
                tabAt.select();
            }
            // Loaded explicitly because select() on a tab that is already selected fires
            // onTabReselected, not onTabSelected, so the listener below would not refresh the
            // list.
            loadReportTimes(filterModel.getTimeType() - 1, reportTimeModels);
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
            // Switching tabs only changes which entries are listed; filterModel changes only when
            // an entry is clicked.
            loadReportTimes(tab.getPosition(), reportTimeModels);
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
            keyValueEntity.setSelected(true);
            timeAdapter.notifyDataSetChanged();
            // temp is the same list as reportTimeModels, not a copy, so flags cleared through it
            // change the stored entries.
            List<ReportTimeModel> temp = reportTimeModels;
            // 日/周/月 不同的tab  选中项是不一样的。需要相互之间不干扰
            if (filterModel != null && orderTabLayout.getSelectedTabPosition() + 1 != filterModel.getTimeType()) {
                for (int i = 0; i < temp.get(filterModel.getTimeType() - 1).getReportTime().size(); i++) {
                    temp.get(filterModel.getTimeType() - 1).getReportTime().get(i).setSelected(false);
                }
            }
            // A click on the entry whose key is already committed skips the update and refresh and
            // only closes the drawer.
            if (!filterModel.getTime().equals(keyValueEntity.getKey())) {
                // Tab position is 0-based and timeType is 1-based, hence the + 1.
                filterModel.setTimeType(orderTabLayout.getSelectedTabPosition() + 1);
                filterModel.setTime(keyValueEntity.getKey());
                filterModel.setSelectValue(keyValueEntity.getValue());
                filterModel.setSelectPosition(position);
                dataFilterText.setText(keyValueEntity.getValue());
                // 刷新列表数据
                EventBus.getDefault().post(new GoodsDetailRefreshEvent());
            }
            // The drawer closes whether or not the filter changed.
            closeDrawer();
        }
    };

    private void closeDrawer() {
        if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.END)) {
            drawerLayout.closeDrawer(GravityCompat.END);
        }

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_edata_goods_detail_layout;
    }

    @Override
    protected void initData() {
        // Adding the first tab as selected fires the detail tab listener set in initView, which
        // shows page 0 and records its click statistic.
        setupBuyerTabs();
        //初始化动画
        initAnimations();
        // 商品图和描述
        ImageLoadUtils.getInstance(this).loadImage(goodsPicView, goodsPicUrl, R.drawable.app_img_default_small);
        goodsNameView.setText(goodsDesc);
        // 日/周/月
        dataFilterText.setText(filterModel.getSelectValue());
        // 终端类型
        typeFilterText.setText(getTerminalTypeName(filterModel.getTerminalType()));
        // 日/周/月 数据
        if (timeSetModel != null) {
            // Builds the time tabs and the entry list once; without timeSetModel the data filter
            // never opens.
            setTimeData(timeSetModel.getDateList(), timeSetModel.getWeekList(), timeSetModel.getMonthList());
        }
    }

    @Override
    protected void initView() {
        initHeader();
        // Extras are read before the page adapter is built because goodsCode is passed to it
        // below.
        readIntentExtras();

        goodsPicView = (ImageView) findViewById(R.id.goods_pic);
        goodsNameView = (TextView) findViewById(R.id.goods_name);

        drawerLayout = (DrawerLayout) findViewById(R.id.layout_drawer);
        drawerLayout.addDrawerListener(drawerListener);
        orderTabLayout = (TabLayout) findViewById(R.id.tab_order);
        orderTabLayout.addOnTabSelectedListener(tabSelectedListener);
        RecyclerView timeRan = (RecyclerView) findViewById(R.id.rv_time);
        timeRan.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        timeRan.setNestedScrollingEnabled(false);
        // The list is not nested-scrolled and is declared fixed-size, so only the entries inside
        // it change.
        timeRan.setHasFixedSize(true);
        timeAdapter = new MarketOverviewTimeAdapter(timeItemClickListener, timeEntries);
        timeRan.setAdapter(timeAdapter);

        detailTabLayout = (TabLayout) findViewById(R.id.goods_detail_tablayout);
        containerView = (RelativeLayout) findViewById(R.id.container_view);
        detailTabLayout.setTabMode(TabLayout.MODE_FIXED);
        pageAdapter = new CShopGoodsPageAdapter(getSupportFragmentManager(), goodsCode);

        detailTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                final int position = tab.getPosition();
                // No ViewPager is used; the tab drives the adapter by hand with the PagerAdapter
                // sequence instantiateItem, setPrimaryItem, then finishUpdate, which ends the
                // update begun by instantiateItem.
                Fragment fragment = (Fragment) pageAdapter.instantiateItem(containerView, position);
                pageAdapter.setPrimaryItem(containerView, position, fragment);
                pageAdapter.finishUpdate(containerView);
                // Only positions 0 to 2 are tracked; each call is wrapped so a tracking failure
                // cannot stop the tab switch.
                if (position == 0) {
                    try {
                        StatisticsUtil.trackEvent(getString(R.string.click_code_MSOP009006), getString(R.string.click_code_MSOP009006A), getString(R.string.click_code_MSOP009006A001));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (position == 1) {
                    try {
                        StatisticsUtil.trackEvent(getString(R.string.click_code_MSOP009006), getString(R.string.click_code_MSOP009006A), getString(R.string.click_code_MSOP009006A002));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (position == 2) {
                    try {
                        StatisticsUtil.trackEvent(getString(R.string.click_code_MSOP009006), getString(R.string.click_code_MSOP009006A), getString(R.string.click_code_MSOP009006A003));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // When setupBuyerTabs adds the first tab as selected, this runs before any custom
                // view is set, so customView is null then; setupBuyerTabs styles tab 0 itself
                // afterwards.
                View customView = tab.getCustomView();
                if (customView != null) {
                    View indexView = customView.findViewById(R.id.v_indexTab);//选中底部线条的布局
                    indexView.setVisibility(View.VISIBLE);
                    TextView title = (TextView) customView.findViewById(R.id.tv_tab_title);//tab的名称
                    title.setTextColor(getResources().getColor(R.color.app_color_007eff));
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Reverses the selected styling: hides the underline view and restores the normal
                // title color.
                View customView = tab.getCustomView();
                if (customView != null) {
                    View indexView = customView.findViewById(R.id.v_indexTab);//选中底部线条的布局
                    indexView.setVisibility(View.INVISIBLE);
                    TextView title = (TextView) customView.findViewById(R.id.tv_tab_title);//tab的名称
                    title.setTextColor(getResources().getColor(R.color.sdk_color_333333));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        LinearLayout dataFilterLayout = (LinearLayout) findViewById(R.id.lin_data_filter);
        dataFilterText = (TextView) findViewById(R.id.tv_data_filter);
        typeFilterLayout = (LinearLayout) findViewById(R.id.lin_type_filter);
        typeFilterText = (TextView) findViewById(R.id.tv_type_filter);
        typeFilterArrow = (ImageView) findViewById(R.id.iv_type_filter);
        // Both layouts share one listener, which tells them apart by view id.
        dataFilterLayout.setOnClickListener(filterClickListener);
        typeFilterLayout.setOnClickListener(filterClickListener);
    }

    /**
     * Returns the same instance the filters write into, not a copy, so callers see every committed
     * change.
     */
    public EasyDataFilterModel getFilterModel() {
        return filterModel;
    }

    private void readIntentExtras() {
        // Either early return leaves goodsCode and filterModel null, and initData then reads
        // filterModel, so the extras are needed in practice.
        if (getIntent() == null) {
            return;
        }

        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        goodsCode = bundle.getString("gdsCd");
        filterModel = (EasyDataFilterModel) bundle.getSerializable("filterModel");
        // Overwrites whatever target id the caller put into the model.
        filterModel.setTargetId(6);
        timeSetModel = (TimeSetModel) bundle.getSerializable("timeSetModel");
        goodsPicUrl = bundle.getString("goodsPic");
        goodsDesc = bundle.getString("goodsDesc");
    }

    private String getTerminalTypeName(String terminalType) {
        String[] typeNames = getResources().getStringArray(R.array.terminal_type);
        // parseInt throws on null or non-numeric text. "1" and "2" pick entries 1 and 2; any other
        // number, for example "5", falls back to entry 0, so the array needs at least three
        // entries.
        int type = Integer.parseInt(terminalType);
        switch (type) {
            case 1:
                return typeNames[1];
            case 2:
                return typeNames[2];
            case 0:
            default:
                return typeNames[0];
        }
    }

    private void initAnimations() {
        LinearInterpolator lin = new LinearInterpolator();
        // Both rotations pivot on the arrow's centre and run linearly for 100 ms.
        rotateOpenAnimation = new RotateAnimation(0f, -180f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateOpenAnimation.setInterpolator(lin);
        rotateOpenAnimation.setDuration(100);
        rotateOpenAnimation.setFillAfter(true);

        rotateCloseAnimation = new RotateAnimation(-180f, 0f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateCloseAnimation.setInterpolator(lin);
        rotateCloseAnimation.setDuration(100);
        rotateCloseAnimation.setFillAfter(true);
    }

    private void initHeader() {
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitle(getString(R.string.goods_detail_page_title));
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EasyDataGoodsDetailActivity.this.defaultFinish();
            }
        });
    }

    /**
     * 加载买家分析模块的tabs
     */
    private void setupBuyerTabs() {
        String[] titles = getResources().getStringArray(R.array.buyer_detail_titles);
        for (int index = 0; index < titles.length; index ++) {
            // Only the first tab is added as selected.
            detailTabLayout.addTab(detailTabLayout.newTab().setText(titles[index]), index == 0 ? true : false);
        }
        // The built-in indicator is hidden; the v_indexTab view inside each custom tab view plays
        // its part.
        detailTabLayout.setSelectedTabIndicatorHeight(0);
        for (int index = 0; index < titles.length; index ++) {
            TabLayout.Tab tabAt = detailTabLayout.getTabAt(index);
            tabAt.setCustomView(createTabView(this, titles[index]));
        }
        TabLayout.Tab tabAt = detailTabLayout.getTabAt(0);
        View customView = tabAt.getCustomView();
        View indexView = customView.findViewById(R.id.v_indexTab);//选中底部线条的布局
        indexView.setVisibility(View.VISIBLE);
        TextView title = (TextView) customView.findViewById(R.id.tv_tab_title);//tab的名称
        title.setTextColor(getResources().getColor(R.color.app_color_007eff));
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    /**
     * 创建tab正常状态持选中状态的自定义view
     * @param context context
     * @return View
     */
    public View createTabView(Context context, String title) {
        View view = LayoutInflater.from(context).inflate(R.layout.edao_buyer_tab_item_layout, null);
        TextView textView = (TextView) view.findViewById(R.id.tv_tab_title);
        textView.setText(title);
        return view;
    }

    public void openDrawer() {
        if (drawerLayout != null) {
            drawerLayout.openDrawer(Gravity.END);
        }
    }

    /**
     * 给日周月分别设置数据
     *
     * @param timeEntries1 日数据
     * @param timeEntries2 周数据
     * @param timeEntries3 月数据
     */
    public void setTimeData(List<KeyValueEntity> timeEntries1, List<KeyValueEntity> timeEntries2, List<KeyValueEntity> timeEntries3) {
        // Runs only while reportTimeModels is empty; once filled, later calls are ignored even
        // with new lists.
        if (!(EmptyUtil.isEmpty(reportTimeModels))) {
            return;
        }
        List<ReportTimeModel> tempEntries = new ArrayList<>();
        // Builds three models in the fixed order day, week, month, which timeType - 1 relies on.
        for (int i = 0; i < 3; i++) {
            ReportTimeModel model = new ReportTimeModel();
            if (i == 0) {
                model.setTitle(getString(R.string.market_edao_daily_txt));
                model.setDateType("DAY");
                model.setReportTime(timeEntries1);
            } else if (i == 1) {
                model.setTitle(getString(R.string.market_edao_weekly_txt));
                model.setDateType("WEEK");
                model.setReportTime(timeEntries2);
            } else if (i == 2) {
                model.setTitle(getString(R.string.market_edao_monthly_txt));
                model.setDateType("MONTH");
                model.setReportTime(timeEntries3);
            }
            tempEntries.add(model);
        }

        try {
            // Assigned before setupTimeTabs because adding the first time tab selects it and fires
            // tabSelectedListener, which loads from this field.
            reportTimeModels = tempEntries;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // After the tabs exist the day tab is selected, yet the next line shows the committed
        // period. Example: timeType 3 shows month entries under a selected day tab until a drawer
        // slide selects the month tab.
        setupTimeTabs(tempEntries);
        loadReportTimes(filterModel.getTimeType() - 1, tempEntries);
    }

    /**
     * 设置上方日、周、月的tabs
     *
     * @param reportTimeModels 日期筛选数据
     */
    private void setupTimeTabs(List<ReportTimeModel> reportTimeModels) {
        if (reportTimeModels == null || reportTimeModels.isEmpty()) {
            return;
        }
        // Removing all tabs first keeps the tab count at the model count if this is called again.
        orderTabLayout.removeAllTabs();
        for (int index = 0; index < reportTimeModels.size(); index ++) {
            ReportTimeModel model = reportTimeModels.get(index);
            orderTabLayout.addTab(orderTabLayout.newTab().setText(model.getTitle()), index);
        }
    }

    /**
     * 加载日期筛选数据
     *
     * @param reportTimeModels 日期筛选数据
     */
    private void loadReportTimes(int index, List<ReportTimeModel> reportTimeModels) {
        // Clearing first means a missing or empty period shows an empty list instead of the
        // previous entries.
        timeEntries.clear();
        timeAdapter.notifyDataSetChanged();
        if (EmptyUtil.isEmpty(reportTimeModels)) {
            return;
        }
        // index must be 0 to 2; a timeType outside 1 to 3 makes get throw.
        ReportTimeModel model = reportTimeModels.get(index);
        if (model == null) {
            return;
        }
        List<KeyValueEntity> reportTime = model.getReportTime();
        if (EmptyUtil.isEmpty(reportTime)) {
            return;
        }
        try {
            // The entries themselves are shared, not copied, so selected flags set through the
            // adapter also land in reportTimeModels.
            timeEntries.addAll(reportTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        timeAdapter.notifyDataSetChanged();
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public void onBackPressed() {
        // Back closes an open filter drawer first and leaves the screen only when the drawer is
        // already closed.
        if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.END)) {
            closeDrawer();
        } else {
            super.onBackPressed();
        }
    }
}
