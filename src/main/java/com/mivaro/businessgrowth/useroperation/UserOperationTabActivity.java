/*
 * Builds a page of summary figures and trend charts from two requests run in a fixed chain.
 * loadAdData fetches ad data, then calls loadDurianGroupChat whether its request succeeded or
 * failed. The second callback ends every load: it stops the pull-to-refresh spinner and picks the
 * fail, empty or content state of the loading view. Using adModel from the first step, it also
 * hides each section whose data is missing. The fill methods copy model fields into text views and
 * hand parallel date and value lists to drawTrendChart.
 */
package com.mivaro.businessgrowth.useroperation;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mivaro.businessgrowth.R;
import com.mivaro.businessgrowth.astrolabe.view.AstroChart;
import com.mivaro.businessgrowth.base.GrowthBaseActivity;
import com.mivaro.businessgrowth.useroperation.model.AdvertisementModel;
import com.mivaro.businessgrowth.useroperation.model.AdvertisementTrendModel;
import com.mivaro.businessgrowth.useroperation.model.DurianGroupChatModel;
import com.mivaro.businessgrowth.useroperation.model.DurianModel;
import com.mivaro.businessgrowth.useroperation.model.DurianTrendDataModel;
import com.mivaro.businessgrowth.useroperation.model.GroupChatModel;
import com.mivaro.businessgrowth.useroperation.model.GroupChatTrendDataModel;
import com.mivaro.businessgrowth.useroperation.task.QueryAdDataTask;
import com.mivaro.businessgrowth.useroperation.task.QueryDurianGroupChatTask;
import com.mivaro.businessgrowth.utils.StatusBarUtil;
import com.mivaro.event.EventBus;
import com.mivaro.openplatform.charts.model.Line;
import com.mivaro.openplatform.charts.model.LineArray;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.framework.publicmodular.webview.WebViewActivity;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.openplatform.router.Router;
import com.mivaro.openplatform.tools.YTTranslucentBarUtil;
import com.mivaro.service.msop.event.BussinessGrowthEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：用户运营的主Activity
 */
public class UserOperationTabActivity extends GrowthBaseActivity implements View.OnClickListener {

    private HeaderBuilder headerBuilder;
    private SwipeRefreshLayout refreshLayout;
    private OpenplatFormLoadingView loadingView;
    private TextView statusBarView;

    private TextView adTitle;
    private TextView sevenDayCost;
    private AstroChart adLineChart;
    private TextView exposureNumber;
    private TextView clickNumber;
    private TextView clickThroughRate;
    private TextView orderCount;
    private TextView orderAmount;

    private RelativeLayout businessConnectionsLayout;
    private TextView groupChatTitle;
    private TextView sevenDayAmount;
    private AstroChart groupChatLineChart;
    private TextView enteringShopNumber;
    private TextView dealNumber;
    private TextView unitPrice;
    private TextView vipNumber;
    private TextView sendMsgNumber;
    private TextView sendMsgPeopleNumber;
    private RelativeLayout groupListLayout;

    private TextView durianTitle;
    private TextView sevenDayPlayNumber;
    private AstroChart durianLineChart;
    private TextView playNumber;
    private TextView playTime;
    private TextView perCapitaNumber;
    private TextView validPlayNumber;
    private TextView afterPlayNumber;
    private TextView redEnvelopesNumber;
    private RelativeLayout durianCreationLayout;

    // 广告投放
    private LinearLayout extensionPullLayout;
    // 业务沟通
    private LinearLayout activeTransformationLayout;
    // 内容营销
    private LinearLayout contentPromotionLayout;

    /**
     * adModel becomes non-null only after an ad response with returnFlag "Y", and nothing clears
     * it. A later refresh whose ad request fails therefore keeps the earlier data and its click
     * target.
     */
    private AdvertisementModel adModel = null;
    private DurianGroupChatModel durianGroupChatModel = null;
    /**
     * Only the swipe listener sets this flag. Both callbacks of the second request clear it, so
     * the spinner keeps turning until the whole chain finishes, not just the ad step.
     */
    private boolean refreshing = false;
    @Override
    protected int getContentView() {
        return R.layout.growth_activity_user_operation;
    }

