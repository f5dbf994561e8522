/*
 * Shows traffic statistics for a chosen date and terminal type as a multi-series line chart above
 * a grid list of the same series. Loading starts by fetching the selectable days, weeks and
 * months; the first day becomes selectedDate and a flow-overview query follows. Every query path
 * (pull handler, retry, reload, terminal change, date change) sends selectedDate, dateType and
 * terminalType, parses the JSON into dataResult, replaces flowList, checks its first three series,
 * and rebuilds both the chart and the adapter. The standards popup rebuilds only the chart from a
 * chosen list, and the full-screen button passes dataResult and flowList to a landscape activity.
 */
package com.mivaro.datachannel.module.trafficoverview.fragment;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivaro.datachannel.R;
import com.mivaro.datachannel.base.DhBaseFragment;
import com.mivaro.datachannel.chart.model.Line;
import com.mivaro.datachannel.chart.model.LineArray;
import com.mivaro.datachannel.chart.view.LineChart;
import com.mivaro.datachannel.module.salesoverview.controller.QueryDateTask;
import com.mivaro.datachannel.module.salesoverview.model.popwindowbean.OperationQueryDateBean;
import com.mivaro.datachannel.module.salesoverview.view.DhDataRightPopWindow;
import com.mivaro.datachannel.module.stockoverview.model.QuoteasList;
import com.mivaro.datachannel.module.trafficoverview.adapter.DhTrafficDataAdapter;
import com.mivaro.datachannel.module.trafficoverview.controller.DhTrafficController;
import com.mivaro.datachannel.module.trafficoverview.model.trafficdata.DhTrafficDataBody;
import com.mivaro.datachannel.module.trafficoverview.model.trafficdata.DhTrafficDataResult;
import com.mivaro.datachannel.module.trafficoverview.model.trafficdata.DhTrafficStatisDataBody;
import com.mivaro.datachannel.module.trafficoverview.ui.DhTrafficLandScapeActivity;
import com.mivaro.datachannel.module.trafficoverview.view.ChooseStandardPopupWindow;
import com.mivaro.datachannel.utils.DhUtility;
import com.mivaro.datachannel.widgit.TypePopupWindow;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @name：流量数据
 */

public class DhTrafficDataFragment extends DhBaseFragment {


    //总流量数据

    RecyclerView trafficList;
    PtrClassicFrameLayout refreshLayout;            //刷新控件
    OpenplatFormLoadingView queryDateLoadingView;   //查询日期的加载控件
    OpenplatFormLoadingView trafficLoadingView;     //流量数据的加载控件
    /**
     * Grid adapter created in initData around the initial empty flowList. After that, each fully
     * successful query gives it the current dateType and then the response's series list; early
     * returns in the response handling leave it showing whatever it held before.
     */
    DhTrafficDataAdapter adapter;
    //折线图
    LinearLayout standardView;
    /**
     * Rebuilt from scratch on every successful query and every standards choice. A new LineArray
     * is built and passed to setLine, and a new touch listener replaces the previous one, so no
     * chart state carries over between responses except what clearTipPrefixList does not reach.
     */
    LineChart lineChart;

    /**
     * Assigned from getActivity at the start of initView. It is then used for resources, popups,
     * the adapter and the controller lookup, and the click listener casts it to Activity, so it
     * must be set before initData or any click runs.
     */
    Context context;
    /**
     * Last parsed response. It is overwritten as soon as the JSON parses, before returnFlag or
     * permission are checked, so it can hold a rejected response. The standards popup reads it for
     * axis labels and tooltip units, and the full-screen button passes it on unchanged.
     */
    DhTrafficDataResult dataResult;
    /**
     * Created once in initView with its item listener already attached; its data is only set when
     * the header is tapped, from terminalTypes.
     */
    private TypePopupWindow typePopupWindow;   //终端类型popupwindow

    //时间筛选
    private DhDataRightPopWindow datePopWindow;
    /**
     * Shows the value of the selected period. loadQueryDates writes the first day's value in full,
     * while onDateSelected cuts values longer than eight characters to eight and appends an
     * ellipsis.
     */
    TextView timeFilterText;
    /**
     * Tapping it shows datePopWindow. That popup is only assigned after a successful date load, so
     * taps before then do nothing.
     */
    private RelativeLayout timeFilterLayout;

    //终端类型
    private RelativeLayout indexHeaderLayout;
    /**
     * Shows the service name of the active terminal type; initData sets it from the first array
     * entry and myPopItemListener changes it only when a different type is chosen.
     */
    private TextView typeCategoryText;
    /**
     * Rotated from 0 to 180 degrees when the terminal popup opens and from 180 to 360 when it is
     * dismissed, 100 ms each way.
     */
    private ImageView typeArrowIcon;

    //筛选关键字
    String selectedDate;
    /**
     * Service type sent with every query. It starts as the type of the first terminal entry and is
     * compared with each new pick, so choosing the type already in use sends no request.
     */
    String terminalType;
    /**
     * Starts as "D" and is changed only by onDateSelected, which copies the popup's type. The
     * first automatic query after the date load therefore pairs the first day key with "D".
     */
    String dateType = "D";

    /**
     * Series currently shown. It starts empty and is the list first given to the adapter; a
     * successful query replaces it with the response's list and the standards popup replaces it
     * with the chosen list. Response callbacks declare a local flowList, so they write this field
     * through DhTrafficDataFragment.this.flowList.
     */
    List<DhTrafficDataBody> flowList = new ArrayList<>();
    /**
     * Filled once by initData and reused as the popup's data on every header tap;
     * myPopItemListener keeps its checked flags in step with the pick.
     */
    private List<QuoteasList> terminalTypes = new ArrayList<>();
    /**
     * The three period lists are filled by loadQueryDates with addAll, so each successful date
     * load appends to what they already hold. They are converted by DhUtility when the date popup
     * is built.
     */
    private List<OperationQueryDateBean.LastMonths> monthList = new ArrayList<>();
    private List<OperationQueryDateBean.LastWeeks> weekList = new ArrayList<>();
    private List<OperationQueryDateBean.LastDays> dayList = new ArrayList<>();
    /**
     * Created on the first loadQueryDates call and reused afterwards; each call installs a fresh
     * callback before executing it.
     */
    private QueryDateTask queryDateTask;


