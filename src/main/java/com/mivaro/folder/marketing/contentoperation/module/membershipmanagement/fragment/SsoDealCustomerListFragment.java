/*
 * Shows a dashboard of customer statistics for one of three sections, chosen by the tab index
 * passed at creation: deal data, member analysis or fan analysis. Loading runs in a fixed chain.
 * loadAnalysisData fetches the headline indicators and fills the indicator grid. On success it
 * starts loadChartData for the selected indicator and loadTransactionData for the visible section.
 * The fields queryType, dateType, indicatorType and tabIndex are shared by these requests.
 * Switching the day, week or month tab, or pulling to refresh, restarts the chain from
 * loadAnalysisData, while checking an indicator reruns only the two later requests.
 */
package com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.pelronex.upload.util.StringUtil;
import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.contentoperation.base.SsoBaseFragment;
import com.mivaro.folder.marketing.contentoperation.module.controller.SsoController;
import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.SsoShipUtil;
import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.adapter.SsoMembershipManagementSubTextContentAdapter;
import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model.customeranalysis.SsoBaseLineChartBean;
import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model.customeranalysis.SsoBaseRingChartPointBean;
import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model.customeranalysis.SsoCustomerAnalysisChartModel;
import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model.customeranalysis.SsoCustomerAnalysisChartRequestBody;
import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model.customeranalysis.SsoCustomerAnalysisDataBody;
import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model.customeranalysis.SsoCustomerAnalysisDataModel;
import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model.customeranalysis.SsoCustomerAnalysisDataRequestBody;
import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model.customeranalysis.SsoCustomerAnalysisDataSubBody;
import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model.customeranalysis.SsoCustomerTransactionDataModel;
import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model.customeranalysis.SsoCustomerTransactionFansDataModel;
import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model.others.SsoMembershipManagementTextSubContentBody;
import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.widget.chart.ChartLegend;
import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.widget.chart.RingChart;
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
 * 描述：成交顾客的数据列表部分
 *
 */
public class SsoDealCustomerListFragment extends SsoBaseFragment {

    /**
     * Taken from getActivity() in initView. Every request casts it to OpenplatFormBaseActivity, so
     * the host activity must be of that type or the cast throws ClassCastException.
     */
    private Context context;

    private TextView titleView;

    private TabLayout tabLayout;

    /**
     * Line charts for the member-analysis section, each with its own legend view. drawLineChart
     * fills each legend with the series names and colors of its chart.
     */
    private LineChart memberEnterChart;
    private ChartLegend memberEnterLegend;
    private LineChart memberLevelChart;
    private ChartLegend memberLevelLegend;
    private LineChart dealAmountChart;
    private ChartLegend dealAmountLegend;
    // 顾客分析中最后的扇形图
    private RingChart memberSourceChart;

    /**
     * Name of the selected indicator, shown above the single-indicator trend chart and set from
     * the chart response in bindChartModel.
     */
    private TextView tv_targetNumName;
    private RecyclerView rv_subList;
    /**
     * Trend chart for the selected headline indicator, drawn by bindChartModel. It always has one
     * series, so initView hides its built-in legend.
     */
    private LineChart chart_yunZuanAccount;
    /**
     * Containers of the three sections. initView makes exactly one of them visible, chosen by
     * tabIndex.
     */
    private View ll_customer_deal_section, ll_customer_analysis_section, ll_fans_analysis_section;
    /**
     * Deal-section line charts for new-deal and repurchase data, filled by bindDealData.
     */
    private LineChart line_chart_customer_new_deal;
    private LineChart line_chart_customer_rebuy;
    /**
     * Fan-section ring charts for fan source and fan level, filled by bindFansData.
     */
    private RingChart chart_ring_customer_fans_source, chart_ring_customer_fans_level;
    /**
     * Deal-section ring charts for customer worth and customer classification.
     */
    private RingChart chart_ring_customer_worth, chart_ring_customer_classify;
    private ChartLegend line_chart_customer_new_deal_legend, line_chart_customer_rebuy_legend;
    /**
     * Unit caption for the indicator trend chart; it is left blank when the response gives no
     * unit.
     */
    private TextView tv_l_unit;

    /**
     * Pull-to-refresh container. The loadAnalysisData callbacks end its refresh state on both
     * success and error.
     */
    private PtrClassicFrameLayout refreshLayout;

