/*
 * Renders a customer analytics screen: a row of indicator items, a main line chart for the
 * selected indicator, and one of three chart sections (deal, member analysis or fans) chosen by
 * the "tabindex" argument. initViews wires the views and the day/week/month tabs, and initData
 * reads the "status" argument and starts loadCustomerAnalysisData. When that response passes its
 * checks, it fills the indicator list and then fires loadChartData and loadTransactionData. The
 * fields dateType, selectedIndicatorType, queryStatus and tabIndex are shared by all three
 * requests, and tab or indicator taps change them before reloading. drawLineChart and
 * drawRingChart turn response beans into chart input, and each chart's parent container is hidden
 * whenever its data list is null or empty.
 */
package com.example.shopso.module.membershipmanagement.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.shopso.R;
import com.example.shopso.base.SsoBaseFragment;
import com.example.shopso.module.controller.SsoController;
import com.example.shopso.module.membershipmanagement.SsoShipUtil;
import com.example.shopso.module.membershipmanagement.adapter.SsoMembershipManagementSubTextContentAdapter;
import com.example.shopso.module.membershipmanagement.model.customeranalysis.SsoBaseLineChartBean;
import com.example.shopso.module.membershipmanagement.model.customeranalysis.SsoBaseRingChartPointBean;
import com.example.shopso.module.membershipmanagement.model.customeranalysis.SsoCustomerAnalysisChartModel;
import com.example.shopso.module.membershipmanagement.model.customeranalysis.SsoCustomerAnalysisChartRequestBody;
import com.example.shopso.module.membershipmanagement.model.customeranalysis.SsoCustomerAnalysisDataBody;
import com.example.shopso.module.membershipmanagement.model.customeranalysis.SsoCustomerAnalysisDataModel;
import com.example.shopso.module.membershipmanagement.model.customeranalysis.SsoCustomerAnalysisDataRequestBody;
import com.example.shopso.module.membershipmanagement.model.customeranalysis.SsoCustomerAnalysisDataSubBody;
import com.example.shopso.module.membershipmanagement.model.customeranalysis.SsoCustomerTransactionDataModel;
import com.example.shopso.module.membershipmanagement.model.customeranalysis.SsoCustomerTransactionFansDataModel;
import com.example.shopso.module.membershipmanagement.model.others.SsoMembershipManagementTextSubContentBody;
import com.example.shopso.module.membershipmanagement.widget.chart.ChartLegend;
import com.example.shopso.module.membershipmanagement.widget.chart.RingChart;
import com.pelronex.upload.util.StringUtil;
import com.mivaro.openplatform.charts.model.Line;
import com.mivaro.openplatform.charts.model.LineArray;
import com.mivaro.openplatform.charts.view.LineChart;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

//客户成交列表碎片
public class SsoDealCustomerListFragment extends SsoBaseFragment {

    /**
     * Creates the fragment with its arguments. "tabindex" is read in initViews to choose the
     * visible section and the transaction request type. "status" is read in initData as the query
     * type, so these keys must stay in step with the readers below.
     */
    public static SsoDealCustomerListFragment newInstance(final int index, final String status) {
        final SsoDealCustomerListFragment fragment = new SsoDealCustomerListFragment();

        final Bundle bundle = new Bundle();
        bundle.putString("status", status);
        bundle.putInt("tabindex", index);
        fragment.setArguments(bundle);

        return fragment;
    }

    private TextView titleView;
    private TabLayout tabLayout;
    private RecyclerView subTextRecycler;
    private TextView targetNumNameView;
    private TextView unitView;

    /**
     * Set from getActivity in initViews. Every request casts it to OpenplatFormBaseActivity, so
     * hosting this fragment in any other activity type throws ClassCastException when a load
     * starts.
     */
    private Context context;

    /**
     * Created lazily by the first refreshSubTextList call and reused afterwards; later calls only
     * replace its items.
     */
    private SsoMembershipManagementSubTextContentAdapter subTextAdapter;

    //图表
    private LineChart yunZuanAccountChart;

    /**
     * Pull-to-refresh container. Its d() is called in both callbacks of loadCustomerAnalysisData,
     * but not in the chart or transaction callbacks.
     */
    private PtrClassicFrameLayout refreshFrame;

    //deal layout starts
    private View dealSectionView;

