/*
 * Shows the trend detail for one goods item. The intent extras supply the time options, the query
 * condition, the picture, the name, the section label and the goods code. Every load goes through
 * the pull-to-refresh frame: refreshLayoutLater triggers ptrHandler, which calls loadData, and
 * loadData sends queryEntity to detailCallBack. A successful response fills six metric entities
 * and rebuilds the tabs, and tab selection calls showTrend, which draws the KPI text and
 * drawTrendChart. The time popup and the chevrons both rewrite queryEntity, keyValueList and
 * selectedTimeIndex before asking for a refresh, so these fields are state shared between the
 * filter handlers and the next request.
 */
package com.mivaro.msop.module.plug.dataedao.operationoverview.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.tabs.TabLayout;
import com.mivaro.msop.module.plug.dataedao.operationoverview.adapter.TimeFilterAdapter;
import com.mivaro.msop.module.plug.dataedao.operationoverview.controller.OperationController;
import com.mivaro.msop.module.plug.dataedao.operationoverview.model.AuthTimeEntity;
import com.mivaro.msop.module.plug.dataedao.operationoverview.model.GoodsVisitorEntity;
import com.mivaro.folder.shop.darwinapplets.widget.timefilter.model.KeyValueEntity;
import com.mivaro.msop.module.plug.dataedao.operationoverview.model.KpiTrendEntity;
import com.mivaro.msop.module.plug.dataedao.operationoverview.model.OperationGoodsVisitorDetailInfoResult;
import com.mivaro.msop.module.plug.dataedao.operationoverview.model.QueryOperationOverviewEntity;
import com.mivaro.msop.module.plug.dataedao.operationoverview.model.TrendEntity;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.util.CommonUtil;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msop.util.StatisticsUtil;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.msop.widget.popupwindow.TimeFilterPopupWindow;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.charts.model.Line;
import com.mivaro.openplatform.charts.model.LineArray;
import com.mivaro.openplatform.charts.view.LineChart;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 经营总览-列表中的子趋势统计
 */

public class EdaoOperationOverviewDetailActivity extends BaseActivity implements View.OnClickListener {

    private ViewGroup reloadLayout;
    private TextView filterTimeText;
    private TextView filterDataText;
    private ViewGroup chevronLayout;
    private ImageView chevronLeftImage;
    private ImageView chevronRightImage;
    private ImageView goodsImage;
    private TextView goodsNameText;
    private LineChart lineChart;
    private LinearLayout chartDescLayout;
    private TextView kpiNumText;
    private TextView momText;
    private ImageView momImage;
    private TextView unitText;
    private TabLayout operationTabLayout;
    private TimeFilterPopupWindow timeFilterPopup;
    private PtrClassicFrameLayout swipeRefreshLayout;
    /**
     * Time filter options shown in the popup; each option carries a date type and its own list of
     * dated key/value entries.
     */
    private List<AuthTimeEntity> authTimeList;
    /**
     * Dated entries of the current time option: the key is sent as statisDate and the value is
     * shown in filterTimeText.
     */
    private List<KeyValueEntity> keyValueList;
    private QueryOperationOverviewEntity queryEntity;
    /**
     * These six entities are replaced on each successful response and read by showTrend; the first
     * three serve the non-flow section and the last three the flow section.
     */
    private GoodsVisitorEntity totalQtyEntity;      //销售量
    private GoodsVisitorEntity totalAmountEntity;   //销售额
    private GoodsVisitorEntity currentGoodsPicEntity;//单价
    private GoodsVisitorEntity uvNumEntity;          //访客数
    private GoodsVisitorEntity convRateEntity;       //转化率
    private GoodsVisitorEntity outStockRateEntity;   //缺货率
    private View loadingView;
    /**
     * Index into keyValueList used by the chevrons; index 0 disables the right chevron and the
     * last index disables the left one.
     */
    private int selectedTimeIndex = 0;
    /**
     * Must be non-null, because equals is called on it to choose between flow and non-flow tabs,
     * labels and formatting.
     */
    private String dataValue; //用来区分是流量板块还是其它板块的类型
    private String goodsCode; //商品编码

    @Override
    protected int getContentView() {
        return R.layout.activity_edao_operation_overview_detail;
    }

