/*
 * Shows the effect details of one activity named by intent extras: a KPI summary, a trend line
 * chart and a product ranking list, each fetched through EffectController with callbacks that
 * update the views. initData reads the extras, shows or hides sections by activity type and calls
 * loadKpi. A successful KPI response fills the six KPI texts, builds the date and channel option
 * lists, selects the first of each and then calls loadChart and loadTopProducts, which send the
 * selected codes. One TypePopupWindow serves both dropdowns, and myPopItemListener treats position
 * 1 as the date list and 2 as the channel list, matching the values given to setSelectedIndex when
 * each opens.
 */
package com.mivaro.promotion.module.effect.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.openplatform.charts.model.Line;
import com.mivaro.openplatform.charts.model.LineArray;
import com.mivaro.openplatform.charts.view.LineChart;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.promotion.R;
import com.mivaro.promotion.base.PromotionBaseActivity;
import com.mivaro.promotion.module.effect.adapter.DetailTopAdapter;
import com.mivaro.promotion.module.effect.controller.EffectController;
import com.mivaro.promotion.module.effect.model.ChartPointEntity;
import com.mivaro.promotion.module.effect.model.ChartResult;
import com.mivaro.promotion.module.effect.model.DetailKPIResult;
import com.mivaro.promotion.module.effect.model.DetailTopItem;
import com.mivaro.promotion.module.effect.model.DetailTopResult;
import com.mivaro.promotion.module.effect.model.QuoteasList;
import com.mivaro.promotion.module.statistics.ui.StatisticsDetailsActivity;
import com.mivaro.promotion.utils.EmptyUtil;
import com.mivaro.promotion.widget.TypePopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据效果详情页
 */

public class EffectDetailActivity extends PromotionBaseActivity {

    private HeaderBuilder header;
    private Context context;
    private LinearLayout indexLayout;
    private LinearLayout liveChartLayout;
    private LinearLayout topTitleLayout;
    /**
     * Comes from the "code" extra and is sent with every request this page makes.
     */
    private String activityCode;
    private View loadingView;
    private RecyclerView recyclerView;
    private View refreshButton;

    private TextView updateText;
    private TextView tradeQuantityText;
    private TextView tradeAmountText;
    private TextView averageText;
    private TextView conversionText;
    private TextView uvText;
    private TextView customerText;
    private TextView activityDetailText;

    private RelativeLayout categoryWrapper;
    private RelativeLayout categoryLayout;
    private TextView categoryText;
    private ImageView categoryArrow;
    private RelativeLayout channelLayout;
    private TextView channelText;

    private ImageView channelArrow;

    /**
     * A single popup instance is shared by the date and channel dropdowns, so only one of them can
     * be open at a time.
     */
    private TypePopupWindow typePopupWindow;

    /**
     * Date options, built from R.array.pt_date each time a KPI load succeeds. Entry 0 gets code
     * "7" and entry 1 gets code "15".
     */
    private List<QuoteasList> categoryList = new ArrayList<QuoteasList>();
    /**
     * Channel options, replaced by the KPI response's quota list whenever that list is non-empty.
     */
    private List<QuoteasList> channelList = new ArrayList<QuoteasList>();

    /**
     * The selected date code. It stays null until a KPI load succeeds, and loadChart sends it as
     * the trend's date range.
     */
    private String categoryCode;
    /**
     * The selected channel code, sent by both loadChart and loadTopProducts.
     */
    private String channelCode;

    LineChart lineChart;
    private View noChartDataView;
    private View noTopDataView;
    private LinearLayout topLayout;

    /**
     * This same list instance is handed to DetailTopAdapter, so it is only cleared and refilled in
     * place, never reassigned.
     */
    private List<DetailTopItem> topItems = new ArrayList<DetailTopItem>();