    /**
     * Deal section charts, shown only when tabIndex is 0; filled by loadTransactionData from the
     * customer, repurchase, customer-value and customer-group lists.
     */
    private LineChart newDealChart;
    private ChartLegend newDealLegend;
    private LineChart rebuyChart;
    private ChartLegend rebuyLegend;
    private RingChart customerWorthRing;
    private RingChart customerClassifyRing;
    //deal layout ends

    //fans section layout starts
    private RingChart fansLevelRing;
    /**
     * Fans section rings, shown when tabIndex is neither 0 nor 1; filled only when tabIndex is
     * exactly 2.
     */
    private RingChart fansSourceRing;
    private View fansSectionView;
    //fans section layout ends

    // setting for analysis section
    //start
    private View analysisSectionView;

    /**
     * Member analysis section charts, shown only when tabIndex is 1.
     */
    private LineChart memberLevelChart;
    private ChartLegend memberLevelLegend;
    private LineChart memberEnterChart;
    private ChartLegend memberEnterLegend;
    private LineChart memberDealAmountChart;
    private ChartLegend memberDealAmountLegend;
    private RingChart memberSourceRing;
    //end

    private String queryStatus;

    /**
     * 0 selects the deal section and 1 the analysis section; any other value selects the fans
     * section. The value is also passed to postCustomerAnalysisChartByType. Only 2 uses the fans
     * response model, so a value such as 3 shows the fans section while requesting the transaction
     * model, whose callback draws nothing for it.
     */
    private int tabIndex;

    /**
     * Ring slice palette of 34 hex strings parsed with Color.parseColor and indexed modulo its
     * length. Slice 34 (the 35th) wraps back to index 0. Entries 13 to 25 repeat entries 0 to 12,
     * so slices 0 and 13 share a color.
     */
    public static  final  String[] chartColors = {"#FFCD40", "#FF8F00", "#5A51DE", "#8BBEFF", "#008EF0", "#C965C5", "#13C2C1", "#425188",
            "#5AD24C", "#FF6D62", "#9C95FF", "#E1C28B", "#08EABF", "#FFCD40", "#FF8F00", "#5A51DE", "#8BBEFF", "#008EF0", "#C965C5", "#13C2C1",
            "#425188", "#5AD24C", "#FF6D62", "#9C95FF", "#E1C28B", "#08EABF", "#606C94", "#FF86B3", "#67A181", "#6E7074", "#D58300", "#C2A199", "#D32127",
            "#81C9AC"};

    @Override
    public int getLayoutId() {
        return R.layout.sso_fragment_deal_customer_list;
    }

