/*
 * Drives a promotion operations overview screen: pull-to-refresh loads the category list first,
 * then the overview data for the selected category, time period and metric. Everything flows
 * through refreshData, which sets firstLoad and starts an auto-refresh, and ptrHandler, which
 * reads that flag to pick the category request or the overview request. queryEntity is the shared
 * query state; category, time and metric popups, chevron taps and CloseDrawerEvent each change it
 * before calling refreshData(false). The overview response builds the KPI tabs, the trend chart,
 * the case-share image and the top lists, and a tap on a list item opens a detail screen with the
 * current filters.
 */
package com.mivaro.msop.module.plug.dataedao.operationoverview.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.mivaro.msop.module.plug.dataedao.caseshare.ui.CaseShareActivity;
import com.mivaro.msop.module.plug.dataedao.operationoverview.adapter.AuthFilterAdapter;
import com.mivaro.msop.module.plug.dataedao.operationoverview.adapter.BrandCategoryAdapter;
import com.mivaro.msop.module.plug.dataedao.operationoverview.adapter.OperationOverviewGoodsVisitorTopAdapter;
import com.mivaro.msop.module.plug.dataedao.operationoverview.adapter.OperationOverviewTopAdapter;
import com.mivaro.msop.module.plug.dataedao.operationoverview.adapter.TimeFilterAdapter;
import com.mivaro.msop.module.plug.dataedao.operationoverview.controller.OperationController;
import com.mivaro.msop.module.plug.dataedao.operationoverview.event.CloseDrawerEvent;
import com.mivaro.msop.module.plug.dataedao.operationoverview.model.AuthEntity;
import com.mivaro.msop.module.plug.dataedao.operationoverview.model.AuthTimeEntity;
import com.mivaro.msop.module.plug.dataedao.operationoverview.model.BrandCategoryEntity;
import com.mivaro.msop.module.plug.dataedao.operationoverview.model.BrandCategoryResult;
import com.mivaro.msop.module.plug.dataedao.operationoverview.model.HotSingleProductEntity;
import com.mivaro.folder.shop.darwinapplets.widget.timefilter.model.KeyValueEntity;
import com.mivaro.msop.module.plug.dataedao.operationoverview.model.KpiInfoEntity;
import com.mivaro.msop.module.plug.dataedao.operationoverview.model.KpiTrendEntity;
import com.mivaro.msop.module.plug.dataedao.operationoverview.model.LostBrandEntity;
import com.mivaro.msop.module.plug.dataedao.operationoverview.model.OperationOverviewInfoResult;
import com.mivaro.msop.module.plug.dataedao.operationoverview.model.QueryOperationOverviewEntity;
import com.mivaro.msop.module.plug.dataedao.operationoverview.model.TopVisitorEntity;
import com.mivaro.msop.module.plug.dataedao.operationoverview.model.TrendEntity;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.util.CommonUtil;
import com.mivaro.msop.util.StatisticsUtil;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.msop.widget.popupwindow.AuthFilterPopupWindow;
import com.mivaro.msop.widget.popupwindow.BrandCategoryPopupWindow;
import com.mivaro.msop.widget.popupwindow.TimeFilterPopupWindow;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.charts.model.Line;
import com.mivaro.openplatform.charts.model.LineArray;
import com.mivaro.openplatform.charts.view.LineChart;
import com.mivaro.openplatform.component.dialog.EasyDialog;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Edao数据-大促运营总览
 */
public class EdaoOperationOverviewActivity extends BaseActivity implements View.OnClickListener, BrandCategoryAdapter.MyOnItemClickListener {
    /**
     * 刷新容器
     */
    private PtrClassicFrameLayout refreshLayout;
    /**
     * 侧滑栏
     */
    private DrawerLayout drawerLayout;
    /**
     * 经营总览布局
     */
    private ViewGroup contentLayout;
    /**
     * 无权限布局
     */
    private ViewGroup noPermissionLayout;
    /**
     * 失败后可重试布局
     */
    private ViewGroup reloadLayout;
    /**
     * 品类布局
     */
    private ViewGroup categoryLayout;
    /**
     * 品类文字
     */
    private TextView categoryText;
    /**
     * 筛选图
     */
    private ImageView filterIcon;
    /**
     * 品类向下箭头
     */
    private ImageView arrowDownIcon;
    /**
     * 时间筛选文字
     */
    private TextView timeFilterText;
    /**
     * 筛选头部布局
     */
    private LinearLayout filterLayout;
    /**
     * 左 《
     */
    private ImageView chevronLeft;
    /**
     * 右 》
     */
    private ImageView chevronRight;
    /**
     * 双 箭头
     */
    private ViewGroup chevronLayout;
    /**
     * 数据筛选文字
     */
    private TextView dataFilterText;
    /**
     * 数据筛选箭头
     */
    private ImageView dataArrowIcon;
    /**
     * 经营数据指标Tab
     */
    private TabLayout tabChartIndicator;
    /**
     * 经营数据指标趋势图
     */
    private LineChart lineChart;
    /**
     * 经营数据指标趋势图底部布局
     */
    private LinearLayout chartDescLayout;
    /**
     * 经营数据指标趋势图数字
     */
    private TextView kpiNumText;
    /**
     * 经营数据指标趋势图环比文字
     */
    private TextView momText;
    /**
     * 经营数据指标趋势图环比图标
     */
    private ImageView momIcon;
    /**
     * 经营数据指标趋势图单位
     */
    private TextView unitText;
    /**
     * 大促案例分享图标
     */
    private ImageView marketingCaseImage;

    /**
     * 热销品顶部布局
     */
    private LinearLayout hotTopLayout;
    /**
     * 商品访问热点顶部布局
     */
    private LinearLayout goodsVisitorTopLayout;
    /**
     * 品牌流失顶部布局
     */
    private LinearLayout lossTopLayout;
    /**
     * 热销品/品牌流失列表
     */
    private RecyclerView topRecycler;
    /**
     * 商品访问热点列表
     */
    private RecyclerView goodsVisitorRecycler;