    private DetailTopAdapter adapter;
    private String activityStatus;
    private String activityType;
    private String activityMode;
    /**
     * The selected channel's display name. The chart tip reads it when tapped, so the tip always
     * shows the current channel.
     */
    String channelName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_effect_detail;
    }

    @Override
    protected final void initViews() {
        context = this;
        header = new HeaderBuilder(this);
        header.setTitle(getString(R.string.pt_effect_detail));
        header.setLeftAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The loading view and the refresh button are toggled as a pair: loading while a KPI
        // request is pending, refresh after it fails.
        loadingView = findViewById(R.id.loading);
        refreshButton = findViewById(R.id.refreshBtn);
        refreshButton.setOnClickListener(new myListener());

        indexLayout = (LinearLayout) findViewById(R.id.ll_index);
        topTitleLayout = (LinearLayout) findViewById(R.id.ll_top_title);

        activityDetailText = (TextView) findViewById(R.id.tv_activity_detail);
        activityDetailText.setOnClickListener(new myListener());

        updateText = (TextView) findViewById(R.id.tv_update);
        tradeQuantityText = (TextView) findViewById(R.id.tv_kpi_tradequantity);
        tradeAmountText = (TextView) findViewById(R.id.tv_kpi_tradeamount);
        averageText = (TextView) findViewById(R.id.tv_kpi_average);
        conversionText = (TextView) findViewById(R.id.tv_kpi_con);
        uvText = (TextView) findViewById(R.id.tv_kpi_uv);
        customerText = (TextView) findViewById(R.id.tv_kpi_customer);

        // categoryWrapper is shown only for activity type "2001". For "1006" it is hidden and
        // categoryLayout, the date dropdown trigger, is shown instead.
        categoryWrapper = (RelativeLayout) findViewById(R.id.tv_type_category_djh);
        categoryLayout = (RelativeLayout) findViewById(R.id.lin_type_category);
        categoryText =(TextView) findViewById(R.id.tv_type_category);
        categoryArrow = (ImageView) findViewById(R.id.iv_type_category);
        channelLayout = (RelativeLayout) findViewById(R.id.lin_type_channel);
        channelText = (TextView) findViewById(R.id.tv_type_channel);
        channelArrow = (ImageView) findViewById(R.id.iv_type_channel);
        typePopupWindow = new TypePopupWindow(context);
        // The item listener is set once here and serves both dropdowns, telling them apart by
        // position.
        typePopupWindow.setOnItemClickListener(new myPopItemListener());
        categoryLayout.setOnClickListener(new myListener());
        channelLayout.setOnClickListener(new myListener());

        liveChartLayout = (LinearLayout) findViewById(R.id.layout_live_chart);
        lineChart =(LineChart) findViewById(R.id.chart_live);
        noChartDataView = findViewById(R.id.layout_live_chart_no_data);
        noTopDataView = findViewById(R.id.layout_live_top_no_data);
        topLayout = (LinearLayout) findViewById(R.id.ll_top);
    }

    /**
     * activityType is dereferenced right below, so callers must pass the "activityType" extra.
     */
    @Override
    protected final void initData() {
        Intent intent = getIntent();
        if(!EmptyUtil.isNull(intent)) {
            activityCode = intent.getStringExtra("code");
            activityStatus = intent.getStringExtra("st");
            activityType = intent.getStringExtra("activityType");
            activityMode = intent.getStringExtra("activityMode");
        }
        // For "2001" the KPI index, the date selector, the chart and the top-list title are
        // hidden. For "1006" they are shown. Any other value leaves the layout's default
        // visibility.
        if (activityType.equals("2001")) {
            indexLayout.setVisibility(View.GONE);
            categoryLayout.setVisibility(View.GONE);
            liveChartLayout.setVisibility(View.GONE);
            categoryWrapper.setVisibility(View.VISIBLE);
            topTitleLayout.setVisibility(View.GONE);

        } else if (activityType.equals("1006")) {
            indexLayout.setVisibility(View.VISIBLE);
            liveChartLayout.setVisibility(View.VISIBLE);
            categoryLayout.setVisibility(View.VISIBLE);
            categoryWrapper.setVisibility(View.GONE);
            topTitleLayout.setVisibility(View.VISIBLE);
        }
        // The RecyclerView is bound below. loadTopProducts only fills topItems and notifies the
        // adapter, so it relies on this setup having happened.
        loadKpi();

        recyclerView = (RecyclerView) findViewById(R.id.rv_item_effect_list);
        adapter = new DetailTopAdapter(context, topItems);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Fetches the summary for activityCode and activityStatus. On success it fills the KPIs and
     * seeds both selections before chaining the chart and product loads. A reported error or a
     * request failure hides the spinner, shows the refresh button and shows a toast.
     */
    private void loadKpi() {
        EffectController.loadActivitySummary(this.context,activityCode, activityStatus, new AjaxCallBackWrapper((OpenplatFormBaseActivity)context) {

            @Override
            public final void onSuccess(Object bean) {

                DetailKPIResult result = (DetailKPIResult) bean;
                // A null result returns early and leaves loadingView and refreshButton as they
                // were.
                if (EmptyUtil.isNull(result)) {
                    return;
                }

                if (result.getOperationResult()) {
                    // 正常显现

                    loadingView.setVisibility(View.GONE);
                    refreshButton.setVisibility(View.GONE);
                    // The update time is formatted into the pt_update template.
                    updateText.setText(String.format(getResources().getString(R.string.pt_update), emptyIfNull(result.getUpdateTime())));
                    String i = "0";
                    // Each KPI falls back to "0" when the value is null or empty. For example, a
                    // tradeQuantity of "" is displayed as "0".
                    i = (EmptyUtil.isNullOrEmpty(result.getTradeQuantity())? "0" : result.getTradeQuantity());
                    String j = "0";
                    j = (EmptyUtil.isNullOrEmpty(result.getTradeAmount())? "0" : result.getTradeAmount());
                    String k = "0";
                    k = (EmptyUtil.isNullOrEmpty(result.getAverageCustomerPay())? "0" : result.getAverageCustomerPay());
                    String l = "0";
                    l = (EmptyUtil.isNullOrEmpty(result.getConversionRate())? "0" : result.getConversionRate());
                    String m = "0";
                    m = (EmptyUtil.isNullOrEmpty(result.getCustomerQuantity())? "0" : result.getCustomerQuantity());
                    String n = "0";
                    n = (EmptyUtil.isNullOrEmpty(result.getUv())? "0" : result.getUv());

                    tradeQuantityText.setText(i);
                    tradeAmountText.setText(j);
                    averageText.setText(k);
                    conversionText.setText(l);
                    // n holds the UV value and m the customer count, so the single letters do not
                    // follow the order in which the texts are set.
                    uvText.setText(n);
                    customerText.setText(m);

                    List<QuoteasList> kpiItems = result.getQuotas();
                    // An empty or null quota list leaves channelList unchanged, keeping any
                    // channels from an earlier load.
                    if (!EmptyUtil.isEmpty(kpiItems)) {
                        channelList.clear();
                        channelList.addAll(kpiItems);
                    }

                    // 日期口径数组源数据添加
                    String[] allCategory = context.getResources().getStringArray(R.array.pt_date);
                    // Entries beyond index 1 get a name but no quota code. Only the first entry
                    // starts checked.
                    QuoteasList item = null;
                    for(int i1 = 0; i1 < allCategory.length; i1++) {
                        item = new QuoteasList();
                        item.setQuotaName(allCategory[i1]);
                        if (i1 == 0) {
                            item.setQuotaCode("7");
                            item.setChecked(true);
                        } else if(i1 == 1) {
                            item.setQuotaCode("15");
                        }
                        categoryList.add(item);
                    }

                    // The default date is entry 0, whose code is "7".
                    categoryCode = categoryList.get(0).getQuotaCode();
                    categoryText.setText(categoryList.get(0).getQuotaName());

                    // The channel selection is seeded only when channelList has at least one channel.
                    if (!channelList.isEmpty()) {
                        channelList.get(0).setChecked(true);
                        channelCode = channelList.get(0).getQuotaCode();
                        channelName = channelList.get(0).getQuotaName();
                        channelText.setText(channelName);
                    }
                    //直播趋势图
                    loadChart();
                    //图外单品top
                    loadTopProducts();
                } else {
                    // 错误数据
                    loadingView.setVisibility(View.GONE);
                    refreshButton.setVisibility(View.VISIBLE);
                    // If the failure reason is null or empty, the generic error text is shown
                    // instead.
                    String faliReason = result.getFaliReason();
                    if (EmptyUtil.isNullOrEmpty(faliReason)) {
                        faliReason = getString(R.string.pt_error_text);
                        showToast(faliReason);
                    } else {
                        showToast(faliReason);
                    }
                }
            }

            // Request-level failure. The UI handling matches the reported-error branch, except
            // that the toast always shows the generic text.
            @Override
            public final void onFailure(){
                // 接口请求错误

                loadingView.setVisibility(View.GONE);
                refreshButton.setVisibility(View.VISIBLE);
                showToast(getString(R.string.pt_error_text));
            }
        });

    }

    /**
     * Fetches the trend for the current date and channel codes and draws it as one line. An empty
     * point list, a reported error or a request failure all show the no-data placeholder instead
     * of the chart.
     */
    private void loadChart() {

        EffectController.loadActivityTrend(context, activityCode, categoryCode, channelCode, activityStatus, new AjaxCallBackWrapper((OpenplatFormBaseActivity)context) {
            @Override
            public void onSuccess(Object bean) {
                final ChartResult result = (ChartResult) bean;
                // The chart is made visible before the null check, so a null result leaves the
                // chart showing.
                lineChart.setVisibility(View.VISIBLE);
                noChartDataView.setVisibility(View.GONE);
                if (EmptyUtil.isNull(result)) {
                    return;
                }

                if (result.getOperationResult()) {

                    // Clears the previous line first, so a change of date or channel redraws the
                    // chart instead of adding to it.
                    lineChart.clear();
                    final List<ChartPointEntity> datas = result.getLists();
                    if (datas != null && result.getLists().size() != 0) {
                        lineChart.setVisibility(View.VISIBLE);
                        noChartDataView.setVisibility(View.GONE);

                        try {

                            // Axis labels come straight from the response's x and y coordinate
                            // lists, copied into arrays for LineArray.
                            String[] xValues = new String[result.getX_coordinate().size()];
                            for (int i = 0; i < xValues.length; i++) {
                                xValues[i] = result.getX_coordinate().get(i);
                            }

                            String[] yValues = new String[result.getY_coordinate().size()];
                            for (int j = 0; j < yValues.length; j++) {
                                yValues[j] = result.getY_coordinate().get(j);
                            }

                            LineArray lineArray = new LineArray();
                            lineArray.setXLabels(xValues);
                            lineArray.setYLabels(yValues);

                            final List<String> list = new ArrayList<String>();
                            final List<String> list1 = new ArrayList<String>();

                            for (ChartPointEntity i : result.getLists()) {
                                // Each point's unitValue is parsed as a float and turned back into
                                // a string, so "12" becomes "12.0". A value that cannot be parsed
                                // throws; the catch below swallows it, leaving the chart cleared
                                // and still visible.
                                float aFloat = Float.valueOf(i.getUnitValue());
                                list.add(i.getStatisTime());
                                list1.add(String.valueOf(aFloat));
                            }

                            // list holds the point times and list1 the matching values, index for
                            // index, and the tip listener below relies on that pairing.
                            lineArray.addLine(new Line(list, list1, R.color.pt_color_ff6f00));
                            lineChart.setLine(lineArray);
                            lineChart.setShowMark(true);
                            // When a tip is shown, the list at position builds two lines: the
                            // point's time, then the channel name, a full-width colon and the
                            // value with the response's unit. For example, channel "App", value
                            // "12.0" and unit "%" give "App：12.0%".
                            lineChart.setTouchEventLister(new LineChart.TouchEventLister() {
                                @Override
                                public void onTipSelected(boolean isShowing, int position) {
                                    if (isShowing) {
                                        List<String> prefixList = new ArrayList<String>();
                                        prefixList.add(list.get(position));
                                        String value = list1.get(position);
                                        prefixList.add(String.format(channelName + "：%1$s", value + result.getUnit()));
                                        lineChart.setTipPrefixList(prefixList);
                                    }

                                }
                            });

                        } catch (Exception e){
                            e.printStackTrace();
                        }
                    } else {
                        lineChart.setVisibility(View.GONE);
                        noChartDataView.setVisibility(View.VISIBLE);
                    }
                }
                // 请求返回失败
                else {
                    lineChart.setVisibility(View.GONE);
                    noChartDataView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public final void onFailure() {
                // 数据请求异常
                lineChart.setVisibility(View.GONE);
                noChartDataView.setVisibility(View.VISIBLE);
            }

        });

    }
    /**
     * Fetches the product ranking for the current channel; the date selection is not sent. An
     * empty list, a reported error or a request failure show the no-data view and hide the list.
     */
    private void loadTopProducts() {

        EffectController.loadActivityEffectGoods(context, activityCode, activityStatus,channelCode, new AjaxCallBackWrapper((OpenplatFormBaseActivity)context) {
            @Override
            public void onSuccess(Object bean) {
                final DetailTopResult result = (DetailTopResult) bean;
                // Resets to the list-visible state before inspecting the result, so a successful
                // reload replaces an earlier no-data view.
                noTopDataView.setVisibility(View.GONE);
                topLayout.setVisibility(View.VISIBLE);
                if (EmptyUtil.isNull(result)) {
                    return;
                }

                if (result.getOperationResult()) {
                    // 返回正确
                    List<DetailTopItem> products = result.getProducts();
                    // An empty product list returns without clearing topItems, so the earlier rows
                    // stay in the now hidden list.
                    if (EmptyUtil.isEmpty(products)) {
                        noTopDataView.setVisibility(View.VISIBLE);
                        topLayout.setVisibility(View.GONE);
                        return ;
                    }

                    // Refilled in place because the adapter holds this exact list.
                    // notifyDataSetChanged then redraws every row.
                    if(topItems != null && !topItems.isEmpty()) {
                        topItems.clear();
                    }
                    topItems.addAll(products);
                    adapter.notifyDataSetChanged();

                } else {
                    // 返回错误信息
                    noTopDataView.setVisibility(View.VISIBLE);
                    topLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public final void onFailure() {
                noTopDataView.setVisibility(View.VISIBLE);
                topLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The constant-first comparison is false when activityType is null. Any type other than "2001"
     * gets the order-sale page type.
     */
    @Override
    public final String getPageType() {
        if ("2001".equals(activityType)) {
            return getString(R.string.pt_page_big_sale_detail);
        } else {
            return getString(R.string.pt_page_order_sale_detail);
        }
    }

    /**
     * Follows the same "2001" test as getPageType, so the page code and page type always agree.
     */
    @Override
    public final String getPageCode() {
        if ("2001".equals(activityType)) {
            return getString(R.string.pt_page_code_msop029013);
        } else {
            return getString(R.string.pt_page_code_msop029011);
        }
    }

    @Override
    protected final OpenplatFormBaseActivity getBaseActivity() {
        return this;
    }

    private class myListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            int id = v.getId();
            // Refresh restores the loading state and repeats the full KPI load, which in turn
            // chains the chart and product loads on success.
            if (id == R.id.refreshBtn) {
                loadingView.setVisibility(View.VISIBLE);
                refreshButton.setVisibility(View.GONE);
                loadKpi();
            } else if (id == R.id.tv_activity_detail) {
                // Forwards the three intent values to StatisticsDetailsActivity. The code received
                // as "code" is sent as "activityCode".
                Bundle bundle = new Bundle();
                bundle.putString("activityCode",activityCode);
                bundle.putString("activityType",activityType);
                bundle.putString("activityMode",activityMode);
                openActivity(StatisticsDetailsActivity.class, bundle);
            } else if (id == R.id.lin_type_category) {

                // Because the popup is shared, tapping either trigger while any dropdown is open
                // only closes it.
                if (typePopupWindow != null && typePopupWindow.isShowing()) {
                    // 收起
                    typePopupWindow.dismiss();
                } else {
                    // 展开
                    typePopupWindow.setSelectedIndex(1);
                    typePopupWindow.setData(categoryList);
                    typePopupWindow.showAsDropDown(categoryLayout);
                    // The arrow turns 0 to 180 degrees on open and 180 to 360 on dismiss, 100 ms
                    // each, ending upright again.
                    ObjectAnimator animator = ObjectAnimator.ofFloat(categoryArrow, "rotation", 0f, 180f);
                    animator.setDuration(100);
                    animator.start();
                    typePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                        @Override
                        public void onDismiss() {
                            ObjectAnimator animator = ObjectAnimator.ofFloat(categoryArrow, "rotation", 180f, 360f);
                            animator.setDuration(100);
                            animator.start();
                        }
                    });
                }
            } else if (id == R.id.lin_type_channel) {
                if (typePopupWindow != null && typePopupWindow.isShowing()) {
                    // 收起
                    typePopupWindow.dismiss();
                } else {
                    // 展开
                    typePopupWindow.setSelectedIndex(2);
                    typePopupWindow.setData(channelList);
                    typePopupWindow.showAsDropDown(channelLayout);
                    ObjectAnimator animator = ObjectAnimator.ofFloat(channelArrow, "rotation", 0f, 180f);
                    animator.setDuration(100);
                    animator.start();
                    typePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            ObjectAnimator animator = ObjectAnimator.ofFloat(channelArrow, "rotation", 180f, 360f);
                            animator.setDuration(100);
                            animator.start();
                        }
                    });
                }
            }

        }
    }

    /**
     * Handles a pick in either dropdown: it moves the check mark, stores the new code and reloads
     * the data that depends on it. Picking the current selection only closes the popup.
     */
    private class myPopItemListener implements TypePopupWindow.OnItemOnClickLister {
        @Override
        public void onItemClick(TypePopupWindow.TypePopupAdapter adapter, int position, QuoteasList response) {

            switch(position) {

                case 1:{
                    // The check mark moves by matching quota name, not code. Entries sharing the
                    // picked name are all checked.
                    for(QuoteasList list : categoryList) {
                        if(list.getQuotaName().equals(response.getQuotaName())) {
                            list.setChecked(true);
                        } else {
                            list.setChecked(false);
                        }
                    }
                    // Re-picking the current date dismisses and returns early, skipping the reload
                    // and the adapter refresh at the end.
                    if(categoryCode != null && categoryCode.equals(response.getQuotaCode())) {
                        typePopupWindow.dismiss();
                        return;
                    }

                    categoryCode = response.getQuotaCode();
                    categoryText.setText(response.getQuotaName());
                    // A date change reloads only the chart, since loadTopProducts does not send
                    // the date.
                    loadChart();
                    break;
                }
                case 2:{
                    for(QuoteasList list : channelList) {
                        if(list.getQuotaName().equals(response.getQuotaName())) {
                            list.setChecked(true);
                        } else {
                            list.setChecked(false);
                        }
                    }
                    // Re-picking the current channel also returns early, without any reload.
                    if(channelCode != null && channelCode.equals(response.getQuotaCode())) {
                        typePopupWindow.dismiss();
                        return;
                    }

                    channelCode = response.getQuotaCode();
                    channelName = response.getQuotaName();
                    channelText.setText(channelName);
                    // A channel change affects both requests, so both the chart and the product
                    // list reload.
                    loadChart();
                    loadTopProducts();
                    break;
                }
                // Any other position still falls through to the dismiss and the adapter refresh
                // below.
                default:{
                    break;
                }
            }

            // Dismissing fires the arrow's back-rotation listener, and notifying the popup's
            // adapter redraws the new check marks.
            typePopupWindow.dismiss();
            adapter.notifyDataSetChanged();
        }
    }

}
