/*
 * Shows a ranked traffic list, filtered by statistic category, terminal type and date. initViews
 * binds the views, the two loading views and the filter click handlers. initData builds the
 * category and terminal option lists from string arrays, sets the defaults, starts loadDateOptions
 * and attaches the RecyclerView adapter. loadDateOptions fetches the date choices, picks the first
 * day, fires the first rank query and builds the date popup. Every later query comes from a popup
 * choice, a date pick or a list reload or refresh, and reads the four shared filter fields. Each
 * response runs the same checks before it replaces rankBodyList in place.
 */
package com.mivaro.datachannel.module.trafficoverview.fragment;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.datachannel.R;
import com.mivaro.datachannel.base.DhBaseFragment;
import com.mivaro.datachannel.module.salesoverview.controller.QueryDateTask;
import com.mivaro.datachannel.module.salesoverview.model.popwindowbean.OperationQueryDateBean;
import com.mivaro.datachannel.module.salesoverview.view.DhDataRightPopWindow;
import com.mivaro.datachannel.module.stockoverview.model.QuoteasList;
import com.mivaro.datachannel.module.trafficoverview.adapter.DhTrafficRankAdapter;
import com.mivaro.datachannel.module.trafficoverview.controller.DhTrafficController;
import com.mivaro.datachannel.module.trafficoverview.model.traffictop.DhTrafficRank;
import com.mivaro.datachannel.module.trafficoverview.model.traffictop.DhTrafficRankBody;
import com.mivaro.datachannel.module.trafficoverview.model.traffictop.DhTrafficRankResult;
import com.mivaro.datachannel.utils.DhUtility;
import com.mivaro.datachannel.widgit.TypePopupWindow;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 流量分析-TOP
 */

public class DhTrafficRankFragment extends DhBaseFragment {
    /**
     * The host activity, assigned in initViews. It is used for the controller calls, the popup,
     * resource lookups and the adapter, so initData depends on initViews having run first.
     */
    Context context;
    /**
     * Page-level loading view that covers the date-option request. Its reload and refresh rerun
     * loadDateOptions, and every rank response hides it.
     */
    OpenplatFormLoadingView dataLoadingView;
    /**
     * Loading view for the rank list. It shows progress, empty, no-permission and failure states,
     * and its reload and refresh resend only the rank query with the current filters.
     */
    OpenplatFormLoadingView listLoadingView;
    /**
     * Shows the label of the chosen date: the first day entry after loading, or the value picked
     * in the date popup, shortened when longer than seven characters.
     */
    TextView salesTimeText;
    private RelativeLayout timeFilterLayout;
    private TextView topNameText;
    private RecyclerView rankRecyclerView;
    private RelativeLayout typeCategoryLayout;
    private RelativeLayout deviceCategoryLayout;
    private TextView typeCategoryText;
    private ImageView typeCategoryArrow;
    private TextView deviceCategoryText;
    private ImageView deviceCategoryArrow;
    // 日期筛选弹窗
    private DhDataRightPopWindow dateFilterPopWindow;
    // 查询日期时间类
    private QueryDateTask queryDateTask;
    /**
     * A single popup serves both the category filter and the terminal filter.
     * categoryClickListener swaps its data, its position marker and its dismiss listener each time
     * it opens.
     */
    private TypePopupWindow typePopWindow;
    /**
     * monthList, weekList and dateList are refilled on every successful date-option load. They are
     * converted with DhUtility before being passed to the date popup.
     */
    private List<OperationQueryDateBean.LastMonths> monthList = new ArrayList<OperationQueryDateBean.LastMonths>();// 月
    private List<OperationQueryDateBean.LastWeeks> weekList = new ArrayList<OperationQueryDateBean.LastWeeks>();// 周
    private List<OperationQueryDateBean.LastDays> dateList = new ArrayList<OperationQueryDateBean.LastDays>();// 日
    /**
     * typeList and deviceList are filled once in initData. The checked flag of their items marks
     * the current choice and is kept single-choice by the popup item listener.
     */
    private List<QuoteasList> typeList = new ArrayList<>();
    private List<QuoteasList> deviceList = new ArrayList<>();
    DhTrafficRankAdapter rankAdapter;
    /**
     * Rows shown by the rank adapter. This same list object was passed to the adapter constructor,
     * so every response handler clears and refills it rather than reassigning it.
     */
    List<DhTrafficRankBody> rankBodyList = new ArrayList<>();
    /**
     * Key of the chosen date. It is null until the date options first load, and then takes the key
     * of the first day entry or of the date picked in the popup.
     */
    String selectedDateKey;
    /**
     * The current filters, read by every rank query. dateType starts as "D" and becomes the flag
     * returned by the date popup; terminalType starts as "ALL" and is reset by initData from the
     * first terminal entry.
     */
    String selectedServiceType, dateType = "D", terminalType = "ALL";

