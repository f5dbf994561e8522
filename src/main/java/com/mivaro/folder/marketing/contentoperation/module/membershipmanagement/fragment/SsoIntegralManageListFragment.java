/*
 * Shows a points-account dashboard: a grid of four totals, a three-series trend chart switched by
 * day, week or month tabs, and two top-five ranking tables with links to the full lists. initView
 * binds the views, fills the grid with blanks, adds the tabs, and sets up the ranking lists and
 * pull-to-refresh. initData then sends three requests through SsoController: one for statistics
 * and one for each ranking. The statistics response feeds both updateStatisticsGrid and
 * updateChart, while each ranking response fills its own adapter or shows its no-data view. The
 * shared dateType field decides which period loadStatistics asks for.
 */
package com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.pelronex.upload.util.StringUtil;
import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.contentoperation.base.SsoBaseFragment;
import com.mivaro.folder.marketing.contentoperation.module.controller.SsoController;
import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.SsoShipUtil;
import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.adapter.SsoIntegralManageTableAdapter;
import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.adapter.SsoMembershipManagementSubTextContentAdapter;
import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model.integralstatisticalinfo.SsoIntegralStatisticalInfoBody;
import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model.others.SsoMembershipManagementTextSubContentBody;
import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model.queryintegraltop.SsoQueryIntegralTopModel;
import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model.queryintegraltop.SsoQueryIntegralTopRequestBody;
import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model.queryintegraltop.SsoQueryIntegralTopSubBody;
import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.ui.SsoQueryIntegralTopActivity;
import com.mivaro.openplatform.charts.model.Line;
import com.mivaro.openplatform.charts.model.LineArray;
import com.mivaro.openplatform.charts.view.LineChart;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分账户列表
 */
public class SsoIntegralManageListFragment extends SsoBaseFragment implements View.OnClickListener {

    private RecyclerView subListView;
    private TextView titleView;
    private TextView unitView;

    private Context context;
    /**
     * Period code sent by loadStatistics. The tab listener sets "d", "w" or "m" for tabs 0, 1 and
     * 2, and the starting "d" matches the first tab, so the first load agrees with the tab shown.
     */
    private String dateType = "d";
    private TabLayout tabLayout;
    private LineChart lineChart;

    private RecyclerView getRankingListView;
    private RecyclerView useRankingListView;

    /**
     * The two ranking tables use separate adapters of the same class. loadRankingList picks
     * getRankingAdapter for queryType "1" and useRankingAdapter for any other value.
     */
    private SsoIntegralManageTableAdapter useRankingAdapter;
    private SsoIntegralManageTableAdapter getRankingAdapter;

    private TextView getRankingMoreView;
    private TextView useRankingMoreView;
    /**
     * A no-data view is shown when its ranking request fails or returns no rows, and hidden only
     * when rows arrive.
     */
    private View getRankingNoDataView;
    private View useRankingNoDataView;

    private PtrClassicFrameLayout ptrFrameLayout;
    /**
     * Created on the first updateStatisticsGrid call and reused after that, so the grid's
     * RecyclerView is set up only once.
     */
    private SsoMembershipManagementSubTextContentAdapter subTextAdapter;


    public static SsoIntegralManageListFragment newInstance(String statusId) {

        Bundle args = new Bundle();
        args.putString("status", statusId);
        SsoIntegralManageListFragment fragment = new SsoIntegralManageListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.sso_fragment_integral_manage_list;
    }

    @Override
    protected void initData() {
        // Reloads the statistics for the current dateType and both ranking lists. Pull-to-refresh
        // calls this too, so each pull repeats all three requests, and only the statistics
        // callbacks end the refresh animation.
        loadStatistics();
        loadRankingList("1");
        loadRankingList("2");
    }

