/*
 * Shows one searched product's details and its result list, filtered by a time period and a
 * terminal type. The first load comes from the values passed in the Intent. Each later load goes
 * through refreshGoodsList, which starts the pull-to-refresh, which calls requestData and the
 * presenter. The presenter answers through loadSearchDetailGoodsSuccess or
 * loadSearchDetailGoodsFail. The first successful response that carries all three day, week and
 * month lists builds filterModel and the tab models. From then on, the drawer's time picker and
 * the type popup update filterModel or terminalType and then trigger a refresh.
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
import com.mivaro.msop.module.plug.easydata.cshop.search.adapter.SearchGoodsDetailAdapter;
import com.mivaro.msop.module.plug.easydata.cshop.search.model.goods.GoodsListEntity;
import com.mivaro.msop.module.plug.easydata.cshop.search.model.goods.detail.GoodsDetailResult;
import com.mivaro.msop.module.plug.easydata.cshop.search.present.SearchDetailGoodsPresent;
import com.mivaro.msop.module.plug.easydata.cshop.search.view.SearchDetailGoodsIView;
import com.mivaro.msop.module.plug.yuntaioverview.wiget.ItemMenu;
import com.mivaro.msop.module.plug.yuntaioverview.wiget.TypePopupWindow;
import com.mivaro.msop.module.plug.yuntaioverview.wiget.divider.GroupDividerDecoration;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品搜索-商品详情
 */