    @Override
    protected void initData() {
        refreshLayout.setColorSchemeResources(R.color.growth_2ac96d);
        loadAdData();
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The flag is set before loading starts, so the final callback knows it must stop
                // the spinner.
                refreshing = true;
                loadAdData();
            }
        });
    }

    @Override
    protected void initView() {
        initTitleBar();
        statusBarView = (TextView) findViewById(R.id.status_bar_view);
        adTitle = (TextView) findViewById(R.id.tv_ad_title);
        sevenDayCost = (TextView) findViewById(R.id.tv_seven_day_cost);
        adLineChart = (AstroChart) findViewById(R.id.ad_line_chart);
        exposureNumber = (TextView) findViewById(R.id.tv_exposure_number);
        clickNumber = (TextView) findViewById(R.id.tv_click_number);
        clickThroughRate = (TextView) findViewById(R.id.tv_click_through_rate);
        orderCount = (TextView) findViewById(R.id.tv_order_count);
        orderAmount = (TextView) findViewById(R.id.tv_order_amount);

        businessConnectionsLayout = (RelativeLayout) findViewById(R.id.rl_iv_business_connections);
        groupChatTitle = (TextView) findViewById(R.id.tv_group_chat_title);
        sevenDayAmount = (TextView) findViewById(R.id.tv_seven_day_amount);
        groupChatLineChart = (AstroChart) findViewById(R.id.group_chat_line_chart);
        enteringShopNumber = (TextView) findViewById(R.id.tv_entering_shop_number);
        dealNumber = (TextView) findViewById(R.id.tv_deal_number);
        unitPrice = (TextView) findViewById(R.id.tv_unit_price);
        vipNumber = (TextView) findViewById(R.id.tv_vip_number);
        sendMsgNumber = (TextView) findViewById(R.id.tv_send_msg_number);
        sendMsgPeopleNumber = (TextView) findViewById(R.id.tv_send_msg_people_number);
        groupListLayout = (RelativeLayout) findViewById(R.id.rl_group_list);

        durianTitle = (TextView) findViewById(R.id.tv_durian_title);
        sevenDayPlayNumber = (TextView) findViewById(R.id.tv_seven_day_play_number);
        durianLineChart = (AstroChart) findViewById(R.id.durian_line_chart);
        playNumber = (TextView) findViewById(R.id.tv_play_number);
        playTime = (TextView) findViewById(R.id.tv_play_time);
        perCapitaNumber = (TextView) findViewById(R.id.tv_per_capita_number);
        validPlayNumber = (TextView) findViewById(R.id.tv_valid_play_number);
        afterPlayNumber = (TextView) findViewById(R.id.tv_after_play_number);
        redEnvelopesNumber = (TextView) findViewById(R.id.tv_red_envelopes_number);
        durianCreationLayout = (RelativeLayout) findViewById(R.id.rl_durian_creation);

        extensionPullLayout = (LinearLayout) findViewById(R.id.layout_extension_pull_new);
        activeTransformationLayout = (LinearLayout) findViewById(R.id.layout_active_transformation);
        contentPromotionLayout = (LinearLayout) findViewById(R.id.layout_content_promotion);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage(getString(R.string.not_data_openplatform));
        loadingView.setFailMessage(getString(R.string.network_error_openplatform));
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadingView.showLoading();
                loadAdData();
            }

            @Override
            public void onNoMoreLister() {
                loadingView.showLoading();
                loadAdData();
            }
        });

        // From Lollipop on, the placeholder view is sized to the system status bar height so
        // content starts below it; on older versions it is removed from the layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            statusBarView.setVisibility(View.VISIBLE);
            statusBarView.getLayoutParams().height = YTTranslucentBarUtil.getStatusBarHeight(this);
        }else {
            statusBarView.setVisibility(View.GONE);
        }
        StatusBarUtil.setStatusBarColor(this, true, R.color.growth_ffffff);
        // These three sections are the only views registered with this listener, and onClick tells
        // them apart by view id.
        groupListLayout.setOnClickListener(this);
        businessConnectionsLayout.setOnClickListener(this);
        durianCreationLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each branch matches one of the three registered layouts; a click from any other view
        // does nothing.
        if (R.id.rl_group_list == v.getId()) {
            // Posts a BussinessGrowthEvent of type 10012 on the default EventBus instead of
            // opening a screen here.
            BussinessGrowthEvent event = new BussinessGrowthEvent();
            event.eventType = 10012;
            EventBus.getDefault().post(event);
        } else if (R.id.rl_iv_business_connections == v.getId()) {
            // The ad link opens in a WebView only after ad data has loaded with a non-empty
            // adSkipUrl; before that, tapping this section does nothing.
            if (null != adModel && !TextUtils.isEmpty(adModel.adSkipUrl)) {
                Bundle bundle = new Bundle();
                bundle.putString("url", adModel.adSkipUrl);
                openActivity(WebViewActivity.class, bundle);
            }
        } else if(R.id.rl_durian_creation == v.getId()){
            // Opens the creation screen by route string through Router, so no class from that
            // screen is referenced here.
            Router.getInstance().navigation(getSelfActivity(), "/marketing/duriancreation/AuthoringContentsActivity");
        }
    }

    /**
     * Bolds and sets the page title and hides the header's back button.
     */
    private void initTitleBar() {
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.getPaint().setFakeBoldText(true);
        tvTitle.setText(getString(R.string.growth_user_operation));
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setBackVisibility(View.GONE);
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
     * First step of the load chain. Its success and error paths both go on to loadDurianGroupChat,
     * so the second step always runs and alone settles the loading view and the spinner.
     */
    private void loadAdData(){
        YunTaiNetTask netTask = new QueryAdDataTask();
        netTask.setOnCallback(new AjaxCallBackWrapper<AdvertisementModel>(this) {
            @Override
            public void handleErrorType(int errorType) {
                loadDurianGroupChat();
            }

            @Override
            public void handleResult(AdvertisementModel result) {
                // Only a "Y" return flag counts as data. Any other response leaves adModel as it
                // was, null on the first load, and the ad views untouched.
                if(null != result && "Y".equals(result.returnFlag)){
                    adModel = result;
                    fillAdViews();
                }
                loadDurianGroupChat();
            }
        });
        netTask.start();
    }

    /**
     * Second and final step. It combines its own outcome with whether adModel is set to choose
     * which sections stay visible and what the loading view shows.
     */
    private void loadDurianGroupChat() {
        YunTaiNetTask netTask = new QueryDurianGroupChatTask();
        netTask.setOnCallback(new AjaxCallBackWrapper<DurianGroupChatModel>(this) {
            @Override
            public void handleErrorType(int errorType) {
                // The spinner is stopped only for a swipe refresh, so a first load or a retry
                // never touches it.
                if(refreshing){
                    refreshLayout.setRefreshing(false);
                    refreshing = false;
                }
                // With no ad data either, the page shows the fail state. Otherwise the loading
                // view is hidden so the ad section already filled remains on screen.
                if(null == adModel){
                    loadingView.showFail();
                }else{
                    loadingView.hide();
                }
            }

            @Override
            public void handleResult(DurianGroupChatModel result) {
                if(refreshing){
                    refreshLayout.setRefreshing(false);
                    refreshing = false;
                }
                // Success fills the content sections. If the ad step produced nothing, for example
                // because its request errored, the ad section is hidden as well.
                if(null != result && "Y".equals(result.returnFlag)){
                    loadingView.hide();
                    durianGroupChatModel = result;
                    fillContentViews();
                    if(null == adModel){
                        extensionPullLayout.setVisibility(View.GONE);
                    }
                }else{
                    // On a non-"Y" result with no ad data, the ad section is hidden and the empty
                    // state shown. With ad data, both content sections are hidden, so only the ad
                    // section remains.
                    if(null == adModel){
                        extensionPullLayout.setVisibility(View.GONE);
                        loadingView.showNoMore();
                    }else {
                        contentPromotionLayout.setVisibility(View.GONE);
                        activeTransformationLayout.setVisibility(View.GONE);
                        loadingView.hide();
                    }
                }
            }
        });
        netTask.start();
    }

    /**
     * Shows the ad section and copies the summary strings into their views. It then builds two
     * lists from adModel.list in the same index order, so the date at position i belongs to the
     * cost at position i. These go to the chart with the model's axis labels.
     */
    private void fillAdViews(){
        extensionPullLayout.setVisibility(View.VISIBLE);
        adTitle.getPaint().setFakeBoldText(true);
        sevenDayCost.setText(adModel.adCost);
        exposureNumber.setText(adModel.adExposure);
        clickNumber.setText(adModel.adHits);
        clickThroughRate.setText(adModel.adClickRate);
        orderCount.setText(adModel.adSingular);
        orderAmount.setText(adModel.adAmount);
        List<String> dateList = new ArrayList<String>();
        List<String> adCostList = new ArrayList<String>();
        // A trend list with entries for day A then day B yields dates [A, B] and costs [costA,
        // costB].
        for(int i = 0; i < adModel.list.size(); i++){
            AdvertisementTrendModel model = adModel.list.get(i);
            dateList.add(model.statisTime);
            adCostList.add(model.adCost);
        }
        drawTrendChart(adLineChart, adModel.x_coordinate, adModel.y_coordinate, dateList, adCostList);
    }

    private void fillContentViews(){
        // Video data and group chat data are checked separately, so either section can show while
        // the other is hidden.
        DurianModel durianModel = durianGroupChatModel.videoData;
        if(null != durianModel){

            fillDurianViews(durianModel);
        }else{
            contentPromotionLayout.setVisibility(View.GONE);
        }
        GroupChatModel groupChatModel = durianGroupChatModel.groupChatData;
        if(null != groupChatModel){
            fillGroupChatViews(groupChatModel);
        }else{
            activeTransformationLayout.setVisibility(View.GONE);
        }
    }

    private void fillDurianViews(DurianModel model){
        // Sets the section visible first, because an earlier failed load may have hidden it.
        contentPromotionLayout.setVisibility(View.VISIBLE);
        durianTitle.getPaint().setFakeBoldText(true);
        sevenDayPlayNumber.setText(model.playPv);
        playNumber.setText(model.playUv);
        playTime.setText(model.playAvgTime);
        perCapitaNumber.setText(model.playAvgPv);
        validPlayNumber.setText(model.play3sPv);
        afterPlayNumber.setText(model.playEndUv);
        redEnvelopesNumber.setText(model.redNum);
        // The dates and play counts are gathered in matching order from model.list, giving one
        // point per trend entry.
        List<String> dateList = new ArrayList<String>();
        List<String> playCountList = new ArrayList<String>();
        for(int i = 0; i < model.list.size(); i++){
            DurianTrendDataModel trendModel = model.list.get(i);
            dateList.add(trendModel.statisTime);
            playCountList.add(trendModel.playPv);
        }
        drawTrendChart(durianLineChart, model.x_coordinate, model.y_coordinate, dateList, playCountList);

    }

    private void fillGroupChatViews(GroupChatModel groupChatModel){
        // Sets the section visible first, because an earlier failed load may have hidden it.
        activeTransformationLayout.setVisibility(View.VISIBLE);
        groupChatTitle.getPaint().setFakeBoldText(true);
        sevenDayAmount.setText(groupChatModel.gie_pay_amnt);
        enteringShopNumber.setText(groupChatModel.gie_uv_num);
        dealNumber.setText(groupChatModel.gie_buyer_num);
        unitPrice.setText(groupChatModel.per_cust_trans);
        vipNumber.setText(groupChatModel.add_gmem_num);
        sendMsgNumber.setText(groupChatModel.say_msg_num);
        sendMsgPeopleNumber.setText(groupChatModel.say_gmem_num);
        // The dates and pay amounts are gathered in matching order from the trend list, one chart
        // point per entry.
        List<String> dateList = new ArrayList<String>();
        List<String> amountList = new ArrayList<String>();
        for(int i = 0; i < groupChatModel.list.size(); i++){
            GroupChatTrendDataModel trendModel = groupChatModel.list.get(i);
            dateList.add(trendModel.statisTime);
            amountList.add(trendModel.gie_pay_amnt);
        }
        drawTrendChart(groupChatLineChart, groupChatModel.x_coordinate, groupChatModel.y_coordinate, dateList, amountList);
    }

    /**
     * Draws one line on the given chart, using xAxis and yAxis as axis titles and xSeries with
     * ySeries as the point data. Labels, base line and marks are switched off.
     */
    private void drawTrendChart(AstroChart astroChart,
                                List<String> xAxis, List<String> yAxis,
                                List<String> xSeries, List<String> ySeries) {
        // Tips are reset before the null check, so stale tips are cleared even when no new data is
        // drawn.
        astroChart.resetTips();
        // If either axis list is null, the chart is left without new data.
        if (xAxis == null || yAxis == null) {
            return;
        }
        int xAxLen = xAxis.size();
        String[] xAxisDataTitle = new String[xAxLen];
        for (int i = 0; i < xAxLen; i++) {
            xAxisDataTitle[i] = xAxis.get(i);
        }
        int yAxLen = yAxis.size();
        String[] yAxisDataTitle = new String[yAxLen];
        for (int i = 0; i < yAxLen; i++) {
            // String.valueOf turns a null entry into the text "null" instead of throwing.
            yAxisDataTitle[i] = String.valueOf(yAxis.get(i));
        }
        LineArray chartData = new LineArray();
        chartData.setYAxisData(xAxisDataTitle);
        chartData.setXAxisData(yAxisDataTitle);
        // If building the Line throws, the error is printed and the chart still receives axis data
        // with no line in it.
        try {
            Line line = new Line(xSeries, ySeries, R.color.growth_007EFF);
            chartData.addLine(line);
        } catch (Exception e) {
            e.printStackTrace();
        }
        astroChart.setShowLabelX(false);
        astroChart.setShowLabelY(false);
        astroChart.setShowBaseLine(false);
        astroChart.setShowMark(false);
        astroChart.setLine(chartData);
    }
}