    /**
     * Binds views and wires the listeners; the loading view starts visible and is hidden by
     * detailCallBack on either outcome.
     */
    @Override
    protected void initView() {
        initHeader();
        loadingView = findViewById(R.id.loading);
        reloadLayout = (ViewGroup) findViewById(R.id.reload);
        swipeRefreshLayout = (PtrClassicFrameLayout) findViewById(R.id.swipe_refresh);
        // bindHeader is called twice, once for the header view and once for the UI handler that
        // receives refresh progress.
        swipeRefreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(this, swipeRefreshLayout));
        swipeRefreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(this, swipeRefreshLayout));
        swipeRefreshLayout.setPtrHandler(ptrHandler);
        filterTimeText = (TextView) findViewById(R.id.tv_filter_time);
        filterDataText = (TextView) findViewById(R.id.tv_filter_data);
        chevronLayout = (ViewGroup) findViewById(R.id.layout_chevron);
        chevronLeftImage = (ImageView) findViewById(R.id.iv_chevron_left);
        chevronRightImage = (ImageView) findViewById(R.id.iv_chevron_right);
        goodsImage = (ImageView) findViewById(R.id.image_goods);
        goodsNameText = (TextView) findViewById(R.id.tv_goods_name);
        lineChart = (LineChart) findViewById(R.id.lc_chart);
        chartDescLayout = (LinearLayout) findViewById(R.id.layout_chart_desc);
        kpiNumText = (TextView) findViewById(R.id.tv_kpi_num);
        momText = (TextView) findViewById(R.id.tv_mom);
        momImage = (ImageView) findViewById(R.id.iv_mom);
        unitText = (TextView) findViewById(R.id.tv_unit);
        operationTabLayout = (TabLayout) findViewById(R.id.tab_operation_detail);
        operationTabLayout.addOnTabSelectedListener(tabSelectedListener);
        filterTimeText.setOnClickListener(this);
        chevronLeftImage.setOnClickListener(this);
        chevronRightImage.setOnClickListener(this);
        reloadLayout.setOnClickListener(this);
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * checkCanDoRefresh allows a pull only when the content can be pulled down, using the library
     * default check; onRefreshBegin runs for manual pulls and for autoRefresh alike.
     */
    private PtrHandler ptrHandler = new PtrHandler() {
        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
        }

        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            loadData();
        }
    };

    /**
     * Reads the extras and sets the initial filter; authTimeList and queryEntity must be present
     * whenever extras exist, since both are dereferenced here.
     */
    @Override
    protected void initData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            authTimeList = (List<AuthTimeEntity>) extras.getSerializable("timeEList");
            keyValueList = (List<KeyValueEntity>) extras.getSerializable("timeDList");
            queryEntity = (QueryOperationOverviewEntity) extras.getSerializable("condition");
            String picUrl = extras.getString("picUrl");
            String goodsName = extras.getString("goodsName");
            dataValue = extras.getString("dataValue");
            goodsCode = extras.getString("goodsCode");//商品编码
            selectedTimeIndex = extras.getInt("timeIndex", 0);
            Glide.with(this)
                    .load(picUrl)
                    .crossFade()
                    .placeholder(R.drawable.app_img_default_small)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(goodsImage);
            goodsNameText.setText(goodsName);
            // Whatever date type the passed condition had, the screen always starts on LAST7, with
            // option 0 marked selected and the last-7 label shown.
            queryEntity.setDateType("LAST7");
            for (int i = 0; i < authTimeList.size(); i++) {
                authTimeList.get(i).setSelected(i == 0);
            }
            filterTimeText.setText(getResources().getString(R.string.market_edao_last7_txt));
            filterDataText.setText(dataValue);
        }
        // Runs even without extras, so the first request is always scheduled from here.
        refreshLayoutLater();
    }

    /**
     * Only a new selection redraws; reselecting the current tab does nothing.
     */
    private TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            showTrend(tab.getPosition());
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    /**
     * Receives the detail query result, whether it came from a pull, the reload button or a filter
     * change.
     */
    private AjaxCallBack<OperationGoodsVisitorDetailInfoResult> detailCallBack = new AjaxCallBack<OperationGoodsVisitorDetailInfoResult>() {
        @Override
        public void onFailure(VolleyNetError error) {
            super.onFailure(error);
            // The loading view is hidden before the activity check, so it disappears on every
            // failure.
            loadingView.setVisibility(View.GONE);
            BaseActivity activity = getBaseActivity();
            if (activity == null) {
                return;
            }
            stopRefreshing();
            reloadLayout.setVisibility(View.VISIBLE);
            // Error type 3 calls logoutLegacy; any other error keeps the reload layout and shows a
            // network toast.
            if (error.errorType == 3) {
                logoutLegacy();
            } else {
                showGravityToast(R.string.network_warn);
            }
        }

        @Override
        public void onSuccess(OperationGoodsVisitorDetailInfoResult response) {
            super.onSuccess(response);
            loadingView.setVisibility(View.GONE);
            try {
                BaseActivity activity = getBaseActivity();
                if (activity == null) {
                    return;
                }
                stopRefreshing();
                if (response != null) {
                    // Only result code "1" counts as success; code "2", any other code and a null
                    // response all show the reload layout and keep the previous entities and tabs.
                    if ("1".equals(response.getResultCode())) {
                        reloadLayout.setVisibility(View.GONE);
                        totalQtyEntity = response.getTotQtyMap();
                        totalAmountEntity = response.getTotAmntMap();
                        currentGoodsPicEntity = response.getCurrentGdsPicMap();
                        uvNumEntity = response.getXnGelGdsUvNumMap();
                        convRateEntity = response.getConvRateMap();
                        outStockRateEntity = response.getOutStockRateMap();
                        // Rebuilding the tabs selects the first one again, and that selection
                        // redraws the trend for tab 0.
                        setupTabs();
                    } else if ("2".equals(response.getResultCode())) {
                        reloadLayout.setVisibility(View.VISIBLE);
                    } else {
                        reloadLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    reloadLayout.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * The left chevron calls shiftDate(false), which increments the index; the right chevron calls
     * shiftDate(true), which decrements it.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_filter_time) {
            showTimeFilter();
        } else if (id == R.id.iv_chevron_left) {
            shiftDate(false);
        } else if (id == R.id.iv_chevron_right) {
            shiftDate(true);
        } else if (id == R.id.reload) {
            //重新加载
            timeFilterPopup = null;
            loadingView.setVisibility(View.VISIBLE);
            refreshLayoutLater();
        }
    }

    /**
     * 点击前一天或者后一天时的数据展示
     */
    private void shiftDate(boolean isLeft) {
        // The true branch decrements and the false branch increments. Example with three entries:
        // the index goes 0 → 1, which enables both chevrons, then 1 → 2, which equals size − 1,
        // disables the left chevron and enables the right one.
        if (isLeft) {
            selectedTimeIndex--;
        } else {
            selectedTimeIndex++;
        }
        try {
            // Index 0 is checked first, so with a single entry only the right chevron is disabled
            // here.
            if (selectedTimeIndex == 0) {
                chevronRightImage.setEnabled(false);
                chevronRightImage.setAlpha(0.5f);
                chevronLeftImage.setEnabled(true);
                chevronLeftImage.setAlpha(1f);
            } else if (selectedTimeIndex == keyValueList.size() - 1) {
                chevronLeftImage.setEnabled(false);
                chevronLeftImage.setAlpha(0.5f);
                chevronRightImage.setEnabled(true);
                chevronRightImage.setAlpha(1f);
            } else {

                if (!chevronLeftImage.isEnabled()) {
                    chevronLeftImage.setEnabled(true);
                    chevronLeftImage.setAlpha(1f);
                }
                if (!chevronRightImage.isEnabled()) {
                    chevronRightImage.setEnabled(true);
                    chevronRightImage.setAlpha(1f);
                }
            }
            // An index outside keyValueList throws here; the exception is caught, the label and
            // statisDate stay unchanged and the refresh below still runs.
            filterTimeText.setText(keyValueList.get(selectedTimeIndex).getValue());
            queryEntity.setStatisDate(keyValueList.get(selectedTimeIndex).getKey());
        } catch (Exception e) {
            e.printStackTrace();
        }
        refreshLayoutLater();
    }

    /**
     * Posting defers autoRefresh until the frame has run its queued work; autoRefresh(true) shows
     * the header and ends in ptrHandler.onRefreshBegin, which calls loadData.
     */
    private void refreshLayoutLater() {
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.autoRefresh(true);
            }
        });
    }

    /**
     * Applies a chosen time option: the index goes back to 0 and the right chevron is disabled;
     * the left chevron is enabled only when the option has more than one entry, so an option with
     * exactly one entry disables both.
     */
    TimeFilterAdapter.MyOnItemClickListener itemClickListener = new TimeFilterAdapter.MyOnItemClickListener() {

        @Override
        public void myOnItemClick(View view, int position, String value) {
            if (timeFilterPopup != null && timeFilterPopup.isShowing()) {
                timeFilterPopup.dismiss();
            }
            chevronRightImage.setEnabled(false);
            chevronRightImage.setAlpha(0.5f);
            selectedTimeIndex = 0;
            String dateType = authTimeList.get(position).getType();
            queryEntity.setDateType(dateType);
            keyValueList = authTimeList.get(position).getKey();
            boolean canStep = keyValueList != null && keyValueList.size() > 1;
            chevronLeftImage.setEnabled(canStep);
            chevronLeftImage.setAlpha(canStep ? 1f : 0.5f);
            // With no dated entries, the label comes from the clicked item text and statisDate is
            // cleared to null; otherwise entry 0 supplies both.
            if (keyValueList == null || keyValueList.isEmpty()) {
                filterTimeText.setText(value);
                queryEntity.setStatisDate(null);
            } else {
                filterTimeText.setText(keyValueList.get(0).getValue());
                queryEntity.setStatisDate(keyValueList.get(0).getKey());
            }
            // LAST7 and LAST30 hide the chevron row, so stepping by date is offered only for other
            // date types.
            if ("LAST7".equals(dateType) || "LAST30".equals(dateType)) {
                chevronLayout.setVisibility(View.GONE);
            } else {
                chevronLayout.setVisibility(View.VISIBLE);
            }
            refreshLayoutLater();
        }
    };

    /**
     * The popup is created once, with authTimeList as it is at that moment; later clicks only
     * toggle it, until the reload button clears it.
     */
    private void showTimeFilter() {
        if (timeFilterPopup == null) {
            timeFilterPopup = new TimeFilterPopupWindow(this, itemClickListener);
            timeFilterPopup.setData(authTimeList);
            timeFilterPopup.showAsDropDown(filterTimeText);
        } else {
            if (timeFilterPopup.isShowing()) {
                timeFilterPopup.dismiss();
            } else {
                timeFilterPopup.showAsDropDown(filterTimeText);
            }
        }
    }

    /**
     * Sets the title and makes the back button call defaultFinish.
     */
    private void initHeader() {
        HeaderBuilder headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitleRes(R.string.edao_operation_overview_detail);
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish();
            }
        });
    }


    /**
     * Ends the refresh header animation; both callback paths call it.
     */
    private void stopRefreshing() {
        swipeRefreshLayout.refreshComplete();
    }

    /**
     * 0为销量/访客数
     * 1为销售额/转换率
     * 2为单价/缺货率
     */
    private void showTrend(int currentTabPosition) {
        // Picks the entity by section and tab and logs a tracking page code for each tab. It hides
        // the description layout and returns when the entity, its trend or the trend's data list
        // is missing.
        KpiTrendEntity trdEntity;
        GoodsVisitorEntity goodsVisitorEntity = null;
        if (dataValue.equals(getResources().getString(R.string.edao_operation_overview_detail_flow))) {
            if (currentTabPosition == 0) {
                goodsVisitorEntity = uvNumEntity;
                StatisticsUtil.trackPage(getString(R.string.click_code_012002004));
            } else if (1 == currentTabPosition) {
                goodsVisitorEntity = convRateEntity;
                StatisticsUtil.trackPage(getString(R.string.click_code_012002005));
            } else if (2 == currentTabPosition) {
                goodsVisitorEntity = outStockRateEntity;
                StatisticsUtil.trackPage(getString(R.string.click_code_012002006));
            }
        } else {
            if (currentTabPosition == 0) {
                goodsVisitorEntity = totalQtyEntity;
                StatisticsUtil.trackPage(getString(R.string.click_code_012002001));
            } else if (1 == currentTabPosition) {
                goodsVisitorEntity = totalAmountEntity;
                StatisticsUtil.trackPage(getString(R.string.click_code_012002002));
            } else if (2 == currentTabPosition) {
                goodsVisitorEntity = currentGoodsPicEntity;
                StatisticsUtil.trackPage(getString(R.string.click_code_012002003));
            }
        }

        // Covers a null entity or an entity without a trend; either one hides the chart area.
        if (goodsVisitorEntity == null || goodsVisitorEntity != null
                && goodsVisitorEntity.getTrdEntity() == null) {//无趋势图时
            setChartVisible(false);
            return;
        } else {
            if (goodsVisitorEntity.getTrdEntity().getDataList() == null || goodsVisitorEntity.getTrdEntity().getDataList().size() == 0) {
                setChartVisible(false);
                return;
            } else {
                setChartVisible(true);
            }
            String formatData;
            // In the flow section, tab 0 is shown as a number with scale 2 and tabs 1 and 2 as
            // percentages; in the other section every tab uses the scale-2 number format. An empty
            // value shows "-".
            if (dataValue.equals(getResources().getString(R.string.edao_operation_overview_detail_flow))) {
                if (currentTabPosition == 0) {
                    formatData = EmptyUtil.isEmptyString(goodsVisitorEntity.getGdsDateVal()) ? "-"
                            : CommonUtil.formatNumberWithScale(goodsVisitorEntity.getGdsDateVal(), true, 2);
                    kpiNumText.setText(formatData);
                } else if (1 == currentTabPosition || 2 == currentTabPosition) {
                    formatData = EmptyUtil.isEmptyString(goodsVisitorEntity.getGdsDateVal()) ? "-"
                            : CommonUtil.formatPercent(goodsVisitorEntity.getGdsDateVal());
                    kpiNumText.setText(formatData);
                }
            } else {
                formatData = EmptyUtil.isEmptyString(goodsVisitorEntity.getGdsDateVal()) ? "-"
                        : CommonUtil.formatNumberWithScale(goodsVisitorEntity.getGdsDateVal(), true, 2);
                kpiNumText.setText(formatData);
            }
            try {
                // The change value is skipped when it is empty or the literal text "null".
                // Otherwise the parsed double picks the icon and colour: above 0 shows ic_rise,
                // below 0 shows ic_decrease and exactly 0 shows ic_equal. A parse failure is
                // caught before any text is set.
                if (!TextUtils.isEmpty(goodsVisitorEntity.getGdsDateTrd()) && !"null".equals(goodsVisitorEntity.getGdsDateTrd())) {
                    double dateTrd = Double.parseDouble(goodsVisitorEntity.getGdsDateTrd());
                    momText.setText(CommonUtil.formatPercent(goodsVisitorEntity.getGdsDateTrd()));
                    if (dateTrd > 0) {
                        momImage.setImageResource(R.drawable.ic_rise);
                        momText.setTextColor(ContextCompat.getColor(this, R.color.app_color_ff6f00));
                    } else if (dateTrd < 0) {
                        momImage.setImageResource(R.drawable.ic_decrease);
                        momText.setTextColor(ContextCompat.getColor(this, R.color.app_color_2dc93c));
                    } else if (dateTrd == 0) {
                        momImage.setImageResource(R.drawable.ic_equal);
                        momText.setTextColor(ContextCompat.getColor(this, R.color.app_color_999999));
                    }
                } else {
                    momText.setText("");
                    momImage.setImageResource(R.drawable.ic_equal);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // At this point the trend is non-null, because the earlier branch returned when it was
        // missing; drawing errors are printed and swallowed.
        trdEntity = goodsVisitorEntity.getTrdEntity();
        if (trdEntity != null) {
            try {
                drawTrendChart(trdEntity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Toggles only the layout_chart_desc group, which is the part showTrend hides when there is no
     * trend.
     */
    private void setChartVisible(boolean visible) {
        chartDescLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setupTabs() {
        // Clearing first stops repeated loads from stacking duplicate tabs; the label array is
        // chosen by the section.
        operationTabLayout.removeAllTabs();//先清空再添加
        if (dataValue.equals(getResources().getString(R.string.edao_operation_overview_detail_flow))) {
            for (String tabText : getResources().getStringArray(R.array.operation_detail_flow)) {
                operationTabLayout.addTab(operationTabLayout.newTab().setText(tabText));
            }
        } else {
            for (String tabText : getResources().getStringArray(R.array.operation_detail_other)) {
                operationTabLayout.addTab(operationTabLayout.newTab().setText(tabText));
            }
        }
    }

    private void loadData() {
        // Sends the current date type and statisDate in queryEntity together with goodsCode; the
        // result arrives in detailCallBack.
        OperationController.queryGoodsVisitorDetail(queryEntity, goodsCode, detailCallBack);
    }

    public void drawTrendChart(final KpiTrendEntity trendEntity) throws Exception {
        // The chart is reset and the unit is set before the null check, so missing axes leave an
        // empty chart that still shows a unit.
        lineChart.reset();
        unitText.setText(trendEntity.getUnit());
        if (trendEntity.getX_coordinate() == null || trendEntity.getY_coordinate() == null) return;
        // Copies both coordinate lists into arrays; the y values are turned into strings with
        // String.valueOf.
        int xLength = trendEntity.getX_coordinate().size();
        String[] xData = new String[xLength];
        for (int i = 0; i < xLength; i++) {
            xData[i] = trendEntity.getX_coordinate().get(i);
        }

        int yLength = trendEntity.getY_coordinate().size();
        String[] yData = new String[yLength];
        for (int i = 0; i < yLength; i++) {
            yData[i] = String.valueOf(trendEntity.getY_coordinate().get(i));
        }

        // The single axis label is the current time filter text with a leading space.
        String[] yLabels = new String[]{" " + filterTimeText.getText().toString()};
        LineArray lineArray = new LineArray();
        lineArray.setYAxisData(xData);
        lineArray.setXAxisData(yData);
        lineArray.setYAxisLabels(yLabels);
        final List<String> dates = new ArrayList<>();
        List<String> dataList = new ArrayList<>();
        // Each data entry adds one date and one value. When getUnitValue throws, the value stays
        // 0, so dates and values always have the same length; for example, a unit value of 12.5 is
        // stored as "12.5".
        for (TrendEntity dataEntities : trendEntity.getDataList()) {
            float goodsCount = 0;
            try {
                goodsCount = (float) dataEntities.getUnitValue();
            } catch (Exception e) {
                e.printStackTrace();
            }
            dates.add(dataEntities.getStatisTime());
            dataList.add(String.valueOf(goodsCount));
        }
        Line line = new Line(dates, dataList, R.color.color_curve_color);
        lineArray.addLine(line);
        lineChart.setLine(lineArray);
        lineChart.setShowMark(true);
        // x is the touched point's index into dates and the data list. The tooltip is the date
        // followed by a label chosen by the tab selected at touch time.
        lineChart.setTouchEventLister(new LineChart.TouchEventLister() {
            @Override
            public void onTouchEventLister(boolean isTouch, int x) {
                int currentTabPosition = operationTabLayout.getSelectedTabPosition();
                if (isTouch) {
                    List<String> text = new ArrayList<>();
                    text.add(dates.get(x));
                    if (dataValue.equals(getResources().getString(R.string.edao_operation_overview_detail_flow))) {
                        if (currentTabPosition == 0) {
                            // Flow tab 0 shows a scale-2 number plus the unit, while tabs 1 and 2
                            // below show percentages with no unit.
                            text.add("访客数：" + CommonUtil.formatNumberWithScale(String.valueOf(trendEntity.getDataList().get(x).getUnitValue()), true, 2)
                                    + (EmptyUtil.isEmptyString(trendEntity.getUnit()) ? "" : trendEntity.getUnit()));
                        } else if (1 == currentTabPosition) {
                            text.add("转化率：" + CommonUtil.formatPercent(trendEntity.getDataList().get(x).getUnitValue()));
                        } else if (2 == currentTabPosition) {
                            text.add("缺货率：" + CommonUtil.formatPercent(trendEntity.getDataList().get(x).getUnitValue()));
                        }
                    } else {
                        // Every non-flow tab shows a scale-2 number followed by the unit, which is
                        // left out when it is empty.
                        if (currentTabPosition == 0) {
                            text.add("销售量：" + CommonUtil.formatNumberWithScale(String.valueOf(trendEntity.getDataList().get(x).getUnitValue()), true, 2)
                                    + (EmptyUtil.isEmptyString(trendEntity.getUnit()) ? "" : trendEntity.getUnit()));
                        } else if (1 == currentTabPosition) {
                            text.add("金额：" + CommonUtil.formatNumberWithScale(String.valueOf(trendEntity.getDataList().get(x).getUnitValue()), true, 2)
                                    + (EmptyUtil.isEmptyString(trendEntity.getUnit()) ? "" : trendEntity.getUnit()));
                        } else if (2 == currentTabPosition) {
                            text.add("单价：" + CommonUtil.formatNumberWithScale(String.valueOf(trendEntity.getDataList().get(x).getUnitValue()), true, 2)
                                    + (EmptyUtil.isEmptyString(trendEntity.getUnit()) ? "" : trendEntity.getUnit()));
                        }
                    }
                    lineChart.setTipPrefixList(text);
                }
            }
        });
        // Marks the chart selected and gives it focus, including touch-mode focus, once it is
        // drawn.
        lineChart.setSelected(true);
        lineChart.setFocusable(true);
        lineChart.setFocusableInTouchMode(true);
        lineChart.requestFocus();
        lineChart.requestFocusFromTouch();
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this.getBaseActivity();
    }

    @Override
    public String getStatisticsPageId() {
        return getString(R.string.click_code_MSOP012002);
    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.page_product_detail);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Returns this instance; detailCallBack checks it before touching views.
     */
    protected BaseActivity getBaseActivity() {
        return this;
    }
}
