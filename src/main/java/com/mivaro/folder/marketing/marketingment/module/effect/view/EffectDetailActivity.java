/*
 * Shows the KPI figures, a trend line chart and a top-product list for one activity, driven by the
 * intent extras code, st, activityType and activityMode. initView finds the views first; initData
 * then reads the extras, switches section visibility by activityType and starts loadKpiData. A
 * successful KPI response fills six figures, keeps its quota list as channel options and calls
 * initQuotaOptions. That method builds the category options, picks defaults and fires
 * loadChartData and loadTopProducts. After that, the shared TypePopupWindow lets the user change
 * the category (chart reload only) or the channel (chart and top list reload). categoryCode,
 * channelCode and channelName are the state those requests read.
 */
package com.mivaro.folder.marketing.marketingment.module.effect.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.marketingment.base.PromotionBaseActivity;
import com.mivaro.folder.marketing.marketingment.module.effect.adapter.DetailTopAdapter;
import com.mivaro.folder.marketing.marketingment.module.effect.controller.EffectController;
import com.mivaro.folder.marketing.marketingment.module.effect.model.ChartPointEntity;
import com.mivaro.folder.marketing.marketingment.module.effect.model.ChartResult;
import com.mivaro.folder.marketing.marketingment.module.effect.model.DetailKPIResult;
import com.mivaro.folder.marketing.marketingment.module.effect.model.DetailTopItem;
import com.mivaro.folder.marketing.marketingment.module.effect.model.DetailTopResult;
import com.mivaro.folder.marketing.marketingment.module.effect.model.QuoteasList;
import com.mivaro.folder.marketing.marketingment.module.statistics.ui.StatisticsDetailsActivity;
import com.mivaro.folder.marketing.marketingment.utils.EmptyUtil;
import com.mivaro.folder.marketing.marketingment.widget.TypePopupWindow;
import com.mivaro.openplatform.charts.model.Line;
import com.mivaro.openplatform.charts.model.LineArray;
import com.mivaro.openplatform.charts.view.LineChart;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动效果详情
 */
public class EffectDetailActivity extends PromotionBaseActivity {
    private HeaderBuilder headerBuilder;
    private Context context;

    private TextView activityDetailText;
    private TextView updateTimeText;

    private TextView tradeQuantityText;
    private TextView tradeAmountText;
    private TextView averageCustomerPayText;
    private TextView conversionRateText;
    private TextView uvText;
    private TextView customerQuantityText;

    private RelativeLayout categoryDjhLayout;
    //品类
    private RelativeLayout typeCategoryLayout;
    private TextView typeCategoryText;
    private ImageView typeCategoryArrow;
    /**
     * Category options are built locally by initQuotaOptions from a string array, not taken from
     * the server. The first entry is the initial selection.
     */
    private List<QuoteasList> categoryList = new ArrayList<>();
    /**
     * Category code sent with the trend request; it stays null until initQuotaOptions runs.
     */
    private String categoryCode;

    //渠道
    private RelativeLayout typeChannelLayout;
    private TextView typeChannelText;
    private ImageView typeChannelArrow;
    /**
     * Channel options are copied from the KPI response quotas. They are replaced only when a
     * response carries a non-empty list.
     */
    private List<QuoteasList> channelList = new ArrayList<>();
    /**
     * channelCode is sent with both the trend and the top-product requests, and channelName
     * prefixes the chart tooltip. Both stay null until a channel is defaulted or chosen.
     */
    private String channelCode;
    private String channelName;

    private LinearLayout indexLayout;
    private LinearLayout topTitleLayout;

    private TypePopupWindow typePopupWindow;
    private LineChart liveChart;
    private View liveChartNoData;
    private View liveTopNoData;
    private LinearLayout liveChartLayout;
    private LinearLayout topLayout;

    private RecyclerView effectListView;
    private DetailTopAdapter detailTopAdapter;
    /**
     * Backing list handed to DetailTopAdapter in initTopList. loadTopProducts edits it in place,
     * so that instance is kept.
     */
    private List<DetailTopItem> topItems = new ArrayList<>();
    private String activityCode;
    private String activityType;
    /**
     * Passed unchanged from the "st" extra to all three requests.
     */
    private String statTime;
    private String activityMode;