    /**
     * Sent as the query type with the analysis request and the indicator-chart request. It is read
     * from the "status" argument in initData.
     */
    private String queryType;
    /**
     * Period code sent with every request: "d", "w" or "m", set by the date tabs. It starts at "d"
     * to match the first tab.
     */
    private String dateType = "d";
    /**
     * Section index from the "tabindex" argument: 0 is deals, 1 is member analysis, and any other
     * value is fans. It also picks which transaction model loadTransactionData expects and which
     * bind method it calls.
     */
    private int tabIndex;
    /**
     * Type of the indicator whose trend is charted. It stays empty until bindIndicatorList picks
     * the first indicator or the user checks an item, and it is kept across later reloads.
     */
    private String indicatorType = "";

    /**
     * Slice colors for ring charts, picked by slice position modulo the array length of 34. A
     * chart with 35 slices gives its last slice the same color as its first.
     */
    public static final String[] CHART_COLORS = new String[]{
            "#FFCD40", "#FF8F00", "#5A51DE", "#8BBEFF", "#008EF0", "#C965C5",
            "#13C2C1", "#425188", "#5AD24C", "#FF6D62", "#9C95FF", "#E1C28B",
            "#08EABF",
            "#FFCD40", "#FF8F00", "#5A51DE", "#8BBEFF", "#008EF0", "#C965C5",
            "#13C2C1", "#425188", "#5AD24C", "#FF6D62", "#9C95FF", "#E1C28B",
            "#08EABF",
            "#606C94", "#FF86B3", "#67A181", "#6E7074", "#D58300", "#C2A199",
            "#D32127", "#81C9AC",
    };

    /**
     * Color resource ids for line-chart series, assigned at the end of initView, so drawLineChart
     * can only run after initView. Series i takes entry i modulo 7, so an eighth series repeats
     * the first color.
     */
    public int[] lineColors;
    /**
     * Created by the first bindIndicatorList call. Later calls only replace its items, so the
     * listener and list setup from that first call are kept.
     */
    private SsoMembershipManagementSubTextContentAdapter subTextAdapter;

    /**
     * Checking an indicator stores its type and reruns only the chart and transaction requests;
     * the headline values are not fetched again. Both requests stop the same progress dialog, so
     * the dialog closes when the first of them returns.
     */
    private SsoMembershipManagementSubTextContentAdapter.ItemListener itemListener = new SsoMembershipManagementSubTextContentAdapter.ItemListener() {
        @Override
        public void itemChecked(SsoMembershipManagementTextSubContentBody bean) {
            indicatorType = bean.getSubType();
            setProgressDialog(true);
            loadChartData();
            loadTransactionData();
        }
    };


    /**
     * Stores queryType under "status" and tabIndex under "tabindex". initData and initView read
     * these keys back.
     */
    public static SsoDealCustomerListFragment newInstance(int tabIndex, String queryType) {
        SsoDealCustomerListFragment fragment = new SsoDealCustomerListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("status", queryType);
        bundle.putInt("tabindex", tabIndex);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.sso_fragment_deal_customer_list;
    }

    @Override
    public String getStatisticsProcessor() {
        // No statistics processor name is supplied for this fragment.
        return null;
    }

    @Override
    protected void initData() {
        // Starts the load chain. The request callbacks use context and refreshLayout, which
        // initView assigns.
        queryType = getArguments().getString("status");
        loadAnalysisData();
    }

