/*
 * Shows the details of one search keyword as a three-row list: core metrics, a trend chart and a
 * top-ten block. The user can change the time period in a drawer opened from the end edge and the
 * terminal type in a popup. Every change goes through refreshFromTop, which starts the
 * pull-to-refresh handler and so requestData, which sends a detail request and a chart request to
 * the presenter. The detail response fills rows 0 and 2 and, once it carries day, week and month
 * lists, builds the drawer's tabs; the chart response fills row 1. The committed time choice lives
 * in filterModel, and plain fields keep the last requested values so that a rebuilt filter model
 * keeps the same selection.
 */
package com.mivaro.msop.module.plug.easydata.cshop.search.ui;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.mivaro.msop.module.plug.dataedao.marketoverview.adapter.MarketOverviewTimeAdapter;
import com.mivaro.msop.module.plug.dataedao.marketoverview.model.filter.ReportTimeModel;
import com.mivaro.folder.shop.darwinapplets.widget.timefilter.model.KeyValueEntity;
import com.mivaro.msop.module.plug.easydata.cshop.buyeranalyze.result.filter.EasyDataFilterModel;
import com.mivaro.msop.module.plug.easydata.cshop.goods.model.CoreModel;
import com.mivaro.msop.module.plug.easydata.cshop.goods.model.MultiTypeListItem;
import com.mivaro.msop.module.plug.easydata.cshop.goods.result.EasyGoodsTrendResult;
import com.mivaro.msop.module.plug.easydata.cshop.search.adapter.SearchKeywordsDetailAdapter;
import com.mivaro.msop.module.plug.easydata.cshop.search.model.keywords.KeywordsEntity;
import com.mivaro.msop.module.plug.easydata.cshop.search.model.keywords.detail.KeywordsDetailRoot;
import com.mivaro.msop.module.plug.easydata.cshop.search.model.keywords.detail.KwTopTen;
import com.mivaro.msop.module.plug.easydata.cshop.search.present.SearchDetailKeywordsPresent;
import com.mivaro.msop.module.plug.easydata.cshop.search.view.SearchDetailKeywordsIView;
import com.mivaro.msop.module.plug.yuntaioverview.wiget.ItemMenu;
import com.mivaro.msop.module.plug.yuntaioverview.wiget.TypePopupWindow;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索关键词详情
 */

public class SearchKeywordsDetailActivity extends BaseActivity<SearchDetailKeywordsPresent> implements SearchDetailKeywordsIView, View.OnClickListener {
    //列表
    private RecyclerView recyclerView;
    //刷新布局
    private PtrClassicFrameLayout refreshLayout;
    //关键词
    private String keyword;
    //列表适配器
    private SearchKeywordsDetailAdapter keywordsAdapter;
    //列表数据
    private List<MultiTypeListItem> modules;
    /**
     * Shows the label of the committed time option; it is set in initFilterModel and whenever a
     * time option is committed.
     */
    private TextView dataFilterText;

    //数据筛选布局
    private LinearLayout dataFilterLayout;
    //终端类型布局
    private LinearLayout typeFilterLayout;

    /**
     * Shows the label of the chosen terminal type; it is set from the menu in initData and on each
     * popup choice.
     */
    private TextView typeFilterText;

    /**
     * Holds the time filter panel, which is opened and closed at the end edge.
     */
    private DrawerLayout drawerLayout;
    //时间维度Tab
    private TabLayout tabLayout;
    //时间选项适配器
    private MarketOverviewTimeAdapter timeAdapter;
    //时间数据列表
    private List<KeyValueEntity> timeOptions = new ArrayList<>();
    //时间源数据
    private List<ReportTimeModel> reportTimeModels = new ArrayList<>();
    //筛选条件数据
    private EasyDataFilterModel filterModel;
    //终端类型图标
    private ImageView typeFilterIcon;
    //终端类型筛选
    private TypePopupWindow typePopup;
    //终端类型列表数据
    private List<ItemMenu> typeMenus;
    //终端类型
    private String terminalType = "ALL";
    //时间类型
    private String timeType = "D";
    //时间参数
    private String timeData = "";
    //时间类型
    private int timeTypeInt = 1;
    //时间选项位置
    private int timePosition = 0;