    /**
     * loadingView and refreshButton swap with each other: a failed KPI request shows the button,
     * and tapping it shows loading again.
     */
    private View loadingView;
    private View refreshButton;

    /**
     * 初始化header
     */
    private void initHeader() {
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitle(getString(R.string.pt_effect_detail));
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_effect_detail;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }


    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Without an intent, all four fields stay null.
        if (!EmptyUtil.isNull(intent)) {
            activityCode = intent.getStringExtra("code");
            statTime = intent.getStringExtra("st");
            activityType = intent.getStringExtra("activityType");
            activityMode = intent.getStringExtra("activityMode");
        }
        // equals is called on activityType, so it must be non-null here. "2001" hides the index,
        // the category filter, the chart and the top title and shows categoryDjhLayout; "1006"
        // does the opposite. Any other value leaves each view at its layout visibility.
        if (activityType.equals("2001")) {
            indexLayout.setVisibility(View.GONE);
            typeCategoryLayout.setVisibility(View.GONE);
            liveChartLayout.setVisibility(View.GONE);
            categoryDjhLayout.setVisibility(View.VISIBLE);
            topTitleLayout.setVisibility(View.GONE);
        } else if (activityType.equals("1006")) {
            indexLayout.setVisibility(View.VISIBLE);
            liveChartLayout.setVisibility(View.VISIBLE);
            typeCategoryLayout.setVisibility(View.VISIBLE);
            categoryDjhLayout.setVisibility(View.GONE);
            topTitleLayout.setVisibility(View.VISIBLE);
        }