    @Override
    protected void initView() {
        context = getActivity();

        titleView = rootView.findViewById(R.id.tv_itemTitle);
        titleView.setText(R.string.sso_fragment_deal_customer_list_title);
        tabLayout = rootView.findViewById(R.id.tab_rightTab);
        rv_subList = rootView.findViewById(R.id.rv_subList);
        tv_targetNumName = rootView.findViewById(R.id.tv_targetNumName);
        tv_l_unit = rootView.findViewById(R.id.tv_l_unit);
        chart_yunZuanAccount = rootView.findViewById(R.id.chart_yunZuanAccount);
        // This chart has a single series, so its own legend is not drawn.
        chart_yunZuanAccount.setShowLegend(false);

        // Binding an empty list here creates the indicator adapter before any data arrives, so
        // later results only swap its items.
        bindIndicatorList(null);

        // This call also assigns refreshLayout, which the loadAnalysisData callbacks use to end a
        // refresh.
        setupTabsAndRefresh();

        // section
        ll_customer_deal_section = rootView.findViewById(R.id.ll_customer_deal_section);

        line_chart_customer_new_deal_legend = rootView.findViewById(R.id.line_chart_customer_new_deal_legend);
        line_chart_customer_new_deal = rootView.findViewById(R.id.line_chart_customer_new_deal);
        line_chart_customer_rebuy = rootView.findViewById(R.id.line_chart_customer_rebuy);
        line_chart_customer_rebuy_legend = rootView.findViewById(R.id.line_chart_customer_rebuy_legend);

        chart_ring_customer_worth = rootView.findViewById(R.id.chart_ring_customer_worth);
        chart_ring_customer_classify = rootView.findViewById(R.id.chart_ring_customer_classify);

        ll_customer_analysis_section = rootView.findViewById(R.id.ll_customer_analysis_section);

        memberLevelLegend = rootView.findViewById(R.id.chart_data_member_level_legend);
        memberLevelChart = rootView.findViewById(R.id.chart_data_member_level);
        memberEnterLegend = rootView.findViewById(R.id.chart_data_member_enter_legend);
        memberEnterChart = rootView.findViewById(R.id.chart_data_member_enter);
        dealAmountLegend = rootView.findViewById(R.id.chart_data_member_deal_amount_legend);
        dealAmountChart = rootView.findViewById(R.id.chart_data_member_deal_amount);
        memberSourceChart = rootView.findViewById(R.id.chart_ring_member_source);

        ll_fans_analysis_section = rootView.findViewById(R.id.ll_fans_analysis_section);

        chart_ring_customer_fans_source = rootView.findViewById(R.id.chart_data_fans_source);
        chart_ring_customer_fans_level = rootView.findViewById(R.id.chart_data_fans_level);

        Bundle bundle = getArguments();
        // Without arguments, tabIndex stays 0 and section visibility is left as the layout
        // declares it.
        if (bundle != null) {
            tabIndex = bundle.getInt("tabindex");
            // One section is shown: 0 shows deals, 1 shows member analysis, and every other value,
            // such as 2 or 5, shows the fans section.
            if (tabIndex == 0) {
                ll_customer_deal_section.setVisibility(View.VISIBLE);
                ll_customer_analysis_section.setVisibility(View.GONE);
                ll_fans_analysis_section.setVisibility(View.GONE);
            } else if (tabIndex == 1) {
                ll_customer_deal_section.setVisibility(View.GONE);
                ll_customer_analysis_section.setVisibility(View.VISIBLE);
                ll_fans_analysis_section.setVisibility(View.GONE);
            } else {
                ll_customer_deal_section.setVisibility(View.GONE);
                ll_customer_analysis_section.setVisibility(View.GONE);
                ll_fans_analysis_section.setVisibility(View.VISIBLE);
            }
        }

        chart_ring_customer_classify = rootView.findViewById(R.id.chart_ring_customer_classify);


        // Resource ids rather than resolved colors. drawLineChart resolves them for the legend and
        // passes the raw id to each Line.
        lineColors = new int[]{
                R.color.sso_color_linechart_1AD4DD,
                R.color.sso_color_linechart_FF8F00,
                R.color.sso_color_linechart_5A51DE,
                R.color.sso_color_linechart_8BBEFF,
                R.color.sso_color_linechart_008EF0,
                R.color.sso_color_linechart_C965C5,
                R.color.sso_color_linechart_425188,
        };
    }

    /**
     * Requests the trend of the indicator in indicatorType for the current queryType and dateType.
     * The result is bound only when the model is non-null and its return flag is "Y". Otherwise,
     * and on error, the dialog is stopped and the chart keeps what it showed before.
     */
    public void loadChartData() {
        SsoCustomerAnalysisChartRequestBody requestBody = new SsoCustomerAnalysisChartRequestBody();
        requestBody.setQueryType(queryType);
        requestBody.setDateType(dateType);
        requestBody.setIndicatorType(indicatorType);

        // The callback wrapper is built on the host activity, which is why context is cast here.
        SsoController.getInstance(context).postCustomerAnalysisChart(requestBody, new AjaxCallBackWrapper<SsoCustomerAnalysisChartModel>((OpenplatFormBaseActivity) context) {
            @Override
            public void handleErrorType(int i) {
                stopProgressDialog();
            }

            @Override
            public void handleResult(SsoCustomerAnalysisChartModel ssoCustomerAnalysisChartModel) {
                stopProgressDialog();
                if (ssoCustomerAnalysisChartModel != null && "Y".equals(ssoCustomerAnalysisChartModel.getReturnFlag())) {
                    bindChartModel(ssoCustomerAnalysisChartModel);
                }
            }
        });
    }