    /**
     * Runs when the user taps a tab and also when TabLayout selects a tab as it is added with
     * selected set to true, which initKpiTabs does for the first entry. That is how the first KPI
     * gets drawn after each response without any tap.
     */
    private TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // The tab position is used directly as an index into both kpiInfos and kpiTrends, so
            // tab order has to line up with both response lists.
            updateKpiDisplay(tab.getPosition());
            // 切换Tab
            int position = tab.getPosition();
            // Every case sends the same page and area codes with its own click code. Positions
            // above 3 fall to default and send nothing. The display was already updated above, so
            // a tracking failure cannot block it.
            switch (position) {
                case 0:
                    // 埋点
                    try {
                        StatisticsUtil.trackEvent(
                                getString(R.string.page_code_MSOP040003),
                                getString(R.string.page_area_code_MSOP040003A),
                                getString(R.string.click_code_MSOP040003A001));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1:
                    // 埋点
                    try {
                        StatisticsUtil.trackEvent(
                                getString(R.string.page_code_MSOP040003),
                                getString(R.string.page_area_code_MSOP040003A),
                                getString(R.string.click_code_MSOP040003A002));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    // 埋点
                    try {
                        StatisticsUtil.trackEvent(
                                getString(R.string.page_code_MSOP040003),
                                getString(R.string.page_area_code_MSOP040003A),
                                getString(R.string.click_code_MSOP040003A003));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 3:
                    // 埋点
                    try {
                        // Position 3 sends the A005 click code because A004 is already used by the
                        // case-share icon click in loadMarketingCase.
                        StatisticsUtil.trackEvent(
                                getString(R.string.page_code_MSOP040003),
                                getString(R.string.page_area_code_MSOP040003A),
                                getString(R.string.click_code_MSOP040003A005));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    };

    /**
     * Returns the layout resource for this screen; initView finds every view it needs by id in
     * this layout.
     */
    @Override
    protected int getContentView() {
        return R.layout.activity_edao_operation_overview;
    }

    /**
     * The callbacks call this before touching views and check the result for null.
     */
    protected BaseActivity asBaseActivity() {
        return this;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return asBaseActivity();
    }

    /**
     * Finds and configures every view. initData calls switchViewState and refreshData, which use
     * refreshLayout and the four state layouts, so those lookups have to happen before initData
     * runs.
     */
    @Override
    protected void initView() {
        initHeader();
        ViewGroup rootView = (ViewGroup) findViewById(R.id.scene_root);
        getSupportFragmentManager();
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.swipe_refresh);
        // The same RefreshHead binding is set as the header view and also registered as a UI
        // handler, so it both shows the header and receives the pull and refresh state changes.
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(this, refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(this, refreshLayout));
        // ptrHandler decides what each pull loads, based on firstLoad.
        refreshLayout.setPtrHandler(ptrHandler);

        // Locking the drawer closed stops edge swipes from opening it. Only code can change the
        // lock or open it.
        drawerLayout = (DrawerLayout) findViewById(R.id.layout_drawer);
        // 只允许用代码翻转
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // 内容布局
        NestedScrollView scrollView = (NestedScrollView) findViewById(R.id.scroll);
        categoryLayout = (ViewGroup) findViewById(R.id.layout_category);
        categoryText = (TextView) findViewById(R.id.tv_category);
        arrowDownIcon = (ImageView) findViewById(R.id.iv_arrow);
        filterLayout = (LinearLayout) findViewById(R.id.layout_filter);
        filterIcon = (ImageView) findViewById(R.id.iv_filter);
        contentLayout = (ViewGroup) findViewById(R.id.layout_content);
        noPermissionLayout = (ViewGroup) findViewById(R.id.layout_no_permission);
        reloadLayout = (ViewGroup) findViewById(R.id.reload);
        // 经营数据Tab趋势图
        tabChartIndicator = (TabLayout) findViewById(R.id.tab_chart_indicator);
        tabChartIndicator.addOnTabSelectedListener(tabSelectedListener);
        lineChart = (LineChart) findViewById(R.id.lc_chart);
        chartDescLayout = (LinearLayout) findViewById(R.id.layout_chart_desc);
        kpiNumText = (TextView) findViewById(R.id.tv_kpi_num);
        momText = (TextView) findViewById(R.id.tv_mom);
        momIcon = (ImageView) findViewById(R.id.iv_mom);
        unitText = (TextView) findViewById(R.id.tv_unit);
        goodsVisitorTopLayout = (LinearLayout) findViewById(R.id.layout_goods_visitor_top);
        lossTopLayout = (LinearLayout) findViewById(R.id.layout_loss_top);
        ImageView tipsIcon = (ImageView) findViewById(R.id.iv_tips);
        // 热销品
        hotTopLayout = (LinearLayout) findViewById(R.id.layout_hot_top);
        topRecycler = (RecyclerView) findViewById(R.id.rv_top);
        goodsVisitorRecycler = (RecyclerView) findViewById(R.id.rv_goods_visitor_top);
        // Both lists sit inside a NestedScrollView. With nested scrolling turned off they do not
        // scroll on their own, so the whole page scrolls as one.
        topRecycler.setItemAnimator(new DefaultItemAnimator());
        topRecycler.setHasFixedSize(true);
        topRecycler.setNestedScrollingEnabled(false);
        goodsVisitorRecycler.setItemAnimator(new DefaultItemAnimator());
        goodsVisitorRecycler.setHasFixedSize(true);
        goodsVisitorRecycler.setNestedScrollingEnabled(false);
        // Each RecyclerView gets its own LinearLayoutManager, because a layout manager can be
        // attached to only one RecyclerView at a time.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        // Auto-measure lets each list size itself to its content inside the scroll view instead of
        // taking a fixed height.
        linearLayoutManager.setAutoMeasureEnabled(true);
        topRecycler.setLayoutManager(linearLayoutManager);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        linearLayoutManager1.setSmoothScrollbarEnabled(true);
        linearLayoutManager1.setAutoMeasureEnabled(true);
        goodsVisitorRecycler.setLayoutManager(linearLayoutManager1);

        timeFilterText = (TextView) findViewById(R.id.tv_filter_time);
        chevronLayout = (ViewGroup) findViewById(R.id.layout_chevron);
        // 左箭头
        chevronLeft = (ImageView) findViewById(R.id.iv_chevron_left);
        // 右箭头
        chevronRight = (ImageView) findViewById(R.id.iv_chevron_right);
        // 数据筛选
        dataFilterText = (TextView) findViewById(R.id.tv_filter_data);
        dataArrowIcon = (ImageView) findViewById(R.id.iv_arrow_data);
        // 大促案例
        marketingCaseImage = (ImageView) findViewById(R.id.iv_marketing_case);
        // All of these views route through onClick, which tells them apart by view id.
        categoryText.setOnClickListener(this);
        filterIcon.setOnClickListener(this);
        reloadLayout.setOnClickListener(this);
        arrowDownIcon.setOnClickListener(this);
        tipsIcon.setOnClickListener(this);
        timeFilterText.setOnClickListener(this);
        chevronLeft.setOnClickListener(this);
        chevronRight.setOnClickListener(this);
        dataFilterText.setOnClickListener(this);
        dataArrowIcon.setOnClickListener(this);
    }

    /**
     * Starts with every state layout hidden and firstLoad set to true. The lists are created here,
     * before any request, because the callbacks clear and refill them in place. queryEntity starts
     * empty; brandCategoryCallback fills in the category codes and date type before the first
     * overview request.
     */
    @Override
    protected void initData() {
        // 初始化控件可见性
        switchViewState(true, false, false, false, false);
        brandCategories = new ArrayList<>();
        queryEntity = new QueryOperationOverviewEntity();
        new ArrayList<>();
        hotProducts = new ArrayList<>();
        topVisitors = new ArrayList<>();
        lostBrands = new ArrayList<>();
        // Passing true means the first automatic refresh fetches categories before any overview
        // data.
        refreshData(true);
    }

    @Override
    public void onClick(View view) {
        // The two category views open the same popup, and so do the two metric views.
        switch (view.getId()) {
            // 活动品类
            case R.id.tv_category:
            case R.id.iv_arrow:
                showBrandCategoryPopup();
                break;
            // 右侧筛选按钮
            case R.id.iv_filter:

                break;
            // 时间筛选
            case R.id.tv_filter_time:
                showTimeFilterPopup();
                break;
            // 指标筛选
            case R.id.tv_filter_data:
            case R.id.iv_arrow_data:
                showAuthFilterPopup();
                break;
            // 点击左箭头
            case R.id.iv_chevron_left:
                // The left chevron passes false and so increments timeIndex; the right chevron
                // decrements it. See changeTimeIndex for the edge handling.
                changeTimeIndex(false);
                break;
            // 点击右箭头
            case R.id.iv_chevron_right:
                changeTimeIndex(true);
                break;
            // 点击底部重新加载
            case R.id.reload:
                // 重新初始化品类相关变量
                brandCategoryPopup = null;
                authFilterPopup = null;
                timeFilterPopup = null;
                // A popup receives its data only when it is built, so all three were set to null
                // above. After refreshData(true) refetches categories, the next tap on each filter
                // rebuilds its popup with the reloaded lists.
                refreshData(true);
                break;
            // 点击tips
            case R.id.iv_tips:
                showTipsDialog(view);
                break;
        }
    }

    /**
     * Only delegates to the base class; views and data are set up in initView and initData.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Uses the same page code that the tab and case-share track events send, so page views and
     * clicks are grouped under one page.
     */
    @Override
    public String getStatisticsPageId() {
        return getString(R.string.page_code_MSOP040003);
    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.page_operationoverview);
    }

    /**
     * The back key closes the screen through defaultFinish, the same call the header back button
     * makes, and consumes the event so the default handling does not run.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            defaultFinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Callback from the category popup. position indexes brandCategories, the list the popup was
     * given, and an empty name is ignored. The method clears every selected flag so that only the
     * tapped category stays checked. It copies that category's three codes into queryEntity,
     * resets the metric filter to the category's own list with the first entry chosen, and
     * refreshes with false so that only the overview is requested again and the category list is
     * kept.
     */
    @Override
    public void myOnItemClick(View view, int position, String name) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        // 刷新品类筛选Checked
        for (BrandCategoryEntity category : brandCategories) {
            category.setSelected(false);
        }
        selectedBrandCategory = brandCategories.get(position);
        // 更新数据筛选接口中的参数
        queryEntity.setBrandCd(selectedBrandCategory.getBrandCode());
        queryEntity.setDeptCd(selectedBrandCategory.getDeptCode());
        queryEntity.setL2GdsGroupCd(selectedBrandCategory.getL2CategoryCode());
        selectedBrandCategory.setSelected(true);
        // brandCategoryPopup cannot be null here, because this activity is the listener that was
        // passed when that popup was built.
        brandCategoryPopup.refresh();
        brandCategoryPopup.dismiss();
        // 更新指标数据筛选
        updateAuthFilters();
        // 更新品类文字
        StringBuffer title = new StringBuffer();
        // For brand "A", department "B" and category "C", the title becomes "A-B-C"; the same
        // format is used in brandCategoryCallback.
        title.append(selectedBrandCategory.getBrandName()).append("-")
                .append(selectedBrandCategory.getDeptName()).append("-")
                .append(selectedBrandCategory.getL2CategoryName());
        categoryText.setText(title);
        // 刷新数据
        refreshData(false);
    }

    /**
     * 是否是用户首次进入加载
     */
    private boolean firstLoad = true;

    /**
     * 重置界面可见性
     */
    private void switchViewState(boolean firstLoad, boolean showCategory, boolean showContent, boolean showNoPermission,
                                 boolean showReload) {
        // Besides visibility, this sets the flag the next refresh reads. Category failures pass
        // true, so a later pull fetches categories again. Overview results pass false, so a later
        // pull only queries the overview.
        this.firstLoad = firstLoad;
        // Each flag controls one layout, VISIBLE when true and GONE when false. Several can show
        // at once; for example, result code "2" shows both the category bar and the no-permission
        // layout.
        categoryLayout.setVisibility(showCategory ? View.VISIBLE : View.GONE);
        contentLayout.setVisibility(showContent ? View.VISIBLE : View.GONE);
        noPermissionLayout.setVisibility(showNoPermission ? View.VISIBLE : View.GONE);
        reloadLayout.setVisibility(showReload ? View.VISIBLE : View.GONE);
    }

    /**
     * 下拉刷新
     */
    private PtrHandler ptrHandler = new PtrHandler() {
        // A pull can start only when the content is scrolled to the top, so pulling down on a
        // scrolled page scrolls it instead.
        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
        }

        // Called for manual pulls and for the autoRefresh that refreshData starts. The refresh
        // header stays active until a callback calls finishRefresh.
        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            // 刷新-->初始化页面时调用品类接口
            if (firstLoad) {
                // The flag is cleared before the request starts, and only the failure paths of
                // brandCategoryCallback set it back to true.
                firstLoad = false;
                // On success, brandCategoryCallback fills queryEntity and then starts the overview
                // request itself. The two key arguments are passed exactly as written.
                OperationController.fetchDataByKeys("2", "1", brandCategoryCallback);
            } else {
                // 刷新-->刷新数据时调用数据筛选接口
                requestOperationInfo();

            }
        }
    };

    /**
     * 完成刷新
     */
    private void finishRefresh() {
        // Stops the pull header. Each callback path calls this once, except the category success
        // path, which leaves it to operationInfoCallback.
        refreshLayout.refreshComplete();

    }

    /**
     * 刷新数据
     */
    private void refreshData(final boolean requestCategory) {
        // The flag has to be set before autoRefresh, because onRefreshBegin reads it to choose
        // between the category request and the overview request.
        firstLoad = requestCategory;
        // Posting defers autoRefresh until refreshLayout handles its message queue, so it also
        // works when called from initData before the first layout pass.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.autoRefresh(true);
            }
        });
    }

    // ------------------------------- 时间滑块 -----------------------------------

    private int timeIndex = 0;

    /**
     * 改变时间index，decrease为true时index减一，否则加一
     */
    private void changeTimeIndex(boolean decrease) {
        // Example with three keys and timeIndex 0: a left tap raises the index to 1 and enables
        // both chevrons. Another left tap gives 2, which equals size minus 1, so left is disabled.
        // A right tap then brings it back to 1.
        if (decrease) {
            timeIndex--;
        } else {
            timeIndex++;
        }
        try {
            // At index 0 the right chevron is dimmed to half alpha and disabled, and the left one
            // is restored.
            if (timeIndex == 0) {
                // 不可以继续往右
                chevronRight.setEnabled(false);
                chevronRight.setAlpha(0.5f);
                chevronLeft.setEnabled(true);
                chevronLeft.setAlpha(1.0f);
            } else if (timeIndex == timeKeys.size() - 1) {
                // 不可以继往左
                chevronLeft.setEnabled(false);
                chevronLeft.setAlpha(0.5f);
                chevronRight.setEnabled(true);
                chevronRight.setAlpha(1.0f);
            } else {
                // Between the two edges, a chevron that was disabled at an edge gets back full
                // alpha and is enabled again.
                if (!chevronLeft.isEnabled()) {
                    chevronLeft.setEnabled(true);
                    chevronLeft.setAlpha(1.0f);
                }
                if (!chevronRight.isEnabled()) {
                    chevronRight.setEnabled(true);
                    chevronRight.setAlpha(1.0f);
                }
            }
            // 更新筛选参数
            timeFilterText.setText(timeKeys.get(timeIndex).getValue());
            // The label and the query date come from the same key entry, so the text always
            // matches the period that is requested.
            queryEntity.setStatisDate(timeKeys.get(timeIndex).getKey());
        } catch (Exception e) {
            // If timeKeys is null, because no time option has been picked in the popup yet, the
            // lookup throws here. The exception is printed, the index still changes, and the label
            // and query date stay as they were.
            e.printStackTrace();
        }
        // The refresh runs even when the lookup above failed; it then uses the unchanged query
        // date.
        refreshData(false);
    }

    /**
     * 更新指标数据筛选
     */
    private void updateAuthFilters() {
        // authFilters becomes the selected category's own list, so the selected flags are set on
        // that category's entities. With entries, the first one is chosen and its key becomes the
        // query condition. With a null or empty list, the condition and the label are both set to
        // an empty string.
        authFilters = selectedBrandCategory.getCateAuthList();
        if (authFilters != null && authFilters.size() > 0) {
            for (int i = 0; i < authFilters.size(); i++) {
                if (i == 0) {
                    // 默认选中第一个选项
                    authFilters.get(i).setSelected(true);
                    queryEntity.setCondition(authFilters.get(i).getKey());
                } else {
                    authFilters.get(i).setSelected(false);
                }
            }
            //更新指标数据筛选title
            dataFilterText.setText(authFilters.get(0).getValue());
        } else {
            queryEntity.setCondition("");
            dataFilterText.setText("");
        }
        // A popup that has not been built yet gets this list when it is first shown, so only one
        // that already exists is updated here.
        if (authFilterPopup != null) {
            authFilterPopup.setData(authFilters);
            authFilterPopup.refresh();
        }
    }

    /**
     * 初始化头部
     */
    private void initHeader() {
        // Sets the header title, and the back button uses defaultFinish just like the hardware
        // back key.
        HeaderBuilder headerBuild = new HeaderBuilder(this);
        headerBuild.setTitleRes(R.string.edao_title_operation_overview);
        headerBuild.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish();
            }
        });
    }

    // ------------------------------ Popupwindow时间筛选 ------------------------------------------------

    /**
     * 时间筛选Popupwindow
     */
    private TimeFilterPopupWindow timeFilterPopup;
    /**
     * 指标筛选
     */
    private AuthFilterPopupWindow authFilterPopup;
    /**
     * 品类筛选数据
     */
    private List<BrandCategoryEntity> brandCategories;
    /**
     * 当前选中的品类数据
     */
    private BrandCategoryEntity selectedBrandCategory;
    /**
     * 品类筛选Popupwindow
     */
    private BrandCategoryPopupWindow brandCategoryPopup;
    /**
     * 查询经营总览的实体类
     */
    private QueryOperationOverviewEntity queryEntity;
    /**
     * 经营数据
     */
    private List<KpiInfoEntity> kpiInfos;
    /**
     * 经营数据趋势图
     */
    private List<KpiTrendEntity> kpiTrends;
    /**
     * 时间筛选数据
     */
    private List<AuthTimeEntity> timeFilters;
    /**
     * Key and label entries of the chosen time option; the chevrons step through them using
     * timeIndex. It stays null until the user picks an option in the time popup.
     */
    private List<KeyValueEntity> timeKeys;
    /**
     * 当前时间筛选标题
     */
    private String timeLabel;
    /**
     * 指标筛选数据
     */
    private List<AuthEntity> authFilters;
    /**
     * 时间筛选监听
     */
    TimeFilterAdapter.MyOnItemClickListener timeFilterListener = new TimeFilterAdapter.MyOnItemClickListener() {
        // Picking a time option resets the slider to index 0 and stores the option's type as the
        // query date type. It takes that option's key list for the chevrons and sets the label and
        // date from the first key. Finally it refreshes only the overview.
        @Override
        public void myOnItemClick(View view, int position, String name) {
            // 关闭popupwindow
            if (timeFilterPopup != null && timeFilterPopup.isShowing()) {
                timeFilterPopup.dismiss();
            }
            // Index 0 is the right-hand edge, so the right chevron starts disabled.
            chevronRight.setEnabled(false);
            chevronRight.setAlpha(0.5f);
            timeIndex = 0;
            String type = timeFilters.get(position).getType();
            // 更新时间筛选type参数
            queryEntity.setDateType(type);
            // 更新预配置日期正左右箭头参数列表
            timeKeys = timeFilters.get(position).getKey();
            // The left chevron steps to older keys, so it works only when there is more than one.
            boolean canStep = timeKeys != null && timeKeys.size() > 1;
            // With a single key, the left chevron is dimmed and disabled because there is no other
            // period to step to.
            chevronLeft.setEnabled(canStep);
            chevronLeft.setAlpha(canStep ? 1.0f : 0.5f);
            // 自定义和预配时间更新statisDate，预配时间更新时间筛选Title
            if (timeKeys != null && !timeKeys.isEmpty()) {
                // Options with keys show the first key's label and send its key as the query date.
                timeFilterText.setText(timeKeys.get(0).getValue());
                queryEntity.setStatisDate(timeKeys.get(0).getKey());
            } else {
                // Options without a key list, meaning any type other than DAY, WEEK or MONTH in
                // initTimeFilters, show the tapped name and send a null date.
                timeFilterText.setText(name);
                queryEntity.setStatisDate(null);
            }
            // LAST7、LAST30 不显示左右箭头
            if ("LAST7".equals(type) || "LAST30".equals(type)) {
                // LAST7 and LAST30 hide the whole chevron group; every other type shows it.
                chevronLayout.setVisibility(View.GONE);
            } else {
                chevronLayout.setVisibility(View.VISIBLE);
            }
            // 更新时间标题并刷新
            timeLabel = timeFilterText.getText().toString();
            // timeLabel is copied from the final label text and becomes the Y-axis label the next
            // time drawTrendChart runs.
            refreshData(false);
        }
    };
    /**
     * 指标筛选监听
     */
    private AuthFilterAdapter.OnItemClickLister authFilterListener = new AuthFilterAdapter.OnItemClickLister() {
        // position indexes authFilters, the same list the popup received when built or through
        // updateAuthFilters. The method clears every selected flag and then checks the tapped
        // entry, so only one is selected. The label and query condition both come from that entry
        // before the overview is requested again.
        @Override
        public void onClickLister(AuthEntity entity, int position) {
            // 关闭弹框
            if (authFilterPopup != null && authFilterPopup.isShowing()) {
                authFilterPopup.dismiss();
            }
            dataFilterText.setText(authFilters.get(position).getValue());
            // 更新筛选
            queryEntity.setCondition(authFilters.get(position).getKey());
            for (AuthEntity auth : authFilters) {
                auth.setSelected(false);
            }
            authFilters.get(position).setSelected(true);
            // authFilterPopup cannot be null here, because this listener is only handed to that
            // popup.
            authFilterPopup.refresh();
            // 刷新数据
            refreshData(false);
        }
    };

    /**
     * 展现品类筛选Popupwindow
     */
    private void showBrandCategoryPopup() {
        // 关闭时间筛选和指标筛选Popupwindow
        if (timeFilterPopup != null && timeFilterPopup.isShowing()) {
            // Closes the time and metric popups before toggling this one.
            timeFilterPopup.dismiss();
        }
        if (authFilterPopup != null && authFilterPopup.isShowing()) {
            authFilterPopup.dismiss();
        }
        // The first call builds the popup, gives it brandCategories and shows it under
        // categoryText. Later calls hide it if it is showing and show it again otherwise.
        if (null == brandCategoryPopup) {
            brandCategoryPopup = new BrandCategoryPopupWindow(this, this);
            brandCategoryPopup.setData(brandCategories);
            brandCategoryPopup.showAsDropDown(categoryText);
        } else if (brandCategoryPopup.isShowing()) {
            brandCategoryPopup.dismiss();
        } else {
            brandCategoryPopup.showAsDropDown(categoryText);
        }
    }

    /**
     * 展现时间筛选Popupwindow
     */
    private void showTimeFilterPopup() {
        // 关闭品类筛选和指标筛选Popupwindow
        if (brandCategoryPopup != null && brandCategoryPopup.isShowing()) {
            // Closes the category and metric popups before toggling this one.
            brandCategoryPopup.dismiss();
        }
        if (authFilterPopup != null && authFilterPopup.isShowing()) {
            authFilterPopup.dismiss();
        }
        // The first call builds the popup with timeFilters and timeFilterListener. Later calls
        // toggle it under timeFilterText.
        if (null == timeFilterPopup) {
            timeFilterPopup = new TimeFilterPopupWindow(this, timeFilterListener);
            timeFilterPopup.setData(timeFilters);
            timeFilterPopup.showAsDropDown(timeFilterText);
        } else if (timeFilterPopup.isShowing()) {
            timeFilterPopup.dismiss();
        } else {
            timeFilterPopup.showAsDropDown(timeFilterText);
        }
    }

    /**
     * 显示指标筛选Popupwindow
     */
    private void showAuthFilterPopup() {
        // 关闭时间筛选Popupwindow
        if (timeFilterPopup != null && timeFilterPopup.isShowing()) {
            // Closes only the time popup before toggling this one; an open category popup is left
            // as it is.
            timeFilterPopup.dismiss();
        }
        // The first call builds the popup with authFilters as they are at that moment. Later
        // changes reach it through updateAuthFilters.
        if (null == authFilterPopup) {
            authFilterPopup = new AuthFilterPopupWindow(this, authFilterListener);
            authFilterPopup.setData(authFilters);
            authFilterPopup.showAsDropDown(dataFilterText);
        } else if (authFilterPopup.isShowing()) {
            authFilterPopup.dismiss();
        } else {
            authFilterPopup.showAsDropDown(dataFilterText);
        }
    }

    /**
     * 显示时间筛选Tips
     */
    private void showTipsDialog(View view) {
        // 显示帮助信息
        EasyDialog easyDialog = new EasyDialog(this);
        // LayoutParams take pixels, so the text is 400 px wide with 12 px margins on every side,
        // whatever the screen density.
        LinearLayout.LayoutParams textParam = new LinearLayout.LayoutParams(400, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParam.gravity = Gravity.CENTER;
        textParam.setMargins(12, 12, 12, 12);
        TextView tipTextView = new TextView(this);
        tipTextView.setLayoutParams(textParam);
        tipTextView.setText(R.string.edao_tips);
        tipTextView.setTextColor(ContextCompat.getColor(this, R.color.color_ffffff));
        tipTextView.setTextSize(12f);
        // 设置对话框布局
        easyDialog.setLayout(tipTextView);
        // 设置背景旁的三角形背景锚点
        easyDialog.setLocationByAttachedView(view);
        // 点击dialog 之外的View 自带关闭dialog 功能
        easyDialog.setTouchOutsideDismiss(true);
        // 设置背景色
        easyDialog.setBackgroundColor(ContextCompat.getColor(this, R.color.app_color_545454));
        // 设置自定义出现位置需要偏移的x，y 的位置
        easyDialog.setMarginLeftAndRight(15, 15);
        // 设置是否需要调整dialog 边缘越界问题,该方法为true是移动dialog，false 则只会移动shape
        easyDialog.setMatchParent(false);
        // The dialog points at the tapped tips icon and closes when the user touches outside it.
        easyDialog.show();
    }

    /**
     * 初始化时间筛选数据
     */
    private void initTimeFilters(List<KeyValueEntity> dayList, List<KeyValueEntity> weekList, List<KeyValueEntity> monthList) {
        // The title and type arrays are read in parallel: entry i takes title i and type i. DAY,
        // WEEK and MONTH get the day, week and month key lists; any other type keeps no key list.
        // The first option becomes the default: its type goes into queryEntity, and it is marked
        // selected and shown as the label. timeKeys is not set here.
        timeFilters = new ArrayList<>();
        String[] timeTitles = getResources().getStringArray(R.array.new_time_filter);
        String[] timeTypes = getResources().getStringArray(R.array.new_time_filter_type);
        // The loop runs over the titles array, so the types array must have at least as many
        // entries.
        for (int i = 0; i < timeTitles.length; i++) {
            AuthTimeEntity authTimeEntity = new AuthTimeEntity();
            authTimeEntity.setValue(timeTitles[i]);
            authTimeEntity.setType(timeTypes[i]);
            if ("DAY".equals(timeTypes[i])) {
                authTimeEntity.setKey(dayList);
            } else if ("WEEK".equals(timeTypes[i])) {
                authTimeEntity.setKey(weekList);
            } else if ("MONTH".equals(timeTypes[i])) {
                authTimeEntity.setKey(monthList);
            }
            // This value is overwritten on every pass and replaced after the loop by the first
            // option's title.
            timeLabel = authTimeEntity.getValue();
            timeFilters.add(authTimeEntity);
        }
        // 更新时间筛选type
        queryEntity.setDateType(timeFilters.get(0).getType());
        // 预配置时间更新时间筛选Title
        timeLabel = timeFilters.get(0).getValue();
        // get(0) needs a non-empty array. Any exception here propagates to brandCategoryCallback,
        // which catches it and shows the reload layout.
        timeFilters.get(0).setSelected(true);
        timeFilterText.setText(timeFilters.get(0).getValue());
    }

    // ------------------------------ 趋势图 ------------------------------------------------

    /**
     * 更新指标的数字，环比，图表
     */
    private void updateKpiDisplay(int position) {
        // 更新数字和环比值
        if (kpiInfos != null && kpiInfos.size() > 0) {
            // kpiTRD is a string. An empty value or the literal "null" counts as missing; anything
            // else is parsed as a double. For example, "0.12" gets the rise icon, "-0.05" gets the
            // decrease icon, and "0" gets the equal icon. A string that cannot be parsed throws,
            // is caught below, and leaves the previous text and icon in place.
            KpiInfoEntity entity = kpiInfos.get(position);
            kpiNumText.setText(CommonUtil.formatNumber(entity.getKpiValue(), true));
            try {
                if (!TextUtils.isEmpty(entity.getKpiTRD()) && !"null".equals(entity.getKpiTRD())) {
                    double mom = Double.parseDouble(entity.getKpiTRD());
                    momText.setText(CommonUtil.formatPercent(entity.getKpiTRD()));
                    if (mom > 0) {
                        momIcon.setImageResource(R.drawable.ic_rise);
                        momText.setTextColor(ContextCompat.getColor(this, R.color.app_color_ff6f00));
                    } else if (mom < 0) {
                        momIcon.setImageResource(R.drawable.ic_decrease);
                        momText.setTextColor(ContextCompat.getColor(this, R.color.app_color_2dc93c));
                    } else if (mom == 0) {
                        momIcon.setImageResource(R.drawable.ic_equal);
                        momText.setTextColor(ContextCompat.getColor(this, R.color.app_color_999999));
                    }
                } else {
                    // With no change value, the text is cleared and the equal icon is shown, but
                    // the text color stays as it was.
                    momText.setText("");
                    momIcon.setImageResource(R.drawable.ic_equal);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 更新趋势图
        if (kpiTrends != null && kpiTrends.size() > 0) {
            // The same tab position indexes kpiTrends, so the chart belongs to the same KPI as the
            // number above. Null entries are skipped, and drawing errors are printed without
            // stopping the screen.
            KpiTrendEntity chartEntity = kpiTrends.get(position);
            if (chartEntity != null) {
                try {
                    drawTrendChart(chartEntity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 绘制趋势图
     */
    public void drawTrendChart(final KpiTrendEntity chartEntity) throws Exception {
        // Resets the chart and sets the unit text first. If either coordinate list is null, it
        // returns early and leaves the chart empty. Otherwise both coordinate lists are copied
        // into string arrays for the axes, and the Y-axis label is timeLabel with a leading space.
        // Each dataList entry adds its statisTime as a label and its unit value as a float string.
        // For example, 12.5 becomes "12.5", and a failed read becomes "0.0".
        List<String> labels;
        List<String> values;
        String[] yAxisLabels;
        String[] yAxisData;
        String[] xAxisData;
        lineChart.reset();
        // 单位
        unitText.setText(chartEntity.getUnit());
        //横轴数据
        if (chartEntity.getX_coordinate() == null || chartEntity.getY_coordinate() == null) {
            return;
        }
        yAxisData = new String[chartEntity.getX_coordinate().size()];
        for (int i = 0; i < yAxisData.length; i++) {
            yAxisData[i] = chartEntity.getX_coordinate().get(i);
        }
        //竖轴数据
        xAxisData = new String[chartEntity.getY_coordinate().size()];
        for (int i = 0; i < xAxisData.length; i++) {
            xAxisData[i] = String.valueOf(chartEntity.getY_coordinate().get(i));
        }
        yAxisLabels = new String[]{" " + timeLabel};
        //折线
        LineArray lineArray = new LineArray();
        lineArray.setYAxisData(yAxisData);
        lineArray.setXAxisData(xAxisData);
        lineArray.setYAxisLabels(yAxisLabels);
        labels = new ArrayList<>();
        values = new ArrayList<>();
        // A null dataList throws here. The caller, updateKpiDisplay, catches it and the chart
        // stays reset.
        for (TrendEntity trendEntity : chartEntity.getDataList()) {
            float unitVal = 0;
            try {
                unitVal = (float) trendEntity.getUnitValue();
            } catch (Exception e) {
                e.printStackTrace();
            }
            labels.add(trendEntity.getStatisTime());
            values.add(String.valueOf(unitVal));
        }
        // The chart always gets exactly one line, made from these labels and values.
        lineArray.addLine(new Line(labels, values, R.color.color_curve_color));
        lineChart.setLine(lineArray);
        lineChart.setShowMark(true);
        // Each draw sets a new listener that captures this draw's labels, values and unit.
        // Touching a point builds two tooltip lines: the point's label, and the value with a
        // prefix and the unit.
        lineChart.setTouchEventLister(new LineChart.TouchEventLister() {
            @Override
            public void onTouchEventLister(boolean touchable, int touchIndex) {
                if (touchable) {
                    List<String> tipPrefixList = new ArrayList<>();
                    tipPrefixList.add(labels.get(touchIndex));
                    // The visitor prefix depends on isVisitorMode, which is set in initKpiTabs and
                    // not by the current tab. Otherwise the tab at position 2 shows a rank and
                    // every other tab shows sales.
                    if (isVisitorMode) {
                        tipPrefixList.add("访客数：" + values.get(touchIndex) + chartEntity.getUnit());
                    } else {
                        if (tabChartIndicator.getSelectedTabPosition() == 2) {
                            String value = values.get(touchIndex);
                            try {
                                if (!TextUtils.isEmpty(value)) {
                                    // Rank values are rounded to whole numbers, so "3.6" becomes
                                    // "4". A value that cannot be parsed is shown unchanged.
                                    value = String.valueOf(Math.round(Float.parseFloat(value)));
                                }
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            tipPrefixList.add("排名：" + value + chartEntity.getUnit());
                        } else {
                            tipPrefixList.add("销售：" + values.get(touchIndex) + chartEntity.getUnit());
                        }
                    }
                    lineChart.setTipPrefixList(tipPrefixList);
                }
            }
        });
    }

    /**
     * 设置经营数据趋势图底部显示
     */
    private void setChartDescVisible(boolean visible) {
        // Shows or hides the number, change and unit block under the chart.
        chartDescLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 当前是否是访客指标
     */
    private boolean isVisitorMode;

    /**
     * 根据Tab生成经营数据流布局
     */
    private void initKpiTabs(List<KpiInfoEntity> kpiInfos) {
        // Removes every tab and then adds one for each entry whose kpiType is 1, 2, 3, 4, 6, 7, 8
        // or 9; any other type adds no tab. Only the first entry is added as selected, which fires
        // onTabSelected. isVisitorMode ends with the value for the last matched entry: types
        // "2","1" leave it false, while "1","2" leave it true.
        tabChartIndicator.removeAllTabs();
        TabLayout.Tab tab;
        for (int i = 0; i < kpiInfos.size(); i++) {
            boolean selected = false;
            if (i == 0) {
                selected = true;
            }
            if ("1".equals(kpiInfos.get(i).getKpiType())) {
                isVisitorMode = false;
                tab = tabChartIndicator.newTab();
                tab.setText(R.string.edao_kpi_tab_amount);
                tabChartIndicator.addTab(tab, selected);
            } else if ("2".equals(kpiInfos.get(i).getKpiType())) {
                isVisitorMode = true;
                tab = tabChartIndicator.newTab();
                tab.setText(R.string.edao_kpi_tab_visitor);
                tabChartIndicator.addTab(tab, selected);
            } else if ("3".equals(kpiInfos.get(i).getKpiType())) {
                isVisitorMode = false;
                tab = tabChartIndicator.newTab();
                tab.setText(R.string.edao_kpi_tab_count);
                tabChartIndicator.addTab(tab, selected);
            } else if ("4".equals(kpiInfos.get(i).getKpiType())) {
                isVisitorMode = false;
                tab = tabChartIndicator.newTab();
                tab.setText(R.string.edao_kpi_tab_range);
                tabChartIndicator.addTab(tab, selected);
            } else if ("6".equals(kpiInfos.get(i).getKpiType())) {
                isVisitorMode = false;
                tab = tabChartIndicator.newTab();
                tab.setText(R.string.edao_kpi_tab_deal_money);
                tabChartIndicator.addTab(tab, selected);
            } else if ("7".equals(kpiInfos.get(i).getKpiType())) {
                isVisitorMode = false;
                tab = tabChartIndicator.newTab();
                tab.setText(R.string.edao_kpi_tab_deal_num);
                tabChartIndicator.addTab(tab, selected);
            } else if ("8".equals(kpiInfos.get(i).getKpiType())) {
                isVisitorMode = false;
                tab = tabChartIndicator.newTab();
                tab.setText(R.string.edao_kpi_tab_custom_price);
                tabChartIndicator.addTab(tab, selected);
            } else if ("9".equals(kpiInfos.get(i).getKpiType())) {
                isVisitorMode = false;
                tab = tabChartIndicator.newTab();
                tab.setText(R.string.edao_kpi_tab_deal_price);
                tabChartIndicator.addTab(tab, selected);
            }
        }
    }

    /**
     * 请求大促运营总览信息接口
     */
    private void requestOperationInfo() {
        // Sends queryEntity with the current category, time and metric values. The reply goes to
        // operationInfoCallback, which ends the refresh.
        OperationController.queryOperationOverview(queryEntity, operationInfoCallback);
    }

    /**
     * 大促案例分享图片
     */
    private void loadMarketingCase(String marketingCaseUrl) {
        // An empty URL hides the icon. Otherwise Glide loads the image with a placeholder and a
        // cross-fade, and a new click listener is set on every load.
        if (TextUtils.isEmpty(marketingCaseUrl)) {
            marketingCaseImage.setVisibility(View.GONE);
        } else {
            marketingCaseImage.setVisibility(View.VISIBLE);
            //加载大促案例图片
            Glide.with(this).load(marketingCaseUrl).placeholder(R.drawable.app_img_default_small).crossFade().into(marketingCaseImage);
            marketingCaseImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 埋点 点击大促案例分享图标
                    try {
                        StatisticsUtil.trackEvent(
                                getString(R.string.page_code_MSOP040003),
                                getString(R.string.page_area_code_MSOP040003A),
                                getString(R.string.click_code_MSOP040003A004));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The case-share screen is opened without extras.
                    openActivity(CaseShareActivity.class);
                }
            });
        }
    }

    // ------------------------------ Top榜 ------------------------------------------------

    /**
     * 热销品顶部集合
     */
    private List<HotSingleProductEntity> hotProducts;
    /**
     * 商品访问热点顶部集合
     */
    private List<TopVisitorEntity> topVisitors;
    /**
     * 品牌流失顶部集合
     */
    private List<LostBrandEntity> lostBrands;

    /**
     * 根据指标类型初始化头部盒子
     */
    private void updateTopLayoutVisibility(boolean visitorMode) {
        // In visitor mode the lost-brand and goods-visitor sections are shown and the hot-product
        // section is hidden; otherwise it is the reverse.
        if (isVisitorMode) {
            lossTopLayout.setVisibility(View.VISIBLE);
            goodsVisitorTopLayout.setVisibility(View.VISIBLE);
            hotTopLayout.setVisibility(View.GONE);
        } else {
            lossTopLayout.setVisibility(View.GONE);
            goodsVisitorTopLayout.setVisibility(View.GONE);
            hotTopLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 更新Top列表数据
     *
     * @param hotList      热销品列表
     * @param gainLossList 品牌流失列表
     * @param visitorList  访客数列表
     */
    private void updateTopLists(List<HotSingleProductEntity> hotList, List<LostBrandEntity> gainLossList, List<TopVisitorEntity> visitorList) {
        // The response lists are copied into the activity's own lists with clear and addAll. A
        // null list counts as empty, and an empty list hides its RecyclerView. New adapters are
        // built on every call. In visitor mode, topRecycler shows lost brands and
        // goodsVisitorRecycler shows visitors; otherwise topRecycler shows hot products.
        RecyclerView.Adapter adapter = null;
        if (isVisitorMode) {
            lostBrands.clear();
            topVisitors.clear();
            if (gainLossList != null) {
                lostBrands.addAll(gainLossList);
            }
            if (visitorList != null) {
                topVisitors.addAll(visitorList);
            }
            if (0 == lostBrands.size()) {
                topRecycler.setVisibility(View.GONE);
            } else {
                topRecycler.setVisibility(View.VISIBLE);
            }
            if (0 == topVisitors.size()) {
                goodsVisitorRecycler.setVisibility(View.GONE);
            } else {
                goodsVisitorRecycler.setVisibility(View.VISIBLE);
            }
            // The shared adapter receives 1 for the lost-brand list and 2 for the hot-product
            // list.
            adapter = new OperationOverviewTopAdapter(lostBrands, 1);
            // 添加点击监听
            OperationOverviewGoodsVisitorTopAdapter goodsAdapter = new OperationOverviewGoodsVisitorTopAdapter(topVisitors);
            goodsAdapter.setOnItemClickListener(new OperationOverviewGoodsVisitorTopAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Tapping a visitor item opens the detail screen. The bundle holds the filter
                    // state at the moment of the tap (time options, time keys, the whole
                    // queryEntity, timeIndex and the metric label) plus the tapped item's picture,
                    // name and code.
                    Intent intent = new Intent();
                    intent.setClass(EdaoOperationOverviewActivity.this, EdaoOperationOverviewDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // timeFilters is the ArrayList built in initTimeFilters, which is why this
                    // cast to Serializable works.
                    bundle.putSerializable("timeEList", (Serializable) timeFilters);
                    bundle.putSerializable("timeDList", (Serializable) timeKeys);
                    bundle.putSerializable("condition", queryEntity);
                    bundle.putInt("timeIndex", timeIndex);
                    bundle.putString("dataValue", dataFilterText.getText().toString());
                    bundle.putString("picUrl", topVisitors.get(position).getPicUrl());
                    bundle.putString("goodsName", topVisitors.get(position).getGeneralGdsNm());
                    bundle.putString("goodsCode", topVisitors.get(position).getGeneralGdsCd());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
            goodsVisitorRecycler.setAdapter(goodsAdapter);
        } else {
            hotProducts.clear();
            if (hotList != null) {
                hotProducts.addAll(hotList);
            }
            if (0 == hotProducts.size()) {
                topRecycler.setVisibility(View.GONE);
            } else {
                topRecycler.setVisibility(View.VISIBLE);
            }
            adapter = new OperationOverviewTopAdapter(hotProducts, 2);
            // 添加点击监听
            ((OperationOverviewTopAdapter) adapter).setOnItemClickListener(new OperationOverviewTopAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Same bundle keys as the visitor click. Here the picture, name and code come
                    // from the tapped hot product.
                    Intent intent = new Intent();
                    intent.setClass(EdaoOperationOverviewActivity.this, EdaoOperationOverviewDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("timeEList", (Serializable) timeFilters);
                    bundle.putSerializable("timeDList", (Serializable) timeKeys);
                    bundle.putSerializable("condition", queryEntity);
                    bundle.putInt("timeIndex", timeIndex);
                    bundle.putString("dataValue", dataFilterText.getText().toString());
                    bundle.putString("picUrl", hotProducts.get(position).getPicUrl());
                    bundle.putString("goodsName", hotProducts.get(position).getGdsName());
                    bundle.putString("goodsCode", hotProducts.get(position).getGdsCode());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
        }
        // Replaces the topRecycler adapter: lost brands in visitor mode, hot products otherwise.
        topRecycler.setAdapter(adapter);
    }

    // ------------------------------ Callback ------------------------------------------------

    /**
     * 品类返回接口
     */
    private AjaxCallBack<BrandCategoryResult> brandCategoryCallback = new AjaxCallBack<BrandCategoryResult>() {
        // With result code "1" and at least one category, the first category becomes the default.
        // Its text and codes are set, the time and metric filters are built, brandCategories is
        // refilled, and the overview is requested. The order matters: queryEntity must hold the
        // codes, the date type and the condition before requestOperationInfo sends it.
        @Override
        public void onSuccess(BrandCategoryResult t) {
            super.onSuccess(t);
            try {
                if (t != null && "1".equals(t.getResultCode())) {
                    if (t.getAuthList() != null && t.getAuthList().size() > 0) {
                        // 更新品类筛选列表
                        selectedBrandCategory = t.getAuthList().get(0);
                        selectedBrandCategory.setSelected(true);
                        // 更新品类文字
                        categoryText.setText(selectedBrandCategory.getBrandName() + "-" + selectedBrandCategory.getDeptName() + "-" + selectedBrandCategory.getL2CategoryName());
                        queryEntity.setBrandCd(selectedBrandCategory.getBrandCode());
                        queryEntity.setDeptCd(selectedBrandCategory.getDeptCode());
                        queryEntity.setL2GdsGroupCd(selectedBrandCategory.getL2CategoryCode());
                        initTimeFilters(t.getDateList(), t.getWeekList(), t.getMonthList());
                        updateAuthFilters();
                        // brandCategories is refilled in place, so the list object the popup may
                        // hold stays the same one.
                        brandCategories.clear();
                        brandCategories.addAll(t.getAuthList());
                        // The refresh header stays active until operationInfoCallback calls
                        // finishRefresh.
                        requestOperationInfo();
                    } else {
                        // A successful reply with no categories shows the no-permission layout.
                        // firstLoad is true again, so the next pull asks for categories again.
                        finishRefresh();
                        switchViewState(true, false, false, true, false);
                    }
                } else {
                    // Any result code other than "1", or a null reply, shows only the reload
                    // layout.
                    finishRefresh();
                    switchViewState(true, false, false, false, true);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // An exception anywhere above, for example from initTimeFilters, also ends on the
                // reload layout.
                finishRefresh();
                switchViewState(true, false, false, false, true);
            }
        }

        // Ends the refresh, shows the reload layout and sets firstLoad to true so the next pull
        // retries the category request. Error type 3 calls logoutLegacy; every other error shows
        // the network toast.
        @Override
        public void onFailure(VolleyNetError error) {
            super.onFailure(error);
            OpenplatFormBaseActivity activity = asBaseActivity();
            if (activity == null) {
                return;
            }
            finishRefresh();
            switchViewState(true, false, false, false, true);
            if (error.errorType == 3) {
                logoutLegacy();
            } else {
                // 其他原因网络异常
                showGravityToast(R.string.network_warn);
            }
        }
    };
    /**
     * 经营数据与品类、时间筛选Callback
     */
    private AjaxCallBack<OperationOverviewInfoResult> operationInfoCallback = new AjaxCallBack<OperationOverviewInfoResult>() {
        // The refresh is finished before the result is checked, so every success path stops the
        // header. Result code "1" shows the category bar and the content and fills them in. Code
        // "2" shows the category bar with the no-permission layout. Anything else, including a
        // null reply, shows only the reload layout.
        @Override
        public void onSuccess(OperationOverviewInfoResult t) {
            super.onSuccess(t);
            try {
                OpenplatFormBaseActivity activity = asBaseActivity();
                if (activity == null) {
                    return;
                }
                finishRefresh();
                if (t != null) {
                    if ("1".equals(t.getResultCode())) {
                        // Passing false means later pulls only query the overview again and keep
                        // the category list.
                        switchViewState(false, true, true, false, false);
                        // Both lists are stored before initKpiTabs runs, because adding the first
                        // tab as selected calls updateKpiDisplay, which reads them.
                        kpiInfos = t.getKpiList();
                        kpiTrends = t.getKpiTrdLists();
                        // 更新Tab
                        if (kpiInfos != null && kpiInfos.size() != 0) {
                            tabChartIndicator.setVisibility(View.VISIBLE);
                            initKpiTabs(kpiInfos);
                        } else {
                            tabChartIndicator.setVisibility(View.GONE);
                        }
                        // 更新经营数据指标
                        if (kpiTrends != null && kpiTrends.size() != 0) {
                            // The number and change block is shown only when there is trend data.
                            setChartDescVisible(true);
                        } else {
                            setChartDescVisible(false);
                        }
                        // 更新大促案例图标
                        loadMarketingCase(t.getAdvertisingPicUrl());
                        // 更新Top列表
                        updateTopLayoutVisibility(isVisitorMode);
                        // initKpiTabs has already run above, so isVisitorMode matches this
                        // response when the top sections and lists are updated.
                        updateTopLists(t.getGdsList(), t.getLostBrandList(), t.getGdsVisitorList());
                    } else if ("2".equals(t.getResultCode())) {
                        switchViewState(false, true, false, true, false);
                    } else {
                        switchViewState(false, false, false, false, true);
                    }
                } else {
                    switchViewState(false, false, false, false, true);
                }
            } catch (Exception e) {
                // Exceptions are only printed; finishRefresh has already run, so the header does
                // not stay stuck.
                e.printStackTrace();
            }
        }

        // Ends the refresh and shows the reload layout with firstLoad set to false, so the next
        // pull retries only the overview. Error type 3 calls logoutLegacy; every other error shows
        // the network toast.
        @Override
        public void onFailure(VolleyNetError error) {
            super.onFailure(error);
            OpenplatFormBaseActivity activity = asBaseActivity();
            if (activity == null) {
                return;
            }
            finishRefresh();
            switchViewState(false, false, false, false, true);

            if (error.errorType == 3) {
                logoutLegacy();
            } else {
                // 其他原因网络异常
                showGravityToast(R.string.network_warn);
            }
        }
    };

    /**
     * 关闭左右侧滑栏的事件订阅器
     *
     * @param event 事件实体
     */
    public void onSuningEvent(CloseDrawerEvent event) {
        // Handles only event id 1, whose data must be an AuthEntity array. Element 0 sets the
        // query condition. Each later non-null element sets the date type, the time label and the
        // query date, so the last one wins. Null elements are skipped, and the refresh runs only
        // when the array is not null. Data of another type throws a ClassCastException, which is
        // caught, and no refresh runs.
        try {
            if (event.id == 1) {
                AuthEntity[] authEntities = (AuthEntity[]) event.data;
                if (authEntities != null) {
                    for (int i = 0; i < authEntities.length; i++) {
                        if (authEntities[i] != null) {
                            if (i == 0) {
                                queryEntity.setCondition(authEntities[i].getKey());
                            } else {
                                queryEntity.setDateType(authEntities[i].getType());
                                // 更新时间标题
                                timeLabel = authEntities[i].getValue();
                                queryEntity.setStatisDate(authEntities[i].getKey());
                            }
                        }
                    }
                    refreshData(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