    @Override
    protected int getContentView() {
        return R.layout.activity_c_shop_search_keywords_detail;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public SearchDetailKeywordsPresent newP() {
        return new SearchDetailKeywordsPresent();
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    /**
     * Uses recyclerView and typeFilterText, so initView must already have assigned them.
     */
    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            KeywordsEntity item = (KeywordsEntity) bundle.getSerializable("ITEM_DATA");
            keyword = item.getKeyword();
            // timeType and timeData start from the intent's values; once filterModel exists,
            // requestData overwrites them from it.
            timeType = bundle.getString("time_type");
            timeData = bundle.getString("time_data");
            // timeTypeInt is 1-based (1 day, 2 week, 3 month, matching the tab order built in
            // initTimeModels), and timePosition indexes that type's option list; both seed
            // initFilterModel.
            timeTypeInt = bundle.getInt("TIME_TYPE_INT");
            timePosition = bundle.getInt("TIME_POS");
            // Without "TER_TYPE" the terminal type keeps its default, which the menu loop below
            // reads.
            terminalType = bundle.getString("TER_TYPE", terminalType);
        }

        typeMenus = new ArrayList<>();

        // Slots 0, 1 and 2 are fixed: the load callbacks replace items by these indexes and the
        // chart callbacks redraw only position 1, so this order must stay.
        modules = new ArrayList<>();
        //核心指标
        modules.add(0, new CoreModel());
        //趋势图
        modules.add(1, new EasyGoodsTrendResult());
        //TOP10
        modules.add(2, new KwTopTen());

        // The two arrays are read in parallel, so terminal_type_id needs at least as many entries
        // as terminal_type; the entry whose id matches terminalType, ignoring case, is checked and
        // its label is shown.
        String[] types = getResources().getStringArray(R.array.terminal_type);
        String[] typesId = getResources().getStringArray(R.array.terminal_type_id);
        for (int i = 0, len = types.length; i < len; i++) {
            ItemMenu menu = new ItemMenu(typesId[i], types[i]);
            if (terminalType.equalsIgnoreCase(typesId[i])) {
                typeFilterText.setText(types[i]);
                menu.setChecked(true);
            }
            typeMenus.add(menu);
        }
        keywordsAdapter = new SearchKeywordsDetailAdapter(keyword, modules);
        recyclerView.setAdapter(keywordsAdapter);
        // Starts the first load; no filter model exists yet, so requestData sends rebuild "1" with
        // the intent's time values.
        refreshFromTop();
    }