    /**
     * Fetches the headline indicators for queryType and dateType, and starts every full reload.
     * Both outcomes stop the progress dialog and end the pull-to-refresh state. On success, the
     * indicator grid is rebound first and then the chart and transaction requests start. Any other
     * outcome shows the server message, or the generic network text when the message is empty.
     */
    public void loadAnalysisData() {
        SsoCustomerAnalysisDataRequestBody requestBody = new SsoCustomerAnalysisDataRequestBody();
        requestBody.setQueryType(queryType);
        requestBody.setDateType(dateType);
        SsoController.getInstance(context).postCustomerAnalysisData(requestBody, new AjaxCallBackWrapper<SsoCustomerAnalysisDataModel>((OpenplatFormBaseActivity) context) {
            @Override
            public void handleErrorType(int i) {
                stopProgressDialog();
                refreshLayout.refreshComplete();
            }

            @Override
            public void handleResult(SsoCustomerAnalysisDataModel ssoCustomerAnalysisDataModel) {
                stopProgressDialog();
                refreshLayout.refreshComplete();
                String returnFlag = ssoCustomerAnalysisDataModel.getReturnFlag();
                SsoCustomerAnalysisDataBody data = ssoCustomerAnalysisDataModel.getData();
                String errorMsg = ssoCustomerAnalysisDataModel.getErrorMsg();
                if ("Y".equals(returnFlag) && ssoCustomerAnalysisDataModel != null && data != null && data.getCoreIndicator() != null) {
                    // Runs before the two loads below because on the first load it sets
                    // indicatorType, which loadChartData sends.
                    bindIndicatorList(data.getCoreIndicator());
                    loadChartData();
                    loadTransactionData();
                } else {
                    showGravityToast(StringUtil.isEmpty(errorMsg) ? context.getString(R.string.network_warn) : errorMsg);
                }
            }
        });
    }

    /**
     * Loads the section data. The request body carries only dateType; tabIndex is passed to the
     * controller on its own. Tab 2 expects fans data, and any other index expects transaction
     * data, which bindDealData draws for 0 and bindMemberData for 1. Results are bound only when
     * the return flag is "Y".
     */
    public void loadTransactionData() {

        SsoCustomerAnalysisChartRequestBody requestBody = new SsoCustomerAnalysisChartRequestBody();
        requestBody.setDateType(dateType);

        if (tabIndex == 2) {
            SsoController.getInstance(context).postCustomerAnalysisChartByType(tabIndex, requestBody, new AjaxCallBackWrapper<SsoCustomerTransactionFansDataModel>((OpenplatFormBaseActivity) context) {
                @Override
                public void handleErrorType(int i) {
                    stopProgressDialog();
                }

                @Override
                public void handleResult(SsoCustomerTransactionFansDataModel ssoCustomerTransactionFansDataModel) {
                    stopProgressDialog();
                    if (ssoCustomerTransactionFansDataModel != null && "Y".equals(ssoCustomerTransactionFansDataModel.getReturnFlag())) {
                        // The fans model has its own bind method because it holds only ring-chart
                        // lists.
                        bindFansData(ssoCustomerTransactionFansDataModel);
                    }
                }
            });
        } else {
            SsoController.getInstance(context).postCustomerAnalysisChartByType(tabIndex, requestBody, new AjaxCallBackWrapper<SsoCustomerTransactionDataModel>((OpenplatFormBaseActivity) context) {
                @Override
                public void handleErrorType(int i) {
                    stopProgressDialog();
                }

                @Override
                public void handleResult(SsoCustomerTransactionDataModel ssoCustomerTransactionDataModel) {
                    stopProgressDialog();
                    if (ssoCustomerTransactionDataModel != null && "Y".equals(ssoCustomerTransactionDataModel.getReturnFlag())) {
                        if (tabIndex == 0) {
                            bindDealData(ssoCustomerTransactionDataModel);
                        } else if (tabIndex == 1) {
                            bindMemberData(ssoCustomerTransactionDataModel);
                        }
                    }
                }
            });
        }
    }