    /**
     * 统计类别 / 终端类型 选择
     */
    private class myPopItemListener implements TypePopupWindow.OnItemOnClickLister {

        /**
         * Applies a choice from the shared popup. Type 1 updates typeList and the category, and
         * type 2 updates deviceList and the terminal. If the choice is new, it stores it, updates
         * the labels and requeries; any other type value only dismisses the popup and refreshes
         * its adapter.
         */
        @Override
        public void onItemClick(TypePopupWindow.TypePopupAdapter adapter, int type, QuoteasList quoteasList) {
            // 统计类别
            if (type == 1) {
                // Keeps the choice single: only items whose service type equals the clicked one
                // stay checked. For example, clicking the "uvNum" item unchecks the default
                // "expoNum" item.
                for (QuoteasList bean : typeList) {
                    if (bean.getServiceType().equals(quoteasList.getServiceType())) {
                        bean.setChecked(true);
                    } else {
                        bean.setChecked(false);
                    }
                }
                // Picking the category that is already active just closes the popup without a
                // request. This early return also skips the adapter refresh at the end of the
                // method.
                if (selectedServiceType != null && selectedServiceType.equals(quoteasList.getServiceType())) {
                    typePopWindow.dismiss();
                    return;
                }
                selectedServiceType = quoteasList.getServiceType();
                typeCategoryText.setText(quoteasList.getServiceName());
                // The heading is built from the dh_top_20 format string filled with the chosen
                // category name.
                topNameText.setText(String.format(getString(R.string.dh_top_20), quoteasList.getServiceName()));
                // Only the list area shows progress here. The date popup, terminal type and date
                // key keep their current values in the query below.
                listLoadingView.showLoading();
                // queryFlowRank is static; calling getInstance first only refreshes the
                // controller's stored application context.
                DhTrafficController.getInstance(context).queryFlowRank(selectedServiceType, dateType, terminalType,
                        selectedDateKey, new AjaxCallBackWrapper(getBaseActivity()) {
                            @Override
                            public void onSuccess(Object object) {
                                DhTrafficRank dhTrafficRank = (DhTrafficRank) object;
                                // Every response, whatever its outcome, hides the page-level view.
                                // This matters when the query was started from loadDateOptions
                                // while that view was still loading.
                                dataLoadingView.hide();
                                if (dhTrafficRank == null) {
                                    listLoadingView.showFail();
                                    return;
                                }
                                String returnFlag = dhTrafficRank.getReturnFlag();
                                if (TextUtils.isEmpty(returnFlag)) {
                                    listLoadingView.showFail();
                                    return;
                                }
                                // Response checks in order: a null body or empty flag shows
                                // failure, and a flag of "Y" in any case, such as "y", takes the
                                // success path. Any other flag shows failure and toasts the
                                // server's error message.
                                if ("Y".equalsIgnoreCase(returnFlag)) {
                                    DhTrafficRankResult flowrank = dhTrafficRank.getFlowrank();
                                    if (flowrank == null) {
                                        listLoadingView.showNoMore();
                                        return;
                                    }
                                    // Permission must be exactly the string "1". A null, "0" or
                                    // any other value shows the no-jurisdiction text as an empty
                                    // state rather than as a failure.
                                    if (!"1".equals(flowrank.getPermission())) {
                                        listLoadingView.setNoMoreMessage(getString(R.string.dh_no_jurisdiction));
                                        listLoadingView.showNoMore();
                                        return;
                                    }
                                    List<DhTrafficRankBody> flowrankList = flowrank.getTopList();
                                    // A missing or zero-length top list is shown as an empty
                                    // state, and the previous rows remain in rankBodyList.
                                    if (flowrankList == null || flowrankList.size() == 0) {
                                        listLoadingView.showNoMore();
                                        return;
                                    }
                                    listLoadingView.hide();
                                    // Clearing and then adding keeps the object that the adapter
                                    // was built with. The isEmpty guard only skips the clear when
                                    // there is nothing to remove.
                                    if (rankBodyList != null && !rankBodyList.isEmpty()) {
                                        rankBodyList.clear();
                                    }
                                    rankBodyList.addAll(flowrankList);
                                    // The adapter is told which category the rows belong to before
                                    // it redraws.
                                    rankAdapter.setDimension(selectedServiceType);
                                    rankAdapter.notifyDataSetChanged();
                                } else {
                                    // Server-reported failure: the generic no-data text in the
                                    // list view plus a toast with the server's errorMsg.
                                    listLoadingView.setFailMessage(getString(R.string.dh_no_page_data));
                                    listLoadingView.showFail();
                                    String errorMsg = dhTrafficRank.getErrorMsg();
                                    showToast(errorMsg);
                                }
                            }

                            @Override
                            public void onFailure() {
                                // Transport failure: the list view shows the network error text
                                // and a network warning toast appears. The page-level view is
                                // hidden here as well.
                                dataLoadingView.hide();
                                listLoadingView.setFailMessage(getString(R.string.dh_err_network));
                                listLoadingView.showFail();
                                showToast(R.string.network_warn);
                            }
                        });
            }
            // 终端类型
            else if (type == 2) {
                // Same single-choice marking as above, applied to the terminal list.
                for (QuoteasList bean : deviceList) {
                    if (bean.getServiceType().equals(quoteasList.getServiceType())) {
                        bean.setChecked(true);
                    } else {
                        bean.setChecked(false);
                    }
                }
                // Picking the terminal that is already active just closes the popup, again
                // skipping the adapter refresh at the end.
                if (terminalType != null && terminalType.equals(quoteasList.getServiceType())) {
                    typePopWindow.dismiss();

                    return;
                }
                terminalType = quoteasList.getServiceType();
                deviceCategoryText.setText(quoteasList.getServiceName());
                listLoadingView.showLoading();
                // A terminal change keeps the current category and date. setDimension below
                // therefore still receives the unchanged selectedServiceType.
                DhTrafficController.getInstance(context).queryFlowRank(selectedServiceType, dateType, terminalType,
                        selectedDateKey, new AjaxCallBackWrapper(getBaseActivity()) {
                            @Override
                            public void onSuccess(Object object) {
                                DhTrafficRank dhTrafficRank = (DhTrafficRank) object;
                                dataLoadingView.hide();
                                if (dhTrafficRank == null) {
                                    listLoadingView.showFail();
                                    return;
                                }
                                String returnFlag = dhTrafficRank.getReturnFlag();
                                if (TextUtils.isEmpty(returnFlag)) {
                                    listLoadingView.showFail();
                                    return;
                                }
                                if ("Y".equalsIgnoreCase(returnFlag)) {
                                    DhTrafficRankResult flowrank = dhTrafficRank.getFlowrank();
                                    if (flowrank == null) {
                                        listLoadingView.showNoMore();

                                        return;
                                    }
                                    if (!"1".equals(flowrank.getPermission())) {
                                        listLoadingView.setNoMoreMessage(getString(R.string.dh_no_jurisdiction));
                                        listLoadingView.showNoMore();
                                        return;
                                    }
                                    List<DhTrafficRankBody> flowrankList = flowrank.getTopList();
                                    if (flowrankList == null || flowrankList.size() == 0) {
                                        listLoadingView.showNoMore();
                                        return;
                                    }
                                    listLoadingView.hide();
                                    if (rankBodyList != null && !rankBodyList.isEmpty()) {
                                        rankBodyList.clear();
                                    }
                                    rankBodyList.addAll(flowrankList);
                                    rankAdapter.setDimension(selectedServiceType);
                                    rankAdapter.notifyDataSetChanged();
                                } else {
                                    listLoadingView.setFailMessage(getString(R.string.dh_no_page_data));
                                    listLoadingView.showFail();
                                    String errorMsg = dhTrafficRank.getErrorMsg();
                                    showToast(errorMsg);
                                }
                            }

                            @Override
                            public void onFailure() {
                                dataLoadingView.hide();
                                listLoadingView.setFailMessage(getString(R.string.dh_err_network));
                                listLoadingView.showFail();
                                showToast(R.string.network_warn);
                            }
                        });
            }
            // Runs only after a new choice or an unknown type. Refreshing the popup adapter shows
            // the new checked flags the next time the popup opens.
            typePopWindow.dismiss();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Binds every view from rootView, sets up both loading views with their retry handlers, and
     * creates the shared filter popup. It then attaches one click listener to the three filter
     * areas. Must run before initData, which reads context, the label views and typePopWindow's
     * listener setup.
     */
    @Override
    protected void initViews() {
        // The host activity is stored as context, and the adapter, popup and controller calls
        // below all use it.
        context = getActivity();
        dataLoadingView = (OpenplatFormLoadingView) rootView.findViewById(R.id.loading_viewZ);
        // Both messages start as the generic no-data text. Later handlers overwrite the fail
        // message, setting the network text or setting it back to no-data depending on the
        // outcome.
        dataLoadingView.setNoMoreMessage(getString(R.string.dh_no_page_data));
        dataLoadingView.setFailMessage(getString(R.string.dh_no_page_data));
        // Retrying from the page-level view restarts the whole date-option load. On success, that
        // load also requeries the rank list.
        dataLoadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onReload() {
                dataLoadingView.showLoading();
                loadDateOptions();
            }

            @Override
            public void onRefresh() {
                dataLoadingView.showLoading();
                loadDateOptions();
            }
        });