    @Override
    protected void initViews() {
        // Context must be set first, because refreshSubTextList below hands it to
        // setupRecyclerView and the refresh header is built from it.
        context = getActivity();
        titleView = contentView.findViewById(R.id.tv_itemTitle);
        titleView.setText(R.string.sso_fragment_deal_customer_list_title);
        tabLayout = contentView.findViewById(R.id.tab_rightTab);
        subTextRecycler = contentView.findViewById(R.id.rv_subList);
        targetNumNameView = contentView.findViewById(R.id.tv_targetNumName);
        unitView = contentView.findViewById(R.id.tv_l_unit);
        yunZuanAccountChart = contentView.findViewById(R.id.chart_yunZuanAccount);

        // With a null list, refreshSubTextList builds the adapter over an empty list, so the
        // recycler is ready before data arrives and selectedIndicatorType stays empty.
        yunZuanAccountChart.setShowLegend(false);
        refreshSubTextList(null);

        // The tabs are added before the listener is attached. Automatic selection of the first
        // added tab therefore fires no request, and the first load comes from initData.
        tabLayout.addTab(tabLayout.newTab().setText(R.string.sso_day_text));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.sso_week_text));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.sso_month_text));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Maps tab position to the dateType code sent by every request: 0 gives "d", 1
                // gives "w", 2 gives "m". selectedIndicatorType is kept across tab changes.
                // Tapping the already selected tab does nothing, because onTabReselected is empty.
                switch (tab.getPosition()){
                    case 0:
                        showLoading(true);
                        dateType = "d";
                        loadCustomerAnalysisData();
                        break;
                    case 1:
                        showLoading(true);
                        dateType = "w";
                        loadCustomerAnalysisData();
                        break;
                    case 2:
                        showLoading(true);
                        dateType = "m";
                        loadCustomerAnalysisData();
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // The pull handler's a() reruns the whole chain: the indicator list, then the main chart
        // and the section charts. The boolean a(View) returns PtrDefaultHandler.b(view) unchanged.
        refreshFrame = contentView.findViewById(R.id.order_list_view_frame);
        refreshFrame.setHeaderView(RefreshHead.a().a(context, refreshFrame));
        refreshFrame.a(RefreshHead.a().a(context, refreshFrame));
        refreshFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void a() {
                loadCustomerAnalysisData();
            }

            @Override
            public boolean a(View view) {
                return PtrDefaultHandler.b(view);
            }
        });

        dealSectionView = contentView.findViewById(R.id.ll_customer_deal_section);
        newDealLegend = contentView.findViewById(R.id.line_chart_customer_new_deal_legend);
        newDealChart = contentView.findViewById(R.id.line_chart_customer_new_deal);
        rebuyChart = contentView.findViewById(R.id.line_chart_customer_rebuy);
        rebuyLegend = contentView.findViewById(R.id.line_chart_customer_rebuy_legend);
        customerWorthRing = contentView.findViewById(R.id.chart_ring_customer_worth);
        customerClassifyRing = contentView.findViewById(R.id.chart_ring_customer_classify);

        analysisSectionView = contentView.findViewById(R.id.ll_customer_analysis_section);
        memberLevelLegend = contentView.findViewById(R.id.chart_data_member_level_legend);
        memberLevelChart = contentView.findViewById(R.id.chart_data_member_level);
        memberEnterLegend = contentView.findViewById(R.id.chart_data_member_enter_legend);
        memberEnterChart = contentView.findViewById(R.id.chart_data_member_enter);
        memberDealAmountLegend = contentView.findViewById(R.id.chart_data_member_deal_amount_legend);
        memberDealAmountChart = contentView.findViewById(R.id.chart_data_member_deal_amount);
        memberSourceRing = contentView.findViewById(R.id.chart_ring_member_source);

        fansSectionView = contentView.findViewById(R.id.ll_fans_analysis_section);
        fansSourceRing = contentView.findViewById(R.id.chart_data_fans_source);
        fansLevelRing = contentView.findViewById(R.id.chart_data_fans_level);


        // Exactly one of the three sections is made visible. Without arguments, tabIndex stays 0
        // and each section keeps the visibility set in the layout.
        final Bundle bundle = getArguments();
        if(null != bundle) {
            tabIndex = bundle.getInt("tabindex");
            if(tabIndex == 0) {
                dealSectionView.setVisibility(View.VISIBLE);
                analysisSectionView.setVisibility(View.GONE);
                fansSectionView.setVisibility(View.GONE);
            } else if(tabIndex == 1) {
                dealSectionView.setVisibility(View.GONE);
                analysisSectionView.setVisibility(View.VISIBLE);
                fansSectionView.setVisibility(View.GONE);
            } else {
                dealSectionView.setVisibility(View.GONE);
                analysisSectionView.setVisibility(View.GONE);
                fansSectionView.setVisibility(View.VISIBLE);
            }
        }

        customerClassifyRing = contentView.findViewById(R.id.chart_ring_customer_classify);

        // These are color resource ids, not color values. drawLineChart resolves them with
        // ContextCompat.getColor for the legend and passes the raw ids to Line. Because they are
        // assigned here, drawLineChart depends on initViews having run. With seven entries, the
        // eighth line reuses the first color.
        lineColors = new int[]{R.color.sso_color_linechart_1AD4DD,
                R.color.sso_color_linechart_FF8F00,
                R.color.sso_color_linechart_5A51DE,
                R.color.sso_color_linechart_8BBEFF,
                R.color.sso_color_linechart_008EF0,
                R.color.sso_color_linechart_C965C5,
                R.color.sso_color_linechart_425188,};
    }

    public int[] lineColors;

    //刷新子标题列表
    public void refreshSubTextList(final ArrayList<SsoCustomerAnalysisDataSubBody> list) {
        // A null argument is replaced by an empty list, so the loop and the default selection
        // below handle "no data" without a null check.
        final ArrayList<SsoCustomerAnalysisDataSubBody> datasBodyList = null == list ? new ArrayList<SsoCustomerAnalysisDataSubBody>() {} : list;

        // The first indicator becomes the selection only while none is set, which happens on the
        // first non-empty response. Later responses keep the earlier choice. If the new list lacks
        // that type (selected "A", list holds "B" and "C"), no item is marked selected, and
        // loadChartData still sends "A".
        if(StringUtil.isEmpty(selectedIndicatorType) && !datasBodyList.isEmpty()) {
            selectedIndicatorType = datasBodyList.get(0).getIndicatorType();
        }

        // Each server item becomes a display item whose last flag is true only for the item whose
        // type equals selectedIndicatorType.
        final List<SsoMembershipManagementTextSubContentBody> mylist = new ArrayList<>();
        for(final SsoCustomerAnalysisDataSubBody temp : datasBodyList) {
            mylist.add(new SsoMembershipManagementTextSubContentBody(temp.getIndicatorName(), temp.getIndicatorVal(), temp.getIndicatorType(),
                    !TextUtils.isEmpty(selectedIndicatorType) && selectedIndicatorType.equals(temp.getIndicatorType())));
        }

        // Built once through SsoShipUtil, with 3 and itemListener passed through. Later refreshes
        // only swap the item list, so the listener set here stays in place.
        if(null == subTextAdapter) {
            final SsoShipUtil ssoShipUtil = new SsoShipUtil();
            subTextAdapter = ssoShipUtil.setupRecyclerView(context, subTextRecycler, mylist, 3, itemListener);
        } else {
            subTextAdapter.setItemList(mylist);
        }
    }

    /**
     * Starts empty so that the first non-empty indicator list picks the default. Sent as the
     * indicator type in loadChartData.
     */
    private String selectedIndicatorType = "";

    /**
     * Tapping an indicator stores its subType and reloads the main chart and the section charts,
     * but not the indicator list itself. Both requests call hideLoading, so whichever answers
     * first clears the loading state.
     */
    private SsoMembershipManagementSubTextContentAdapter.ItemListener itemListener = new SsoMembershipManagementSubTextContentAdapter.ItemListener()
    {
        @Override
        public void onItemSelected(SsoMembershipManagementTextSubContentBody item)
        {
            selectedIndicatorType = item.getSubType();
            showLoading(true);
            loadChartData();
            loadTransactionData();
        }
    };

    /**
     * Starts as "d" to match the first tab, which is selected on creation without firing the
     * listener.
     */
    String dateType = "d";

    @Override
    protected void initData() {
        // queryStatus is sent by loadCustomerAnalysisData and loadChartData; loadTransactionData
        // does not send it.
        queryStatus = getArguments().getString("status");

        loadCustomerAnalysisData();
    }

    @Override
    public String getPageName() {
        return null;
    }


    /**
     * 加载客户分析数据
     */
    public void loadCustomerAnalysisData() {
        // The indicator request carries only the query type and the date range.
        SsoCustomerAnalysisDataRequestBody data = new SsoCustomerAnalysisDataRequestBody();
        data.setQueryType(queryStatus);
        data.setDateType(dateType);
        SsoController.getInstance(context)
                .postCustomerAnalysisData(data, new AjaxCallBackWrapper<OpenplatFormBaseActivity, SsoCustomerAnalysisDataModel>((OpenplatFormBaseActivity)context) {
                    @Override
                    public void a_(SsoCustomerAnalysisDataModel ssoHttpResponseModel) {
                        // Loading and the pull-to-refresh state are cleared before the response is
                        // inspected, so they end whichever branch follows.
                        hideLoading();
                        refreshFrame.d();

                        String returnFlag = ssoHttpResponseModel.getReturnFlag();
                        SsoCustomerAnalysisDataBody ssoCustomerAnalysisDataBody = ssoHttpResponseModel.getData();
                        String errorMessage = ssoHttpResponseModel.getErrorMsg();
                        // Only a "Y" flag with a body and a non-null core indicator list counts as
                        // data. The list is refreshed before the two follow-up requests, so
                        // selectedIndicatorType is already set when loadChartData reads it.
                        if ("Y".equals(returnFlag) && ssoHttpResponseModel != null && null != ssoCustomerAnalysisDataBody && null!=ssoCustomerAnalysisDataBody.getCoreIndicator()) {
                            refreshSubTextList(ssoCustomerAnalysisDataBody.getCoreIndicator());

                            loadChartData();
                            loadTransactionData();
                        } else {
                            // Shows the server's message when there is one; otherwise shows the
                            // network_warn string.
                            String message = StringUtil.isEmpty(errorMessage) ? context.getString(R.string.network_warn) : errorMessage;
                            SsoDealCustomerListFragment.this.showMessage(message);
                        }
                    }

                    @Override
                    public void a() {
                        hideLoading();
                        refreshFrame.d();
                    }
                });

    }


    /**
     * 加载云钻账户图表数据
     */
    public void loadChartData() {
        // Main chart request for the selected indicator within the current date range and query
        // type.
        SsoCustomerAnalysisChartRequestBody data = new SsoCustomerAnalysisChartRequestBody();
        data.setQueryType(queryStatus);
        data.setDateType(dateType);
        data.setIndicatorType(selectedIndicatorType);
        SsoController.getInstance(context)
                .postCustomerAnalysisChart(data, new AjaxCallBackWrapper<OpenplatFormBaseActivity, SsoCustomerAnalysisChartModel>((OpenplatFormBaseActivity)context) {
                    @Override
                    public void a_(SsoCustomerAnalysisChartModel ssoHttpResponseModel) {
                        // renderChart runs only for a "Y" flag. Any other flag leaves the main
                        // chart as it was, with no message.
                        hideLoading();
                        String returnFlag = ssoHttpResponseModel.getReturnFlag();
                        if ("Y".equals(returnFlag) && ssoHttpResponseModel != null) {
                            renderChart(ssoHttpResponseModel);
                        }
                    }

                    @Override
                    public void a() {
                        hideLoading();
                    }
                });
    }


    /**
     * 加载客户成交或分析数据
     */
    public void loadTransactionData() {
        // Only the date range is set. The section data depends on dateType and tabIndex, not on
        // the selected indicator or the query type.
        SsoCustomerAnalysisChartRequestBody data = new SsoCustomerAnalysisChartRequestBody();
        data.setDateType(dateType);

        // Fans tab: each ring is drawn only when its list is non-empty, and its parent is hidden
        // otherwise, so an empty list hides the chart rather than leaving old content on screen.
        if(tabIndex == 2) {
            SsoController.getInstance(context)
                    .postCustomerAnalysisChartByType(tabIndex, data, new AjaxCallBackWrapper<OpenplatFormBaseActivity, SsoCustomerTransactionFansDataModel>((OpenplatFormBaseActivity)context) {
                        @Override
                        public void a_(SsoCustomerTransactionFansDataModel ssoCustomerTransactionFansDataModel) {
                            hideLoading();
                            if (null == ssoCustomerTransactionFansDataModel)
                                return;

                            String returnFlag = ssoCustomerTransactionFansDataModel.getReturnFlag();

                            if ("Y".equals(returnFlag) && ssoCustomerTransactionFansDataModel != null) {
                                SsoCustomerTransactionFansDataModel data = ssoCustomerTransactionFansDataModel;
                                if (null!= data) {
                                    List<SsoBaseRingChartPointBean> fansSourceList = data.getFansSourceList();
                                    if(null != fansSourceList && !fansSourceList.isEmpty()) {
                                        drawRingChart(fansSourceRing, fansSourceList);
                                        ((ViewGroup)fansSourceRing.getParent()).setVisibility(View.VISIBLE);
                                    } else {
                                        ((ViewGroup)fansSourceRing.getParent()).setVisibility(View.GONE);
                                    }
                                    List<SsoBaseRingChartPointBean> fansLevelList = data.getFansLevelList();
                                    if(null != fansLevelList && !fansLevelList.isEmpty()) {
                                        drawRingChart(fansLevelRing, fansLevelList);
                                        ((ViewGroup)fansLevelRing.getParent()).setVisibility(View.VISIBLE);
                                    } else {
                                        ((ViewGroup)fansLevelRing.getParent()).setVisibility(View.GONE);
                                    }

                                }
                            }
                        }

                        @Override
                        public void a() {
                            hideLoading();
                        }
                    });
        } else {
            SsoController.getInstance(context)
                    .postCustomerAnalysisChartByType(tabIndex, data, new AjaxCallBackWrapper<OpenplatFormBaseActivity, SsoCustomerTransactionDataModel>((OpenplatFormBaseActivity)context) {
                        @Override
                        public void a_(SsoCustomerTransactionDataModel ssoCustomerTransactionDataModel) {
                            hideLoading();
                            if (null == ssoCustomerTransactionDataModel)
                                return;

                            String returnFlag = ssoCustomerTransactionDataModel.getReturnFlag();

                            if ("Y".equals(returnFlag) && ssoCustomerTransactionDataModel != null) {
                                SsoCustomerTransactionDataModel data = ssoCustomerTransactionDataModel;

                                // Deal tab: two line charts (new deals and repurchases) and two
                                // rings (customer value and customer grouping), each hidden
                                // independently when its list is null or empty.
                                if(tabIndex == 0) {
                                    if (null != data) {
                                        List<SsoBaseLineChartBean> chartBeen = data.getCustList();
                                        if (null != chartBeen && !chartBeen.isEmpty()) {
                                            newDealChart.a();
                                            // Missing axis label lists become empty lists, so
                                            // drawLineChart can convert them to arrays without a
                                            // null check.
                                            List<String> xLalels = data.getCustList_x() != null ? data.getCustList_x() : new ArrayList<String>();
                                            List<String> yLalels = data.getCustList_y() != null ? data.getCustList_y() : new ArrayList<String>();
                                            drawLineChart(newDealChart, newDealLegend, xLalels, yLalels, data.getCustList(), data.getCustList_unit());
                                            ((ViewGroup)newDealChart.getParent()).setVisibility(View.VISIBLE);
                                        } else {
                                            ((ViewGroup)newDealChart.getParent()).setVisibility(View.GONE);
                                        }
                                        List<SsoBaseLineChartBean> rechartBeen = data.getRepoList();
                                        if (null != rechartBeen && !rechartBeen.isEmpty()) {
                                            rebuyChart.a();
                                            List<String> xLalels = data.getRepoList_x() != null ? data.getRepoList_x() : new ArrayList<String>();
                                            List<String> yLalels = data.getRepoList_y() != null ? data.getRepoList_y() : new ArrayList<String>();
                                            drawLineChart(rebuyChart, rebuyLegend, xLalels, yLalels, data.getRepoList(), data.getRepoList_unit());
                                            ((ViewGroup)rebuyChart.getParent()).setVisibility(View.VISIBLE);
                                        } else {
                                            ((ViewGroup)rebuyChart.getParent()).setVisibility(View.GONE);
                                        }
                                        List<SsoBaseRingChartPointBean> worthList = data.getCustValList();
                                        if(null != worthList && !worthList.isEmpty())
                                        {
                                            drawRingChart(customerWorthRing, worthList);
                                            ((ViewGroup)customerWorthRing.getParent()).setVisibility(View.VISIBLE);
                                        } else {
                                            ((ViewGroup)customerWorthRing.getParent()).setVisibility(View.GONE);
                                        }
                                        List<SsoBaseRingChartPointBean> classifyList = data.getCustGroupList();
                                        if(null != classifyList && !classifyList.isEmpty())
                                        {
                                            drawRingChart(customerClassifyRing, classifyList);
                                            ((ViewGroup)customerClassifyRing.getParent()).setVisibility(View.VISIBLE);
                                        } else {
                                            ((ViewGroup)customerClassifyRing.getParent()).setVisibility(View.GONE);
                                        }
                                    }
                                } else if(tabIndex == 1) {
                                    // Analysis tab: three line charts (member level, shop visits
                                    // and trading volume) and the member source ring, each
                                    // following the same hide-when-empty rule.
                                    if (null != data) {
                                        List<SsoBaseLineChartBean> chartBeen = data.getMemLevelList();
                                        if (null != chartBeen && !chartBeen.isEmpty()) {
                                            List<String> xLalels = data.getMemLevelList_x() != null ? data.getMemLevelList_x() : new ArrayList<String>();
                                            List<String> yLalels = data.getMemLevelList_y() != null ? data.getMemLevelList_y() : new ArrayList<String>();
                                            drawLineChart(memberLevelChart, memberLevelLegend, xLalels, yLalels, data.getMemLevelList(), data.getMemLevelList_unit());
                                            ((ViewGroup)memberLevelChart.getParent()).setVisibility(View.VISIBLE);
                                        } else {
                                            ((ViewGroup)memberLevelChart.getParent()).setVisibility(View.GONE);
                                        }
                                        List<SsoBaseLineChartBean> rechartBeen = data.getVisitShopList();
                                        if (null != rechartBeen && !rechartBeen.isEmpty()) {
                                            memberEnterChart.a();
                                            List<String> xLalels = data.getVisitShopList_x() != null ? data.getVisitShopList_x() : new ArrayList<String>();
                                            List<String> yLalels = data.getVisitShopList_y() != null ? data.getVisitShopList_y() : new ArrayList<String>();
                                            drawLineChart(memberEnterChart, memberEnterLegend, xLalels, yLalels, data.getVisitShopList(), data.getVisitShopList_unit());
                                            ((ViewGroup)memberEnterChart.getParent()).setVisibility(View.VISIBLE);
                                        } else {
                                            ((ViewGroup)memberEnterChart.getParent()).setVisibility(View.GONE);
                                        }
                                        List<SsoBaseLineChartBean> dealAmountList = data.getTradingVolumeList();
                                        if(null != dealAmountList && !dealAmountList.isEmpty())
                                        {
                                            memberDealAmountChart.a();
                                            List<String> xLalels = data.getTradingVolumeList_x() != null ? data.getTradingVolumeList_x() : new ArrayList<String>();
                                            List<String> yLalels = data.getTradingVolumeList_y() != null ? data.getTradingVolumeList_y() : new ArrayList<String>();
                                            drawLineChart(memberDealAmountChart, memberDealAmountLegend, xLalels, yLalels, data.getTradingVolumeList(), data.getTradingVolumeList_unit());
                                            ((ViewGroup)memberDealAmountChart.getParent()).setVisibility(View.VISIBLE);
                                        } else {
                                            ((ViewGroup)memberDealAmountChart.getParent()).setVisibility(View.GONE);
                                        }
                                        List<SsoBaseRingChartPointBean> classifyList = data.getMemSourceList();
                                        if(null != classifyList && !classifyList.isEmpty())
                                        {
                                            drawRingChart(memberSourceRing, classifyList);
                                            ((ViewGroup)memberSourceRing.getParent()).setVisibility(View.VISIBLE);
                                        } else {
                                            ((ViewGroup)memberSourceRing.getParent()).setVisibility(View.GONE);
                                        }
                                    }
                                }
                            }
                        }

                        @Override
                        public void a() {
                            hideLoading();
                        }
                    });
        }
    }

    /**
     * 渲染图表
     */
    public void renderChart(final SsoCustomerAnalysisChartModel model) {
        // Any exception during rendering is printed and swallowed, so the chart keeps whatever
        // state it had reached.
        try {
            yunZuanAccountChart.a();
            // A null or empty point list hides the whole main chart container and skips the
            // labels.
            if (null == model.getChrat() || model.getChrat().isEmpty()) {
                ((ViewGroup)yunZuanAccountChart.getParent()).setVisibility(View.GONE);

                return;
            }

            ((ViewGroup)yunZuanAccountChart.getParent()).setVisibility(View.VISIBLE);
            //拿到横纵的坐标点并且赋值
            targetNumNameView.setText(model.getTargetNumName());
            // An empty unit clears the unit text; otherwise the unit label string is prefixed to
            // the unit.
            unitView.setText(StringUtil.isEmpty(model.getUnit()) ? "" : getString(R.string.sso_unit_label_text) + model.getUnit());
            ArrayList<String> checkedKeys1 = new ArrayList<String>();
            if (model.getChrat() != null && !model.getChrat().isEmpty()) {
                // X-axis labels: with up to 7 points, every date is used in order. With more,
                // every third date is taken walking back from the last point. For 10 points this
                // gives indices 9, 6, 3 and 0, in that order, so the latest date is always
                // labelled.
                if (model.getChrat().size() <= 7) {
                    for (int i = 0; i < model.getChrat().size(); i++) {
                        checkedKeys1.add(model.getChrat().get(i).getStaticDate());
                    }
                } else {
                    for (int j = model.getChrat().size() - 1; j >=0; j -= 3) {
                        checkedKeys1.add(model.getChrat().get(j).getStaticDate());
                    }
                }
            }
            final String[] strDate = checkedKeys1.toArray(new String[checkedKeys1.size()]);
            // Y-axis labels come straight from the server, or an empty array when absent.
            String[] strPrice = (model.getY_coordinate() == null ? new String[]{} : model.getY_coordinate());
            LineArray lineArray = new LineArray();
            lineArray.a(strDate);
            lineArray.b(strPrice);

            // The full series, one date and value per point, feeds both the plotted line and the
            // touch tooltip below. The line takes a color resource id.
            final List<String> dates = new ArrayList<String>();
            final List<String> counts = new ArrayList<String>();
            for (int i = 0; i < model.getChrat().size(); i++) {
                dates.add(model.getChrat().get(i).getStaticDate());
                counts.add(model.getChrat().get(i).getTargetNum());
            }
            Line line1 = new Line(dates, counts, R.color.sso_color_1AD4DD);
            lineArray.a(line1);

            yunZuanAccountChart.setLine(lineArray);
            yunZuanAccountChart.setShowMark(true);

            yunZuanAccountChart.setTouchEventLister(new LineChart.TouchEventLister()
            {

                @Override
                public void a(boolean isTouched, int position)
                {
                    // On touch, the tooltip shows the date and "name：value" plus the unit for the
                    // touched point. A position past the last point sets an empty list. Calls with
                    // isTouched false leave the last list in place.
                    if(isTouched)
                    {
                        List<String> prefixList = new ArrayList<String>();
                        if(dates.size() - 1 >= position) {
                            prefixList.add(getString(R.string.sso_date_show_label_text) + dates.get(position));
                            prefixList.add(model.getTargetNumName() + "：" + counts.get(position) + (StringUtil.isEmpty(model.getUnit()) ? "" : model.getUnit()));
                        }

                        yunZuanAccountChart.setTipPrefixList(prefixList);

                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds parallel color, percent and caption lists for one ring, one slice per bean. Colors
     * cycle through chartColors. Each value is converted with Float.valueOf and also shown as
     * "name - value%"; for example, a name "X" with value "12.5" gives 12.5f and "X - 12.5%".
     */
    private static void drawRingChart(RingChart ringChart, List<SsoBaseRingChartPointBean> datas) {
        List<Integer> colorList = new ArrayList<>();
        List<Float> percentList = new ArrayList<>();
        List<String> caption = new ArrayList<>();
        for(int i = 0; i < datas.size(); i++) {
            SsoBaseRingChartPointBean data = datas.get(i);
            int index = i % chartColors.length;
            colorList.add(Color.parseColor(chartColors[index]));
            percentList.add(Float.valueOf(data.getIndexValue()));
            caption.add(data.getIndexName() + " - " + data.getIndexValue() + "%");
        }

        ringChart.setData(colorList, percentList, caption);

    }

    private void drawLineChart(LineChart lineChart, ChartLegend legend, List<String> xLalels, List<String> yLalels, List<SsoBaseLineChartBean> datas, String unit) {
        try {
            lineChart.a();
            lineChart.setShowLegend(false);
            LineArray lineArray = new LineArray();
            lineArray.a(xLalels.toArray(new String[xLalels.size()]));
            lineArray.b(yLalels.toArray(new String[yLalels.size()]));

            List<String> titleList = new ArrayList<>();
            List<Integer> colorList = new ArrayList<>();

            for (int lineIndex = 0; lineIndex < datas.size(); lineIndex ++) {
                List<String> dateList = new ArrayList<>();
                List<String> numList = new ArrayList<>();
                SsoBaseLineChartBean lineDate = datas.get(lineIndex);
                titleList.add(lineDate.getTargetNm());

                // A bean with a null data list still adds a title and a color, but gives an empty
                // line.
                if (null != lineDate.getDataList()) {
                    for (int index = 0; index < lineDate.getDataList().size(); index ++) {
                        dateList.add(lineDate.getDataList().get(index).getStatisTime());
                        numList.add(lineDate.getDataList().get(index).getKpiValue());
                    }
                }

                final int currentColor = lineColors[lineIndex % lineColors.length];
                colorList.add(ContextCompat.getColor(context, currentColor));

                // A failure while building one line is logged, and the loop goes on to add the
                // remaining lines.
                try {
                    lineArray.a(new Line(dateList, numList, currentColor));
                } catch (Exception exception) {
                    Log.e("SsoCustomerListFragment", "line chart exception: " + exception.getLocalizedMessage());
                }

            }
            lineChart.setLine(lineArray);
            lineChart.setShowMark(true);

            lineChart.setTouchEventLister(new LineChart.TouchEventLister()
            {

                @Override
                public void a(boolean isTouched, int position)
                {
                    if(isTouched)
                    {
                        List<String> prefixList = new ArrayList<String>();
                        // The tooltip date comes from the first series at the touched position.
                        // Each series long enough to have that position adds its unitValue, not
                        // the plotted kpiValue. For position 2, a series with 5 points contributes
                        // a value and one with 2 points is skipped.
                        final String timeStr = datas.get(0).getDataList().get(position).getStatisTime();
                        prefixList.add(getString(R.string.sso_date_show_label_text) + timeStr);
                        for (int lineIndex = 0; lineIndex < datas.size(); lineIndex ++) {
                            SsoBaseLineChartBean lineDate = datas.get(lineIndex);
                            if (null != lineDate.getDataList() && lineDate.getDataList().size() > position) {
                                String kpiValue = lineDate.getDataList().get(position).getUnitValue();
                                prefixList.add(lineDate.getTargetNm() + "：" + kpiValue + (TextUtils.isEmpty(unit) ? "" : unit));
                            }
                        }

                        lineChart.setTipPrefixList(prefixList);

                    }
                }
            });

            // The legend is optional; a null legend leaves only the chart drawn.
            if(null != legend) {
                legend.setData(colorList, titleList);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