    @Override
    protected void initView() {
        initHeader();
        recyclerView = (RecyclerView) findViewById(R.id.rv_search_keywords);
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.refresh_layout);
        dataFilterText = (TextView) findViewById(R.id.tv_data_filter);
        dataFilterLayout = (LinearLayout) findViewById(R.id.lin_data_filter);
        typeFilterText = (TextView) findViewById(R.id.tv_type_filter);
        typeFilterLayout = (LinearLayout) findViewById(R.id.lin_type_filter);
        typeFilterIcon = (ImageView) findViewById(R.id.iv_type_filter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getSelfActivity()));
        recyclerView.setFocusableInTouchMode(false);
        View headerView = RefreshHead.getInstance().bindHeader(getSelfActivity(), refreshLayout);
        refreshLayout.setHeaderView(headerView);
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(getSelfActivity(), refreshLayout));
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the list cannot scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Every refresh, whether the user pulled or refreshFromTop started it, goes
                // through requestData.
                requestData();
            }
        });

        drawerLayout = (DrawerLayout) findViewById(R.id.layout_drawer);
        drawerLayout.addDrawerListener(drawerListener);

        //时间维度选项
        tabLayout = (TabLayout) findViewById(R.id.tab_order);
        //Tab监听
        tabLayout.addOnTabSelectedListener(tabSelectedListener);

        RecyclerView timeView = (RecyclerView) findViewById(R.id.rv_time);
        timeView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        timeView.setNestedScrollingEnabled(false);
        timeView.setHasFixedSize(true);
        // timeOptions is shared with the adapter and refilled in place by showTimeOptions, so the
        // list object itself must not be replaced.
        timeAdapter = new MarketOverviewTimeAdapter(timeItemClickListener, timeOptions);
        timeView.setAdapter(timeAdapter);

        typePopup = new TypePopupWindow(getSelfActivity());
        typePopup.setOnItemClickListener(typeItemClickListener);

        // Both filter bars share onClick, which ignores taps until a load has filled
        // reportTimeModels.
        dataFilterLayout.setOnClickListener(this);
        typeFilterLayout.setOnClickListener(this);
    }

    /**
     * 打开侧边栏
     */
    public void openFilterDrawer() {
        if (drawerLayout != null) {
            drawerLayout.openDrawer(GravityCompat.END);
        }
    }

    /**
     * Back closes an open filter drawer before it leaves the screen.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.END)) {
            closeFilterDrawer();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 关闭侧边栏
     */
    private void closeFilterDrawer() {
        if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.END)) {
            drawerLayout.closeDrawer(GravityCompat.END);
        }
    }

    /**
     * 侧边栏状态
     */
    private DrawerLayout.DrawerListener drawerListener = new DrawerLayout.DrawerListener() {
        // On every slide step the tab of the committed time type (filterModel type minus one) is
        // selected again and its options are shown, so a tab the user browsed without choosing an
        // option reverts the next time the drawer moves.
        @Override
        public void onDrawerSlide(View view, float v) {
            if (!EmptyUtil.isNull(filterModel)) {
                TabLayout.Tab tabAt = tabLayout.getTabAt(filterModel.getTimeType() - 1);
                if (tabAt != null) {
                    tabAt.select();
                    showTimeOptions(filterModel.getTimeType() - 1, reportTimeModels);
                }
            }
        }

        @Override
        public void onDrawerOpened(View view) {
        }

        @Override
        public void onDrawerClosed(View view) {
        }

        @Override
        public void onDrawerStateChanged(int i) {
        }
    };

    /**
     * 标题栏与返回按钮
     */
    private void initHeader() {
        HeaderBuilder headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitleRes(R.string.app_keywords_detail);
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish();
            }
        });
    }


    /**
     * 初始化Tabs
     *
     * @param modelList
     */
    private void setupTabs(List<ReportTimeModel> modelList) {
        // Null or empty input keeps the current tabs.
        if (null == modelList || modelList.isEmpty()) {
            return;
        }
        tabLayout.removeAllTabs();
        for (int i = 0; i < modelList.size(); i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(modelList.get(i).getTitle());
            // Tabs are added at positions 0, 1 and 2 in list order, so the tab position plus one
            // equals the 1-based time type kept in filterModel.
            tabLayout.addTab(tab, i);
        }
    }

    /**
     * 显示对应时间维度下的时间选项
     *
     * @param type
     * @param modelList
     */
    private void showTimeOptions(int type, List<ReportTimeModel> modelList) {
        // Clearing and notifying first means an early return leaves the drawer with no options
        // rather than the previous tab's options.
        timeOptions.clear();
        timeAdapter.notifyDataSetChanged();
        if (EmptyUtil.isEmpty(modelList)) {
            return;
        }
        // type is a 0-based tab index; for example, the week tab at position 1 reads
        // modelList.get(1), the WEEK model.
        ReportTimeModel reportTimeModel = modelList.get(type);
        if (null == reportTimeModel) {
            return;
        }
        List<KeyValueEntity> timeList = reportTimeModel.getReportTime();
        if (EmptyUtil.isEmpty(timeList)) {
            return;
        }
        try {
            timeOptions.addAll(timeList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        timeAdapter.notifyDataSetChanged();
    }

    /**
     * 箭头从180度转到360度的动画
     *
     * @param view
     */
    private void rotateIconUp(View view) {
        // Turning from 180 to 360 ends at an angle that looks like 0, so the arrow returns to its
        // resting direction after rotateIconDown.
        final ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", 180, 360);
        animator.setDuration(100);
        animator.start();
    }

    /**
     * 箭头从0度转到180度的动画
     *
     * @param view
     */
    private void rotateIconDown(View view) {
        final ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", 0, 180);
        animator.setDuration(100);
        animator.start();
    }

    /**
     * 终端类型筛选
     *
     * @param items      列表数据
     * @param filterType 操作视图
     * @param dirView    指向图标
     */
    private void toggleTypePopup(List<ItemMenu> items, LinearLayout filterType, ImageView dirView) {
        // A second tap on the bar closes the open popup, and its dismiss listener then turns the
        // arrow back.
        if (typePopup != null && typePopup.isShowing()) {
            typePopup.dismiss();
        } else {
            typePopup.setItems(items);
            typePopup.show(filterType);
            rotateIconDown(dirView);
            // The dismiss listener is set again on each show, so it turns the arrow passed in this
            // call.
            setPopupDismissListener(dirView);
        }
    }

    /**
     * 筛选TAB点击事件
     */
    private TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            showTimeOptions(tab.getPosition(), reportTimeModels);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    };

    /**
     * 监听列表项选中效果
     */
    private TypePopupWindow.OnItemOnClickLister typeItemClickListener = new TypePopupWindow.OnItemOnClickLister() {
        @Override
        public void OnClick(TypePopupWindow.TypePopupAdapter typePopupAdapter, int position, ItemMenu data) {
            // The popup closes on any choice; picking the current terminal type stops here without
            // a reload.
            typePopup.dismiss();
            if (terminalType.equals(data.getId())) {
                return;
            }
            terminalType = data.getId();
            typeFilterText.setText(data.getName());
            // Checked marks are matched by name, not id, in updateMenuChecked.
            updateMenuChecked(typeMenus, data);
            typePopupAdapter.notifyDataSetChanged();
            refreshFromTop();
        }
    };


    /**
     * 筛选列表项点击事件
     */
    private MarketOverviewTimeAdapter.OnItemClickLister timeItemClickListener = new MarketOverviewTimeAdapter.OnItemClickLister() {
        @Override
        public void onClickLister(KeyValueEntity entity, int position) {
            // The tapped option is marked at once; the commit below happens only when its key
            // differs from the committed time.
            entity.setSelected(true);
            timeAdapter.notifyDataSetChanged();

            List<KeyValueEntity> tmpTimeList;

            // If the open tab is not the committed time type, the options of the committed type
            // are unmarked (list index is type minus one, so type 1 reads index 0), removing the
            // old mark from that tab.
            if (filterModel != null && tabLayout.getSelectedTabPosition() + 1 != filterModel.getTimeType()) {
                try {
                    tmpTimeList = reportTimeModels.get(filterModel.getTimeType() - 1).getReportTime();
                } catch (ArrayIndexOutOfBoundsException e) {
                    tmpTimeList = reportTimeModels.get(0).getReportTime();
                    e.printStackTrace();
                }
                for (int i = 0; i < tmpTimeList.size(); i++) {
                    tmpTimeList.get(i).setSelected(false);
                }
            }
            // Tapping the option already committed just closes the drawer; otherwise the current
            // tab position plus one becomes the time type (tab 2 commits type 3, month) and the
            // list reloads from the top.
            if (!filterModel.getTime().equals(entity.getKey())) {
                //选择时间类型（D/W/M）
                filterModel.setTimeType(tabLayout.getSelectedTabPosition() + 1);
                filterModel.setTime(entity.getKey());
                filterModel.setSelectValue(entity.getValue());
                filterModel.setSelectPosition(position);
                dataFilterText.setText(entity.getValue());
                refreshFromTop();
            }
            closeFilterDrawer();
        }
    };

    /**
     * 筛选项弹窗关闭
     *
     * @param dirView
     */
    private void setPopupDismissListener(final View dirView) {
        typePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                rotateIconUp(dirView);
            }
        });
    }

    /**
     * 刷新列表
     */
    private void refreshFromTop() {
        // The list jumps to its first row; autoRefresh is posted so it runs after the current work
        // on the view's queue, and through the PtrHandler it ends in requestData.
        recyclerView.scrollToPosition(0);
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.autoRefresh(true);
            }
        });
    }

    /**
     * 初始化筛选条件
     */
    private void initFilterModel(List<KeyValueEntity> day, List<KeyValueEntity> week, List<KeyValueEntity> month) {
        // If any of the three periods has no data, filterModel stays as it was; on the first load
        // that means null, and both filter bars keep ignoring taps.
        if (EmptyUtil.isEmpty(day) || EmptyUtil.isEmpty(week) || EmptyUtil.isEmpty(month)) {
            return;
        }
        filterModel = new EasyDataFilterModel();
        //选择时间类型（D/W/M）
        filterModel.setTimeType(timeTypeInt);
        initTimeModels(day, week, month);
        // requestData sends needDate "0" as rebuild from now on, instead of the "1" it sends
        // before a filter model exists.
        filterModel.setNeedDate("0");
        //取出当前选中的时间项
        KeyValueEntity entity = reportTimeModels.get(timeTypeInt - 1).getReportTime().get(timePosition);
        entity.setSelected(true);
        filterModel.setTime(entity.getKey());
        filterModel.setSelectValue(entity.getValue());
        filterModel.setSelectPosition(timePosition);
        dataFilterText.setText(filterModel.getSelectValue());
    }

    /**
     * 初始化时间维度数据
     *
     * @param dayTimeList   日维度数据
     * @param weekTimeList  周维度数据
     * @param monthTimeList 月维度数据
     */
    public void initTimeModels(List<KeyValueEntity> dayTimeList, List<KeyValueEntity> weekTimeList, List<KeyValueEntity> monthTimeList) {
        // Tabs and options are built only once; later calls keep the first day, week and month
        // lists and ignore the new ones.
        if (!EmptyUtil.isEmpty(reportTimeModels)) {
            return;
        }

        List<ReportTimeModel> modelList = new ArrayList<>();
        // Indexes 0, 1 and 2 hold day, week and month, so a list index equals the time type minus
        // one.
        for (int i = 0; i < 3; i++) {
            ReportTimeModel model = new ReportTimeModel();
            if (i == 0) {
                model.setTitle(getString(R.string.market_edao_daily_txt));
                model.setDateType("DAY");
                model.setReportTime(dayTimeList);
            } else if (i == 1) {
                model.setTitle(getString(R.string.market_edao_weekly_txt));
                model.setDateType("WEEK");
                model.setReportTime(weekTimeList);
            } else if (i == 2) {
                model.setTitle(getString(R.string.market_edao_monthly_txt));
                model.setDateType("MONTH");
                model.setReportTime(monthTimeList);
            }

            modelList.add(model);
        }
        try {
            reportTimeModels = modelList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        setupTabs(modelList);
        // Shows the options of the type that was set on filterModel just before this call.
        showTimeOptions(filterModel.getTimeType() - 1, modelList);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lin_data_filter:
                // The drawer opens only after reportTimeModels has been filled, and an open
                // terminal popup is closed first so the two filters never show together.
                if (!EmptyUtil.isEmpty(reportTimeModels)) {
                    if (typePopup != null && typePopup.isShowing()) {
                        typePopup.dismiss();
                    }
                    openFilterDrawer();
                }
                break;
            case R.id.lin_type_filter:
                if (!EmptyUtil.isEmpty(reportTimeModels)) {
                    toggleTypePopup(typeMenus, typeFilterLayout, typeFilterIcon);
                }
                break;
            case R.id.search_refresh_layout:
                refreshFromTop();
                break;
        }
    }

    /**
     * 状态重置
     *
     * @param items
     * @param item
     */
    private void updateMenuChecked(List<ItemMenu> items, ItemMenu item) {
        // Only the menus whose name equals the chosen one's stay checked; all others are cleared.
        for (ItemMenu menu : items) {
            menu.setChecked(menu.getName().equals(item.getName()));
        }
    }

    /**
     * 关键词详情加载失败
     *
     * @param error 错误信息
     */
    @Override
    public void loadDetailKeywordsFail(String error) {
        // Each of the four load callbacks ends the refresh indicator if it is still running, so
        // whichever response arrives first stops it.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.refreshComplete();
        }
        resetModules();
    }

    /**
     * 重置列表数据
     */
    private void resetModules() {
        //核心指标
        modules.set(0, new CoreModel());
        // Slot 1 is left alone because the chart has its own callbacks.
        modules.set(2, new KwTopTen());
        keywordsAdapter.notifyDataSetChanged();
    }

    /**
     * 关键词详情加载成功
     *
     * @param result 数据
     */
    @Override
    public void loadDetailKeywordsSuccess(KeywordsDetailRoot result) {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.refreshComplete();
        }

        // The top-ten block also carries the day, week and month option lists that the filter
        // drawer uses.
        KwTopTen topTen = result.getKwTop10();
        if (topTen != null) {
            //刷新筛选项
            initFilterModel(topTen.getDateList(), topTen.getWeekList(), topTen.getMonthList());
            // The photo map comes from the result's photo list, or is null when the result has
            // none.
            topTen.setPhotoMap(result.getPhotoList() != null ? result.getPhotoList().getHashMapImageList() : null);
        } else {
            // A missing block still replaces slot 2 with an empty one, so stale top-ten data is
            // not kept.
            topTen = new KwTopTen();
        }
        modules.set(2, topTen);

        //核心指标
        CoreModel model = new CoreModel();
        // Without a detail part the core row gets an empty model.
        if (result.getKwDetail() != null) {
            model.setmList(result.getKwDetail().getDataList());
        }
        modules.set(0, model);

        keywordsAdapter.notifyDataSetChanged();
    }

    /**
     * 关键词趋势图加载失败
     *
     * @param error 错误信息
     */
    @Override
    public void loadDetailKeywordsChartFail(String error) {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.refreshComplete();
        }

        modules.set(1, new EasyGoodsTrendResult());
        // Only the trend row is redrawn.
        keywordsAdapter.notifyItemChanged(1);
    }

    /**
     * 关键词趋势图加载成功
     *
     * @param result 数据
     */
    @Override
    public void loadDetailKeywordsChartSuccess(EasyGoodsTrendResult result) {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.refreshComplete();
        }

        modules.set(1, result);
        keywordsAdapter.notifyItemChanged(1);
    }

    private void requestData() {
        // Before a filter model exists, the request asks for rebuild "1" with the values taken
        // from the intent.
        String rebuild = "1";
        if (!EmptyUtil.isNull(filterModel)) {
            // Copying the committed values back into the fields lets initFilterModel rebuild the
            // same selection when this response arrives.
            timeTypeInt = filterModel.getTimeType();
            timeType = filterModel.getStringTimeType();
            timeData = filterModel.getTime();
            rebuild = filterModel.getNeedDate();
            timePosition = filterModel.getSelectPosition();
        }
        // The detail and chart requests go out together with the same terminal, time and keyword,
        // and their responses fill separate list slots.
        getPresenter().requestDetailKeywords(terminalType, timeType, timeData, rebuild, keyword);
        getPresenter().requestDetailKeywordsChart(terminalType, timeType, timeData, keyword);
    }
}
