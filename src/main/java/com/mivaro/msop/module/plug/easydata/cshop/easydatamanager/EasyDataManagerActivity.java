/*
 * Shows a shop's data dashboard: a horizontally paged list of core indicators, a trend chart for
 * the chosen indicator, and the top five hot-selling goods. A time filter of day, week and month
 * types, each holding a list of date keys, is loaded from the server. The selected type and key,
 * together with the sort key, are the parameters for both data queries. The chevrons step through
 * the selected type's keys via pageIndex, and picking a type from the popup resets to its first
 * key. Each step or type change reruns the core indicator and top five queries, whose callbacks
 * switch between content views and no-data labels.
 */
package com.mivaro.msop.module.plug.easydata.cshop.easydatamanager;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.dataedao.operationoverview.model.AuthTimeEntity;
import com.mivaro.folder.shop.darwinapplets.widget.timefilter.model.KeyValueEntity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.trade.widget.HorizontalPageLayoutManager;
import com.mivaro.msop.module.plug.easydata.cshop.correct.trade.widget.IndicatorView;
import com.mivaro.msop.module.plug.easydata.cshop.correct.trade.widget.PagingScrollHelper;
import com.mivaro.msop.module.plug.easydata.cshop.correct.trade.widget.chart.EdaoLineChart;
import com.mivaro.msop.module.plug.easydata.cshop.correct.trade.widget.timefilter.EdaoTimeFilterAdapter;
import com.mivaro.msop.module.plug.easydata.cshop.correct.trade.widget.timefilter.TimePopupWindow;
import com.mivaro.msop.module.plug.easydata.cshop.easydatamanager.adapter.CoreIndexMsgAdapter;
import com.mivaro.msop.module.plug.easydata.cshop.easydatamanager.adapter.HotSaleTopFiveAdapter;
import com.mivaro.msop.module.plug.easydata.cshop.easydatamanager.bean.CoreIndexMsgBean;
import com.mivaro.msop.module.plug.easydata.cshop.easydatamanager.bean.CoreIndexMsgTrendBean;
import com.mivaro.msop.module.plug.easydata.cshop.easydatamanager.bean.CoreIndexResultBean;
import com.mivaro.msop.module.plug.easydata.cshop.easydatamanager.bean.EasyDataManagerTimeBean;
import com.mivaro.msop.module.plug.easydata.cshop.easydatamanager.bean.HotSaleTopFiveResultBean;
import com.mivaro.msop.module.plug.easydata.cshop.easydatamanager.controller.EasyDataManagerControllr;
import com.mivaro.msop.module.plug.easydata.cshop.easydatamanager.widget.TopFivePopWindow;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.util.CommonUtil;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.charts.model.Line;
import com.mivaro.openplatform.charts.model.LineArray;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据易道 业务 界面
 */