        // Relies on initView having run, because the views toggled above and the context used by
        // the requests are set there. initTopList must finish before any top-product result
        // arrives, since that result calls detailTopAdapter.notifyDataSetChanged.
        loadKpiData();
        initTopList();
    }

    @Override
    protected void initView() {
        // context is this activity; each request callback casts it back to
        // OpenplatFormBaseActivity.
        context = this;
        initHeader();
        loadingView = findViewById(R.id.loading);
        refreshButton = findViewById(R.id.refreshBtn);
        refreshButton.setOnClickListener(new myListener());
        indexLayout = findViewById(R.id.ll_index);
        topTitleLayout = findViewById(R.id.ll_top_title);
        activityDetailText = findViewById(R.id.tv_activity_detail);
        activityDetailText.setOnClickListener(new myListener());
        updateTimeText = findViewById(R.id.tv_update);
        tradeQuantityText = findViewById(R.id.tv_kpi_tradequantity);
        tradeAmountText = findViewById(R.id.tv_kpi_tradeamount);
        averageCustomerPayText = findViewById(R.id.tv_kpi_average);
        conversionRateText = findViewById(R.id.tv_kpi_con);
        uvText = findViewById(R.id.tv_kpi_uv);
        customerQuantityText = findViewById(R.id.tv_kpi_customer);
        categoryDjhLayout = findViewById(R.id.tv_type_category_djh);

        typeCategoryLayout = findViewById(R.id.lin_type_category);
        typeCategoryText = findViewById(R.id.tv_type_category);
        typeCategoryArrow = findViewById(R.id.iv_type_category);
        typeChannelLayout = findViewById(R.id.lin_type_channel);
        typeChannelText = findViewById(R.id.tv_type_channel);
        typeChannelArrow = findViewById(R.id.iv_type_channel);
        // One popup serves both filters. The type passed to showFilterPopup tells it which list it
        // is showing, and that type comes back in myPopItemListener.
        typePopupWindow = new TypePopupWindow(context);
        typePopupWindow.setOnItemClickListener(new myPopItemListener());
        typeCategoryLayout.setOnClickListener(new myListener());
        typeChannelLayout.setOnClickListener(new myListener());
        liveChartLayout = findViewById(R.id.layout_live_chart);
        liveChart = findViewById(R.id.chart_live);
        liveChartNoData = findViewById(R.id.layout_live_chart_no_data);
        liveTopNoData = findViewById(R.id.layout_live_top_no_data);
        topLayout = findViewById(R.id.ll_top);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private class myListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // A retry reloads only the KPI figures. A successful response then chains to the chart
            // and the top list through initQuotaOptions.
            if (id == R.id.refreshBtn) {
                loadingView.setVisibility(View.VISIBLE);
                refreshButton.setVisibility(View.GONE);
                loadKpiData();
            } else if (id == R.id.tv_activity_detail) {
                Bundle bundle = new Bundle();
                // Forwards the three identifiers read in initData under new key names; statTime is
                // not passed.
                bundle.putString("activityCode", activityCode);
                bundle.putString("activityType", activityType);
                bundle.putString("activityMode", activityMode);
                openActivity(StatisticsDetailsActivity.class, bundle);
            } else if (id == R.id.lin_type_category) {
                // 1 marks the category filter and 2 the channel filter; myPopItemListener branches
                // on the same numbers.
                showFilterPopup(1, categoryList, typeCategoryLayout, typeCategoryArrow);
            } else if (id == R.id.lin_type_channel) {
                showFilterPopup(2, channelList, typeChannelLayout, typeChannelArrow);
            }
        }
    }

    /**
     * 统计数据
     */
    private void loadKpiData() {
        EffectController.getActivitySummary(context, activityCode, statTime, new AjaxCallBackWrapper<DetailKPIResult>((OpenplatFormBaseActivity) context) {
            @Override
            public void handleErrorType(int errorType) {
                // Any transport error ends loading and offers the refresh button with the generic
                // error text.
                loadingView.setVisibility(View.GONE);
                refreshButton.setVisibility(View.VISIBLE);
                showGravityToast(getString(R.string.pt_error_text));
            }

            @Override
            public void handleResult(DetailKPIResult result) {
                if (EmptyUtil.isNull(result)) {
                    return;
                }
                if (result.getOperationResult()) {
                    loadingView.setVisibility(View.GONE);
                    refreshButton.setVisibility(View.GONE);
                    String time = nullToEmpty(result.getUpdateTime());

                    String tradeQuantity = result.getTradeQuantity();
                    String tradeAmount = result.getTradeAmount();
                    String averageCustomerPay = result.getAverageCustomerPay();
                    String conversionRate = result.getConversionRate();
                    String uv = result.getUv();
                    String customerQuantity = result.getCustomerQuantity();

                    // The update time fills the format placeholder of pt_update.
                    updateTimeText.setText(String.format(getResources().getString(R.string.pt_update), time));

                    // A missing KPI string is shown as "0". A non-empty value is shown exactly as
                    // sent, with no number formatting.
                    tradeQuantity = EmptyUtil.isEmptyString(tradeQuantity) ? "0" : tradeQuantity;
                    tradeAmount = EmptyUtil.isEmptyString(tradeAmount) ? "0" : tradeAmount;
                    averageCustomerPay = EmptyUtil.isEmptyString(averageCustomerPay) ? "0" : averageCustomerPay;
                    conversionRate = EmptyUtil.isEmptyString(conversionRate) ? "0" : conversionRate;
                    uv = EmptyUtil.isEmptyString(uv) ? "0" : result.getUv();
                    customerQuantity = EmptyUtil.isEmptyString(customerQuantity) ? "0" : customerQuantity;

                    tradeQuantityText.setText(tradeQuantity);
                    tradeAmountText.setText(tradeAmount);
                    averageCustomerPayText.setText(averageCustomerPay);
                    conversionRateText.setText(conversionRate);
                    uvText.setText(uv);
                    customerQuantityText.setText(customerQuantity);

                    List<QuoteasList> quotas = result.getQuotas();
                    // channelList keeps its previous options when quotas is null or empty.
                    if (!EmptyUtil.isEmptyList(quotas)) {
                        channelList.clear();
                        channelList.addAll(quotas);
                    }
                    // Runs even when quotas is empty. The channel default there is set only when
                    // this or an earlier response supplied at least one channel.
                    initQuotaOptions();
                } else {
                    loadingView.setVisibility(View.GONE);
                    refreshButton.setVisibility(View.VISIBLE);
                    // Prefers the server's failure reason and falls back to the generic error text
                    // when that reason is empty.
                    if (EmptyUtil.isEmptyString(result.getFaliReason())) {
                        showGravityToast(getString(R.string.pt_error_text));
                    } else {
                        showGravityToast(result.getFaliReason());
                    }
                }
            }
        });
    }

    /**
     * 品类、渠道
     */
    private void initQuotaOptions() {
        // Each pt_date string becomes a category option with that name. Index 0 gets code "7" and
        // starts checked; index 1 gets code "15".
        String[] dateData = context.getResources().getStringArray(
                R.array.pt_date);
        for (int i = 0; i < dateData.length; i++) {
            QuoteasList quoteasList = new QuoteasList();
            quoteasList.setQuotaName(dateData[i]);
            if (i == 0) {
                quoteasList.setQuotaCode("7");
                quoteasList.setChecked(true);
            } else if (i == 1) {
                quoteasList.setQuotaCode("15");
            }
            categoryList.add(quoteasList);
        }
        // The first entry becomes the selected category, so pt_date must hold at least one item or
        // get(0) throws.
        categoryCode = categoryList.get(0).getQuotaCode();
        typeCategoryText.setText(categoryList.get(0).getQuotaName());

        // With no channel options, channelCode and channelName keep their earlier values (null on
        // the first load), and both requests below are sent with that channelCode.
        if (!channelList.isEmpty()) {
            channelList.get(0).setChecked(true);
            channelCode = channelList.get(0).getQuotaCode();
            channelName = channelList.get(0).getQuotaName();
            typeChannelText.setText(channelList.get(0).getQuotaName());
        }
        // The chart and the top list are requested only from here or from a filter change, never
        // directly from initData.
        loadChartData();
        loadTopProducts();
    }

    /**
     * 热销列表
     */
    private void initTopList() {
        // The list uses a vertical LinearLayoutManager and shares topItems with the adapter.
        effectListView = findViewById(R.id.rv_item_effect_list);
        detailTopAdapter = new DetailTopAdapter(context, topItems);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        effectListView.setLayoutManager(linearLayoutManager);
        effectListView.setAdapter(detailTopAdapter);
    }

    private void loadTopProducts() {
        // Top products are filtered by channel only; categoryCode is not sent.
        EffectController.getActivityEffectGoods(context, activityCode, statTime, channelCode, new AjaxCallBackWrapper<DetailTopResult>((OpenplatFormBaseActivity) context) {
            @Override
            public void handleErrorType(int errorType) {
                liveTopNoData.setVisibility(View.VISIBLE);
                topLayout.setVisibility(View.GONE);
            }

            @Override
            public void handleResult(DetailTopResult result) {
                // Shows the list first; the empty and failure branches below switch back to the
                // no-data view. A null result leaves the list showing.
                liveTopNoData.setVisibility(View.GONE);
                topLayout.setVisibility(View.VISIBLE);
                if (EmptyUtil.isNull(result)) {
                    return;
                }
                if (result.getOperationResult()) {
                    List<DetailTopItem> products = result.getProducts();
                    if (EmptyUtil.isEmptyList(products)) {
                        liveTopNoData.setVisibility(View.VISIBLE);
                        topLayout.setVisibility(View.GONE);
                    } else {
                        // Cleared in place rather than replaced by a new list, so the adapter
                        // keeps the same instance.
                        if (topItems != null && !topItems.isEmpty()) {
                            topItems.clear();
                        }
                        topItems.addAll(products);
                        detailTopAdapter.notifyDataSetChanged();
                    }
                } else {
                    liveTopNoData.setVisibility(View.VISIBLE);
                    topLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    private void loadChartData() {
        // The trend request uses both the category and the channel selections.
        EffectController.getActivityTrend(context, activityCode, categoryCode, channelCode, statTime, new AjaxCallBackWrapper<ChartResult>((OpenplatFormBaseActivity) context) {
            @Override
            public void handleErrorType(int errorType) {
                liveChart.setVisibility(View.GONE);
                liveChartNoData.setVisibility(View.VISIBLE);
            }

            @Override
            public void handleResult(ChartResult result) {
                // Marks the chart visible up front. showChart hides it again when the response has
                // no points.
                liveChart.setVisibility(View.VISIBLE);
                liveChartNoData.setVisibility(View.GONE);
                if (EmptyUtil.isNull(result)) {
                    return;
                }
                if (result.getOperationResult()) {
                    showChart(result);
                } else {
                    liveChart.setVisibility(View.GONE);
                    liveChartNoData.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 筛选弹出框展示
     *
     * @param type   类型：品类、渠道
     * @param list   数据源
     * @param layout 点击view
     * @param arrow  箭头view
     */
    private void showFilterPopup(int type, List<QuoteasList> list, RelativeLayout layout, ImageView arrow) {
        // Works as a toggle: tapping either filter while the popup is open only closes it, and the
        // dismiss listener then rotates the arrow back.
        if (typePopupWindow != null && typePopupWindow.isShowing()) {
            typePopupWindow.dismiss();
        } else {
            typePopupWindow.setSelectedIndex(type);
            typePopupWindow.setData(list);
            typePopupWindow.showDropDown(layout);
            rotateArrowOpen(arrow);
            // Set on each open so that dismissing rotates the arrow of the filter that opened the
            // popup.
            setPopupDismissListener(arrow);
        }
    }

    /**
     * 更新数据状态
     *
     * @param list 更新的数据
     * @param type 选中的项
     */
    private void updateCheckedState(List<QuoteasList> list, QuoteasList type) {
        // Matches by name, not code, so only options whose name equals the chosen one end up
        // checked. For example, choosing B from A, B, C leaves only B checked.
        for (QuoteasList third : list) {
            if (third.getQuotaName().equals(type.getQuotaName())) {
                third.setChecked(true);
            } else {
                third.setChecked(false);
            }
        }
    }

    /**
     * 绘制图表
     *
     * @param result
     */
    private void showChart(ChartResult result) {
        // reset clears the chart before either branch, so an empty point list leaves it blank and
        // hidden.
        liveChart.reset();
        List<ChartPointEntity> entities = result.getLists();
        if (entities == null || result.getLists().size() == 0) {
            liveChart.setVisibility(View.GONE);
            liveChartNoData.setVisibility(View.VISIBLE);
            return;
        }
        liveChart.setVisibility(View.VISIBLE);
        liveChartNoData.setVisibility(View.GONE);
        try {
            // Copies both coordinate lists into arrays. A null list throws here, and the catch
            // below handles it.
            int xLength = result.getX_coordinate().size();
            final String[] xArr = new String[xLength];
            for (int i = 0; i < xLength; i++) {
                xArr[i] = result.getX_coordinate().get(i);
            }

            int yLength = result.getY_coordinate().size();
            final String[] yArr = new String[yLength];
            for (int i = 0; i < yLength; i++) {
                yArr[i] = result.getY_coordinate().get(i);
            }

            LineArray dArr = new LineArray();
            dArr.setYAxisData(xArr);
            dArr.setXAxisData(yArr);

            final List<String> times = new ArrayList<>();
            final List<String> values = new ArrayList<>();

            for (ChartPointEntity entity : result.getLists()) {
                // Each unit value is parsed and turned back into a string, so "12" is stored as
                // "12.0". A non-numeric value throws NumberFormatException, which is caught before
                // setLine runs, leaving the chart without a line.
                float unitValue = Float.valueOf(entity.getUnitValue());
                times.add(entity.getStatisTime());
                values.add(String.valueOf(unitValue));
            }
            dArr.addLine(new Line(times, values, R.color.pt_color_ff6f00));
            liveChart.setLine(dArr);

            liveChart.setShowMark(true);

            // times and values are captured here, and the tooltip indexes them by the touched
            // position.
            liveChart.setTouchEventLister(new LineChart.TouchEventLister() {
                @Override
                public void onTouchEventLister(boolean isShowMarkView, int position) {
                    if (isShowMarkView) {
                        // A tooltip is built only while the mark view is shown.
                        liveChart.setTipPrefixList(buildTipText(times, values, result, position));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 格式化数据文案
     */
    private List<String> buildTipText(List<String> times, List<String> values, ChartResult result, int position) {
        List<String> prefixList = new ArrayList<>();
        // Builds two lines: the point's time, then channelName, a full-width colon and the value
        // plus unit. For example, channel "A", value "12.0" and unit "%" give "A：12.0%".
        prefixList.add(times.get(position));
        String value = values.get(position);
        prefixList.add(String.format(channelName + "：%1$s", value + result.getUnit()));
        return prefixList;
    }

    /**
     * 刷新数据
     */
    private void reloadData() {
        loadChartData();
        loadTopProducts();
    }

    /**
     * 展开筛选箭头变化
     */
    private void rotateArrowOpen(View view) {
        // Opening turns the arrow from 0 to 180 degrees and closing from 180 to 360. 360 looks the
        // same as 0, so the next open starts without a jump.
        ObjectAnimator objectAnim = ObjectAnimator.ofFloat(view, "rotation", 0, 180);
        objectAnim.setDuration(100);
        objectAnim.start();
    }

    /**
     * 收起筛选箭头变化
     */
    private void rotateArrowClose(View view) {
        ObjectAnimator objectAnim = ObjectAnimator.ofFloat(view, "rotation", 180, 360);
        objectAnim.setDuration(100);
        objectAnim.start();
    }

    /**
     * 选择筛选条件
     */
    private class myPopItemListener implements TypePopupWindow.OnItemOnClickLister {
        @Override
        public void OnClick(TypePopupWindow.TypePopupAdapter typePopupAdapter, int type, QuoteasList quoteasList) {
            if (type == 1) {
                // updateCheckedState runs before the comparison, so the checked flags are
                // refreshed even when the same option is picked again.
                updateCheckedState(categoryList, quoteasList);
                // A category change reloads only the chart, because the top-product request does
                // not use the category.
                if (categoryCode == null || !categoryCode.equals(quoteasList.getQuotaCode())) {
                    categoryCode = quoteasList.getQuotaCode();
                    typeCategoryText.setText(quoteasList.getQuotaName());

                    loadChartData();
                } else {
                    // Picking the current option again closes the popup without reloading or
                    // notifying the adapter.
                    typePopupWindow.dismiss();
                    return;
                }
            } else if (type == 2) {
                updateCheckedState(channelList, quoteasList);
                if (channelCode == null || !channelCode.equals(quoteasList.getQuotaCode())) {

                    channelCode = quoteasList.getQuotaCode();
                    channelName = quoteasList.getQuotaName();
                    typeChannelText.setText(channelName);

                    // A channel change reloads both the chart and the top list, since both
                    // requests carry channelCode.
                    reloadData();
                } else {
                    typePopupWindow.dismiss();
                    return;
                }
            }
            typePopupWindow.dismiss();
            // Runs only after a real change and redraws the popup rows with their new checked
            // flags.
            typePopupAdapter.notifyDataSetChanged();

        }
    }

    private void setPopupDismissListener(final View view) {
        typePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                rotateArrowClose(view);
            }
        });
    }

    @Override
    public String getStatisticsPageId() {
        // The comparison is null-safe: any value other than "2001", null included, reports the
        // other page code.
        if ("2001".equals(activityType)) {
            return getString(R.string.pt_page_code_msop029013);
        } else {
            return getString(R.string.pt_page_code_msop029011);
        }
    }

    @Override
    public String getStatisticsProcessor() {
        if ("2001".equals(activityType)) {
            return getString(R.string.pt_page_big_sale_detail);
        } else {
            return getString(R.string.pt_page_order_sale_detail);
        }
    }
}