    /**
     * Attached to refreshLayout in initView. The body of a() re-runs the flow-overview query with
     * the current filters and the shared response handling, and a(View) returns what
     * PtrDefaultHandler.b gives for the same view.
     */
    private PtrHandler ptrHandler = new PtrHandler() {
        @Override
        public void a() {
            //下拉刷新时异步加载数据数据
            DhTrafficController.getInstance(context);
            // The value returned by getInstance is discarded; the request itself is the static
            // queryFlowOverview, which reads selectedDate, dateType and terminalType as they are
            // at this moment. The callback below is the parse-and-render sequence that every query
            // path in this class repeats.
            DhTrafficController.queryFlowOverview(selectedDate, dateType, terminalType, new AjaxCallBackWrapper(getBaseActivity()) {
                @Override
                public void onSuccess(Object jo) {
                    // The response arrives as an Object and is cast to String. refreshLayout.d()
                    // and hiding the date loading view come before any check, so they run for
                    // every success outcome, including a null body that goes straight to the fail
                    // state.
                    String json = (String) jo;
                    refreshLayout.d();
                    queryDateLoadingView.hideLoading();
                    if (json == null) {
                        trafficLoadingView.showFail();
                        return;
                    }
                    // Gson maps the body onto DhTrafficDataResult; the TypeToken form yields the
                    // same type as passing the class directly. The field is replaced here, before
                    // any of the checks that follow.
                    Gson gson = new Gson();
                    dataResult = gson.fromJson(json, new TypeToken<DhTrafficDataResult>() {
                    }.getType());

                    if (dataResult == null) {         //返回空数据或者空指针
                        return;
                    }

                    // Outcome choice: a null or empty returnFlag shows the fail state, "Y" in any
                    // letter case continues to the permission check, and any other flag shows the
                    // fail state plus a toast with the server's error message from the same
                    // response.
                    String returnFlag = dataResult.getReturnFlag();
                    if (!TextUtils.isEmpty(returnFlag)) {

                        if ("Y".equalsIgnoreCase(returnFlag)) {
                            if (null == dataResult) {
                                trafficLoadingView.showNoData();
                                return;
                            }
                            // permission must equal the string "1" exactly; any other value,
                            // including null, shows the no-data state with the no-jurisdiction
                            // text instead of the generic no-data text.
                            if (!"1".equals(dataResult.getPermission())) {  //判断是否开通权限
                                trafficLoadingView.setNoMoreMessage(getString(R.string.dh_no_jurisdiction));
                                trafficLoadingView.showNoData();
                                return;
                            }
                            //填充数据
                            List<DhTrafficDataBody> flowList = dataResult.getFlowList();
                            // A null or empty series list stops here with the no-data state. The
                            // message is set back to the generic text first because an earlier
                            // permission failure may have left the no-jurisdiction text on the
                            // same view.
                            if (flowList == null || flowList.size() == 0) {
                                trafficLoadingView.setNoMoreMessage(getString(R.string.dh_no_page_data));
                                trafficLoadingView.showNoData();
                                return;
                            }
                            // Only from here does the chart container become visible and the
                            // loading view hide. The field flowList is then replaced by the
                            // response's list, and the chart, the tooltip listener and the adapter
                            // below all work from that one list.
                            standardView.setVisibility(View.VISIBLE);
                            trafficLoadingView.hideLoading();
                            DhTrafficDataFragment.this.flowList = flowList;
                            // Marks the first three series, or as many as the response holds, as
                            // plotted by default.
                            for (int i = 0; i < 3 && i < flowList.size(); i++) {
                                DhTrafficDataFragment.this.flowList.get(i).setChecked(true);
                            }

                            // Clears the chart's tip prefix list before the new LineArray is
                            // built; setTipPrefixList fills it again only when a point is selected
                            // on the new chart.
                            lineChart.clearTipPrefixList();
                            // All chart setup up to the focus calls sits in this try. Any
                            // exception, for example from a null coordinate list in the response,
                            // is printed and skips the rest of the setup, while the adapter update
                            // after the catch still runs.
                            try {
                                DhTrafficDataResult result = dataResult;
                                List<DhTrafficDataBody> bodies = DhTrafficDataFragment.this.flowList;
                                // The x labels come from getX_coordinate even though the local is
                                // named ly_coordinate. zylabels and yylabels hold getLy_coordinate
                                // and getRy_coordinate and are passed together to setAxisLabels.
                                // Each list is copied into an array of its own size, so three x
                                // values give an array of length three.
                                String[] ly_coordinate = new String[result.getX_coordinate().size()];
                                result.getX_coordinate().toArray(ly_coordinate);
                                String[] zylabels = new String[result.getLy_coordinate().size()];
                                result.getLy_coordinate().toArray(zylabels);
                                String[] yylabels = new String[result.getRy_coordinate().size()];
                                result.getRy_coordinate().toArray(yylabels);

                                final LineArray lineArray = new LineArray();
                                lineArray.setLabels(ly_coordinate);

                                // Both switches are fixed locals here, with zx_switch true, so the
                                // first branch is the one that runs: both label arrays go to
                                // setAxisLabels and setEnabled(false) is set. The standards popup
                                // callback runs the same three-way choice with switches that the
                                // popup supplies.
                                boolean zx_switch = true;
                                boolean yy_switch = false;
                                if (zx_switch) {
                                    lineArray.setAxisLabels(zylabels, yylabels);
                                    lineArray.setEnabled(false);
                                } else if (yy_switch) {
                                    lineArray.setXLabels(yylabels);
                                    lineArray.setEnabled(true);
                                } else {
                                    lineArray.setXLabels(zylabels);
                                    lineArray.setEnabled(false);
                                }
                                // lists gathers one legend entry per checked series, in list
                                // order, each made of three spaces followed by the field name, so
                                // legend order follows the order in which lines are added.
                                List<String> lists = new ArrayList<>();
                                for (int i = 0; i < bodies.size(); i++) {
                                    DhTrafficDataBody body = bodies.get(i);
                                    if (body.isChecked()) {
                                        List<String> ly_coordinate1 = new ArrayList<>();
                                        List<String> lx_coordinate = new ArrayList<>();
                                        // Each checked series becomes two parallel lists taken
                                        // index by index from its dataList: statisTime for the
                                        // labels and unitValue strings for the values. A series
                                        // with four points yields two lists of four.
                                        List<DhTrafficStatisDataBody> dataList = body.getDataList();
                                        for (int j = 0; j < dataList.size(); j++) {
                                            DhTrafficStatisDataBody stockDataList = dataList.get(j);
                                            ly_coordinate1.add(stockDataList.getStatisTime());
                                            lx_coordinate.add(stockDataList.getUnitValue());
                                        }
                                        // fieldCode picks both the color resource and the last
                                        // Line argument: false for expoNum and uvNum, true for
                                        // ratOrderTrans, ratBuyTrans and ratOOS. The same split
                                        // decides the tooltip suffix below, lunit for the first
                                        // two codes and a percent sign for the other three.
                                        String fieldCode = body.getFieldCode();
                                        lists.add("   " + body.getFieldName());
                                        if ("expoNum".equals(fieldCode)) {
                                            lineArray.addLine(new Line(ly_coordinate1, lx_coordinate, R.color.dh_color_traffic_expoNum, false));
                                        } else if ("uvNum".equals(fieldCode)) {
                                            lineArray.addLine(new Line(ly_coordinate1, lx_coordinate, R.color.dh_color_traffic_uvNum, false));
                                        } else if ("ratOrderTrans".equals(fieldCode)) {
                                            lineArray.addLine(new Line(ly_coordinate1, lx_coordinate, R.color.dh_color_traffic_ratOrderTrans, true));
                                        } else if ("ratBuyTrans".equals(fieldCode)) {
                                            lineArray.addLine(new Line(ly_coordinate1, lx_coordinate, R.color.dh_color_traffic_ratBuyTrans, true));
                                        } else if ("ratOOS".equals(fieldCode)) {
                                            lineArray.addLine(new Line(ly_coordinate1, lx_coordinate, R.color.dh_color_traffic_ratOOS, true));
                                        }
                                    }
                                }
                                // The legend array is sized from lists, one entry per checked
                                // series, and setLine then hands the finished LineArray to the
                                // chart.
                                String[] chartLength = new String[lists.size()];
                                lists.toArray(chartLength);
                                lineArray.setLegends(chartLength);
                                lineChart.setLine(lineArray);
                                lineChart.setShowMark(true);
                                // The listener captures result, bodies and lineArray as they are
                                // now, so it keeps describing this response even after the field
                                // flowList or dataResult is replaced; it is only superseded when
                                // the next rebuild calls setTouchEventLister again.
                                lineChart.setTouchEventLister(new LineChart.TouchEventLister() {
                                    @Override
                                    public void onPointSelected(boolean selected, int index) {
                                        // Tip text is built only when a point is selected: first
                                        // the label of the point at index on the first line, then
                                        // one entry per checked series in list order.
                                        if (selected) {
                                            List<Line> lines = lineArray.getLines();
                                            List<String> lists = new ArrayList<>();
                                            lists.add(lines.get(0).getPoint(index).getLabel());
                                            for (int i = 0; i < bodies.size(); i++) {
                                                DhTrafficDataBody body = bodies.get(i);
                                                if (body.isChecked()) {
                                                    List<DhTrafficStatisDataBody> dataList = body.getDataList();
                                                    // index is applied directly to each checked series'
                                                    // dataList, so every checked series is expected to
                                                    // hold at least index plus one points.
                                                    DhTrafficStatisDataBody body2 = dataList.get(index);
                                                    String fieldCode = body.getFieldCode();
                                                    // Example: a checked uvNum series named UV with
                                                    // value 120 at this index gives "UV：120" followed by
                                                    // the response's lunit, while a ratOOS series named
                                                    // OOS with value 3.5 gives "OOS：3.5%". Field codes
                                                    // outside the five listed add no entry.
                                                    String s = body.getFieldName() + "：" + body2.getUnitValue();
                                                    if ("expoNum".equals(fieldCode)) {
                                                        lists.add(s + result.getLunit());
                                                    } else if ("uvNum".equals(fieldCode)) {
                                                        lists.add(s + result.getLunit());
                                                    } else if ("ratOrderTrans".equals(fieldCode)) {
                                                        lists.add(s + "%");
                                                    } else if ("ratBuyTrans".equals(fieldCode)) {
                                                        lists.add(s + "%");
                                                    } else if ("ratOOS".equals(fieldCode)) {
                                                        lists.add(s + "%");
                                                    }
                                                }
                                            }

                                            // The finished list replaces the chart's tip prefixes
                                            // on each selection.
                                            lineChart.setTipPrefixList(lists);
                                        }
                                    }
                                });
                                // After each rebuild the chart is marked selected, made focusable,
                                // also in touch mode, and asked for focus both normally and from
                                // touch.
                                lineChart.setSelected(true);
                                lineChart.setFocusable(true);
                                lineChart.setFocusableInTouchMode(true);
                                lineChart.requestFocus();
                                lineChart.requestFocusFromTouch();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // dateType is read here, when the response arrives, not when the
                            // request was sent, and is set on the adapter before setData hands
                            // over the new list; the RecyclerView is then asked to lay out again.
                            adapter.setDateType(dateType);
                            adapter.setData(DhTrafficDataFragment.this.flowList);
                            trafficList.requestLayout();
                        } else {
                            // Reached when returnFlag is non-empty but not "Y"; the toast shows
                            // getErrorMsg from the same response.
                            trafficLoadingView.showFail();
                            showToast(dataResult.getErrorMsg());    //服务端返回异常
                        }
                    } else {
                        trafficLoadingView.showFail();
                    }
                }

                @Override
                public void onFailure() {
                    // Transport failure path. Besides clearing the refresh and date loading states
                    // as on success, it switches the traffic view's fail text to the network error
                    // before showing it; that text stays for any later fail state, since nothing
                    // in this class sets it back.
                    refreshLayout.d();
                    queryDateLoadingView.hideLoading();
                    trafficLoadingView.setFailMessage(getString(R.string.dh_err_network));
                    trafficLoadingView.showFail();
                    showToast(R.string.network_warn);
                }
            });
        }

        @Override
        public boolean a(View view) {
            return PtrDefaultHandler.b(view);
        }
    };


    @Override
    public final int getLayoutId() {
        // Layout inflated for this fragment; initView looks up every view below by id through
        // rootView.
        return R.layout.dh_fragment_traffic_data;
    }

    @Override
    protected final void initView() {

        // context comes from getActivity and is needed by initData, the popups and the click
        // listener, so initView has to run before any of them.
        context = getActivity();
        refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.ptr_traffic_data);
        // setHeaderView and refreshLayout.a each receive their own header view from RefreshHead,
        // and the PtrHandler field is attached last.
        refreshLayout.setHeaderView(RefreshHead.getInstance().createHeaderView(context, refreshLayout));
        refreshLayout.a(RefreshHead.getInstance().createHeaderView(context, refreshLayout));
        refreshLayout.setPtrHandler(ptrHandler);

        //时间
        timeFilterLayout = (RelativeLayout) rootView.findViewById(R.id.rl_time_filter);
        timeFilterText = (TextView) rootView.findViewById(R.id.tv_traffic_time);
        //终端类型布局
        indexHeaderLayout = (RelativeLayout) rootView.findViewById(R.id.layout_index_header);
        typeCategoryText = (TextView) rootView.findViewById(R.id.tv_type_category);
        typeArrowIcon = (ImageView) rootView.findViewById(R.id.iv_type_category);
        //流量数据列表
        trafficList = (RecyclerView) rootView.findViewById(R.id.rl_list);

        // Both buttons share clickListener, which dispatches on view id: the add-standard button
        // opens the series chooser and the full-screen button opens the landscape activity.
        LinearLayout lin_add = (LinearLayout) rootView.findViewById(R.id.lin_add_standard);
        LinearLayout lin_allscreen = (LinearLayout) rootView.findViewById(R.id.lin_allscreen_chart);
        lin_add.setOnClickListener(clickListener);
        lin_allscreen.setOnClickListener(clickListener);

        // standardView is made visible by the first fully successful query; nothing in this class
        // hides it again.
        standardView = (LinearLayout) rootView.findViewById(R.id.lin_standard_view);
        lineChart = (LineChart) rootView.findViewById(R.id.lc_rt_chart);

        timeFilterLayout.setOnClickListener(clickListener);
        indexHeaderLayout.setOnClickListener(clickListener);
        // The terminal popup is built once here; its item clicks go to myPopItemListener, and its
        // data and selected position are set on each header tap.
        typePopupWindow = new TypePopupWindow(context, true);
        typePopupWindow.setOnItemClickListener(new myPopItemListener());

        // Loading view for the period list. Its no-data and fail texts both start as the generic
        // no-page-data string; a failed date load later swaps the fail text for the network error.
        queryDateLoadingView = (OpenplatFormLoadingView) rootView.findViewById(R.id.loading_viewZ);
        queryDateLoadingView.setNoMoreMessage(getString(R.string.dh_no_page_data));
        queryDateLoadingView.setFailMessage(getString(R.string.dh_no_page_data));
        // Retry and reload behave the same: show the loading state and run loadQueryDates again,
        // which also re-runs the flow query once dates arrive.
        queryDateLoadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onRetry() {
                queryDateLoadingView.showLoading();
                loadQueryDates();
            }

            @Override
            public void onReload() {
                queryDateLoadingView.showLoading();
                loadQueryDates();
            }
        });


        // Loading view for the traffic data. Its retry and reload handlers below each re-issue the
        // flow-overview query with the current filters and the shared response handling, without
        // reloading the period list.
        trafficLoadingView = (OpenplatFormLoadingView) rootView.findViewById(R.id.loading_view);
        trafficLoadingView.setNoMoreMessage(getString(R.string.dh_no_page_data));
        trafficLoadingView.setFailMessage(getString(R.string.dh_no_page_data));
        trafficLoadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onRetry() {
                // The loading state is shown first, so the view leaves its fail or no-data state
                // while the request is pending.
                trafficLoadingView.showLoading();
                DhTrafficController.getInstance(context);
                // Same request as the pull handler; a response that passes every check leaves the
                // first three series of the new list checked and rebuilds both chart and adapter.
                DhTrafficController.queryFlowOverview(selectedDate, dateType, terminalType, new AjaxCallBackWrapper(getBaseActivity()) {
                    @Override
                    public void onSuccess(Object jo) {
                        String json = (String) jo;
                        refreshLayout.d();
                        queryDateLoadingView.hideLoading();
                        if (json == null) {
                            trafficLoadingView.showFail();
                            return;
                        }
                        Gson gson = new Gson();
                        dataResult = gson.fromJson(json, new TypeToken<DhTrafficDataResult>() {
                        }.getType());

                        if (dataResult == null) {         //返回空数据或者空指针
                            return;
                        }

                        String returnFlag = dataResult.getReturnFlag();
                        if (!TextUtils.isEmpty(returnFlag)) {

                            if ("Y".equalsIgnoreCase(returnFlag)) {
                                if (null == dataResult) {
                                    trafficLoadingView.showNoData();
                                    return;
                                }
                                if (!"1".equals(dataResult.getPermission())) {  //判断是否开通权限
                                    trafficLoadingView.setNoMoreMessage(getString(R.string.dh_no_jurisdiction));
                                    trafficLoadingView.showNoData();
                                    return;
                                }
                                //填充数据
                                List<DhTrafficDataBody> flowList = dataResult.getFlowList();
                                if (flowList == null || flowList.size() == 0) {
                                    trafficLoadingView.setNoMoreMessage(getString(R.string.dh_no_page_data));
                                    trafficLoadingView.showNoData();
                                    return;
                                }
                                standardView.setVisibility(View.VISIBLE);
                                trafficLoadingView.hideLoading();
                                // The local flowList hides the field inside this callback; the
                                // qualified name writes the field so the chart build and adapter
                                // below read the new list.
                                DhTrafficDataFragment.this.flowList = flowList;
                                // Example: a response with five series checks indices 0, 1 and 2;
                                // one with two series checks both and the loop stops at the list
                                // size.
                                for (int i = 0; i < 3 && i < flowList.size(); i++) {
                                    DhTrafficDataFragment.this.flowList.get(i).setChecked(true);
                                }

                                // From here the chart build matches the pull handler step for
                                // step: label arrays, axis choice with zx_switch fixed true, one
                                // line and legend entry per checked series, a new tooltip listener
                                // and focus.
                                lineChart.clearTipPrefixList();
                                try {
                                    DhTrafficDataResult result = dataResult;
                                    List<DhTrafficDataBody> bodies = DhTrafficDataFragment.this.flowList;
                                    String[] ly_coordinate = new String[result.getX_coordinate().size()];
                                    result.getX_coordinate().toArray(ly_coordinate);
                                    String[] zylabels = new String[result.getLy_coordinate().size()];
                                    result.getLy_coordinate().toArray(zylabels);
                                    String[] yylabels = new String[result.getRy_coordinate().size()];
                                    result.getRy_coordinate().toArray(yylabels);

                                    final LineArray lineArray = new LineArray();
                                    lineArray.setLabels(ly_coordinate);

                                    boolean zx_switch = true;
                                    boolean yy_switch = false;
                                    if (zx_switch) {
                                        lineArray.setAxisLabels(zylabels, yylabels);
                                        lineArray.setEnabled(false);
                                    } else if (yy_switch) {
                                        lineArray.setXLabels(yylabels);
                                        lineArray.setEnabled(true);
                                    } else {
                                        lineArray.setXLabels(zylabels);
                                        lineArray.setEnabled(false);
                                    }
                                    List<String> lists = new ArrayList<>();
                                    for (int i = 0; i < bodies.size(); i++) {
                                        DhTrafficDataBody body = bodies.get(i);
                                        if (body.isChecked()) {
                                            List<String> ly_coordinate1 = new ArrayList<>();
                                            List<String> lx_coordinate = new ArrayList<>();
                                            List<DhTrafficStatisDataBody> dataList = body.getDataList();
                                            for (int j = 0; j < dataList.size(); j++) {
                                                DhTrafficStatisDataBody stockDataList = dataList.get(j);
                                                ly_coordinate1.add(stockDataList.getStatisTime());
                                                lx_coordinate.add(stockDataList.getUnitValue());
                                            }
                                            String fieldCode = body.getFieldCode();
                                            lists.add("   " + body.getFieldName());
                                            if ("expoNum".equals(fieldCode)) {
                                                lineArray.addLine(new Line(ly_coordinate1, lx_coordinate, R.color.dh_color_traffic_expoNum, false));
                                            } else if ("uvNum".equals(fieldCode)) {
                                                lineArray.addLine(new Line(ly_coordinate1, lx_coordinate, R.color.dh_color_traffic_uvNum, false));
                                            } else if ("ratOrderTrans".equals(fieldCode)) {
                                                lineArray.addLine(new Line(ly_coordinate1, lx_coordinate, R.color.dh_color_traffic_ratOrderTrans, true));
                                            } else if ("ratBuyTrans".equals(fieldCode)) {
                                                lineArray.addLine(new Line(ly_coordinate1, lx_coordinate, R.color.dh_color_traffic_ratBuyTrans, true));
                                            } else if ("ratOOS".equals(fieldCode)) {
                                                lineArray.addLine(new Line(ly_coordinate1, lx_coordinate, R.color.dh_color_traffic_ratOOS, true));
                                            }
                                        }
                                    }
                                    String[] chartLength = new String[lists.size()];
                                    lists.toArray(chartLength);
                                    lineArray.setLegends(chartLength);
                                    lineChart.setLine(lineArray);
                                    lineChart.setShowMark(true);
                                    // As in the other query paths, this tooltip listener holds its
                                    // own references to this response and series list.
                                    lineChart.setTouchEventLister(new LineChart.TouchEventLister() {
                                        @Override
                                        public void onPointSelected(boolean selected, int index) {
                                            if (selected) {
                                                List<Line> lines = lineArray.getLines();
                                                List<String> lists = new ArrayList<>();
                                                lists.add(lines.get(0).getPoint(index).getLabel());
                                                for (int i = 0; i < bodies.size(); i++) {
                                                    DhTrafficDataBody body = bodies.get(i);
                                                    if (body.isChecked()) {
                                                        List<DhTrafficStatisDataBody> dataList = body.getDataList();
                                                        DhTrafficStatisDataBody body2 = dataList.get(index);
                                                        String fieldCode = body.getFieldCode();
                                                        String s = body.getFieldName() + "：" + body2.getUnitValue();
                                                        if ("expoNum".equals(fieldCode)) {
                                                            lists.add(s + result.getLunit());
                                                        } else if ("uvNum".equals(fieldCode)) {
                                                            lists.add(s + result.getLunit());
                                                        } else if ("ratOrderTrans".equals(fieldCode)) {
                                                            lists.add(s + "%");
                                                        } else if ("ratBuyTrans".equals(fieldCode)) {
                                                            lists.add(s + "%");
                                                        } else if ("ratOOS".equals(fieldCode)) {
                                                            lists.add(s + "%");
                                                        }
                                                    }
                                                }

                                                lineChart.setTipPrefixList(lists);
                                            }
                                        }
                                    });
                                    lineChart.setSelected(true);
                                    lineChart.setFocusable(true);
                                    lineChart.setFocusableInTouchMode(true);
                                    lineChart.requestFocus();
                                    lineChart.requestFocusFromTouch();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // The adapter gets the new date type and list only on this fully
                                // successful path; every early return above leaves it showing the
                                // previous data.
                                adapter.setDateType(dateType);
                                adapter.setData(DhTrafficDataFragment.this.flowList);
                                trafficList.requestLayout();
                            } else {
                                trafficLoadingView.showFail();
                                showToast(dataResult.getErrorMsg());    //服务端返回异常
                            }
                        } else {
                            trafficLoadingView.showFail();
                        }
                    }

                    @Override
                    public void onFailure() {
                        // Failure handling matches the other query paths: network fail text, fail
                        // state and a toast.
                        refreshLayout.d();
                        queryDateLoadingView.hideLoading();
                        trafficLoadingView.setFailMessage(getString(R.string.dh_err_network));
                        trafficLoadingView.showFail();
                        showToast(R.string.network_warn);
                    }
                });
            }

            @Override
            public void onReload() {
                // Reload runs the same sequence as retry: loading state first, then the query with
                // the current filters.
                trafficLoadingView.showLoading();
                DhTrafficController.getInstance(context);
                // The filters are read when reload fires, so a reload after a terminal or date
                // change sends the new values.
                DhTrafficController.queryFlowOverview(selectedDate, dateType, terminalType, new AjaxCallBackWrapper(getBaseActivity()) {
                    @Override
                    public void onSuccess(Object jo) {
                        String json = (String) jo;
                        refreshLayout.d();
                        queryDateLoadingView.hideLoading();
                        if (json == null) {
                            trafficLoadingView.showFail();
                            return;
                        }
                        Gson gson = new Gson();
                        dataResult = gson.fromJson(json, new TypeToken<DhTrafficDataResult>() {
                        }.getType());

                        if (dataResult == null) {         //返回空数据或者空指针
                            return;
                        }

                        String returnFlag = dataResult.getReturnFlag();
                        if (!TextUtils.isEmpty(returnFlag)) {

                            if ("Y".equalsIgnoreCase(returnFlag)) {
                                if (null == dataResult) {
                                    trafficLoadingView.showNoData();
                                    return;
                                }
                                if (!"1".equals(dataResult.getPermission())) {  //判断是否开通权限
                                    trafficLoadingView.setNoMoreMessage(getString(R.string.dh_no_jurisdiction));
                                    trafficLoadingView.showNoData();
                                    return;
                                }
                                //填充数据
                                List<DhTrafficDataBody> flowList = dataResult.getFlowList();
                                if (flowList == null || flowList.size() == 0) {
                                    trafficLoadingView.setNoMoreMessage(getString(R.string.dh_no_page_data));
                                    trafficLoadingView.showNoData();
                                    return;
                                }
                                standardView.setVisibility(View.VISIBLE);
                                trafficLoadingView.hideLoading();
                                // Checked flags start from the response's own objects, so the
                                // first-three marking applies to a fresh list on every successful
                                // reload.
                                DhTrafficDataFragment.this.flowList = flowList;
                                for (int i = 0; i < 3 && i < flowList.size(); i++) {
                                    DhTrafficDataFragment.this.flowList.get(i).setChecked(true);
                                }

                                lineChart.clearTipPrefixList();
                                try {
                                    DhTrafficDataResult result = dataResult;
                                    List<DhTrafficDataBody> bodies = DhTrafficDataFragment.this.flowList;
                                    String[] ly_coordinate = new String[result.getX_coordinate().size()];
                                    result.getX_coordinate().toArray(ly_coordinate);
                                    String[] zylabels = new String[result.getLy_coordinate().size()];
                                    result.getLy_coordinate().toArray(zylabels);
                                    String[] yylabels = new String[result.getRy_coordinate().size()];
                                    result.getRy_coordinate().toArray(yylabels);

                                    final LineArray lineArray = new LineArray();
                                    lineArray.setLabels(ly_coordinate);

                                    boolean zx_switch = true;
                                    boolean yy_switch = false;
                                    if (zx_switch) {
                                        lineArray.setAxisLabels(zylabels, yylabels);
                                        lineArray.setEnabled(false);
                                    } else if (yy_switch) {
                                        lineArray.setXLabels(yylabels);
                                        lineArray.setEnabled(true);
                                    } else {
                                        lineArray.setXLabels(zylabels);
                                        lineArray.setEnabled(false);
                                    }
                                    List<String> lists = new ArrayList<>();
                                    for (int i = 0; i < bodies.size(); i++) {
                                        DhTrafficDataBody body = bodies.get(i);
                                        if (body.isChecked()) {
                                            List<String> ly_coordinate1 = new ArrayList<>();
                                            List<String> lx_coordinate = new ArrayList<>();
                                            List<DhTrafficStatisDataBody> dataList = body.getDataList();
                                            for (int j = 0; j < dataList.size(); j++) {
                                                DhTrafficStatisDataBody stockDataList = dataList.get(j);
                                                ly_coordinate1.add(stockDataList.getStatisTime());
                                                lx_coordinate.add(stockDataList.getUnitValue());
                                            }
                                            String fieldCode = body.getFieldCode();
                                            lists.add("   " + body.getFieldName());
                                            if ("expoNum".equals(fieldCode)) {
                                                lineArray.addLine(new Line(ly_coordinate1, lx_coordinate, R.color.dh_color_traffic_expoNum, false));
                                            } else if ("uvNum".equals(fieldCode)) {
                                                lineArray.addLine(new Line(ly_coordinate1, lx_coordinate, R.color.dh_color_traffic_uvNum, false));
                                            } else if ("ratOrderTrans".equals(fieldCode)) {
                                                lineArray.addLine(new Line(ly_coordinate1, lx_coordinate, R.color.dh_color_traffic_ratOrderTrans, true));
                                            } else if ("ratBuyTrans".equals(fieldCode)) {
                                                lineArray.addLine(new Line(ly_coordinate1, lx_coordinate, R.color.dh_color_traffic_ratBuyTrans, true));
                                            } else if ("ratOOS".equals(fieldCode)) {
                                                lineArray.addLine(new Line(ly_coordinate1, lx_coordinate, R.color.dh_color_traffic_ratOOS, true));
                                            }
                                        }
                                    }
                                    String[] chartLength = new String[lists.size()];
                                    lists.toArray(chartLength);
                                    lineArray.setLegends(chartLength);
                                    lineChart.setLine(lineArray);
                                    lineChart.setShowMark(true);
                                    lineChart.setTouchEventLister(new LineChart.TouchEventLister() {
                                        @Override
                                        public void onPointSelected(boolean selected, int index) {
                                            if (selected) {
                                                List<Line> lines = lineArray.getLines();
                                                List<String> lists = new ArrayList<>();
                                                lists.add(lines.get(0).getPoint(index).getLabel());
                                                for (int i = 0; i < bodies.size(); i++) {
                                                    DhTrafficDataBody body = bodies.get(i);
                                                    if (body.isChecked()) {
                                                        List<DhTrafficStatisDataBody> dataList = body.getDataList();
                                                        DhTrafficStatisDataBody body2 = dataList.get(index);
                                                        String fieldCode = body.getFieldCode();
                                                        String s = body.getFieldName() + "：" + body2.getUnitValue();
                                                        if ("expoNum".equals(fieldCode)) {
                                                            lists.add(s + result.getLunit());
                                                        } else if ("uvNum".equals(fieldCode)) {
                                                            lists.add(s + result.getLunit());
                                                        } else if ("ratOrderTrans".equals(fieldCode)) {
                                                            lists.add(s + "%");
                                                        } else if ("ratBuyTrans".equals(fieldCode)) {
                                                            lists.add(s + "%");
                                                        } else if ("ratOOS".equals(fieldCode)) {
                                                            lists.add(s + "%");
                                                        }
                                                    }
                                                }

                                                lineChart.setTipPrefixList(lists);
                                            }
                                        }
                                    });
                                    lineChart.setSelected(true);
                                    lineChart.setFocusable(true);
                                    lineChart.setFocusableInTouchMode(true);
                                    lineChart.requestFocus();
                                    lineChart.requestFocusFromTouch();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // As in every query path, dateType is read here at response time
                                // and set before the list.
                                adapter.setDateType(dateType);
                                adapter.setData(DhTrafficDataFragment.this.flowList);
                                trafficList.requestLayout();
                            } else {
                                trafficLoadingView.showFail();
                                showToast(dataResult.getErrorMsg());    //服务端返回异常
                            }
                        } else {
                            trafficLoadingView.showFail();
                        }
                    }

                    @Override
                    public void onFailure() {
                        // Same failure handling as retry: refresh and date loading states cleared,
                        // network text, fail state and a toast.
                        refreshLayout.d();
                        queryDateLoadingView.hideLoading();
                        trafficLoadingView.setFailMessage(getString(R.string.dh_err_network));
                        trafficLoadingView.showFail();
                        showToast(R.string.network_warn);
                    }
                });
            }
        });
    }

    @Override
    public final String getPageName() {
        return getString(R.string.dh_traffic_data_page);
    }

    @Override
    protected final void initData() {
        // Builds the terminal choices from a string array resource: entry 0 gets type ALL and
        // starts checked, entry 1 gets PC, entry 2 gets MOBILE; any further entries get a name but
        // no type.
        String[] stringArray = context.getResources().getStringArray(R.array.dh_traffic_terminal);
        for (int i = 0; i < stringArray.length; i++) {
            QuoteasList quoteasList = new QuoteasList();
            quoteasList.setServiceName(stringArray[i]);
            if (i == 0) {
                quoteasList.setServiceType("ALL");
                quoteasList.setChecked(true);
            } else if (i == 1) {
                quoteasList.setServiceType("PC");
            } else if (i == 2) {
                quoteasList.setServiceType("MOBILE");
            }
            terminalTypes.add(quoteasList);
        }

        // The first entry becomes the active terminal type and header text before loadQueryDates
        // runs, so the chained first query already carries it.
        terminalType = terminalTypes.get(0).getServiceType();
        typeCategoryText.setText(terminalTypes.get(0).getServiceName());
        // The period load starts before the adapter exists; its later responses use adapter in
        // their callbacks, so they depend on the assignment on the next line having happened by
        // the time they arrive.
        loadQueryDates();
        adapter = new DhTrafficDataAdapter(context, flowList);

        // Six spans, orientation 1 (vertical), not reversed; the span lookup below turns this into
        // rows of two and of three cells.
        GridLayoutManager manager = new GridLayoutManager(context, 6, 1, false);
        manager.setSpanSizeLookup(spanSizeLookup);
        manager.setAutoMeasureEnabled(true);
        trafficList.setHasFixedSize(true);
        trafficList.setLayoutManager(manager);
        trafficList.setNestedScrollingEnabled(false);
        trafficList.setAdapter(adapter);
    }

    /**
     * Positions 0 and 1 take 3 of the 6 spans each and fill the first row together; every later
     * position takes 2, so three fit per row. Example: eight items give rows of positions 0 to 1,
     * 2 to 4 and 5 to 7.
     */
    private GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            int spanSize;
            if (position == 0 || position == 1) {
                spanSize = 3;
            } else {
                spanSize = 2;
            }
            return spanSize;
        }
    };


    /**
     * Handles a pick in the terminal popup. It syncs checked flags, skips the reload when the pick
     * equals the current terminalType, and otherwise stores the new type, updates the header text
     * and queries again; the popup is dismissed on every path.
     */
    private class myPopItemListener implements TypePopupWindow.OnItemOnClickLister {

        @Override
        public void onItemClick(TypePopupWindow.TypePopupAdapter adapter, int position, QuoteasList list) {
            // position is compared with 2, the same value the header click passes to
            // setSelectedPosition before showing the popup; for any other value the method only
            // dismisses the popup and notifies the popup adapter.
            if (position == 2) {
                // Flags are synced before the same-type check, so they are reset to match the pick
                // even when no request follows.
                for (QuoteasList terminalType : terminalTypes) {
                    if (terminalType.getServiceType().equals(list.getServiceType())) {
                        terminalType.setChecked(true);
                    } else {
                        terminalType.setChecked(false);
                    }
                }
                // Picking the type already in use dismisses the popup and returns early, so no
                // request is sent and the notify at the end is skipped.
                if (DhTrafficDataFragment.this.terminalType != null && DhTrafficDataFragment.this.terminalType.equals(list.getServiceType())) {
                    typePopupWindow.dismiss();
                    return;
                }

                // The field is written before the request, so this query and every later refresh,
                // retry or date change carry the new type.
                terminalType = list.getServiceType();
                typeCategoryText.setText(list.getServiceName());

                // The traffic loading view shows its loading state while the date view is left
                // alone; the response handler hides the date view anyway.
                trafficLoadingView.showLoading();
                DhTrafficController.getInstance(context);
                // Request with the new terminal type; the response handling below is the shared
                // parse-and-render sequence.
                DhTrafficController.queryFlowOverview(selectedDate, dateType, terminalType, new AjaxCallBackWrapper(getBaseActivity()) {
                    @Override
                    public void onSuccess(Object jo) {
                        String json = (String) jo;
                        refreshLayout.d();
                        queryDateLoadingView.hideLoading();
                        if (json == null) {
                            trafficLoadingView.showFail();
                            return;
                        }
                        Gson gson = new Gson();
                        dataResult = gson.fromJson(json, new TypeToken<DhTrafficDataResult>() {
                        }.getType());

                        if (dataResult == null) {         //返回空数据或者空指针
                            return;
                        }

                        String returnFlag = dataResult.getReturnFlag();
                        if (!TextUtils.isEmpty(returnFlag)) {

                            if ("Y".equalsIgnoreCase(returnFlag)) {
                                if (null == dataResult) {
                                    trafficLoadingView.showNoData();
                                    return;
                                }
                                if (!"1".equals(dataResult.getPermission())) {  //判断是否开通权限
                                    trafficLoadingView.setNoMoreMessage(getString(R.string.dh_no_jurisdiction));
                                    trafficLoadingView.showNoData();
                                    return;
                                }
                                //填充数据
                                List<DhTrafficDataBody> flowList = dataResult.getFlowList();
                                if (flowList == null || flowList.size() == 0) {
                                    trafficLoadingView.setNoMoreMessage(getString(R.string.dh_no_page_data));
                                    trafficLoadingView.showNoData();
                                    return;
                                }
                                standardView.setVisibility(View.VISIBLE);
                                trafficLoadingView.hideLoading();
                                // The first three series of the new list are checked whatever was
                                // checked for the previous terminal type.
                                DhTrafficDataFragment.this.flowList = flowList;
                                for (int i = 0; i < 3 && i < flowList.size(); i++) {
                                    DhTrafficDataFragment.this.flowList.get(i).setChecked(true);
                                }

                                lineChart.clearTipPrefixList();
                                try {
                                    DhTrafficDataResult result = dataResult;
                                    List<DhTrafficDataBody> bodies = DhTrafficDataFragment.this.flowList;
                                    String[] ly_coordinate = new String[result.getX_coordinate().size()];
                                    result.getX_coordinate().toArray(ly_coordinate);
                                    String[] zylabels = new String[result.getLy_coordinate().size()];
                                    result.getLy_coordinate().toArray(zylabels);
                                    String[] yylabels = new String[result.getRy_coordinate().size()];
                                    result.getRy_coordinate().toArray(yylabels);

                                    final LineArray lineArray = new LineArray();
                                    lineArray.setLabels(ly_coordinate);

                                    boolean zx_switch = true;
                                    boolean yy_switch = false;
                                    if (zx_switch) {
                                        lineArray.setAxisLabels(zylabels, yylabels);
                                        lineArray.setEnabled(false);
                                    } else if (yy_switch) {
                                        lineArray.setXLabels(yylabels);
                                        lineArray.setEnabled(true);
                                    } else {
                                        lineArray.setXLabels(zylabels);
                                        lineArray.setEnabled(false);
                                    }
                                    List<String> lists = new ArrayList<>();
                                    for (int i = 0; i < bodies.size(); i++) {
                                        DhTrafficDataBody body = bodies.get(i);
                                        if (body.isChecked()) {
                                            List<String> ly_coordinate1 = new ArrayList<>();
                                            List<String> lx_coordinate = new ArrayList<>();
                                            List<DhTrafficStatisDataBody> dataList = body.getDataList();
                                            for (int j = 0; j < dataList.size(); j++) {
                                                DhTrafficStatisDataBody stockDataList = dataList.get(j);
                                                ly_coordinate1.add(stockDataList.getStatisTime());
                                                lx_coordinate.add(stockDataList.getUnitValue());
                                            }
                                            String fieldCode = body.getFieldCode();
                                            lists.add("   " + body.getFieldName());
                                            if ("expoNum".equals(fieldCode)) {
                                                lineArray.addLine(new Line(ly_coordinate1, lx_coordinate, R.color.dh_color_traffic_expoNum, false));
                                            } else if ("uvNum".equals(fieldCode)) {
                                                lineArray.addLine(new Line(ly_coordinate1, lx_coordinate, R.color.dh_color_traffic_uvNum, false));
                                            } else if ("ratOrderTrans".equals(fieldCode)) {
                                                lineArray.addLine(new Line(ly_coordinate1, lx_coordinate, R.color.dh_color_traffic_ratOrderTrans, true));
                                            } else if ("ratBuyTrans".equals(fieldCode)) {
                                                lineArray.addLine(new Line(ly_coordinate1, lx_coordinate, R.color.dh_color_traffic_ratBuyTrans, true));
                                            } else if ("ratOOS".equals(fieldCode)) {
                                                lineArray.addLine(new Line(ly_coordinate1, lx_coordinate, R.color.dh_color_traffic_ratOOS, true));
                                            }
                                        }
                                    }
                                    String[] chartLength = new String[lists.size()];
                                    lists.toArray(chartLength);
                                    lineArray.setLegends(chartLength);
                                    lineChart.setLine(lineArray);
                                    lineChart.setShowMark(true);
                                    lineChart.setTouchEventLister(new LineChart.TouchEventLister() {
                                        @Override
                                        public void onPointSelected(boolean selected, int index) {
                                            if (selected) {
                                                List<Line> lines = lineArray.getLines();
                                                List<String> lists = new ArrayList<>();
                                                lists.add(lines.get(0).getPoint(index).getLabel());
                                                for (int i = 0; i < bodies.size(); i++) {
                                                    DhTrafficDataBody body = bodies.get(i);
                                                    if (body.isChecked()) {
                                                        List<DhTrafficStatisDataBody> dataList = body.getDataList();
                                                        DhTrafficStatisDataBody body2 = dataList.get(index);
                                                        String fieldCode = body.getFieldCode();
                                                        String s = body.getFieldName() + "：" + body2.getUnitValue();
                                                        if ("expoNum".equals(fieldCode)) {
                                                            lists.add(s + result.getLunit());
                                                        } else if ("uvNum".equals(fieldCode)) {
                                                            lists.add(s + result.getLunit());
                                                        } else if ("ratOrderTrans".equals(fieldCode)) {
                                                            lists.add(s + "%");
                                                        } else if ("ratBuyTrans".equals(fieldCode)) {
                                                            lists.add(s + "%");
                                                        } else if ("ratOOS".equals(fieldCode)) {
                                                            lists.add(s + "%");
                                                        }
                                                    }
                                                }

                                                lineChart.setTipPrefixList(lists);
                                            }
                                        }
                                    });
                                    lineChart.setSelected(true);
                                    lineChart.setFocusable(true);
                                    lineChart.setFocusableInTouchMode(true);
                                    lineChart.requestFocus();
                                    lineChart.requestFocusFromTouch();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // In this class the onItemClick parameter named adapter hides the
                                // fragment's adapter field, so the response code qualifies the
                                // name to reach the grid adapter.
                                DhTrafficDataFragment.this.adapter.setDateType(dateType);
                                DhTrafficDataFragment.this.adapter.setData(DhTrafficDataFragment.this.flowList);
                                trafficList.requestLayout();
                            } else {
                                trafficLoadingView.showFail();
                                showToast(dataResult.getErrorMsg());    //服务端返回异常
                            }
                        } else {
                            trafficLoadingView.showFail();
                        }
                    }

                    @Override
                    public void onFailure() {
                        refreshLayout.d();
                        queryDateLoadingView.hideLoading();
                        trafficLoadingView.setFailMessage(getString(R.string.dh_err_network));
                        trafficLoadingView.showFail();
                        showToast(R.string.network_warn);
                    }
                });

            }
            // Runs for every click that gets past the same-type check, including positions other
            // than 2. Here adapter is the popup's TypePopupAdapter, so the notify refreshes the
            // popup list, not the traffic grid.
            typePopupWindow.dismiss();
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Loads the selectable periods, then chains the first flow query and builds the date popup
     * from the loaded lists.
     */
    private void loadQueryDates() {
        // Returns at once when the fragment has no activity, because both the task and the
        // callback wrapper below are built from it.
        if (getActivity() == null) {
            return;
        }
        // The task is created once and reused; only its callback is replaced on each call.
        if (queryDateTask == null) {
            queryDateTask = new QueryDateTask(getActivity());
        }
        // The wrapper takes the activity cast to OpenplatFormBaseActivity, so the hosting activity
        // must be of that type.
        queryDateTask.setCallBack(new AjaxCallBackWrapper((OpenplatFormBaseActivity) getActivity()) {
            @Override
            public void onSuccess(Object object) {
                // A null result skips everything: the date loading view stays as it was, no flow
                // query is sent and datePopWindow is unchanged.
                OperationQueryDateBean dateObj = (OperationQueryDateBean) object;
                if (dateObj != null) {
                    // The bean's weekList, monthList and dateList are appended to the fragment's
                    // lists rather than replacing them.
                    weekList.addAll(dateObj.weekList);
                    monthList.addAll(dateObj.monthList);
                    dayList.addAll(dateObj.dateList);

                    // The first day becomes the initial selection: its key is sent as selectedDate
                    // and its value is shown. With no days, selectedDate keeps its previous value,
                    // null on the first load, and the query still goes out.
                    if (dayList != null && dayList.size() > 0) {
                        selectedDate = dayList.get(0).key;
                        timeFilterText.setText(dayList.get(0).value);
                    }
                    DhTrafficController.getInstance(context);
                    // Chained request: it starts only after the period list has arrived, so when
                    // days exist the first traffic load carries the first day key.
                    DhTrafficController.queryFlowOverview(selectedDate, dateType, terminalType, new AjaxCallBackWrapper(getBaseActivity()) {
                        @Override
                        public void onSuccess(Object jo) {
                            String json = (String) jo;
                            refreshLayout.d();
                            queryDateLoadingView.hideLoading();
                            if (json == null) {
                                trafficLoadingView.showFail();
                                return;
                            }
                            Gson gson = new Gson();
                            dataResult = gson.fromJson(json, new TypeToken<DhTrafficDataResult>() {
                            }.getType());

                            if (dataResult == null) {         //返回空数据或者空指针
                                return;
                            }

                            String returnFlag = dataResult.getReturnFlag();
                            if (!TextUtils.isEmpty(returnFlag)) {

                                if ("Y".equalsIgnoreCase(returnFlag)) {
                                    if (null == dataResult) {
                                        trafficLoadingView.showNoData();
                                        return;
                                    }
                                    if (!"1".equals(dataResult.getPermission())) {  //判断是否开通权限
                                        trafficLoadingView.setNoMoreMessage(getString(R.string.dh_no_jurisdiction));
                                        trafficLoadingView.showNoData();
                                        return;
                                    }
                                    //填充数据
                                    List<DhTrafficDataBody> flowList = dataResult.getFlowList();
                                    if (flowList == null || flowList.size() == 0) {
                                        trafficLoadingView.setNoMoreMessage(getString(R.string.dh_no_page_data));
                                        trafficLoadingView.showNoData();
                                        return;
                                    }
                                    standardView.setVisibility(View.VISIBLE);
                                    trafficLoadingView.hideLoading();
                                    // Replacing the field here also changes the list the standards
                                    // popup and the full-screen button read later.
                                    DhTrafficDataFragment.this.flowList = flowList;
                                    for (int i = 0; i < 3 && i < flowList.size(); i++) {
                                        DhTrafficDataFragment.this.flowList.get(i).setChecked(true);
                                    }

                                    lineChart.clearTipPrefixList();
                                    try {
                                        DhTrafficDataResult result = dataResult;
                                        List<DhTrafficDataBody> bodies = DhTrafficDataFragment.this.flowList;
                                        String[] ly_coordinate = new String[result.getX_coordinate().size()];
                                        result.getX_coordinate().toArray(ly_coordinate);
                                        String[] zylabels = new String[result.getLy_coordinate().size()];
                                        result.getLy_coordinate().toArray(zylabels);
                                        String[] yylabels = new String[result.getRy_coordinate().size()];
                                        result.getRy_coordinate().toArray(yylabels);

                                        final LineArray lineArray = new LineArray();
                                        lineArray.setLabels(ly_coordinate);

                                        boolean zx_switch = true;
                                        boolean yy_switch = false;
                                        if (zx_switch) {
                                            lineArray.setAxisLabels(zylabels, yylabels);
                                            lineArray.setEnabled(false);
                                        } else if (yy_switch) {
                                            lineArray.setXLabels(yylabels);
                                            lineArray.setEnabled(true);
                                        } else {
                                            lineArray.setXLabels(zylabels);
                                            lineArray.setEnabled(false);
                                        }
                                        List<String> lists = new ArrayList<>();
                                        for (int i = 0; i < bodies.size(); i++) {
                                            DhTrafficDataBody body = bodies.get(i);
                                            if (body.isChecked()) {
                                                List<String> ly_coordinate1 = new ArrayList<>();
                                                List<String> lx_coordinate = new ArrayList<>();
                                                List<DhTrafficStatisDataBody> dataList = body.getDataList();
                                                for (int j = 0; j < dataList.size(); j++) {
                                                    DhTrafficStatisDataBody stockDataList = dataList.get(j);
                                                    ly_coordinate1.add(stockDataList.getStatisTime());
                                                    lx_coordinate.add(stockDataList.getUnitValue());
                                                }
                                                String fieldCode = body.getFieldCode();
                                                lists.add("   " + body.getFieldName());
                                                if ("expoNum".equals(fieldCode)) {
                                                    lineArray.addLine(new Line(ly_coordinate1, lx_coordinate, R.color.dh_color_traffic_expoNum, false));
                                                } else if ("uvNum".equals(fieldCode)) {
                                                    lineArray.addLine(new Line(ly_coordinate1, lx_coordinate, R.color.dh_color_traffic_uvNum, false));
                                                } else if ("ratOrderTrans".equals(fieldCode)) {
                                                    lineArray.addLine(new Line(ly_coordinate1, lx_coordinate, R.color.dh_color_traffic_ratOrderTrans, true));
                                                } else if ("ratBuyTrans".equals(fieldCode)) {
                                                    lineArray.addLine(new Line(ly_coordinate1, lx_coordinate, R.color.dh_color_traffic_ratBuyTrans, true));
                                                } else if ("ratOOS".equals(fieldCode)) {
                                                    lineArray.addLine(new Line(ly_coordinate1, lx_coordinate, R.color.dh_color_traffic_ratOOS, true));
                                                }
                                            }
                                        }
                                        String[] chartLength = new String[lists.size()];
                                        lists.toArray(chartLength);
                                        lineArray.setLegends(chartLength);
                                        lineChart.setLine(lineArray);
                                        lineChart.setShowMark(true);
                                        // Same tooltip listener as the other paths, bound to this
                                        // response and this series list.
                                        lineChart.setTouchEventLister(new LineChart.TouchEventLister() {
                                            @Override
                                            public void onPointSelected(boolean selected, int index) {
                                                if (selected) {
                                                    List<Line> lines = lineArray.getLines();
                                                    List<String> lists = new ArrayList<>();
                                                    lists.add(lines.get(0).getPoint(index).getLabel());
                                                    for (int i = 0; i < bodies.size(); i++) {
                                                        DhTrafficDataBody body = bodies.get(i);
                                                        if (body.isChecked()) {
                                                            List<DhTrafficStatisDataBody> dataList = body.getDataList();
                                                            DhTrafficStatisDataBody body2 = dataList.get(index);
                                                            String fieldCode = body.getFieldCode();
                                                            String s = body.getFieldName() + "：" + body2.getUnitValue();
                                                            if ("expoNum".equals(fieldCode)) {
                                                                lists.add(s + result.getLunit());
                                                            } else if ("uvNum".equals(fieldCode)) {
                                                                lists.add(s + result.getLunit());
                                                            } else if ("ratOrderTrans".equals(fieldCode)) {
                                                                lists.add(s + "%");
                                                            } else if ("ratBuyTrans".equals(fieldCode)) {
                                                                lists.add(s + "%");
                                                            } else if ("ratOOS".equals(fieldCode)) {
                                                                lists.add(s + "%");
                                                            }
                                                        }
                                                    }

                                                    lineChart.setTipPrefixList(lists);
                                                }
                                            }
                                        });
                                        lineChart.setSelected(true);
                                        lineChart.setFocusable(true);
                                        lineChart.setFocusableInTouchMode(true);
                                        lineChart.requestFocus();
                                        lineChart.requestFocusFromTouch();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    // Adapter update for the first load after the period list,
                                    // using dateType as it is when the response arrives.
                                    adapter.setDateType(dateType);
                                    adapter.setData(DhTrafficDataFragment.this.flowList);
                                    trafficList.requestLayout();
                                } else {
                                    trafficLoadingView.showFail();
                                    showToast(dataResult.getErrorMsg());    //服务端返回异常
                                }
                            } else {
                                trafficLoadingView.showFail();
                            }
                        }

                        @Override
                        public void onFailure() {
                            refreshLayout.d();
                            queryDateLoadingView.hideLoading();
                            trafficLoadingView.setFailMessage(getString(R.string.dh_err_network));
                            trafficLoadingView.showFail();
                            showToast(R.string.network_warn);
                        }
                    });
                    // The date popup is built on every successful period load from the converted
                    // month, week and day lists and then replaces datePopWindow; it is built
                    // whether or not the traffic request above succeeds.
                    final DhDataRightPopWindow popWindow = new DhDataRightPopWindow(hostActivity, DhUtility.convertMonthList(monthList), DhUtility.convertWeekList(weekList), DhUtility.convertDayList(dayList), new DhDataRightPopWindow.OnDateClickEvent() {
                        @Override
                        public void onDateSelected(String key, String value, String type) {

                            // Selections with an empty key or value are ignored: nothing changes
                            // and no request is sent.
                            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {

                                // Long values are shortened for the filter text. A ten-character
                                // value keeps its first eight characters and gets "..." appended,
                                // eleven characters in all; values of eight or fewer are shown
                                // unchanged.
                                if (value.length() > 8) {
                                    timeFilterText.setText(value.substring(0, 8) + "...");
                                } else {
                                    timeFilterText.setText(value);
                                }

                                // Both key and type come from the popup, so picking from a
                                // different list can switch dateType along with selectedDate
                                // before the request reads them.
                                selectedDate = key;
                                dateType = type;
                                // Only the traffic loading view shows loading; the date view was
                                // already hidden by the earlier load.
                                trafficLoadingView.showLoading();
                                DhTrafficController.getInstance(context);
                                // Request for the newly picked period; the response handler
                                // matches the other query paths.
                                DhTrafficController.queryFlowOverview(selectedDate, dateType, terminalType, new AjaxCallBackWrapper(getBaseActivity()) {
                                    @Override
                                    public void onSuccess(Object jo) {
                                        String json = (String) jo;
                                        refreshLayout.d();
                                        queryDateLoadingView.hideLoading();
                                        if (json == null) {
                                            trafficLoadingView.showFail();
                                            return;
                                        }
                                        Gson gson = new Gson();
                                        dataResult = gson.fromJson(json, new TypeToken<DhTrafficDataResult>() {
                                        }.getType());

                                        if (dataResult == null) {         //返回空数据或者空指针
                                            return;
                                        }

                                        String returnFlag = dataResult.getReturnFlag();
                                        if (!TextUtils.isEmpty(returnFlag)) {

                                            if ("Y".equalsIgnoreCase(returnFlag)) {
                                                if (null == dataResult) {
                                                    trafficLoadingView.showNoData();
                                                    return;
                                                }
                                                if (!"1".equals(dataResult.getPermission())) {  //判断是否开通权限
                                                    trafficLoadingView.setNoMoreMessage(getString(R.string.dh_no_jurisdiction));
                                                    trafficLoadingView.showNoData();
                                                    return;
                                                }
                                                //填充数据
                                                List<DhTrafficDataBody> flowList = dataResult.getFlowList();
                                                if (flowList == null || flowList.size() == 0) {
                                                    trafficLoadingView.setNoMoreMessage(getString(R.string.dh_no_page_data));
                                                    trafficLoadingView.showNoData();
                                                    return;
                                                }
                                                standardView.setVisibility(View.VISIBLE);
                                                trafficLoadingView.hideLoading();
                                                // The new period's series list replaces the field
                                                // and gets its first three entries checked, as in
                                                // every query path.
                                                DhTrafficDataFragment.this.flowList = flowList;
                                                for (int i = 0; i < 3 && i < flowList.size(); i++) {
                                                    DhTrafficDataFragment.this.flowList.get(i).setChecked(true);
                                                }

                                                lineChart.clearTipPrefixList();
                                                try {
                                                    DhTrafficDataResult result = dataResult;
                                                    List<DhTrafficDataBody> bodies = DhTrafficDataFragment.this.flowList;
                                                    String[] ly_coordinate = new String[result.getX_coordinate().size()];
                                                    result.getX_coordinate().toArray(ly_coordinate);
                                                    String[] zylabels = new String[result.getLy_coordinate().size()];
                                                    result.getLy_coordinate().toArray(zylabels);
                                                    String[] yylabels = new String[result.getRy_coordinate().size()];
                                                    result.getRy_coordinate().toArray(yylabels);

                                                    final LineArray lineArray = new LineArray();
                                                    lineArray.setLabels(ly_coordinate);

                                                    boolean zx_switch = true;
                                                    boolean yy_switch = false;
                                                    if (zx_switch) {
                                                        lineArray.setAxisLabels(zylabels, yylabels);
                                                        lineArray.setEnabled(false);
                                                    } else if (yy_switch) {
                                                        lineArray.setXLabels(yylabels);
                                                        lineArray.setEnabled(true);
                                                    } else {
                                                        lineArray.setXLabels(zylabels);
                                                        lineArray.setEnabled(false);
                                                    }
                                                    List<String> lists = new ArrayList<>();
                                                    for (int i = 0; i < bodies.size(); i++) {
                                                        DhTrafficDataBody body = bodies.get(i);
                                                        if (body.isChecked()) {
                                                            List<String> ly_coordinate1 = new ArrayList<>();
                                                            List<String> lx_coordinate = new ArrayList<>();
                                                            List<DhTrafficStatisDataBody> dataList = body.getDataList();
                                                            for (int j = 0; j < dataList.size(); j++) {
                                                                DhTrafficStatisDataBody stockDataList = dataList.get(j);
                                                                ly_coordinate1.add(stockDataList.getStatisTime());
                                                                lx_coordinate.add(stockDataList.getUnitValue());
                                                            }
                                                            String fieldCode = body.getFieldCode();
                                                            lists.add("   " + body.getFieldName());
                                                            if ("expoNum".equals(fieldCode)) {
                                                                lineArray.addLine(new Line(ly_coordinate1, lx_coordinate, R.color.dh_color_traffic_expoNum, false));
                                                            } else if ("uvNum".equals(fieldCode)) {
                                                                lineArray.addLine(new Line(ly_coordinate1, lx_coordinate, R.color.dh_color_traffic_uvNum, false));
                                                            } else if ("ratOrderTrans".equals(fieldCode)) {
                                                                lineArray.addLine(new Line(ly_coordinate1, lx_coordinate, R.color.dh_color_traffic_ratOrderTrans, true));
                                                            } else if ("ratBuyTrans".equals(fieldCode)) {
                                                                lineArray.addLine(new Line(ly_coordinate1, lx_coordinate, R.color.dh_color_traffic_ratBuyTrans, true));
                                                            } else if ("ratOOS".equals(fieldCode)) {
                                                                lineArray.addLine(new Line(ly_coordinate1, lx_coordinate, R.color.dh_color_traffic_ratOOS, true));
                                                            }
                                                        }
                                                    }
                                                    String[] chartLength = new String[lists.size()];
                                                    lists.toArray(chartLength);
                                                    lineArray.setLegends(chartLength);
                                                    lineChart.setLine(lineArray);
                                                    lineChart.setShowMark(true);
                                                    lineChart.setTouchEventLister(new LineChart.TouchEventLister() {
                                                        @Override
                                                        public void onPointSelected(boolean selected, int index) {
                                                            if (selected) {
                                                                List<Line> lines = lineArray.getLines();
                                                                List<String> lists = new ArrayList<>();
                                                                lists.add(lines.get(0).getPoint(index).getLabel());
                                                                for (int i = 0; i < bodies.size(); i++) {
                                                                    DhTrafficDataBody body = bodies.get(i);
                                                                    if (body.isChecked()) {
                                                                        List<DhTrafficStatisDataBody> dataList = body.getDataList();
                                                                        DhTrafficStatisDataBody body2 = dataList.get(index);
                                                                        String fieldCode = body.getFieldCode();
                                                                        String s = body.getFieldName() + "：" + body2.getUnitValue();
                                                                        if ("expoNum".equals(fieldCode)) {
                                                                            lists.add(s + result.getLunit());
                                                                        } else if ("uvNum".equals(fieldCode)) {
                                                                            lists.add(s + result.getLunit());
                                                                        } else if ("ratOrderTrans".equals(fieldCode)) {
                                                                            lists.add(s + "%");
                                                                        } else if ("ratBuyTrans".equals(fieldCode)) {
                                                                            lists.add(s + "%");
                                                                        } else if ("ratOOS".equals(fieldCode)) {
                                                                            lists.add(s + "%");
                                                                        }
                                                                    }
                                                                }

                                                                lineChart.setTipPrefixList(lists);
                                                            }
                                                        }
                                                    });
                                                    lineChart.setSelected(true);
                                                    lineChart.setFocusable(true);
                                                    lineChart.setFocusableInTouchMode(true);
                                                    lineChart.requestFocus();
                                                    lineChart.requestFocusFromTouch();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                                // The adapter receives the type that onDateSelected
                                                // stored, unless another pick changed dateType
                                                // before this response arrived.
                                                adapter.setDateType(dateType);
                                                adapter.setData(DhTrafficDataFragment.this.flowList);
                                                trafficList.requestLayout();
                                            } else {
                                                trafficLoadingView.showFail();
                                                showToast(dataResult.getErrorMsg());    //服务端返回异常
                                            }
                                        } else {
                                            trafficLoadingView.showFail();
                                        }
                                    }

                                    @Override
                                    public void onFailure() {
                                        refreshLayout.d();
                                        queryDateLoadingView.hideLoading();
                                        trafficLoadingView.setFailMessage(getString(R.string.dh_err_network));
                                        trafficLoadingView.showFail();
                                        showToast(R.string.network_warn);
                                    }
                                });

                            }
                        }
                    });
                    // Assigned only after its listener is attached, so the time filter can show it
                    // from now on.
                    datePopWindow = popWindow;
                }
            }

            @Override
            public void onFailure() {
                // A failed period load shows the fail state on the date loading view with the
                // network text; no flow query is made, since that request is chained only from
                // onSuccess.
                queryDateLoadingView.setFailMessage(getString(R.string.dh_err_network));
                queryDateLoadingView.showFail();
                showToast(R.string.network_warn);
            }
        });
        // The callback is installed before execute, so this run reports to it.
        queryDateTask.execute();
    }


    /**
     * One listener for the time filter, the terminal header, the add-standard button and the
     * full-screen button, dispatched on view id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // The window decor view is looked up on every click but used only as the anchor for
            // the standards popup; the cast requires context to be an Activity.
            View v1 = ((Activity) context).getWindow().getDecorView();
            if (id == R.id.rl_time_filter) {
                // The date popup is shown at the right edge only when it exists and is not already
                // showing, so a second tap while it is open does nothing.
                if (datePopWindow != null && !datePopWindow.isShowing()) {
                    datePopWindow.showAtLocation(timeFilterLayout, Gravity.RIGHT, 0, 0);
                }

            } else if (id == R.id.layout_index_header) {
                // The header toggles: a tap while the popup is showing dismisses it, otherwise the
                // popup is given selected position 2 and the terminalTypes list, then dropped
                // below the header.
                if (typePopupWindow != null && typePopupWindow.isShowing()) {
                    typePopupWindow.dismiss();
                } else {
                    typePopupWindow.setSelectedPosition(2);
                    typePopupWindow.setData(terminalTypes);
                    typePopupWindow.showAsDropDown(indexHeaderLayout);//弹出式菜单的锚点
                    // The arrow turns from 0 to 180 degrees over 100 ms on opening; the dismiss
                    // listener turns it from 180 to 360, which looks the same as 0, so it ends
                    // where it started.
                    ObjectAnimator animator = ObjectAnimator.ofFloat(typeArrowIcon, "rotation", 0f, 180f);
                    animator.setDuration(100);
                    animator.start();
                    // The dismiss listener is set again on every opening and runs for every
                    // dismissal, including those made by myPopItemListener.
                    typePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            ObjectAnimator animator = ObjectAnimator.ofFloat(typeArrowIcon, "rotation", 180, 360f);
                            animator.setDuration(100);
                            animator.start();
                        }
                    });
                }
            }else if (id == R.id.lin_add_standard) {
                // The chooser receives the current flowList. Its constructor declares IOException
                // and ClassNotFoundException, which are caught below, and in that case nothing is
                // shown.
                ChooseStandardPopupWindow popupWindow = null;
                try {
                    popupWindow = new ChooseStandardPopupWindow(getActivity(), flowList, new ChooseStandardPopupWindow.MyOnRightClickListener() {
                        @Override
                        public void onStandardsChosen(final List<DhTrafficDataBody> bodies, boolean zx_switch, boolean yy_switch) {
                            // An empty choice is ignored, leaving flowList and the chart as they
                            // were.
                            if (bodies.isEmpty()){
                                return;
                            }

                            // The chosen list replaces flowList, so the full-screen button and the
                            // next opening of this chooser see it. Only the chart is rebuilt here;
                            // the adapter keeps the list from the last query.
                            flowList = bodies;
                                lineChart.clearTipPrefixList();
                                try {
                                    // Axis labels and tooltip units come from the last parsed
                                    // dataResult. If none has been parsed yet, the exception is
                                    // caught below and the chart keeps its previous LineArray.
                                    DhTrafficDataResult result = dataResult;
                                    String[] ly_coordinate = new String[result.getX_coordinate().size()];
                                    result.getX_coordinate().toArray(ly_coordinate);
                                    String[] zylabels = new String[result.getLy_coordinate().size()];
                                    result.getLy_coordinate().toArray(zylabels);
                                    String[] yylabels = new String[result.getRy_coordinate().size()];
                                    result.getRy_coordinate().toArray(yylabels);

                                    final LineArray lineArray = new LineArray();
                                    lineArray.setLabels(ly_coordinate);
                                    // Here the switches come from the chooser. zx_switch sends
                                    // both label arrays to setAxisLabels with setEnabled(false);
                                    // otherwise yy_switch uses the right label array as x labels
                                    // with setEnabled(true); with both false the left labels are
                                    // used with setEnabled(false). zx_switch wins when both are
                                    // true.
                                    if (zx_switch) {
                                        lineArray.setAxisLabels(zylabels, yylabels);
                                        lineArray.setEnabled(false);
                                    } else if (yy_switch) {
                                        lineArray.setXLabels(yylabels);
                                        lineArray.setEnabled(true);
                                    } else {
                                        lineArray.setXLabels(zylabels);
                                        lineArray.setEnabled(false);
                                    }
                                    List<String> lists = new ArrayList<>();
                                    // Only the checked entries of the chosen list are plotted; the
                                    // chooser decides which flags are set, so no first-three
                                    // marking happens here.
                                    for (int i = 0; i < bodies.size(); i++) {
                                        DhTrafficDataBody body = bodies.get(i);
                                        if (body.isChecked()) {
                                            List<String> ly_coordinate1 = new ArrayList<>();
                                            List<String> lx_coordinate = new ArrayList<>();
                                            List<DhTrafficStatisDataBody> dataList = body.getDataList();
                                            for (int j = 0; j < dataList.size(); j++) {
                                                DhTrafficStatisDataBody stockDataList = dataList.get(j);
                                                ly_coordinate1.add(stockDataList.getStatisTime());
                                                lx_coordinate.add(stockDataList.getUnitValue());
                                            }
                                            String fieldCode = body.getFieldCode();
                                            lists.add("   " + body.getFieldName());
                                            if ("expoNum".equals(fieldCode)) {
                                                lineArray.addLine(new Line(ly_coordinate1, lx_coordinate, R.color.dh_color_traffic_expoNum, false));
                                            } else if ("uvNum".equals(fieldCode)) {
                                                lineArray.addLine(new Line(ly_coordinate1, lx_coordinate, R.color.dh_color_traffic_uvNum, false));
                                            } else if ("ratOrderTrans".equals(fieldCode)) {
                                                lineArray.addLine(new Line(ly_coordinate1, lx_coordinate, R.color.dh_color_traffic_ratOrderTrans, true));
                                            } else if ("ratBuyTrans".equals(fieldCode)) {
                                                lineArray.addLine(new Line(ly_coordinate1, lx_coordinate, R.color.dh_color_traffic_ratBuyTrans, true));
                                            } else if ("ratOOS".equals(fieldCode)) {
                                                lineArray.addLine(new Line(ly_coordinate1, lx_coordinate, R.color.dh_color_traffic_ratOOS, true));
                                            }
                                        }
                                    }
                                    String[] chartLength = new String[lists.size()];
                                    lists.toArray(chartLength);
                                    lineArray.setLegends(chartLength);
                                    lineChart.setLine(lineArray);
                                    lineChart.setShowMark(true);
                                    // The tooltip reads from the chosen bodies and the last
                                    // result, with the same field-code suffixes as the query
                                    // paths.
                                    lineChart.setTouchEventLister(new LineChart.TouchEventLister() {
                                        @Override
                                        public void onPointSelected(boolean selected, int index) {
                                            if (selected) {
                                                List<Line> lines = lineArray.getLines();
                                                List<String> lists = new ArrayList<>();
                                                lists.add(lines.get(0).getPoint(index).getLabel());
                                                for (int i = 0; i < bodies.size(); i++) {
                                                    DhTrafficDataBody body = bodies.get(i);
                                                    if (body.isChecked()) {
                                                        List<DhTrafficStatisDataBody> dataList = body.getDataList();
                                                        DhTrafficStatisDataBody body2 = dataList.get(index);
                                                        String fieldCode = body.getFieldCode();
                                                        String s = body.getFieldName() + "：" + body2.getUnitValue();
                                                        if ("expoNum".equals(fieldCode)) {
                                                            lists.add(s + result.getLunit());
                                                        } else if ("uvNum".equals(fieldCode)) {
                                                            lists.add(s + result.getLunit());
                                                        } else if ("ratOrderTrans".equals(fieldCode)) {
                                                            lists.add(s + "%");
                                                        } else if ("ratBuyTrans".equals(fieldCode)) {
                                                            lists.add(s + "%");
                                                        } else if ("ratOOS".equals(fieldCode)) {
                                                            lists.add(s + "%");
                                                        }
                                                    }
                                                }

                                                lineChart.setTipPrefixList(lists);
                                            }
                                        }
                                    });
                                    // Same focus sequence as after each query, so the rebuilt
                                    // chart takes focus again.
                                    lineChart.setSelected(true);
                                    lineChart.setFocusable(true);
                                    lineChart.setFocusableInTouchMode(true);
                                    lineChart.requestFocus();
                                    lineChart.requestFocusFromTouch();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                    });
                    // Shown at the bottom of the decor view with no offset.
                    popupWindow.showAtLocation(v1, Gravity.BOTTOM, 0, 0);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }else if (id == R.id.lin_allscreen_chart) {
                // The click is tracked with three string-resource codes before the activity opens.
                StatisticsUtil.trackClickEvent(getString(R.string.click_code_msop036006), getString(R.string.click_code_msop036006a), getString(R.string.click_code_msop036006a002));
                Bundle args = new Bundle();
                // dataResult may still be null if no response has parsed. flowList is cast to
                // Serializable, which holds for the initial ArrayList; DhTrafficDataResult must
                // itself be Serializable for putSerializable to accept it.
                args.putSerializable("dataResult", dataResult);
                args.putSerializable("dataList", (Serializable) flowList);
                // The landscape activity is opened with both entries in args, through the base
                // fragment's openActivity.
                openActivity(DhTrafficLandScapeActivity.class, args);

            }
        }
    };


}