    /**
     * Draws the single-series trend of the selected indicator. A missing or empty point list hides
     * the chart's parent and returns early. Any exception is printed, and the chart is left as
     * drawn up to that point.
     */
    public void bindChartModel(SsoCustomerAnalysisChartModel ssoCustomerAnalysisChartModel) {
        try {
            // Cleared first so lines from an earlier indicator or period are not kept.
            chart_yunZuanAccount.reset();
            if (ssoCustomerAnalysisChartModel.getChrat() == null || ssoCustomerAnalysisChartModel.getChrat().isEmpty()) {
                ((ViewGroup) chart_yunZuanAccount.getParent()).setVisibility(View.GONE);
                return;
            }

            ((ViewGroup) chart_yunZuanAccount.getParent()).setVisibility(View.VISIBLE);
            tv_targetNumName.setText(ssoCustomerAnalysisChartModel.getTargetNumName());
            // Shows the unit label followed by the unit, or nothing when the unit is empty.
            tv_l_unit.setText(StringUtil.isEmpty(ssoCustomerAnalysisChartModel.getUnit()) ? "" : getString(R.string.sso_unit_label_text) + ssoCustomerAnalysisChartModel.getUnit());

            List<String> dates = new ArrayList<>();
            if (ssoCustomerAnalysisChartModel.getChrat() != null && !ssoCustomerAnalysisChartModel.getChrat().isEmpty()) {
                // Axis labels are thinned only above seven points. Up to seven points, every date
                // is a label. Beyond that, every third date is taken starting from the last, so
                // ten points give labels from indices 9, 6, 3 and 0, in that order.
                if (ssoCustomerAnalysisChartModel.getChrat().size() <= 7) {
                    for (int i = 0; i < ssoCustomerAnalysisChartModel.getChrat().size(); i++) {
                        dates.add(ssoCustomerAnalysisChartModel.getChrat().get(i).getStaticDate());
                    }
                } else {
                    for (int i = ssoCustomerAnalysisChartModel.getChrat().size() - 1; i >= 0; i = i - 3) {
                        dates.add(ssoCustomerAnalysisChartModel.getChrat().get(i).getStaticDate());
                    }
                }
            }
            String[] datess = dates.toArray(new String[dates.size()]);
            // A missing value-axis array becomes an empty array rather than null.
            String[] valss = ssoCustomerAnalysisChartModel.getY_coordinate() == null ? new String[0] : ssoCustomerAnalysisChartModel.getY_coordinate();

            LineArray lineArray = new LineArray();
            lineArray.setYAxisData(datess);
            lineArray.setXAxisData(valss);
            List<String> pointDates = new ArrayList<>();
            List<String> pointValues = new ArrayList<>();
            // The plotted series always holds every point, whether or not the labels were thinned.
            // The touch index below therefore refers to positions in pointDates and pointValues.
            for (int i = 0; i < ssoCustomerAnalysisChartModel.getChrat().size(); i++) {
                pointDates.add(ssoCustomerAnalysisChartModel.getChrat().get(i).getStaticDate());
                pointValues.add(ssoCustomerAnalysisChartModel.getChrat().get(i).getTargetNum());
            }
            // Line takes a color resource id here, not a resolved color.
            lineArray.addLine(new Line(pointDates, pointValues, R.color.sso_color_1AD4DD));

            chart_yunZuanAccount.setLine(lineArray);
            chart_yunZuanAccount.setShowMark(true);
            // Touching the chart sets a tip with the date and value of the touched point, with the
            // unit appended. An index past the end yields an empty list, which is still passed to
            // the chart.
            chart_yunZuanAccount.setTouchEventLister(new LineChart.TouchEventLister() {
                @Override
                public void onTouchEventLister(boolean isTouch, int index) {
                    if (isTouch) {
                        List<String> list = new ArrayList<>();
                        // Index checked against the point list so a touch beyond the last point
                        // does not throw.
                        if (pointDates.size() - 1 >= index) {
                            list.add(getString(R.string.sso_date_show_label_text) + pointDates.get(index));
                            list.add(ssoCustomerAnalysisChartModel.getTargetNumName() + "：" + pointValues.get(index) + (StringUtil.isEmpty(ssoCustomerAnalysisChartModel.getUnit()) ? "" : ssoCustomerAnalysisChartModel.getUnit()));
                        }
                        chart_yunZuanAccount.setTipPrefixList(list);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 交易数据
     */
    private void bindDealData(SsoCustomerTransactionDataModel trans) {
        // Fills the deal section: the new-deal and repurchase line charts and the worth and
        // classification ring charts. Each chart's parent is shown only when its list is non-empty
        // and hidden otherwise, so a period with no data for one chart collapses only that chart.
        // Missing axis lists are replaced with empty ones before drawing.
        if (trans != null) {
            if (trans.getCustList() != null && !trans.getCustList().isEmpty()) {
                line_chart_customer_new_deal.reset();
                List<String> xAxisData = trans.getCustList_x() != null ? trans.getCustList_x() : new ArrayList<>();
                List<String> yAxisData = trans.getCustList_y() != null ? trans.getCustList_y() : new ArrayList<>();
                drawLineChart(line_chart_customer_new_deal, line_chart_customer_new_deal_legend, xAxisData, yAxisData, trans.getCustList(), trans.getCustList_unit());
                ((ViewGroup) line_chart_customer_new_deal.getParent()).setVisibility(View.VISIBLE);
            } else {
                ((ViewGroup) line_chart_customer_new_deal.getParent()).setVisibility(View.GONE);
            }

            if (trans.getRepoList() != null && !trans.getRepoList().isEmpty()) {
                line_chart_customer_rebuy.reset();
                List<String> xAxisData = trans.getRepoList_x() != null ? trans.getRepoList_x() : new ArrayList<>();
                List<String> yAxisData = trans.getRepoList_y() != null ? trans.getRepoList_y() : new ArrayList<>();

                drawLineChart(line_chart_customer_rebuy, line_chart_customer_rebuy_legend, xAxisData, yAxisData, trans.getRepoList(), trans.getRepoList_unit());
                ((ViewGroup) line_chart_customer_rebuy.getParent()).setVisibility(View.VISIBLE);
            } else {
                ((ViewGroup) line_chart_customer_rebuy.getParent()).setVisibility(View.GONE);
            }

            if (trans.getCustValList() != null && !trans.getCustValList().isEmpty()) {
                drawRingChart(chart_ring_customer_worth, trans.getCustValList());
                ((ViewGroup) chart_ring_customer_worth.getParent()).setVisibility(View.VISIBLE);
            } else {
                ((ViewGroup) chart_ring_customer_worth.getParent()).setVisibility(View.GONE);
            }

            if (trans.getCustGroupList() != null && !trans.getCustGroupList().isEmpty()) {
                drawRingChart(chart_ring_customer_classify, trans.getCustGroupList());
                ((ViewGroup) chart_ring_customer_classify.getParent()).setVisibility(View.VISIBLE);
            } else {
                ((ViewGroup) chart_ring_customer_classify.getParent()).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fills the fan source and fan level ring charts. Each chart's parent is shown only when its
     * list has entries.
     */
    private void bindFansData(SsoCustomerTransactionFansDataModel trans) {
        if (trans != null) {
            if (trans.getFansSourceList() != null && !trans.getFansSourceList().isEmpty()) {
                drawRingChart(chart_ring_customer_fans_source, trans.getFansSourceList());
                ((ViewGroup) chart_ring_customer_fans_source.getParent()).setVisibility(View.VISIBLE);
            } else {
                ((ViewGroup) chart_ring_customer_fans_source.getParent()).setVisibility(View.GONE);
            }

            if (trans.getFansLevelList() != null && !trans.getFansLevelList().isEmpty()) {
                drawRingChart(chart_ring_customer_fans_level, trans.getFansLevelList());
                ((ViewGroup) chart_ring_customer_fans_level.getParent()).setVisibility(View.VISIBLE);
            } else {
                ((ViewGroup) chart_ring_customer_fans_level.getParent()).setVisibility(View.GONE);
            }
        }
    }

    /**
     * 会员分析
     */
    private void bindMemberData(SsoCustomerTransactionDataModel trans) {
        // Fills the member level, shop visit and trading volume line charts and the member source
        // ring chart, with the same rule of showing a chart only when its list is non-empty.
        // drawLineChart resets each line chart itself before drawing.
        if (trans != null) {
            if (trans.getMemLevelList() != null && !trans.getMemLevelList().isEmpty()) {
                List<String> xAxisData = trans.getMemLevelList_x() != null ? trans.getMemLevelList_x() : new ArrayList<>();
                List<String> yAxisData = trans.getMemLevelList_y() != null ? trans.getMemLevelList_y() : new ArrayList<>();

                drawLineChart(memberLevelChart, memberLevelLegend, xAxisData, yAxisData, trans.getMemLevelList(), trans.getMemLevelList_unit());
                ((ViewGroup) memberLevelChart.getParent()).setVisibility(View.VISIBLE);
            } else {
                ((ViewGroup) memberLevelChart.getParent()).setVisibility(View.GONE);
            }

            if (trans.getVisitShopList() != null && !trans.getVisitShopList().isEmpty()) {
                memberEnterChart.reset();

                List<String> xAxisData = trans.getVisitShopList_x() != null ? trans.getVisitShopList_x() : new ArrayList<>();
                List<String> yAxisData = trans.getVisitShopList_y() != null ? trans.getVisitShopList_y() : new ArrayList<>();

                drawLineChart(memberEnterChart, memberEnterLegend, xAxisData, yAxisData, trans.getVisitShopList(), trans.getVisitShopList_unit());
                ((ViewGroup) memberEnterChart.getParent()).setVisibility(View.VISIBLE);
            } else {
                ((ViewGroup) memberEnterChart.getParent()).setVisibility(View.GONE);
            }

            if (trans.getTradingVolumeList() != null && !trans.getTradingVolumeList().isEmpty()) {
                dealAmountChart.reset();
                List<String> xAxisData = trans.getTradingVolumeList_x() != null ? trans.getTradingVolumeList_x() : new ArrayList<>();
                List<String> yAxisData = trans.getTradingVolumeList_y() != null ? trans.getTradingVolumeList_y() : new ArrayList<>();
                drawLineChart(dealAmountChart, dealAmountLegend, xAxisData, yAxisData, trans.getTradingVolumeList(), trans.getTradingVolumeList_unit());
                ((ViewGroup) dealAmountChart.getParent()).setVisibility(View.VISIBLE);
            } else {
                ((ViewGroup) dealAmountChart.getParent()).setVisibility(View.GONE);
            }

            if (trans.getMemSourceList() != null && !trans.getMemSourceList().isEmpty()) {
                drawRingChart(memberSourceChart, trans.getMemSourceList());
                ((ViewGroup) memberSourceChart.getParent()).setVisibility(View.VISIBLE);
            } else {
                ((ViewGroup) memberSourceChart.getParent()).setVisibility(View.GONE);
            }
        }
    }

    /**
     * 绘制扇形图
     */
    private void drawRingChart(RingChart ringChart, List<SsoBaseRingChartPointBean> list) {
        // Builds parallel color, value and label lists, one entry per point in list order. Each
        // label is the name, " - ", the value and a percent sign, so a point named A with value
        // 12.5 gives "A - 12.5%".
        List<Integer> colors = new ArrayList<>();
        List<Float> values = new ArrayList<>();
        List<String> labels = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            SsoBaseRingChartPointBean dto = list.get(i);
            // Colors repeat once the slice index passes the palette length, because of the modulo.
            int color = Color.parseColor(CHART_COLORS[i % CHART_COLORS.length]);
            colors.add(color);
            values.add(dto.getIndexValue());
            labels.add(dto.getIndexName() + " - " + dto.getIndexValue() + "%");
        }
        ringChart.setData(colors, values, labels);
    }

    /**
     * 绘制曲线图
     */
    private void drawLineChart(LineChart chart, ChartLegend mlchartLegend, List
            <String> xAxisData, List<String> yAxisData, final List<SsoBaseLineChartBean>
                                       data, final String unit) {
        // Draws one line per bean in data. The two axis label lists are turned into arrays and
        // handed to the LineArray as given. For each bean, the statistic time and KPI value of
        // every point form the series, and its name goes to the legend. Any exception in setup is
        // printed and the chart is left as drawn so far.
        try {
            chart.reset();
            chart.setShowLegend(false);
            LineArray lineArray = new LineArray();
            lineArray.setYAxisData(xAxisData.toArray(new String[xAxisData.size()]));
            lineArray.setXAxisData(yAxisData.toArray(new String[yAxisData.size()]));

            List<String> lData = new ArrayList<>();
            List<Integer> lDataColor = new ArrayList<>();
            for (int i = 0, len = data.size(); i < len; i++) {
                List<String> xAxisValues = new ArrayList<>();
                List<String> yAxisValues = new ArrayList<>();

                SsoBaseLineChartBean dto = data.get(i);
                lData.add(dto.getTargetNm());
                // A bean without a point list still gets a legend entry and an empty series.
                if (dto.getDataList() != null) {
                    for (int j = 0; j < dto.getDataList().size(); j++) {
                        xAxisValues.add(dto.getDataList().get(j).getStatisTime());
                        yAxisValues.add(dto.getDataList().get(j).getKpiValue());
                    }
                }
                // Series 0 to 6 get distinct colors; series 9 takes lineColors[2].
                int colorIndex = i % lineColors.length;
                int color = lineColors[colorIndex];

                lDataColor.add(ContextCompat.getColor(context, color));
                // A series whose Line cannot be built is logged and left off the chart, but its
                // name and color are already in the legend lists.
                try {
                    lineArray.addLine(new Line(xAxisValues, yAxisValues, color));
                } catch (Exception e) {
                    Log.e("SsoCustomerListFragment", "line chart exception: " + e.getLocalizedMessage());
                }
            }
            chart.setLine(lineArray);

            chart.setShowMark(true);
            // The tip is rebuilt on each touch from the beans captured here, so it always shows
            // the data of this draw.
            chart.setTouchEventLister(new LineChart.TouchEventLister() {
                @Override
                public void onTouchEventLister(boolean isTouch, int index) {
                    if (isTouch) {
                        List<String> list = new ArrayList<>();
                        // The date heading of the tip comes from the first series that has a point
                        // at the touched index.
                        String statisTime = null;
                        for (SsoBaseLineChartBean bean : data) {
                            if (bean.getDataList() != null && bean.getDataList().size() > index) {
                                statisTime = bean.getDataList().get(index).getStatisTime();
                                break;
                            }
                        }
                        if (statisTime != null) {
                            list.add(getString(R.string.sso_date_show_label_text) + statisTime);
                        }

                        // Each series with a point at the index adds its name, its unitValue and
                        // the shared unit. For example, with series of 5 and 3 points, touching
                        // index 4 gives the date line and only the first series' line.
                        for (int i = 0; i < data.size(); i++) {
                            SsoBaseLineChartBean childData = data.get(i);
                            if (childData.getDataList() != null && childData.getDataList().size() > index) {
                                String unitValue = childData.getDataList().get(index).getUnitValue();
                                list.add(childData.getTargetNm() + "：" + unitValue + (TextUtils.isEmpty(unit) ? "" : unit));
                            }
                        }
                        chart.setTipPrefixList(list);
                    }
                }
            });
            // The legend view is optional; a null legend skips this step.
            if (mlchartLegend != null) {
                mlchartLegend.setData(lDataColor, lData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 填充上面的头部list
     */
    public void bindIndicatorList(ArrayList<SsoCustomerAnalysisDataSubBody> topTitleList) {
        // Null is treated as an empty list, which binds no items.
        if (topTitleList == null) {
            topTitleList = new ArrayList<SsoCustomerAnalysisDataSubBody>() {
            };
        }
        // Only the first load picks the first indicator. Once set, indicatorType is kept across
        // date-tab changes, and if a new list has no matching type, no item is marked checked.
        if (StringUtil.isEmpty(indicatorType) && !topTitleList.isEmpty()) {
            indicatorType = topTitleList.get(0).getIndicatorType();
        }
        List<SsoMembershipManagementTextSubContentBody> items = new ArrayList<>();
        for (SsoCustomerAnalysisDataSubBody bean : topTitleList) {
            items.add(new SsoMembershipManagementTextSubContentBody(bean.getIndicatorName(),
                    bean.getIndicatorVal(),
                    bean.getIndicatorType(),
                    TextUtils.isEmpty(indicatorType) ? false : indicatorType.equals(bean.getIndicatorType())));
        }

        // The 3 and the item listener passed to setupRecyclerView apply only when the adapter is
        // first created.
        if (subTextAdapter == null) {
            subTextAdapter = new SsoShipUtil().setupRecyclerView(context, rv_subList, items, 3, itemListener);
        } else {
            subTextAdapter.setItems(items);
        }
    }


    /**
     * Adds the day, week and month tabs and sets up pull-to-refresh. refreshLayout is assigned
     * only here.
     */
    public void setupTabsAndRefresh() {
        tabLayout.addTab(tabLayout.newTab().setText(R.string.sso_day_text));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.sso_week_text));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.sso_month_text));
        // The listener is registered after the tabs are added, so the first tab's automatic
        // selection during addTab does not trigger a load; initData starts the first load instead.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each position sets its period code, shows the dialog and restarts the whole
                // chain. Tapping the current tab again does nothing, because onTabReselected is
                // empty.
                switch (tab.getPosition()) {
                    case 0:
                        setProgressDialog(true);
                        dateType = "d";
                        loadAnalysisData();
                        break;
                    case 1:
                        setProgressDialog(true);
                        dateType = "w";
                        loadAnalysisData();
                        break;
                    case 2:
                        setProgressDialog(true);
                        dateType = "m";
                        loadAnalysisData();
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

        refreshLayout = rootView.findViewById(R.id.order_list_view_frame);
        // The header returned by bindHeader is used both as the header view and as the UI handler
        // that receives pull progress.
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(context, refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(context, refreshLayout));
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh is allowed only when the content cannot scroll further up, using the
                // library's default check.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull reloads from the start of the chain with the current dateType and
                // indicatorType.
                loadAnalysisData();
            }
        });
    }
}