        listLoadingView = (OpenplatFormLoadingView) rootView.findViewById(R.id.loading_view);
        listLoadingView.setNoMoreMessage(getString(R.string.dh_no_page_data));
        listLoadingView.setFailMessage(getString(R.string.dh_no_page_data));
        // Retrying from the list view resends only the rank query, with the current category, date
        // type, terminal and date key.
        listLoadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onReload() {
                listLoadingView.showLoading();
                // Same response handling as the popup item handler: it hides the page view, checks
                // flag, permission and list, then refills rankBodyList.
                DhTrafficController.getInstance(context).queryFlowRank(selectedServiceType, dateType, terminalType,
                        selectedDateKey, new AjaxCallBackWrapper(getBaseActivity()) {
                            @Override
                            public void onSuccess(Object object) {
                                DhTrafficRank dhTrafficRank = (DhTrafficRank) object;
                                dataLoadingView.hide();
                                if (dhTrafficRank == null) {
                                    listLoadingView.showFail();
                                    return;
                                }
                                String returnFlag = dhTrafficRank.getReturnFlag();
                                if (TextUtils.isEmpty(returnFlag)) {
                                    listLoadingView.showFail();
                                    return;
                                }
                                if ("Y".equalsIgnoreCase(returnFlag)) {
                                    DhTrafficRankResult flowrank = dhTrafficRank.getFlowrank();
                                    if (flowrank == null) {
                                        listLoadingView.showNoMore();
                                        return;
                                    }
                                    if (!"1".equals(flowrank.getPermission())) {
                                        listLoadingView.setNoMoreMessage(getString(R.string.dh_no_jurisdiction));
                                        listLoadingView.showNoMore();
                                        return;
                                    }
                                    List<DhTrafficRankBody> FlowRankList = flowrank.getTopList();
                                    if (FlowRankList == null || FlowRankList.size() == 0) {
                                        listLoadingView.showNoMore();
                                        return;
                                    }
                                    listLoadingView.hide();

                                    if (rankBodyList != null && !rankBodyList.isEmpty()) {
                                        rankBodyList.clear();
                                    }
                                    rankBodyList.addAll(FlowRankList);
                                    rankAdapter.setDimension(selectedServiceType);
                                    rankAdapter.notifyDataSetChanged();
                                } else {
                                    listLoadingView.setFailMessage(getString(R.string.dh_no_page_data));
                                    listLoadingView.showFail();
                                    String errorMsg = dhTrafficRank.getErrorMsg();
                                    showToast(errorMsg);
                                }
                            }

                            @Override
                            public void onFailure() {
                                dataLoadingView.hide();
                                listLoadingView.setFailMessage(getString(R.string.dh_err_network));
                                listLoadingView.showFail();
                                showToast(R.string.network_warn);
                            }
                        });
            }