public class SearchGoodsDetailActivity extends BaseActivity<SearchDetailGoodsPresent> implements
        SearchDetailGoodsIView, View.OnClickListener {
    //适配器
    private SearchGoodsDetailAdapter goodsAdapter;
    /**
     * Adapter for the time list in the drawer; it is built over the reportTimes list, so changes
     * to that list show up after a notify call.
     */
    private MarketOverviewTimeAdapter timeAdapter;
    //控件
    private TextView dateFilterText;
    private TextView typeFilterText;
    private TextView goodsName;
    private TextView goodsInfo;
    private TextView errorText;
    private LinearLayout dateFilterLayout;
    private LinearLayout typeFilterLayout;
    private ImageView typeFilterArrow;
    private ImageView goodsImage;
    private TabLayout tabLayout;
    private DrawerLayout drawerLayout;
    private RecyclerView goodsRecyclerView;
    private PtrClassicFrameLayout refreshLayout;
    private View errorLayout;
    /**
     * Holds the time filter now in force; stays null until a success response carries non-empty
     * day, week and month lists, and both filter buttons stay inactive until then.
     */
    private EasyDataFilterModel filterModel;
    private TypePopupWindow typePopupWindow;
    //资源数据
    private List<ItemMenu> terminalMenus;
    /**
     * The same list instance the timeAdapter displays; updateReportTimes clears and refills it in
     * place rather than replacing it.
     */
    private List<KeyValueEntity> reportTimes = new ArrayList<>();
    /**
     * Always three entries once built, at index 0 day, 1 week and 2 month, so index = timeType - 1
     * = tab position.
     */
    private List<ReportTimeModel> reportTimeModels = new ArrayList<>();
    /**
     * The code passed to the presenter on every request; it is set only from the Intent's product.
     */
    private String goodsCode;
    /**
     * Sent as the terminal filter; it keeps "ALL" unless the Intent supplies "TER_TYPE" or the
     * user picks a menu item.
     */
    private String terminalType = "ALL";
    /**
     * Used in requests only until filterModel exists; after that requestData copies it from
     * filterModel.getStringTimeType().
     */
    private String timeTypeCode = "D";
    private String timeData = "";
    private int timeType = 1;//1-日；2-周；3-月
    /**
     * Index of the selected entry within the current type's time list; it is used with timeType
     * when filterModel is first built.
     */
    private int timePosition = 0;

    /**
     * Handles a tap on a time entry in the drawer. The filter is changed only when the tapped key
     * differs from the current one.
     */
    private MarketOverviewTimeAdapter.OnItemClickLister timeItemClickListener = new MarketOverviewTimeAdapter.OnItemClickLister() {
        @Override
        public void onClickLister(KeyValueEntity timeBean, int position) {
            timeBean.setSelected(true);
            timeAdapter.notifyDataSetChanged();

            List<ReportTimeModel> times = reportTimeModels;
            // If the user browsed to a different tab than the committed one, clear the flags in
            // the committed type's list. Example: committed week (timeType 2) and tapped on the
            // day tab (position 0): 0 + 1 != 2, so every week entry is deselected.
            if (null != filterModel && tabLayout.getSelectedTabPosition() + 1 != filterModel.getTimeType()) {
                List<KeyValueEntity> reportTime = times.get(filterModel.getTimeType() - 1).getReportTime();//原来的位置
                for (int i = 0; i < reportTime.size(); i++) {
                    reportTime.get(i).setSelected(false);
                }
            }

            // Tapping the entry that is already in force only closes the drawer, with no new
            // request.
            if (!filterModel.getTime().equals(timeBean.getKey())) {
                // The tab position plus one becomes the type, matching the 1-day, 2-week, 3-month
                // numbering.
                filterModel.setTimeType(tabLayout.getSelectedTabPosition() + 1);
                filterModel.setTime(timeBean.getKey());
                filterModel.setSelectValue(timeBean.getValue());
                filterModel.setSelectPosition(position);
                dateFilterText.setText(timeBean.getValue());
                refreshGoodsList();
            }

            closeFilterDrawer();
        }
    };

    /**
     * Applies a terminal type choice from the popup; picking the type already active just closes
     * the popup.
     */
    private TypePopupWindow.OnItemOnClickLister typeItemClickListener = new TypePopupWindow.OnItemOnClickLister() {

        @Override
        public void OnClick(TypePopupWindow.TypePopupAdapter adapter, int pos, ItemMenu itemMenu) {
            typePopupWindow.dismiss();
            if (terminalType.equals(itemMenu.getId())) {
                return;
            }
            terminalType = itemMenu.getId();
            typeFilterText.setText(itemMenu.getName());
            // Marks the checked item by its name, while terminalType is compared and stored by id.
            updateMenuChecked(terminalMenus, itemMenu);
            adapter.notifyDataSetChanged();
            refreshGoodsList();
        }
    };
    /**
     * Browsing tabs only swaps the drawer's list; nothing is committed until an entry is tapped.
     */
    private TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            updateReportTimes(tab.getPosition(), reportTimeModels);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };
    /**
     * While the drawer slides, the tab and list snap back to the committed time type, so a tab
     * browsed earlier without picking an entry is not left showing. This runs on every slide
     * callback.
     */
    private DrawerLayout.DrawerListener drawerListener = new DrawerLayout.DrawerListener() {
        @Override
        public void onDrawerSlide(View drawerView, float slideOffset) {
            if (!EmptyUtil.isNull(filterModel)) {
                TabLayout.Tab tab = tabLayout.getTabAt(filterModel.getTimeType() - 1);
                tab.select();

                updateReportTimes(filterModel.getTimeType() - 1, reportTimeModels);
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

    /**
     * The drawer opens from the END edge; both openFilterDrawer and this method use that same
     * gravity.
     */
    private void closeFilterDrawer() {
        if (null != drawerLayout && drawerLayout.isDrawerOpen(GravityCompat.END)) {
            drawerLayout.closeDrawer(GravityCompat.END);
        }
    }

    /**
     * Rotates from 180 to 360 degrees in 100 ms, undoing rotateArrowForward's 0 to 180 so the
     * arrow points back to its starting direction.
     */
    private void rotateArrowBack(View clickView) {
        ObjectAnimator mRotationAnim = ObjectAnimator.ofFloat(clickView,
                "rotation", 180, 360);
        mRotationAnim.setDuration(100);
        mRotationAnim.start();
    }

    /**
     * The header's back button finishes the activity through defaultFinish.
     */
    private void initHeader() {
        HeaderBuilder builder = new HeaderBuilder(this);
        builder.setTitleRes(R.string.app_goods_search_detail);
        builder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish();
            }
        });
    }

    /**
     * 添加"日，周，月"Tab
     */
    private void addTimeTabs(List<ReportTimeModel> datas) {
        // An empty or null list keeps the existing tabs rather than clearing them.
        if (null == datas || datas.isEmpty()) {
            return;
        }

        // Tabs are added in list order, so tab i shows reportTimeModels.get(i) and lines up with
        // timeType - 1.
        tabLayout.removeAllTabs();
        for (int i = 0; i < datas.size(); i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(datas.get(i).getTitle());
            tabLayout.addTab(tab, i);
        }
    }

    /**
     * 刷新商品列表
     */
    private void refreshGoodsList() {
        //滑动列表
        goodsRecyclerView.scrollToPosition(0);
        // autoRefresh is posted so it runs after the pending layout pass; it fires the
        // PtrHandler's onRefreshBegin, which is the only place requestData is called.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                //刷新列表
                refreshLayout.autoRefresh(true);
            }
        });
    }

    /**
     * 初始化filterModel实体类
     */
    private void initFilterModel(List<KeyValueEntity> day, List<KeyValueEntity> week, List<KeyValueEntity> month) {
        // Needs all three lists; if any one is empty, filterModel keeps its previous value, which
        // may be null.
        if (EmptyUtil.isEmptyList(day) || EmptyUtil.isEmptyList(week) || EmptyUtil.isEmptyList(month)) {
            return;
        }

        // A fresh model is built on every qualifying success, seeded from timeType and
        // timePosition, which requestData copied from the previous model. The type must be set
        // before buildReportTimeModels, because that method reads filterModel.getTimeType().
        filterModel = new EasyDataFilterModel();
        filterModel.setTimeType(timeType);
        // Builds the tab models only once; later responses keep the lists from the first build, so
        // the bean picked below comes from those lists.
        buildReportTimeModels(day, week, month);

        // Once filterModel exists, requests send needDate "0"; before that, requestData sends "1".
        filterModel.setNeedDate("0");

        // Example: timeType 2 and timePosition 3 select the fourth entry of the week list (index
        // 1).
        KeyValueEntity bean = reportTimeModels.get(timeType - 1).getReportTime().get(timePosition);
        bean.setSelected(true);
        filterModel.setTime(bean.getKey());
        filterModel.setSelectValue(bean.getValue());
        filterModel.setSelectPosition(timePosition);
        dateFilterText.setText(filterModel.getSelectValue());
    }

    /**
     * 打开/关闭终端类型筛选弹框
     */
    private void toggleTypePopup(List<ItemMenu> items, LinearLayout parentView, final ImageView arrowView) {
        // A second tap on the type filter closes the popup, and its dismiss listener turns the
        // arrow back.
        if (null != typePopupWindow && typePopupWindow.isShowing()) {
            typePopupWindow.dismiss();
        } else {
            //筛选菜单初始化数据
            typePopupWindow.setItems(items);
            typePopupWindow.show(parentView);
            rotateArrowForward(arrowView);
            // The dismiss listener is set again on each opening so that it rotates the arrow
            // passed in this time.
            bindPopupDismiss(arrowView);
        }
    }

    /**
     * 更新类型筛选
     */
    private void updateMenuChecked(List<ItemMenu> items, ItemMenu item) {
        for (ItemMenu menu : items) {
            menu.setChecked(menu.getName().equals(item.getName()));
        }
    }

    /**
     * 弹框关闭时箭头复位
     */
    private void bindPopupDismiss(final View trendArrow) {
        typePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                rotateArrowBack(trendArrow);
            }
        });
    }

    /**
     * 初始化日，周，月对应的时间
     */
    private void updateReportTimes(int position, List<ReportTimeModel> reportTimeModels) {
        // Clears the list and notifies at once, so every early return below leaves the drawer
        // showing an empty list rather than old entries.
        reportTimes.clear();
        timeAdapter.notifyDataSetChanged();

        if (EmptyUtil.isEmptyList(reportTimeModels)) {
            return;
        }

        // position must be 0 to 2, because the models list holds exactly three entries.
        ReportTimeModel model = reportTimeModels.get(position);
        if (model == null) {
            return;
        }
        List<KeyValueEntity> reportTime = model.getReportTime();

        if (EmptyUtil.isEmptyList(reportTime)) {
            return;
        }
        try {
            // Adds the same entry objects, so selection flags set through the drawer also change
            // the entries held in reportTimeModels.
            reportTimes.addAll(reportTime);
        } catch (Exception e) {
            e.printStackTrace();
        }

        timeAdapter.notifyDataSetChanged();
    }

    private void rotateArrowForward(View clickView) {
        ObjectAnimator mRotationAnim = ObjectAnimator.ofFloat(clickView,
                "rotation", 0, 180);
        mRotationAnim.setDuration(100);
        mRotationAnim.start();
    }

    /**
     * 请求网络
     */
    private void requestData() {
        // Before filterModel exists, the request uses the Intent values or the field defaults and
        // needDate "1".
        String needDate = "1";
        if (!EmptyUtil.isNull(filterModel)) {
            timeType = filterModel.getTimeType();
            timeTypeCode = filterModel.getStringTimeType();
            timeData = filterModel.getTime();
            needDate = filterModel.getNeedDate();
            // These copies are what initFilterModel reads when a response rebuilds filterModel.
            timePosition = filterModel.getSelectPosition();
        }
        getPresenter().requestSearchDetailGoods(terminalType, timeTypeCode, timeData, needDate, goodsCode);
    }

    @Override
    public SearchDetailGoodsPresent newP() {
        return new SearchDetailGoodsPresent();
    }

    public void openFilterDrawer() {
        if (null != drawerLayout) {
            drawerLayout.openDrawer(GravityCompat.END);
        }
    }

    /**
     * Returns at once if the models already exist, so the tabs and lists come only from the first
     * qualifying response. It needs filterModel to be non-null, because its last step reads the
     * time type.
     */
    public void buildReportTimeModels(List<KeyValueEntity> day, List<KeyValueEntity> week, List<KeyValueEntity> month) {
        if (!EmptyUtil.isEmptyList(reportTimeModels)) {
            return;
        }

        // This local shadows the field until it is assigned below; the tab and list calls after
        // that read the same list.
        List<ReportTimeModel> reportTimeModels = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            ReportTimeModel reportTimeModel = new ReportTimeModel();
            if (i == 0) {
                reportTimeModel.setTitle(getString(R.string.market_edao_daily_txt));
                reportTimeModel.setDateType("DAY");
                reportTimeModel.setReportTime(day);
            } else if (i == 1) {
                reportTimeModel.setTitle(getString(R.string.market_edao_weekly_txt));
                reportTimeModel.setDateType("WEEK");
                reportTimeModel.setReportTime(week);
            } else if (i == 2) {
                reportTimeModel.setTitle(getString(R.string.market_edao_monthly_txt));
                reportTimeModel.setDateType("MONTH");
                reportTimeModel.setReportTime(month);
            }

            reportTimeModels.add(reportTimeModel);
        }
        try {
            this.reportTimeModels = reportTimeModels;
        } catch (Exception e) {
            e.printStackTrace();
        }

        addTimeTabs(reportTimeModels);

        // Shows the list of the committed type, whichever tab adding the tabs may have selected.
        updateReportTimes(filterModel.getTimeType() - 1, reportTimeModels);
    }


    @Override
    protected int getContentView() {
        return R.layout.activity_c_shop_search_goods_detail;
    }

    @Override
    protected void initData() {
        // Reads the view fields set by initView, so initView must run first. It ends by starting
        // the first load.
        Intent intent = getIntent();
        if (null != intent && null != intent.getExtras()) {
            Bundle bundle = intent.getExtras();
            // The "ITEM_DATA" extra is cast to GoodsListEntity and supplies the header's image,
            // name, price and date, and the goods code used in every request.
            GoodsListEntity searchbean = (GoodsListEntity) bundle.getSerializable("ITEM_DATA");
            String goodsInfoText = String.format(getResources().getString(R.string.app_goods_price_and_time), searchbean.getPrice(), searchbean.getEffectiveDate());
            ImageLoadUtils.loadBitmapWithPlaceholder(getSelfActivity(), goodsImage, searchbean.getImageUrl(), R.drawable.app_icon_goods_default);
            goodsName.setText(searchbean.getGdsNm());
            goodsInfo.setText(goodsInfoText);
            goodsCode = searchbean.getGdsCd();
            timeTypeCode = bundle.getString("time_type");
            timeData = bundle.getString("time_data");
            // getInt returns 0 for a missing key, so the period type and position come only from
            // these extras when a bundle is present.
            timeType = bundle.getInt("TIME_TYPE_INT");
            timePosition = bundle.getInt("TIME_POS");
            // The two-argument getString keeps "ALL" when "TER_TYPE" is absent.
            terminalType = bundle.getString("TER_TYPE", terminalType);
        }

        terminalMenus = new ArrayList<>();
        String[] menuLabels = getResources().getStringArray(R.array.terminal_type);
        String[] menuIds = getResources().getStringArray(R.array.terminal_type_id);
        for (int i = 0, size = menuLabels.length; i < size; i++) {
            ItemMenu item = new ItemMenu(menuIds[i], menuLabels[i]);
            // The id is matched ignoring case, and a match sets both the filter label and that
            // item's checked state.
            if (terminalType.equalsIgnoreCase(menuIds[i])) {
                typeFilterText.setText(menuLabels[i]);
                item.setChecked(true);
            }

            terminalMenus.add(item);
        }

        // The first request runs before filterModel exists, so it uses the Intent values above.
        refreshGoodsList();
    }

    @Override
    protected void initView() {
        initHeader();
        goodsRecyclerView = (RecyclerView) findViewById(R.id.rv_search);
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.refresh_layout);
        dateFilterText = (TextView) findViewById(R.id.tv_data_filter);
        dateFilterLayout = (LinearLayout) findViewById(R.id.lin_data_filter);
        typeFilterText = (TextView) findViewById(R.id.tv_type_filter);
        typeFilterLayout = (LinearLayout) findViewById(R.id.lin_type_filter);
        typeFilterArrow = (ImageView) findViewById(R.id.iv_type_filter);
        goodsImage = (ImageView) findViewById(R.id.iv_goods_image);
        goodsName = (TextView) findViewById(R.id.tv_goods_name);
        goodsInfo = (TextView) findViewById(R.id.tv_goods_info);
        errorLayout = findViewById(R.id.search_refresh_layout);
        errorText = (TextView) findViewById(R.id.txt_error);

        //设置适配器
        goodsAdapter = new SearchGoodsDetailAdapter();
        goodsRecyclerView.setLayoutManager(new LinearLayoutManager(getSelfActivity()));
        goodsRecyclerView.setAdapter(goodsAdapter);
        goodsRecyclerView.addItemDecoration(new GroupDividerDecoration(getSelfActivity(), 2));

        // bindHeader is called once as the header view and again as the UI handler that follows
        // pull progress.
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(getSelfActivity(), refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(getSelfActivity(), refreshLayout));
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
                // The standard check allows a pull only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, view, view1);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                requestData();
            }
        });

        drawerLayout = (DrawerLayout) findViewById(R.id.layout_drawer);
        drawerLayout.addDrawerListener(drawerListener);

        //三个tab
        tabLayout = (TabLayout) findViewById(R.id.tab_order);
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
        //抽屉中的时间列表
        RecyclerView rvTime = (RecyclerView) findViewById(R.id.rv_time);
        rvTime.setLayoutManager(new LinearLayoutManager(this, LinearLayout.VERTICAL, false));
        rvTime.setNestedScrollingEnabled(false);
        rvTime.setHasFixedSize(true);
        // The adapter shares reportTimes and reports taps to timeItemClickListener.
        timeAdapter = new MarketOverviewTimeAdapter(timeItemClickListener, reportTimes);
        rvTime.setAdapter(timeAdapter);

        typePopupWindow = new TypePopupWindow(getSelfActivity());
        // Selections in the popup go to typeItemClickListener.
        typePopupWindow.setOnItemClickListener(typeItemClickListener);

        dateFilterLayout.setOnClickListener(this);
        typeFilterLayout.setOnClickListener(this);
        // Tapping the error area retries through refreshGoodsList.
        errorLayout.setOnClickListener(this);
    }

    @Override
    public void loadSearchDetailGoodsFail(String error) {
        // The refresh is ended first, on failure and on success alike, so the pull header does not
        // stay in its loading state.
        refreshLayout.refreshComplete();
        goodsRecyclerView.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        errorText.setText(error);
    }

    @Override
    public void loadSearchDetailGoodsSuccess(GoodsDetailResult result) {
        refreshLayout.refreshComplete();
        //初始化数据类型
        initFilterModel(result.getDateList(), result.getWeekList(), result.getMonthList());
        if (EmptyUtil.isEmptyList(result.getDataList())) {
            //错误数据
            errorLayout.setVisibility(View.VISIBLE);
            goodsRecyclerView.setVisibility(View.GONE);
            // An empty goods list reuses the error area and shows the server's message from the
            // result.
            errorText.setText(result.getErrorMsg());
        } else {
            errorLayout.setVisibility(View.GONE);
            goodsRecyclerView.setVisibility(View.VISIBLE);
            goodsAdapter.setDetails(result.getDataList());
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open filter drawer and only leaves the screen when the drawer is
        // already closed.
        if (null != drawerLayout && drawerLayout.isDrawerOpen(GravityCompat.END)) {
            closeFilterDrawer();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Both filter buttons do nothing until the three time lists have arrived.
        if (viewId == R.id.lin_data_filter) {
            //没有数据 弹框不显示
            if (!EmptyUtil.isEmptyList(reportTimeModels)) {
                //时间筛选
                if (null != typePopupWindow && typePopupWindow.isShowing()) {
                    // An open type popup is closed before the drawer opens, so the two filters are
                    // never shown at once.
                    typePopupWindow.dismiss();
                }
                openFilterDrawer();
            }
        } else if (viewId == R.id.lin_type_filter) {
            //终端渠道
            if (!EmptyUtil.isEmptyList(reportTimeModels)) {
                toggleTypePopup(terminalMenus, typeFilterLayout, typeFilterArrow);
            }
        } else if (viewId == R.id.search_refresh_layout) {
            refreshGoodsList();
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