public class EasyDataManagerActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 返回
     */
    private ImageView backIcon;
    /**
     * 标题
     */
    private TextView titleView;
    /**
     * 筛选时间
     */
    private TextView filterTimeView;
    /**
     * 向左移动
     */
    private ImageView chevronLeft;
    /**
     * 向右移动
     */
    private ImageView chevronRight;
    /**
     * 核心指标
     */
    private RecyclerView kpiRecycler;
    /**
     * 核心指标滑动
     */
    private IndicatorView pageIndicator;
    /**
     * 趋势图
     */
    private EdaoLineChart trendChart;
    /**
     * 排序类型
     */
    private TextView sortTypeView;
    /**
     * 热销商品top5
     */
    private RecyclerView topFiveRecycler;
    /**
     * 核心指标内容
     */
    private LinearLayout kpiContent;
    /**
     * 核心指标
     */
    private TextView coreIndexNoData;
    /**
     * top5 热销商品
     */
    private TextView topFiveNoData;
    /**
     * Position of the shown date key within selectedTimeEntity's key list; 0 is the first key,
     * where the right chevron is disabled, and the last index disables the left chevron.
     */
    private int pageIndex;
    /**
     * 核心指标戴时间
     */
    private List<AuthTimeEntity> timeEntities;
    /**
     * 核心指标数据
     */
    private List<CoreIndexMsgBean> coreIndexMsgs;
    /**
     * 选中的时间
     */
    private AuthTimeEntity selectedTimeEntity;
    /**
     * 核心指标适配器
     */
    private CoreIndexMsgAdapter coreIndexAdapter;
    /**
     * 热销商品前5 商品销售情况 的适配器
     */
    private HotSaleTopFiveAdapter hotSaleAdapter;

    /**
     * 销售排序类型
     */
    private String sortKey = "pay_amnt";
    /**
     * 时间类型
     */
    private String timeType = "D";
    /**
     * 时间key
     */
    private String dateKey = "";
    /**
     * 时间筛选菜单
     */
    private TimePopupWindow timePopup;
    /**
     * 热销商品 前5的菜单
     */
    private TopFivePopWindow topFivePopup;

    @Override
    protected int getContentView() {
        return R.layout.activity_app_easy_data_manager;
    }

    @Override
    protected void initData() {
        // Depends on initView having bound the views already, since it uses titleView, both
        // recyclers and the chevrons.
        titleView.setText("数据易道");

        //初始化热销商品前5 界面
        hotSaleAdapter = new HotSaleTopFiveAdapter(this);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        topFiveRecycler.setLayoutManager(mLinearLayoutManager);
        topFiveRecycler.setAdapter(hotSaleAdapter);

        //初始化核心指标列表
        coreIndexAdapter = new CoreIndexMsgAdapter(this);
        // One row of three columns per page, so each horizontal page holds three indicators;
        // setupPagingIndicator uses the same count of three to decide whether the page indicator
        // is needed.
        int spanCount = 1; // 每页1行
        int col = 3; // 每页3列
        kpiRecycler.setLayoutManager(new HorizontalPageLayoutManager(spanCount, col));
        kpiRecycler.setHorizontalScrollBarEnabled(true);
        kpiRecycler.setAdapter(coreIndexAdapter);
        // Tapping an indicator marks it selected, redraws the list so the highlight moves, and
        // rebuilds the trend chart from that indicator's data.
        coreIndexAdapter.setOnItemClickListener(new CoreIndexMsgAdapter.OnCoreIndexItemClickLister() {
            @Override
            public void onClickLister(int postion) {
                coreIndexAdapter.setSelected(postion);
                coreIndexAdapter.notifyDataSetChanged();
                showTrendChart(coreIndexAdapter.getDataList().get(postion));
            }
        });
        // The time filter request is sent alongside the two data requests. Those two use the
        // defaults D and an empty date key because the filter list has not arrived yet. When it
        // arrives, buildTimeFilters updates the label and chevrons but leaves dateKey unchanged.
        loadTimeFilters();
        loadCoreIndex(timeType,dateKey);
        loadTopFiveSales(timeType,dateKey,sortKey);
    }

    @Override
    protected void initView() {
        backIcon = (ImageView) findViewById(R.id.iv_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        filterTimeView = (TextView) findViewById(R.id.tv_filter_time);
        chevronLeft = (ImageView) findViewById(R.id.iv_chevron_left);
        chevronRight = (ImageView) findViewById(R.id.iv_chevron_right);
        kpiRecycler = (RecyclerView) findViewById(R.id.rv_edao_trade_kpi);
        pageIndicator = (IndicatorView) findViewById(R.id.trade_indicator);
        trendChart = (EdaoLineChart) findViewById(R.id.chart_trade);
        sortTypeView = (TextView) findViewById(R.id.tv_sort_type);
        topFiveRecycler = (RecyclerView) findViewById(R.id.rv_hot_sale_top_five);
        LinearLayout topFiveLayout = (LinearLayout) findViewById(R.id.ll_hot_top_five);
        coreIndexNoData = (TextView) findViewById(R.id.tv_core_index_no_data);
        topFiveNoData = (TextView) findViewById(R.id.tv_top_five_no_data);
        kpiContent = (LinearLayout) findViewById(R.id.lin_trade_kpi_content);

        backIcon.setOnClickListener(this);
        sortTypeView.setOnClickListener(this);
        filterTimeView.setOnClickListener(this);
        chevronLeft.setOnClickListener(this);
        chevronRight.setOnClickListener(this);
        // Both chevrons start disabled and dimmed and stay so until resolveDateKey runs after the
        // time filters load.
        chevronLeft.setEnabled(false);
        chevronLeft.setAlpha(0.5f);
        chevronRight.setEnabled(false);
        chevronRight.setAlpha(0.5f);
    }

    /**
     * @function 时间key按页移动
     * @method stepKeyPage(1)
     */
    private String stepKeyPage(int page) {
        // Moves pageIndex by page and returns the key there, showing its label; +1 comes from the
        // left chevron, -1 from the right. The new index is read before the field is updated, and
        // its range is kept only by the chevrons being disabled at the ends. Example with three
        // keys: from 0, +1 gives index 1 and enables both; another +1 gives 2, equal to size minus
        // 1, so left is disabled and right enabled.
        List<KeyValueEntity> keyValueEntities = selectedTimeEntity.getKey();
        filterTimeView.setText(keyValueEntities.get(pageIndex + page).getValue());
        String nextDateKey = keyValueEntities.get(pageIndex + page).getKey();
        pageIndex += page;
        // At index 0 there is no earlier key, so only the left chevron stays active.
        if (pageIndex == 0) {
            chevronRight.setEnabled(false);
            chevronRight.setAlpha(0.5f);
            chevronLeft.setEnabled(true);
            chevronLeft.setAlpha(1f);
        } else if (keyValueEntities.size() == pageIndex + 1) {
            chevronRight.setEnabled(true);
            chevronRight.setAlpha(1f);
            chevronLeft.setEnabled(false);
            chevronLeft.setAlpha(0.5f);
        } else {
            chevronRight.setEnabled(true);
            chevronRight.setAlpha(1f);
            chevronLeft.setEnabled(true);
            chevronLeft.setAlpha(1f);
        }
        return nextDateKey;
    }

    /**
     * @function 解析时间key 或重置key
     * @method resolveDateKey(true)
     */
    private String resolveDateKey(boolean isCreate) {
        // With isCreate, shows the first key of the selected type, resets pageIndex to 0 and sets
        // the chevrons. Without it, the view is left as it is and the key at the current pageIndex
        // is returned. The key list must be non-empty, as get(0) or get(pageIndex) throws
        // otherwise.
        List<KeyValueEntity> keyValueEntities = selectedTimeEntity.getKey();
        String nextDateKey;
        if (isCreate) {
            filterTimeView.setText(keyValueEntities.get(0).getValue());
            nextDateKey = keyValueEntities.get(0).getKey();
            pageIndex = 0;
            chevronRight.setEnabled(false);
            chevronRight.setAlpha(0.5f);
            // The left chevron steps to the next key, so it is enabled only when one exists.
            boolean hasNext = keyValueEntities.size() > 1;
            chevronLeft.setEnabled(hasNext);
            chevronLeft.setAlpha(hasNext ? 1f : 0.5f);
        } else {
            nextDateKey = keyValueEntities.get(pageIndex).getKey();
        }
        return nextDateKey;
    }

    /**
     * @param dayList
     * @param weekList
     * @param monthList
     * @function 构建 天 周 月
     * @method buildTimeFilters(dayList, weekList, monthList)
     */
    private void buildTimeFilters(List<KeyValueEntity> dayList, List<KeyValueEntity> weekList, List<KeyValueEntity> monthList) {
        // Rebuilds the list on every call, one entry per label in the resource array. Labels and
        // type codes are paired by index, so the type array must be at least as long as the label
        // array.
        timeEntities = new ArrayList<AuthTimeEntity>();
        //时间标签
        String[] timeFilterArray = getResources().getStringArray(R.array.edao_time_filter_name_goods);
        //时间类型
        String[] timeTypeArray = getResources().getStringArray(R.array.edao_time_filter_type_core_index);
        AuthTimeEntity timeEntity;
        for (int i = 0; i < timeFilterArray.length; i++) {
            timeEntity = new AuthTimeEntity();
            timeEntity.setValue(timeFilterArray[i]);
            timeEntity.setType(timeTypeArray[i]);
            // Type codes D, W and M take the day, week and month key lists; any other code leaves
            // the entry without keys.
            if ("D".equals(timeTypeArray[i])) {
                timeEntity.setKey(dayList);
            } else if ("W".equals(timeTypeArray[i])) {
                timeEntity.setKey(weekList);
            } else if ("M".equals(timeTypeArray[i])) {
                timeEntity.setKey(monthList);
            }
            timeEntities.add(timeEntity);
        }
        // The first entry becomes the selection and its first key is shown; the key returned by
        // resolveDateKey is not stored in dateKey here.
        selectedTimeEntity = timeEntities.get(0);
        selectedTimeEntity.setSelected(true);
        resolveDateKey(true);
        // An existing popup is given the new list; a popup created later takes it in
        // showTimePopup.
        if (timePopup != null) {
            timePopup.setItems(timeEntities);
        }
    }

    /**
     * 查询时间筛选列表
     */
    private void loadTimeFilters() {
        EasyDataManagerControllr.getInstance().queryOverview(new AjaxCallBackWrapper<EasyDataManagerTimeBean>(this) {
            // Errors are ignored, so the chevrons stay disabled and timeEntities stays null.
            @Override
            public void handleErrorType(int i) {

            }

            @Override
            public void handleResult(EasyDataManagerTimeBean easyDataManagerTimeBean) {
                // A null body is skipped, with the same result as an error.
                if (easyDataManagerTimeBean != null) {
                    buildTimeFilters(easyDataManagerTimeBean.dateList, easyDataManagerTimeBean.weekList, easyDataManagerTimeBean.monthList);
                }
            }
        });
    }

    /**
     * Queries core indicators for a time type and date key. Neither callback here stops the
     * progress dialog started on the next line; every caller shown also calls loadTopFiveSales,
     * whose callbacks stop it.
     */
    private void loadCoreIndex(String timeType,String dateKey) {
        setProgressDialog();
        EasyDataManagerControllr.getInstance().queryByDateType(timeType, dateKey, new AjaxCallBackWrapper<CoreIndexResultBean>(this) {
            @Override
            public void handleErrorType(int i) {
                kpiContent.setVisibility(View.GONE);
                coreIndexNoData.setVisibility(View.VISIBLE);
            }

            @Override
            public void handleResult(CoreIndexResultBean coreIndexResultBeanBaseBean) {
                {
                    // Content is shown only when the body exists, returnFlag is Y and dataList has
                    // at least one entry; anything else shows the no-data label.
                    if (coreIndexResultBeanBaseBean != null && "Y".equals(coreIndexResultBeanBaseBean.returnFlag) && coreIndexResultBeanBaseBean.dataList != null && coreIndexResultBeanBaseBean.dataList.size() != 0) {
                        kpiContent.setVisibility(View.VISIBLE);
                        coreIndexNoData.setVisibility(View.GONE);
                        coreIndexMsgs = coreIndexResultBeanBaseBean.dataList;
                        // Reads the activity's timeType field at response time, not the parameter
                        // passed to this method.
                        coreIndexAdapter.setDateType(EasyDataManagerActivity.this.timeType);
                        coreIndexAdapter.setDataList(coreIndexResultBeanBaseBean.dataList, 0);
                        // After new data is set, paging is reset to the first page and the chart
                        // shows the first indicator.
                        setupPagingIndicator();
                        showTrendChart(coreIndexResultBeanBaseBean.dataList.get(0));
                    } else {
                        kpiContent.setVisibility(View.GONE);
                        coreIndexNoData.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Queries the top five goods for the time type, date key and sort key; sortKey is pay_amnt or
     * p_num, as chosen in showTopFivePopup. Both callbacks stop the progress dialog before
     * updating the views.
     */
    private void loadTopFiveSales(String timeType,String dateKey,String sortKey) {
        setProgressDialog();
        EasyDataManagerControllr.getInstance().queryByKey(timeType, dateKey,sortKey, new AjaxCallBackWrapper<HotSaleTopFiveResultBean>(this) {
            @Override
            public void handleErrorType(int i) {
                stopProgressDialog();
                topFiveRecycler.setVisibility(View.GONE);
                topFiveNoData.setVisibility(View.VISIBLE);
            }

            @Override
            public void handleResult(HotSaleTopFiveResultBean hotSaleTopFiveResultBean) {
                stopProgressDialog();
                // Same acceptance test as in loadCoreIndex; when it fails, the list is hidden and
                // the no-data label is shown.
                if (hotSaleTopFiveResultBean != null && "Y".equals(hotSaleTopFiveResultBean.returnFlag) &&hotSaleTopFiveResultBean.dataList != null && hotSaleTopFiveResultBean.dataList.size() != 0) {
                    topFiveRecycler.setVisibility(View.VISIBLE);
                    topFiveNoData.setVisibility(View.GONE);
                    hotSaleAdapter.setDatas(hotSaleTopFiveResultBean.dataList);
                } else {
                    topFiveRecycler.setVisibility(View.GONE);
                    topFiveNoData.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * @function 构建核心指标走势图
     * @method showTrendChart(msgBean)
     */
    private void showTrendChart(final CoreIndexMsgBean msgBean) {
        // The reset runs first on every call, including when the new indicator has no trend and
        // the chart is about to be hidden.
        trendChart.reset();
        //判断趋势图值 是否为空或无数据
        if (msgBean.targetTrend == null || msgBean.targetTrend.size() == 0) {
            trendChart.setVisibility(View.GONE);
        }else
            trendChart.setVisibility(View.VISIBLE);

        // If any list on the bean is null, the exception is caught below and the chart stays
        // reset; with no trend it is also hidden.
        try {
            // The bean's xCoordinate list fills the Y-axis labels and its yCoordinate list fills
            // the X-axis labels.
            String[] yAxisData = new String[msgBean.xCoordinate.size()];
            for (int i = 0; i < yAxisData.length; i++) {
                yAxisData[i] = msgBean.xCoordinate.get(i);
            }
            String[] xAxisData = new String[msgBean.yCoordinate.size()];
            for (int i = 0; i < xAxisData.length; i++) {
                xAxisData[i] = msgBean.yCoordinate.get(i);
            }

            LineArray lineArray = new LineArray();
            lineArray.setYAxisData(yAxisData);
            lineArray.setXAxisData(xAxisData);
            final List<String> tableTimes = new ArrayList<>();
            final List<String> trendDatas = new ArrayList<>();
            // Builds two parallel lists, one element per trend point: the time label and the
            // value, with a value that EmptyUtil reports as empty drawn as 0. Example: points (a,
            // 12) and (b, empty) give times [a, b] and values [12, 0].
            for (CoreIndexMsgTrendBean bean : msgBean.targetTrend) {
                tableTimes.add(bean.tableTime);
                trendDatas.add(EmptyUtil.isEmptyString(bean.trendData) ? "0" : bean.trendData);
            }

            Line line = new Line(tableTimes, trendDatas, R.color.app_color_007eff);
            lineArray.addLine(line);
            trendChart.setLine(lineArray);
            trendChart.setShowLegend(false);
            trendChart.setShowMark(true);
            // On touch, the point's unit defaults to -. When that point's tableTime is per and it
            // has a unit, the unit is passed through CommonUtil.formatPercent. Only a click sets
            // the tooltip, using the point's time label and that unit. postion indexes both
            // targetTrend and tableTimes, which are parallel.
            trendChart.setTouchEventLister(new EdaoLineChart.TouchEventLister() {
                @Override
                public void onTouchEventLister(boolean isClick, int postion) {
                    String trendDataUnit = "-";
                    if (!EmptyUtil.isEmptyString(msgBean.targetTrend.get(postion).trendDataUnit)) {
                        trendDataUnit = msgBean.targetTrend.get(postion).trendDataUnit;
                    }
                    if ("per".equals(msgBean.targetTrend.get(postion).tableTime) && !"-".equals(trendDataUnit)) {
                        trendDataUnit = CommonUtil.formatPercent(trendDataUnit);
                    }
                    if (isClick) {
                        trendChart.setTipPrefixList(buildTooltipList(tableTimes.get(postion), trendDataUnit));
                    }
                }
            });
            trendChart.setSelected(true);
            trendChart.setFocusable(true);
            trendChart.setFocusableInTouchMode(true);
            trendChart.requestFocus();
            trendChart.requestFocusFromTouch();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One helper pages kpiRecycler for the whole activity; it is set up again on every successful
     * indicator load.
     */
    private PagingScrollHelper pagingHelper = new PagingScrollHelper();

    /**
     * @function 核心指标滑动设置
     * @method setupPagingIndicator()
     */
    private void setupPagingIndicator() {
        // Resets paging to the first page on each load. Three or fewer items fit on one page of
        // three, so the indicator is hidden; with four or more it is shown.
        pagingHelper.setUpRecyclerView(kpiRecycler);
        pageIndicator.setSelectedIndex(0);
        if (coreIndexAdapter.getItemCount() <= 3) {
            pageIndicator.setVisibility(View.GONE);
        } else {
            pageIndicator.setVisibility(View.VISIBLE);
        }
        pagingHelper.updateLayoutManager();
        pagingHelper.scrollToPosition(0);
        // The page count is read in a task posted to the list's message queue, so it runs after
        // the current data update has finished, not in the middle of it.
        kpiRecycler.post(new Runnable() {
            @Override
            public void run() {
                pageIndicator.setIndicatorCount(pagingHelper.getPageCount());
            }
        });
        // Each page change moves the indicator to the new page and redraws the indicator items.
        pagingHelper.setOnPageChangeListener(new PagingScrollHelper.onPageChangeListener() {
            @Override
            public void onPageChange(int index) {
                pageIndicator.setSelectedIndex(index);
                coreIndexAdapter.notifyDataSetChanged();
            }
        });
    }


    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        // No statistics processor is given for this screen.
        return null;
    }

    @Override
    public void onClick(View v) {
        if (R.id.iv_back == v.getId()) {// 返回
            defaultFinish();
        } else if (R.id.tv_sort_type == v.getId()) {// 排序类型
            showTopFivePopup();
        } else if (R.id.tv_filter_time == v.getId()) {// 筛选时间
            showTimePopup();
        } else if (R.id.iv_chevron_left == v.getId()) {// 向左
            // Left steps to the next key (+1) and right to the previous one (-1). The stored
            // dateKey and timeType are updated before both queries rerun, so later sort changes
            // reuse them.
            dateKey = stepKeyPage(1);
            timeType = selectedTimeEntity.getType();
            loadCoreIndex(timeType,dateKey);
            loadTopFiveSales(timeType,dateKey,sortKey);
        } else if (R.id.iv_chevron_right == v.getId()) {// 向右
            dateKey = stepKeyPage(-1);
            timeType = selectedTimeEntity.getType();
            loadCoreIndex(timeType,dateKey);
            loadTopFiveSales(timeType,dateKey,sortKey);
        }
    }

    /**
     * 时间的监听事件
     */
    EdaoTimeFilterAdapter.MyOnItemClickListener timeItemClickListener = new EdaoTimeFilterAdapter.MyOnItemClickListener() {
        @Override
        public void myOnItemClick(View v, int position, String value) {
            // Choosing a time type closes the popup, selects that type and resets to its first
            // key, which becomes dateKey; both queries then rerun. position indexes timeEntities,
            // so the filter list must already be loaded.
            if (timePopup != null && timePopup.isShowing()) {
                timePopup.dismiss();
            }
            selectedTimeEntity = timeEntities.get(position);
            dateKey = resolveDateKey(true);
            timeType = selectedTimeEntity.getType();
            loadCoreIndex(timeType,dateKey);
            loadTopFiveSales(timeType,dateKey,sortKey);
        }
    };


    /**
     * Tooltip lines in display order: the point's time label first, then its value text.
     */
    private List<String> buildTooltipList(String xAxis, String yAxis) {
        List<String> tooltips = new ArrayList();
        tooltips.add(xAxis);
        tooltips.add(yAxis);
        return tooltips;
    }

    /**
     * 显示时间下拉列表
     */
    private void showTimePopup() {
        // Items are set when the popup is first created or when the list loads. Later taps toggle its visibility.
        if (timePopup == null) {
            // timeEntities may still be null here if the filter list has not loaded yet.
            timePopup = new TimePopupWindow(this, timeItemClickListener);
            timePopup.setItems(timeEntities);
            timePopup.showAsDropDown(filterTimeView);
        } else {
            if (timePopup.isShowing()) {// 隐藏
                timePopup.dismiss();
            } else {
                timePopup.showAsDropDown(filterTimeView);
            }
        }
    }

    /**
     * 显示热销商品前5
     */
    private void showTopFivePopup(){
        // The popup and its listener are built once, on the first tap.
        if(topFivePopup==null){
            topFivePopup = new TopFivePopWindow(this);
            topFivePopup.setClickListener(new TopFivePopWindow.TopFivePopClickListener() {
                @Override
                public void onPayAmnt() {
                    // Each choice sets the label and sortKey, then reloads only the top five using
                    // the current time type and date key; the core indicators stay as they are.
                    sortTypeView.setText("成交金额");
                    sortKey = "pay_amnt";
                    loadTopFiveSales(timeType,dateKey,sortKey);
                }

                @Override
                public void onpNum() {
                    sortTypeView.setText("成交数量");
                    sortKey = "p_num";
                    loadTopFiveSales(timeType,dateKey,sortKey);
                }
            });
        }

        // Shown again on every tap; unlike the time popup, a tap does not hide it.
        topFivePopup.showAsDropDown(sortTypeView);
    }
}