            @Override
            public void onRefresh() {
                listLoadingView.showLoading();
                // Refresh behaves exactly like reload for the list view.
                DhTrafficController.getInstance(context).queryFlowRank(selectedServiceType, dateType, terminalType,
                        selectedDateKey, new AjaxCallBackWrapper(getBaseActivity()) {
                            @Override
                            public void onSuccess(Object object) {
                                DhTrafficRank dhTrafficRank = (DhTrafficRank) object;
                                dataLoadingView.hide();
                                if (dhTrafficRank == null) {
                                    listLoadingView.showFail();
                                    return;
                                }
                                String returnFlag = dhTrafficRank.getReturnFlag();
                                if (TextUtils.isEmpty(returnFlag)) {
                                    listLoadingView.showFail();
                                    return;
                                }
                                if ("Y".equalsIgnoreCase(returnFlag)) {
                                    DhTrafficRankResult flowrank = dhTrafficRank.getFlowrank();
                                    if (flowrank == null) {
                                        listLoadingView.showNoMore();
                                        return;
                                    }
                                    if (!"1".equals(flowrank.getPermission())) {
                                        listLoadingView.setNoMoreMessage(getString(R.string.dh_no_jurisdiction));
                                        listLoadingView.showNoMore();
                                        return;
                                    }
                                    List<DhTrafficRankBody> FlowRankList = flowrank.getTopList();
                                    if (FlowRankList == null || FlowRankList.size() == 0) {
                                        listLoadingView.showNoMore();
                                        return;
                                    }
                                    listLoadingView.hide();

                                    if (rankBodyList != null && !rankBodyList.isEmpty()) {
                                        rankBodyList.clear();
                                    }
                                    rankBodyList.addAll(FlowRankList);
                                    rankAdapter.setDimension(selectedServiceType);
                                    rankAdapter.notifyDataSetChanged();
                                } else {
                                    listLoadingView.setFailMessage(getString(R.string.dh_no_page_data));
                                    listLoadingView.showFail();
                                    String errorMsg = dhTrafficRank.getErrorMsg();
                                    showToast(errorMsg);
                                }
                            }

                            @Override
                            public void onFailure() {
                                dataLoadingView.hide();
                                listLoadingView.setFailMessage(getString(R.string.dh_err_network));
                                listLoadingView.showFail();
                                showToast(R.string.network_warn);
                            }
                        });
            }
        });

        salesTimeText = (TextView) rootView.findViewById(R.id.tv_sales_time);
        timeFilterLayout = (RelativeLayout) rootView.findViewById(R.id.rl_time_filter);
        topNameText = (TextView) rootView.findViewById(R.id.tv_top_name);
        rankRecyclerView = (RecyclerView) rootView.findViewById(R.id.rv_list);
        typeCategoryLayout = (RelativeLayout) rootView.findViewById(R.id.rl_type_category);
        deviceCategoryLayout = (RelativeLayout) rootView.findViewById(R.id.rl_device_category);
        typeCategoryText = (TextView) rootView.findViewById(R.id.tv_type_category);
        typeCategoryArrow = (ImageView) rootView.findViewById(R.id.iv_type_category);
        deviceCategoryText = (TextView) rootView.findViewById(R.id.tv_device_category);
        deviceCategoryArrow = (ImageView) rootView.findViewById(R.id.iv_device_category);

        // One popup instance is shared by both filters. Its data is set only when a filter area is
        // tapped.
        typePopWindow = new TypePopupWindow(context, true);
        // The item listener reads the filter fields and loading views, all of which are assigned
        // by this point.
        typePopWindow.setOnItemClickListener(new myPopItemListener());
        // 统计类别
        typeCategoryLayout.setOnClickListener(categoryClickListener);
        // 终端类型
        deviceCategoryLayout.setOnClickListener(categoryClickListener);
        // 时间筛选
        timeFilterLayout.setOnClickListener(categoryClickListener);
    }

    /**
     * Fetches the day, week and month options through QueryDateTask. On success it sets the
     * default date, sends the first rank query and rebuilds the date popup. It is called from
     * initData and from the page-level reload and refresh.
     */
    private void loadDateOptions() {
        // Nothing is requested when the fragment is detached, and both loading views keep their
        // current state.
        if (getActivity() == null) {
            return;
        }
        // The task is created once and reused. Its callback is replaced on every call before
        // request() runs.
        if (queryDateTask == null) {
            queryDateTask = new QueryDateTask(getActivity());
        }
        queryDateTask.setCallBack(new AjaxCallBackWrapper(((OpenplatFormBaseActivity) (getActivity()))) {
            @Override
            public void onSuccess(Object object) {
                // A null bean is treated as no data and shown on the page-level view. The rank
                // list is not queried in that case.
                OperationQueryDateBean optionBean = (OperationQueryDateBean) object;
                if (optionBean != null) {
                    // The option lists are replaced on each load, and they feed the date popup
                    // built below.
                    weekList.clear();
                    monthList.clear();
                    dateList.clear();
                    // Each of the bean's three lists must be non-null, because addAll(null) throws
                    // a NullPointerException.
                    weekList.addAll(optionBean.weekList);
                    monthList.addAll(optionBean.monthList);
                    dateList.addAll(optionBean.dateList);
                    // dateList is never null because the field is initialized. If it is empty,
                    // selectedDateKey keeps its previous value, which is null on the first load,
                    // and the label is not changed.
                    if (dateList != null && dateList.size() > 0) {
                        // The first day entry becomes the default key and label. Each successful
                        // reload resets the key to it, even after the user picked another date.
                        selectedDateKey = dateList.get(0).key;
                        salesTimeText.setText(dateList.get(0).value);
                    }
                    // The first rank query is sent only from here, after the date options arrive,
                    // because it needs selectedDateKey.
                    DhTrafficController.getInstance(context).queryFlowRank(selectedServiceType, dateType, terminalType,
                            selectedDateKey, new AjaxCallBackWrapper(getBaseActivity()) {
                                @Override
                                public void onSuccess(Object object) {
                                    DhTrafficRank dhTrafficRank = (DhTrafficRank) object;
                                    dataLoadingView.hide();
                                    if (dhTrafficRank == null) {
                                        listLoadingView.showFail();
                                        return;
                                    }
                                    String returnFlag = dhTrafficRank.getReturnFlag();
                                    if (TextUtils.isEmpty(returnFlag)) {
                                        listLoadingView.showFail();
                                        return;
                                    }
                                    if ("Y".equalsIgnoreCase(returnFlag)) {
                                        DhTrafficRankResult flowrank = dhTrafficRank.getFlowrank();
                                        if (flowrank == null) {
                                            listLoadingView.showNoMore();
                                            return;
                                        }
                                        if (!"1".equals(flowrank.getPermission())) {
                                            listLoadingView.setNoMoreMessage(getString(R.string.dh_no_jurisdiction));
                                            listLoadingView.showNoMore();
                                            return;
                                        }
                                        List<DhTrafficRankBody> FlowRankList = flowrank.getTopList();
                                        if (FlowRankList == null || FlowRankList.size() == 0) {
                                            listLoadingView.showNoMore();
                                            return;
                                        }

                                        listLoadingView.hide();
                                        if (rankBodyList != null && !rankBodyList.isEmpty()) {
                                            rankBodyList.clear();
                                        }
                                        rankBodyList.addAll(FlowRankList);
                                        rankAdapter.setDimension(selectedServiceType);
                                        rankAdapter.notifyDataSetChanged();
                                    } else {
                                        listLoadingView.setFailMessage(getString(R.string.dh_no_page_data));
                                        listLoadingView.showFail();
                                        String errorMsg = dhTrafficRank.getErrorMsg();
                                        showToast(errorMsg);
                                    }
                                }

                                @Override
                                public void onFailure() {
                                    dataLoadingView.hide();
                                    listLoadingView.setFailMessage(getString(R.string.dh_err_network));
                                    listLoadingView.showFail();
                                    showToast(R.string.network_warn);
                                }
                            });
                    // The popup is rebuilt from the refreshed lists on every successful load.
                    // Until the first load succeeds it stays null, and taps on the time filter are
                    // ignored.
                    dateFilterPopWindow = new DhDataRightPopWindow(hostActivity, DhUtility.toMonthList(monthList),
                            DhUtility.toWeekList(weekList), DhUtility.toDayList(dateList),
                            new DhDataRightPopWindow.OnDateClickEvent() {
                        @Override
                        public void onDateSelected(String key, String value, String flag) {
                            // A pick with an empty key or value is ignored and changes no filter
                            // state.
                            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                                return;
                            }
                            // Long labels are shortened: a 10-character value shows its first 7
                            // characters plus "...", giving 10 characters. A value of 7 characters
                            // or fewer is shown as is.
                            if (value.length() > 7) {
                                salesTimeText.setText(value.substring(0, 7) + "...");
                            } else {
                                salesTimeText.setText(value);
                            }
                            // The key and flag are stored before querying, so later reloads and
                            // filter changes reuse this date choice.
                            selectedDateKey = key;
                            dateType = flag;
                            listLoadingView.showLoading();
                            // Same response handling as the other rank queries, using the new date
                            // key and date type.
                            DhTrafficController.getInstance(context).queryFlowRank(selectedServiceType, dateType, terminalType,
                                    selectedDateKey, new AjaxCallBackWrapper(getBaseActivity()) {
                                        @Override
                                        public void onSuccess(Object object) {
                                            DhTrafficRank dhTrafficRank = (DhTrafficRank) object;
                                            dataLoadingView.hide();
                                            if (dhTrafficRank == null) {
                                                listLoadingView.showFail();
                                                return;
                                            }
                                            String returnFlag = dhTrafficRank.getReturnFlag();
                                            if (TextUtils.isEmpty(returnFlag)) {
                                                listLoadingView.showFail();
                                                return;
                                            }
                                            if ("Y".equalsIgnoreCase(returnFlag)) {
                                                DhTrafficRankResult flowrank = dhTrafficRank.getFlowrank();
                                                if (flowrank == null) {
                                                    listLoadingView.showNoMore();
                                                    return;
                                                }
                                                if (!"1".equals(flowrank.getPermission())) {
                                                    listLoadingView.setNoMoreMessage(getString(R.string.dh_no_jurisdiction));
                                                    listLoadingView.showNoMore();
                                                    return;
                                                }
                                                List<DhTrafficRankBody> FlowRankList = flowrank.getTopList();
                                                if (FlowRankList == null || FlowRankList.size() == 0) {
                                                    listLoadingView.showNoMore();
                                                    return;
                                                }
                                                listLoadingView.hide();

                                                if (rankBodyList != null && !rankBodyList.isEmpty()) {
                                                    rankBodyList.clear();
                                                }
                                                rankBodyList.addAll(FlowRankList);
                                                rankAdapter.setDimension(selectedServiceType);
                                                rankAdapter.notifyDataSetChanged();
                                            } else {
                                                listLoadingView.setFailMessage(getString(R.string.dh_no_page_data));
                                                listLoadingView.showFail();
                                                String errorMsg = dhTrafficRank.getErrorMsg();
                                                showToast(errorMsg);
                                            }
                                        }

                                        @Override
                                        public void onFailure() {
                                            dataLoadingView.hide();
                                            listLoadingView.setFailMessage(getString(R.string.dh_err_network));
                                            listLoadingView.showFail();
                                            showToast(R.string.network_warn);
                                        }
                                    });
                        }
                    });
                } else {
                    // No bean: the page-level view shows the no-data failure, and its reload
                    // retries this method.
                    dataLoadingView.setFailMessage(getString(R.string.dh_no_page_data));
                    dataLoadingView.showFail();
                }
            }

            @Override
            public void onFailure() {
                // The date-option request failed, so the page-level view shows the network error
                // and a toast appears. No rank query is sent.
                dataLoadingView.setFailMessage(getString(R.string.dh_err_network));
                dataLoadingView.showFail();
                showToast(R.string.network_warn);
            }
        });
        // Sent after the callback is set, so the response is handled by the callback defined
        // above.
        queryDateTask.request();
    }

    /**
     * 筛选项点击事件
     */
    private View.OnClickListener categoryClickListener = new View.OnClickListener() {

        // Dispatches on the tapped view's id. The two filter areas open the shared popup with
        // their own list, and the time area opens the date popup if it exists.
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.rl_type_category) {
                // Because the popup is shared, tapping either filter area while it is open only
                // closes it. A second tap is needed to open the other list.
                if (typePopWindow != null && typePopWindow.isShowing()) {
                    typePopWindow.dismiss();
                    return;
                }
                // Position 1 pairs with the type 1 branch of the item listener, which works on
                // typeList.
                typePopWindow.setSelectedPosition(1);
                typePopWindow.setData(typeList);
                typePopWindow.showAsDropDown(typeCategoryLayout);
                // 箭头动画
                ObjectAnimator anim = ObjectAnimator.ofFloat(typeCategoryArrow, "rotation", 0f, 180f);
                // The arrow turns from 0 to 180 degrees in 100 ms when the list opens.
                anim.setDuration(100);
                anim.start();

                // The dismiss listener is replaced on each opening, so closing turns back the
                // arrow of whichever filter opened the popup. Going from 180 to 360 degrees ends
                // in the same look as 0.
                typePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        ObjectAnimator anim = ObjectAnimator.ofFloat(typeCategoryArrow, "rotation", 180f, 360f);
                        anim.setDuration(100);
                        anim.start();
                    }
                });
            } else if (id == R.id.rl_device_category) {
                if (typePopWindow != null && typePopWindow.isShowing()) {
                    typePopWindow.dismiss();
                    return;
                }
                // Position 2 pairs with the type 2 branch of the item listener, which works on
                // deviceList.
                typePopWindow.setSelectedPosition(2);
                typePopWindow.setData(deviceList);
                typePopWindow.showAsDropDown(deviceCategoryLayout);
                // 箭头动画
                ObjectAnimator mAnim = ObjectAnimator.ofFloat(deviceCategoryArrow, "rotation", 0f, 180f);
                mAnim.setDuration(100);
                mAnim.start();

                // Replaces the category arrow's dismiss listener, so only the terminal arrow turns
                // back when this opening closes.
                typePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        ObjectAnimator anim = ObjectAnimator.ofFloat(deviceCategoryArrow, "rotation", 180f, 360f);
                        anim.setDuration(100);
                        anim.start();
                    }
                });
            } else if (id == R.id.rl_time_filter) {
                // 时间区间，日期未加载时弹窗尚未创建
                if (dateFilterPopWindow == null || dateFilterPopWindow.isShowing()) {
                    // The date popup is null until loadDateOptions succeeds, so the tap does
                    // nothing before then. It also does nothing while the popup is already
                    // showing.
                    return;
                }
                // Shown at the right edge of the window with no offset, anchored to the time
                // filter area.
                dateFilterPopWindow.showAtLocation(timeFilterLayout, Gravity.RIGHT, 0, 0);
            }
        }
    };

    /**
     * Layout inflated into rootView; the ids looked up in initViews must exist in it.
     */
    @Override
    public int getLayoutId() {
        return R.layout.dh_fragment_traffic_rank;
    }

    /**
     * Page name taken from a string resource, so it follows the app's locale.
     */
    @Override
    public String getPageName() {
        return getString(R.string.dh_traffic_rank_page);
    }

    /**
     * Builds the two option lists, applies the first entries as defaults, starts the date-option
     * load and attaches the rank adapter. Must run after initViews, since it writes to the label
     * views and reads context.
     */
    @Override
    protected void initData() {
        // The array order decides each entry's service type: index 0 is "expoNum" and checked by
        // default, 1 "uvNum", 2 "ratOrderTrans", 3 "ratBuyTrans" and 4 "ratOOS". Entries after
        // index 4 get no service type.
        String[] typeData = context.getResources().getStringArray(R.array.dh_traffic_top);
        for (int i = 0; i < typeData.length; i++) {
            QuoteasList quoteasList = new QuoteasList();
            quoteasList.setServiceName(typeData[i]);
            if (i == 0) {
                quoteasList.setServiceType("expoNum");
                quoteasList.setChecked(true);
            } else if (i == 1) {
                quoteasList.setServiceType("uvNum");
            } else if (i == 2) {
                quoteasList.setServiceType("ratOrderTrans");
            } else if (i == 3) {
                quoteasList.setServiceType("ratBuyTrans");
            } else if (i == 4) {
                quoteasList.setServiceType("ratOOS");
            }
            typeList.add(quoteasList);
        }
        // Terminal array order: index 0 is "ALL" and checked by default, 1 "PC" and 2 "MOBILE".
        // Any later entry gets no service type.
        String[] deviceData = context.getResources().getStringArray(R.array.dh_traffic_terminal);
        for (int i = 0; i < deviceData.length; i++) {
            QuoteasList quoteasList = new QuoteasList();
            quoteasList.setServiceName(deviceData[i]);
            if (i == 0) {
                quoteasList.setServiceType("ALL");
                quoteasList.setChecked(true);
            } else if (i == 1) {
                quoteasList.setServiceType("PC");
            } else if (i == 2) {
                quoteasList.setServiceType("MOBILE");
            }
            deviceList.add(quoteasList);
        }
        // Both arrays must have at least one entry, because get(0) on an empty list throws an
        // IndexOutOfBoundsException.
        selectedServiceType = typeList.get(0).getServiceType();
        typeCategoryText.setText(typeList.get(0).getServiceName());
        terminalType = deviceList.get(0).getServiceType();
        deviceCategoryText.setText(deviceList.get(0).getServiceName());
        // The first heading uses a literal suffix. Later category changes build it from the
        // dh_top_20 format string instead.
        topNameText.setText(typeList.get(0).getServiceName() + "排行TOP20");
        // Started before the adapter is created below. Rank responses call rankAdapter, so it must
        // be assigned before any response is delivered.
        loadDateOptions();

        // The adapter receives rankBodyList itself, the same object that every response handler
        // clears and refills.
        rankAdapter = new DhTrafficRankAdapter(context, rankBodyList);
        rankRecyclerView.setHasFixedSize(true);
        // Nested scrolling is turned off, so scroll gestures on the list are not shared with an
        // enclosing scrolling parent.
        rankRecyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        rankRecyclerView.setLayoutManager(layoutManager);
        // The initial dimension matches the default category chosen above.
        rankAdapter.setDimension(selectedServiceType);
        rankRecyclerView.setAdapter(rankAdapter);
    }
}