    public void initRecyclerView(){

        LinearLayoutManager getRankingLinearLayoutManager = new LinearLayoutManager(context);
        getRankingListView.setLayoutManager(getRankingLinearLayoutManager);
        // Adapters start with no items; rows arrive later through setItems in loadRankingList.
        getRankingAdapter = new SsoIntegralManageTableAdapter(null);
        getRankingListView.setAdapter(getRankingAdapter);

        LinearLayoutManager useRankingLinearLayoutManager = new LinearLayoutManager(context);
        useRankingListView.setLayoutManager(useRankingLinearLayoutManager);
        useRankingAdapter = new SsoIntegralManageTableAdapter(null);
        useRankingListView.setAdapter(useRankingAdapter);

        // Kept in a field because both loadStatistics callbacks call refreshComplete on it, so it
        // must exist before any statistics response comes back.
        ptrFrameLayout = rootView.findViewById(R.id.order_list_view_frame);
        ptrFrameLayout.setHeaderView(RefreshHead.getInstance().bindHeader(context, ptrFrameLayout));
        ptrFrameLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(context, ptrFrameLayout));

        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull may start only when the content is scrolled to its top, using the
                // library's default check.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                initData();
            }
        });
    }

    @Override
    protected void initView() {

        // The host activity is stored as context and later cast to OpenplatFormBaseActivity for
        // the request callbacks, so this fragment must sit inside such an activity or the cast
        // throws.
        context = getActivity();
        titleView = rootView.findViewById(R.id.tv_itemTitle);
        titleView.setText(R.string.sso_fragment_integral_manage_list_title);
        tabLayout = rootView.findViewById(R.id.tab_chartRightTab);
        subListView = rootView.findViewById(R.id.rv_subList);
        lineChart = rootView.findViewById(R.id.chart_yunZuanAccount);
        lineChart.setShowLegend(false);
        unitView = rootView.findViewById(R.id.tv_unit);

        getRankingListView = rootView.findViewById(R.id.rv_getRankingList);
        useRankingListView = rootView.findViewById(R.id.rv_useRankingList);
        getRankingMoreView = rootView.findViewById(R.id.tv_getRankingListMore);
        useRankingMoreView = rootView.findViewById(R.id.tv_useRankingListMore);
        getRankingNoDataView = rootView.findViewById(R.id.v_getRankingListNoData);
        useRankingNoDataView = rootView.findViewById(R.id.v_useRankingListNoData);
        getRankingMoreView.setOnClickListener(this);
        useRankingMoreView.setOnClickListener(this);

        // The grid is first filled with blank values so its labels show before data arrives.
        // initRecyclerView runs last and creates the ranking adapters and ptrFrameLayout that the
        // load callbacks use.
        updateStatisticsGrid(null);
        initTabs();
        initRecyclerView();
    }

    /**
     * Rebuilds the chart from a statistics body. Any exception inside is caught and printed,
     * leaving the chart as far as it got after the reset.
     */
    public void updateChart(final SsoIntegralStatisticalInfoBody integralStatisticalInfoBody) {
        try{
            lineChart.reset();
            // When all three trends are null or empty, the chart's parent container is hidden
            // instead of drawing empty lines. Data in any one trend makes it visible again.
            if ((integralStatisticalInfoBody.getUsedTrend() == null || integralStatisticalInfoBody.getUsedTrend().isEmpty())
                    && (integralStatisticalInfoBody.getSendTrend() == null || integralStatisticalInfoBody.getSendTrend().isEmpty())
                    && (integralStatisticalInfoBody.getUnUsedTrend() == null || integralStatisticalInfoBody.getUnUsedTrend().isEmpty())) {
                ((ViewGroup) lineChart.getParent()).setVisibility(View.GONE);
            }else {
                ((ViewGroup) lineChart.getParent()).setVisibility(View.VISIBLE);
                String unit = integralStatisticalInfoBody.getUnit();
                // An empty unit gives a blank label; otherwise the label text is placed before the
                // unit.
                unitView.setText(StringUtil.isEmpty(unit) ? "" : (getString(R.string.sso_unit_label_text) + unit));

                // Axis dates come only from the used trend. Up to seven points are all labelled in
                // order. Beyond that, every third date is taken from the end backwards, so ten
                // points give indices 9, 6, 3 and 0, in that reverse order. With no used trend the
                // axis gets no dates.
                final List<String> staticDate = new ArrayList<>();
                if(integralStatisticalInfoBody.getUsedTrend() != null && !integralStatisticalInfoBody.getUsedTrend().isEmpty()){
                    if(integralStatisticalInfoBody.getUsedTrend().size() <= 7){
                        for(int i = 0;i < integralStatisticalInfoBody.getUsedTrend().size();i++){
                            staticDate.add(integralStatisticalInfoBody.getUsedTrend().get(i).getStaticDate());
                        }
                    }else{
                        for (int i = integralStatisticalInfoBody.getUsedTrend().size() - 1;i >= 0;i -= 3){
                            staticDate.add(integralStatisticalInfoBody.getUsedTrend().get(i).getStaticDate());
                        }
                    }
                }
                String[] xAxisData = staticDate.toArray(new String[staticDate.size()]);

                // A missing Y coordinate array is replaced by an empty one.
                String[] yAxisData = integralStatisticalInfoBody.getY_coordinate() == null ? new String[]{} : integralStatisticalInfoBody.getY_coordinate();

                LineArray lineArray = new LineArray();
                lineArray.setYAxisData(xAxisData);
                lineArray.setXAxisData(yAxisData);

                // Each series is copied into parallel date and value lists, kept final for the
                // touch listener. An absent trend still adds an empty line, so the lines stay in
                // the order sent, used, unused, each with its own colour.
                final List<String> sendDate = new ArrayList<>();
                final List<String> sendValue = new ArrayList<>();
                if(integralStatisticalInfoBody.getSendTrend() != null && !integralStatisticalInfoBody.getSendTrend().isEmpty()){
                    for(int i = 0;i < integralStatisticalInfoBody.getSendTrend().size();i++){
                        sendDate.add(integralStatisticalInfoBody.getSendTrend().get(i).getStaticDate());
                        sendValue.add(integralStatisticalInfoBody.getSendTrend().get(i).getTargetValue());
                    }
                }
                Line line1 = new Line(sendDate,sendValue,R.color.sso_color_1AD4DD);
                lineArray.addLine(line1);

                final List<String> usedDate = new ArrayList<>();
                final List<String> usedValue = new ArrayList<>();
                if(integralStatisticalInfoBody.getUsedTrend() != null && !integralStatisticalInfoBody.getUsedTrend().isEmpty()){
                    for(int i = 0;i < integralStatisticalInfoBody.getUsedTrend().size();i++){
                        usedDate.add(integralStatisticalInfoBody.getUsedTrend().get(i).getStaticDate());
                        usedValue.add(integralStatisticalInfoBody.getUsedTrend().get(i).getTargetValue());
                    }
                }
                Line line2 = new Line(usedDate,usedValue,R.color.sso_color_FF8800);
                lineArray.addLine(line2);

                final List<String> unusedDate = new ArrayList<>();
                final List<String> unusedValue = new ArrayList<>();
                if(integralStatisticalInfoBody.getUnUsedTrend() != null && !integralStatisticalInfoBody.getUnUsedTrend().isEmpty()){
                    for(int i = 0;i < integralStatisticalInfoBody.getUnUsedTrend().size();i++){
                        unusedDate.add(integralStatisticalInfoBody.getUnUsedTrend().get(i).getStaticDate());
                        unusedValue.add(integralStatisticalInfoBody.getUnUsedTrend().get(i).getTargetValue());
                    }
                }
                Line line3 = new Line(unusedDate,unusedValue,R.color.sso_color_75c81a);
                lineArray.addLine(line3);

                lineChart.setLine(lineArray);
                lineChart.setShowMark(true);
                // On touch, the tooltip is built for the touched index, and each series adds its
                // entry only if it has a point there. The date comes from the sent series, so with
                // 5 sent points and 7 used points, position 6 shows no date and no sent value,
                // only the used value and any unused value at that index.
                lineChart.setTouchEventLister(new LineChart.TouchEventLister() {
                    @Override
                    public void onTouchEventLister(boolean isShow, int position) {
                        if (isShow) {
                            List<String> prefixList = new ArrayList<>();
                            if(sendDate.size()-1 >= position){
                                prefixList.add("日期：" + sendDate.get(position));
                                prefixList.add(getString(R.string.sso_has_send_integral_label_text) + sendValue.get(position) + integralStatisticalInfoBody.getUnit());
                            }
                            if(usedDate.size()-1 >= position){
                                prefixList.add(getString(R.string.sso_has_used_integral_label_text) + usedValue.get(position) + integralStatisticalInfoBody.getUnit());
                            }
                            if(unusedDate.size()-1 >= position){
                                prefixList.add(getString(R.string.sso_un_use_integral_label_text) + unusedValue.get(position) + integralStatisticalInfoBody.getUnit());
                            }
                            lineChart.setTipPrefixList(prefixList);
                        }
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Both links open the same activity. queryType "1" or "2" and the title tell it which
        // ranking to show, matching the codes used in loadRankingList.
        switch (v.getId()){
            case R.id.tv_getRankingListMore:
                Bundle bundle1 = new Bundle();
                bundle1.putString("queryType", "1");
                bundle1.putString("title", getString(R.string.sso_get_rank_list_title));
                openActivity(SsoQueryIntegralTopActivity.class,bundle1);
                break;
            case R.id.tv_useRankingListMore:
                Bundle bundle2 = new Bundle();
                bundle2.putString("queryType", "2");
                bundle2.putString("title", getString(R.string.sso_use_ranking_list_title));
                openActivity(SsoQueryIntegralTopActivity.class,bundle2);
                break;
            default:
                break;
        }
    }

    public void updateStatisticsGrid(SsoIntegralStatisticalInfoBody statisticalInfo){

        // A null body, as passed from initView, is replaced by an empty one, so the four cells are
        // still built with their labels and blank values.
        if(statisticalInfo == null){
            statisticalInfo = new SsoIntegralStatisticalInfoBody();
        }
        List<SsoMembershipManagementTextSubContentBody> subContentData = new ArrayList<>();
        // Four cells in fixed order: sent, consumed, effective and soon-to-expire points. An empty
        // value becomes an empty string.
        subContentData.add(new SsoMembershipManagementTextSubContentBody(getString(R.string.sso_grid_send_integral_text), TextUtils.isEmpty(statisticalInfo.getSendIntegral()) ? "" : statisticalInfo.getSendIntegral()));
        subContentData.add(new SsoMembershipManagementTextSubContentBody(getString(R.string.sso_grid_consum_integral_text), TextUtils.isEmpty(statisticalInfo.getConsumIntegral()) ? "" : statisticalInfo.getConsumIntegral()));
        subContentData.add(new SsoMembershipManagementTextSubContentBody(getString(R.string.sso_grid_effective_intergral_text), TextUtils.isEmpty(statisticalInfo.getEffectiveIntegral()) ? "" : statisticalInfo.getEffectiveIntegral()));
        subContentData.add(new SsoMembershipManagementTextSubContentBody(getString(R.string.sso_grid_will_expire_integral_text), TextUtils.isEmpty(statisticalInfo.getWillExpireIntegral()) ? "" : statisticalInfo.getWillExpireIntegral()));
        // The first call builds the RecyclerView and adapter through SsoShipUtil; later calls only
        // swap the items.
        if(subTextAdapter == null){
            subTextAdapter = new SsoShipUtil().setupRecyclerView(context,subListView,subContentData,2,null);
        }else{
            subTextAdapter.setItems(subContentData);
        }

    }


    public void initTabs(){
        tabLayout.addTab(tabLayout.newTab().setText(R.string.sso_day_text));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.sso_week_text));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.sso_month_text));
        // The listener is added after the three tabs, so adding them triggers no load, and the
        // first data comes from initData. Reselecting the current tab does nothing.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()){
                    case 0:
                        // Each tab shows the progress dialog, sets dateType and reloads only the
                        // statistics. The rankings keep their fixed month period.
                        setProgressDialog(true);
                        dateType = "d";
                        loadStatistics();
                        break;
                    case 1:
                        setProgressDialog(true);
                        dateType = "w";
                        loadStatistics();
                        break;
                    case 2:
                        setProgressDialog(true);
                        dateType = "m";
                        loadStatistics();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {}
            @Override
            public void onTabReselected(TabLayout.Tab tab) {}
        });

    }

    public void loadStatistics(){

        // The period is read from the shared dateType field, so the tab listener sets it before
        // calling here.
        SsoController.getInstance(context).getIntegralInfo(dateType,new AjaxCallBackWrapper<SsoIntegralStatisticalInfoBody>((OpenplatFormBaseActivity) context) {

            @Override
            public void handleErrorType(int errorType) {
                // On failure the progress dialog and the refresh header are closed without any
                // message.
                stopProgressDialog();
                ptrFrameLayout.refreshComplete();
            }

            @Override
            public void handleResult(SsoIntegralStatisticalInfoBody integralStatisticalInfoBody) {
                stopProgressDialog();
                ptrFrameLayout.refreshComplete();
                String returnFlag = integralStatisticalInfoBody.getReturnFlag();
                String errorMsg = integralStatisticalInfoBody.getErrorMsg();
                // Only a "Y" return flag updates the grid and chart. Otherwise a toast shows the
                // server's errorMsg or, when that is empty, the generic network warning.
                if("Y".equals(returnFlag) && integralStatisticalInfoBody != null){
                    updateStatisticsGrid(integralStatisticalInfoBody);
                    updateChart(integralStatisticalInfoBody);
                }else{
                    showGravityToast(StringUtil.isEmpty(errorMsg) ? context.getString(R.string.network_warn) : errorMsg);
                }
            }
        });
    }

    /**
     * Requests the top entries for a month period. queryType "1" selects the get ranking and any
     * other value the use ranking; it decides both the request and which adapter and no-data view
     * the callback updates.
     */
    public void loadRankingList(final String  queryType){

        SsoQueryIntegralTopRequestBody queryIntegralTopRequestBody = new SsoQueryIntegralTopRequestBody();
        // Size and period are fixed here: five rows and "m", whichever chart tab is selected.
        queryIntegralTopRequestBody.setSize("5");
        queryIntegralTopRequestBody.setDateType("m");
        queryIntegralTopRequestBody.setQueryType(queryType);
        SsoController.getInstance(context).postIntegralTop(queryIntegralTopRequestBody,new AjaxCallBackWrapper<SsoQueryIntegralTopModel>((OpenplatFormBaseActivity) context) {

            @Override
            public void handleErrorType(int errorType) {
                // A failed request shows the no-data view and leaves any earlier rows in the
                // adapter.
                if("1".equals(queryType)){
                    getRankingNoDataView.setVisibility(View.VISIBLE);
                }else{
                    useRankingNoDataView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void handleResult(SsoQueryIntegralTopModel queryIntegralTopModel) {
                String returnFlag = queryIntegralTopModel.getReturnFlag();
                // Rows are shown only when the flag is "Y" and the data list is present and
                // non-empty. Every other case shows the no-data view and keeps the adapter's
                // earlier rows.
                if("Y".equals(returnFlag) && queryIntegralTopModel != null && queryIntegralTopModel.getQuery() != null && queryIntegralTopModel.getQuery().getData() != null && !queryIntegralTopModel.getQuery().getData().isEmpty()){

                    List<SsoQueryIntegralTopSubBody> queryIntegralTopSubBodies = queryIntegralTopModel.getQuery() == null ? null : queryIntegralTopModel.getQuery().getData();

                    // Caps the table at five rows even if the server returns more. subList is a
                    // view over the first five, so seven rows show indices 0 to 4.
                    List<SsoQueryIntegralTopSubBody> viewData = queryIntegralTopSubBodies != null && queryIntegralTopSubBodies.size() > 5 ? queryIntegralTopSubBodies.subList(0,5) : queryIntegralTopSubBodies;

                    if("1".equals(queryType)){
                        getRankingAdapter.setItems(viewData);
                        // The guard above already requires at least one row, so on this path the
                        // no-data view is always hidden.
                        getRankingNoDataView.setVisibility((queryIntegralTopSubBodies != null && queryIntegralTopSubBodies.size() > 0) ? View.GONE : View.VISIBLE);
                    }else{
                        useRankingAdapter.setItems(viewData);
                        useRankingNoDataView.setVisibility((queryIntegralTopSubBodies != null && queryIntegralTopSubBodies.size() > 0) ? View.GONE : View.VISIBLE);
                    }
                }else{

                    if("1".equals(queryType)){
                        getRankingNoDataView.setVisibility(View.VISIBLE);
                    }else{
                        useRankingNoDataView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });


    }


    @Override
    public String getStatisticsProcessor() {
        return null;
    }
}
