/*
 * Shows an operation-analysis screen with headline traffic and sales figures and a goods ranking
 * for a chosen date range. For suppliers of type "LP" it also offers a channel filter.
 * onCreateView runs initView to bind views, adapters and listeners, then initData to set default
 * labels, the channel list and the goods criteria, and then queryDate. queryDate loads the
 * selectable date ranges, defaults to the last seven days and starts queryBizCoreInfo and
 * queryGoodsRanking. The date, goods-criterion and channel popups each rewrite the shared fields
 * startDate/endDate, goodsQueryIndex or serviceType and rerun those queries, which read the fields
 * when they are called.
 */
package com.mivaro.pinggou.module.operationdata.fragment;

import android.animation.ObjectAnimator;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.Ibase.SuningPropertyFragment;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.pinggou.R;
import com.mivaro.pinggou.base.PgContants;
import com.mivaro.pinggou.module.operationdata.adapter.OperationDataAnalysisGoodsAdapter;
import com.mivaro.pinggou.module.operationdata.adapter.OperationDataAnalysisStoreAdapter;
import com.mivaro.pinggou.module.operationdata.controller.QueryBizCoreInfoTask;
import com.mivaro.pinggou.module.operationdata.controller.QueryDateTask;
import com.mivaro.pinggou.module.operationdata.controller.QueryOperationDataGoodsRankingTask;
import com.mivaro.pinggou.module.operationdata.model.GoodsRankingBean;
import com.mivaro.pinggou.module.operationdata.model.OperationDataBizCoreInfoBean;
import com.mivaro.pinggou.module.operationdata.model.OperationDataCoreBean;
import com.mivaro.pinggou.module.operationdata.model.OperationDataGoodsRankingBean;
import com.mivaro.pinggou.module.operationdata.model.OperationQueryDateBean;
import com.mivaro.pinggou.module.operationdata.model.PopRightSelectDate;
import com.mivaro.msop.module.pluginmanager.model.QuoteasList;
import com.mivaro.pinggou.module.operationdata.model.StoreGeneralSituationBean;
import com.mivaro.pinggou.module.operationdata.widget.GoodsGeneralSituationQueryPopWindow;
import com.mivaro.pinggou.module.operationdata.widget.OperationDataRightPopWindow;
import com.mivaro.pinggou.utils.CommonUtils;
import com.mivaro.folder.aftersale.replacement.wiget.MyListView;
import com.mivaro.pinggou.widget.TypePopupWindow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Decription: 运营分析
 */
public class OperationDataOperationAnalysisFragment extends SuningPropertyFragment implements View.OnClickListener {

    public View rootView;
    /**
     * 加载失败,数据为空
     */
    private OpenplatFormLoadingView loadingView;
    /**
     * 查询日期
     */
    private RelativeLayout dateLayout;
    /**
     * 统计数据日期
     */
    private TextView statisticsDateText;
    /**
     * 浏览量
     */
    private TextView browsingVolumeText;
    /**
     * 访客数
     */
    private TextView visitorsText;
    /**
     * 成交订单数
     */
    private TextView ordersText;
    /**
     * 成交额
     */
    private TextView amountText;
    /**
     * 店铺详情
     */
    private MyListView storeListView;
    /**
     * 店铺总况查询条件
     */
    private TextView storeQueryText;
    /**
     * 商品详情
     */
    private MyListView goodsListView;
    /**
     * 商品总况查询条件
     */
    private TextView goodsQueryText;
    /**
     * 暂无数据
     */
    private TextView noDataText;
    /**
     * 商品总况/店铺总况
     */
    private TextView goodsGeneralText;

    /**
     * 店铺销情
     */
    private LinearLayout storeGeneralLayout;

    /**
     * 开始日期
     */
    private String startDate;
    /**
     * 结束日期
     */
    private String endDate;
    /**
     * 渠道布局
     */
    private LinearLayout channelLayout;
    /**
     * 渠道文本
     */
    private TextView channelText;
    /**
     * 渠道下拉箭头
     */
    private ImageView channelArrow;
    /**
     * 渠道
     */
    private TypePopupWindow channelPopup;

    /**
     * Channel filter sent with both queries. It is set to the first channel entry only when
     * channelCode is "LP", and stays null otherwise.
     */
    private String serviceType;
    /**
     * Supplier type read once in initData. It only decides whether the channel row and channel
     * list are set up.
     */
    private String channelCode;

    /**
     * The three tasks are created on first use and then reused, and each call installs a fresh
     * callback before start.
     */
    private QueryBizCoreInfoTask bizCoreInfoTask;
    private QueryOperationDataGoodsRankingTask goodsRankingTask;
    private QueryDateTask queryDateTask;

    private OperationDataAnalysisGoodsAdapter goodsAdapter;
    private OperationDataAnalysisStoreAdapter storeAdapter;

    /**
     * Rebuilt on every opening that is not already showing, so it always gets the latest date
     * lists from queryDate.
     */
    private OperationDataRightPopWindow datePopWindow;
    private GoodsGeneralSituationQueryPopWindow goodsQueryPopWindow;

    /**
     * Filled by queryDate. showDatePopup refuses to open while lastSevenDay or its startDay is
     * still null.
     */
    private OperationQueryDateBean.LastSevenDay lastSevenDay;
    private OperationQueryDateBean.LastThirtyDay lastThirtyDay;

    /**
     * Goods ranking criteria built once by initGoodsCheckItems and handed to every goods-criterion
     * popup.
     */
    private List<PopRightSelectDate> checkItems = new ArrayList<>();
    /**
     * The adapters are given these exact list objects, so the lists are cleared and refilled in
     * place rather than replaced.
     */
    private List<StoreGeneralSituationBean.StoreGeneral> storeList = new ArrayList<>();
    private List<OperationDataGoodsRankingBean.GoodsRanking> goodsList = new ArrayList<>();

    /**
     * Date choices from the last queryDate result, cleared and refilled on each successful call.
     */
    private List<OperationQueryDateBean.LastMonths> monthList = new ArrayList<>();
    private List<OperationQueryDateBean.LastWeeks> weekList = new ArrayList<>();
    private List<OperationQueryDateBean.DaysOfMonths> dayList = new ArrayList<>();

    private String goodsQueryLabel = "", storeQueryLabel = "";
    /**
     * Ranking criterion key sent to the ranking task and used to pick the adapter's sort mode. It
     * starts at "01" and is replaced by the key picked in the goods-criterion popup.
     */
    private String goodsQueryIndex = "01";

    /**
     * Holds the three channel entries for "LP" suppliers and stays empty for anyone else. The
     * checked flags are kept in step with the current selection.
     */
    private List<QuoteasList> channelList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container, because the fragment framework adds the
        // returned view itself.
        rootView = inflater.inflate(R.layout.pg_fragment_operation_data_operation_analysis, container, false);
        // initView must run before initData, since initData writes to views that findViews
        // assigns.
        initView();
        initData();
        return rootView;
    }

    private void findViews() {
        loadingView = (OpenplatFormLoadingView) rootView.findViewById(R.id.loadingview);
        dateLayout = (RelativeLayout) rootView.findViewById(R.id.rl_check_date);
        statisticsDateText = (TextView) rootView.findViewById(R.id.tv_statistics_date);
        ImageView indicatorImg = (ImageView) rootView.findViewById(R.id.iv_check_indicator);
        TextView bottomText = (TextView) rootView.findViewById(R.id.tv_bottom);
        browsingVolumeText = (TextView) rootView.findViewById(R.id.tv_browsing_volume);
        visitorsText = (TextView) rootView.findViewById(R.id.tv_number_visitors);
        ordersText = (TextView) rootView.findViewById(R.id.tv_transaction_orders_number);
        amountText = (TextView) rootView.findViewById(R.id.tv_transaction_amount);
        storeQueryText = (TextView) rootView.findViewById(R.id.tv_store_general_situation_query);
        storeListView = (MyListView) rootView.findViewById(R.id.list_view_stores);
        goodsQueryText = (TextView) rootView.findViewById(R.id.tv_goods_general_situation_query);
        goodsListView = (MyListView) rootView.findViewById(R.id.list_view_goods);
        noDataText = (TextView) rootView.findViewById(R.id.tv_no_data);
        goodsGeneralText = (TextView) rootView.findViewById(R.id.tv_goods_general);
        storeGeneralLayout = rootView.findViewById(R.id.ll_store_general_situation);
        LinearLayout goodsGeneralLayout = rootView.findViewById(R.id.ll_goods_general_situation);

        //渠道选择
        channelLayout = rootView.findViewById(R.id.lin_pg_channel);
        channelText = rootView.findViewById(R.id.txt_pg_channel);
        channelArrow = rootView.findViewById(R.id.iv_pg_channel);

    }

    @Override
    protected void initView() {

        // Every later step dereferences the fields assigned here, so this call has to come first.
        findViews();
        loadingView.setNoMoreMessage(getString(R.string.pg_finacil_center_is_no_data));
        loadingView.setFailMessage(getString(R.string.pg_finacil_center_is_loading_fail));
        // On an error or an empty state, a retry reruns queryDate, which restarts the whole chain
        // of date ranges, core data and ranking.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                queryDate();
            }

            @Override
            public void onNoMoreLister() {
                queryDate();
            }
        });

        goodsListView.setFocusable(false);
        // The adapter and the fragment share goodsList, so showGoodsRanking changes the adapter's
        // data by mutating this list.
        goodsAdapter = new OperationDataAnalysisGoodsAdapter(context, goodsList);
        goodsListView.setAdapter(goodsAdapter);

        storeListView.setFocusable(false);
        storeAdapter = new OperationDataAnalysisStoreAdapter(context, storeList);
        storeListView.setAdapter(storeAdapter);

        dateLayout.setOnClickListener(this);
        storeQueryText.setOnClickListener(this);
        goodsQueryText.setOnClickListener(this);


        // The single channel popup instance is reused for every opening. showChannelPopup only
        // swaps its data and dismiss listener.
        channelPopup = new TypePopupWindow(getActivity(), true);
        channelPopup.setOnItemClickListener(new myPopItemListener());
        channelLayout.setOnClickListener(new myListener());
    }

    @Override
    protected void initData() {
        // Both criterion labels start as the same transaction-amount string, which matches the
        // first entry built by initGoodsCheckItems.
        goodsQueryLabel = getString(R.string.pg_operation_data_transaction_amount);
        storeQueryLabel = getString(R.string.pg_operation_data_transaction_amount);
        channelCode = CommonUtils.getSupplierType(getActivity());

        // Only "LP" suppliers get the channel row. The three entries are added with the first one
        // checked, so serviceType starts as "ALL" and its name is shown.
        if ("LP".equalsIgnoreCase(channelCode)) {
            channelLayout.setVisibility(View.VISIBLE);

            channelList.add(new QuoteasList("ALL", "全渠道", true));
            channelList.add(new QuoteasList("LP", "示例团购", false));
            channelList.add(new QuoteasList("SNSD", "示例商铺", false));

            serviceType = channelList.get(0).getServiceType();//全渠道
            String serviceTypeName = channelList.get(0).getServiceName();
            channelText.setText(serviceTypeName);

        }

        // The store section is hidden here and nothing in this class shows it again. Only the
        // goods section is used.
        storeGeneralLayout.setVisibility(View.GONE);
        goodsGeneralText.setText(context.getResources().getString(R.string.pg_operation_data_goods_general_situation));

        goodsQueryText.setText(goodsQueryLabel);
        storeQueryText.setText(storeQueryLabel);

        // The criteria must exist before the user can open the goods popup. This runs once,
        // because initGoodsCheckItems appends without clearing.
        initGoodsCheckItems();
        queryDate();
    }

    private void queryDate() {


        // The loading view is shown before the activity check. queryDate is also the retry path
        // from the loading view.
        loadingView.showLoading();
        if (getActivity() == null) {
            return;
        }

        if (queryDateTask == null) {
            queryDateTask = new QueryDateTask(getActivity());
        }
        // The callback is replaced on every call, so only the handlers from the latest call are
        // installed.
        queryDateTask.setOnCallback(new AjaxCallBackWrapper<OperationQueryDateBean>((OpenplatFormBaseActivity) getActivity()) {
            @Override
            public void handleErrorType(int type) {
                loadingView.showFail();
            }

            @Override
            public void handleResult(OperationQueryDateBean bean) {
                // If any date list in the bean is null, addAll throws. That exception, like any
                // other thrown in this block, lands in the catch and shows the fail state instead
                // of crashing.
                try {
                    lastSevenDay = bean.lastSevenDay;
                    lastThirtyDay = bean.lastThirtyDay;
                    weekList.clear();
                    monthList.clear();
                    dayList.clear();
                    weekList.addAll(bean.lastWeeks);
                    monthList.addAll(bean.lastMonths);
                    dayList.addAll(bean.daysOfMonths);
                    // The last seven days is the default range. statisticsDateText is left
                    // unchanged here, and only a confirmed date popup rewrites it.
                    startDate = lastSevenDay.startDay;
                    endDate = lastSevenDay.endDay;
                    // Both queries read startDate and endDate, so these must be assigned above
                    // first.
                    queryBizCoreInfo();
                    queryGoodsRanking();

                    // The loading view is hidden here. Failures in the two follow-up queries then
                    // show only as toasts, not through loadingView.
                    loadingView.hide();

                } catch (Exception e) {
                    loadingView.showFail();
                }

            }
        });
        queryDateTask.start();

    }

    //商品排名
    private void showGoodsRanking(OperationDataGoodsRankingBean bean) {
        // An empty returnFlag leaves the previous ranking on screen untouched.
        if (TextUtils.isEmpty(bean.returnFlag)) {
            return;
        }
        if (PgContants.appCode.equalsIgnoreCase(bean.returnFlag)) {
            // The list is cleared before the empty check. An empty or null result therefore leaves
            // the shared list empty, hides the list view and shows the no-data text.
            goodsList.clear();
            List<OperationDataGoodsRankingBean.GoodsRanking> goodsRankingList = bean.gdsDataList;
            if (null == goodsRankingList || goodsRankingList.size() == 0) {
                goodsListView.setVisibility(View.GONE);
                noDataText.setVisibility(View.VISIBLE);
                return;
            }

            noDataText.setVisibility(View.GONE);
            goodsListView.setVisibility(View.VISIBLE);
            goodsList.addAll(bean.gdsDataList);
            // Besides the refreshed list, the adapter gets a mode that CommonUtils.amountSortFlag
            // derives from the current criterion key.
            goodsAdapter.setDataWithMode(goodsList, CommonUtils.amountSortFlag(goodsQueryIndex));
        }
    }

    // 核心数据总览
    private void showCoreData(OperationDataCoreBean bizCoreBean) {
        if (null == bizCoreBean) {
            return;
        }
        // This flag belongs to the inner bean. The outer response's flag has already been checked
        // in queryBizCoreInfo's callback.
        if (TextUtils.isEmpty(bizCoreBean.returnFlag)) {
            return;
        }
        if (PgContants.appCode.equalsIgnoreCase(bizCoreBean.returnFlag)) {
            OperationDataCoreBean.CoreDataMap operationDataCoreBean = bizCoreBean.coreDataMap;

            // Each figure goes through CommonUtils.valueOrDash before display. The orders label
            // receives ratUvBuyer.
            browsingVolumeText.setText(CommonUtils.valueOrDash(operationDataCoreBean.pvNum));
            visitorsText.setText(CommonUtils.valueOrDash(operationDataCoreBean.uvNum));
            ordersText.setText(CommonUtils.valueOrDash(operationDataCoreBean.ratUvBuyer));
            amountText.setText(CommonUtils.valueOrDash(operationDataCoreBean.payAmnt));
        }
    }

    private void queryBizCoreInfo() {
        if (getActivity() == null) {
            return;
        }
        if (bizCoreInfoTask == null) {
            bizCoreInfoTask = new QueryBizCoreInfoTask(getActivity());
        }
        // Parameters are taken from the fields at call time. Every caller must update startDate,
        // endDate or serviceType before calling.
        bizCoreInfoTask.setQueryParams(startDate, endDate, serviceType);
        bizCoreInfoTask.setOnCallback(new AjaxCallBackWrapper<OperationDataBizCoreInfoBean>((OpenplatFormBaseActivity) getActivity()) {
            @Override
            public void handleErrorType(int type) {
                showGravityToast(getString(R.string.pg_network_error_openplatform));
            }

            @Override
            public void handleResult(OperationDataBizCoreInfoBean bean) {
                // A null bean is ignored silently. An empty flag shows the server's errorMsg as a
                // toast, and a non-empty flag that does not match appCode is ignored.
                if (null == bean) {
                    return;
                }
                String returnFlag = bean.returnFlag;
                String errorMsg = bean.errorMsg;
                if (TextUtils.isEmpty(returnFlag)) {
                    showGravityToast(errorMsg);
                    return;
                }
                if (PgContants.appCode.equalsIgnoreCase(returnFlag)) {
                    showCoreData(bean.queryBiCo);
                }

            }
        });
        bizCoreInfoTask.start();

    }

    private void queryGoodsRanking() {
        if (getActivity() == null) {
            return;
        }
        if (goodsRankingTask == null) {
            goodsRankingTask = new QueryOperationDataGoodsRankingTask(getActivity());
        }
        // Unlike the core query, this one also sends goodsQueryIndex, so changing the criterion
        // reruns only this query.
        goodsRankingTask.setQueryParams(startDate, endDate, goodsQueryIndex, serviceType);
        goodsRankingTask.setOnCallback(new AjaxCallBackWrapper<GoodsRankingBean>((OpenplatFormBaseActivity) getActivity()) {
            @Override
            public void handleErrorType(int type) {
                showGravityToast(getString(R.string.pg_network_error_openplatform));
            }

            @Override
            public void handleResult(GoodsRankingBean bean) {
                if (null == bean) {
                    return;
                }
                String returnFlag = bean.returnFlag;
                String errorMsg = bean.errorMsg;
                if (TextUtils.isEmpty(returnFlag)) {
                    showGravityToast(errorMsg);
                    return;
                }
                if (PgContants.appCode.equalsIgnoreCase(returnFlag)) {
                    showGoodsRanking(bean.quBiGdIn);//商品排名
                }

            }
        });
        goodsRankingTask.start();

    }

    /**
     * 组件动画，初始化
     *
     * @param view
     */
    private void restoreArrow(View view) {

        // Turning from 180 to 360 degrees ends at a pose that looks the same as 0, so the next
        // expandArrow turn from 0 to 180 starts without a jump.
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "rotation", 180, 360);
        anim.setDuration(100);
        anim.start();
    }

    private void showChannelPopup(int mshowType, List<QuoteasList> typeList, LinearLayout linTitleBox, ImageView ivDownIcon) {

        //渠道
        if (mshowType == 1) {
            // A second tap on the channel row dismisses the open popup, which fires the dismiss
            // listener and turns the arrow back.
            if (null != channelPopup && channelPopup.isShowing()) {
                channelPopup.dismiss();
                return;
            }

            // The popup gets the mode value 1 and the shared channelList, whose checked flags come
            // from checkServiceType.
            channelPopup.setSelectedIndex(mshowType);
            channelPopup.setTypes(typeList);
            channelPopup.showBelow(linTitleBox);

            // The arrow turns first. The dismiss listener is then bound so that any way of closing
            // the popup, including choosing an item, restores the arrow.
            expandArrow(ivDownIcon);
            bindDismissListener(ivDownIcon);
            return;
        }


    }

    private class myPopItemListener implements TypePopupWindow.OnItemOnClickLister {

        @Override
        public void OnClick(TypePopupWindow.TypePopupAdapter adapter,
                            int index, QuoteasList type) {
            //渠道

            if (index == 1) {
                // Checked flags are updated before the same-channel test. Picking the current
                // channel therefore still refreshes the marks in the list, but it triggers no new
                // queries.
                checkServiceType(channelList, type);
                if (null != serviceType && serviceType.equals(type.getServiceType())) {
                    channelPopup.dismiss();
                    return;
                }

                //渠道name
                serviceType = type.getServiceType();
                String serviceTypeName = type.getServiceName();
                channelText.setText(serviceTypeName);

                //调用接口
                queryBizCoreInfo();
                queryGoodsRanking();
                channelPopup.dismiss();
            }

            // The early return above skips this refresh, so reselecting the current channel does
            // not redraw the list.
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * 初始选中
     *
     * @param typeList
     * @param type
     */
    private void checkServiceType(List<QuoteasList> typeList, QuoteasList type) {
        // Marks exactly the entries whose service type matches. For example, picking "LP" leaves
        // ALL unchecked, LP checked and SNSD unchecked.
        for (QuoteasList quoteasList : typeList) {
            if (quoteasList.getServiceType().equals(type.getServiceType())) {
                quoteasList.setChecked(true);
            } else {
                quoteasList.setChecked(false);
            }
        }
    }

    private class myListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            //渠道
            if (v.getId() == R.id.lin_pg_channel) {
                showChannelPopup(1, channelList, channelLayout, channelArrow);
            }
        }
    }

    private void bindDismissListener(final View view) {

        // The listener is reset on every opening and captures the arrow view passed in this time.
        channelPopup.setOnDismissListener(
                new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        restoreArrow(view);
                    }
                }
        );
    }

    /**
     * 显示商品总况查询条件列表
     */
    private void showGoodsQueryPopup() {

        // While the popup is open, a repeat tap is ignored. Otherwise a fresh popup is built
        // around the shared checkItems.
        if (goodsQueryPopWindow != null && goodsQueryPopWindow.isShowing()) {
            return;
        }
        goodsQueryPopWindow = new GoodsGeneralSituationQueryPopWindow(context, checkItems, new GoodsGeneralSituationQueryPopWindow.OnQueryIndexCompleteClickEvent() {
            @Override
            public void onQueryIndexComplete(String key, String value) {
                // If the key or value is empty, the previous criterion is kept, but the label is
                // reset and the ranking is queried again anyway.
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    goodsQueryIndex = key;
                    goodsQueryLabel = value;
                }
                goodsQueryText.setText(goodsQueryLabel);
                queryGoodsRanking();
            }
        });
        // The popup is sized to fill the space between the status bar and the navigation bar. For
        // example, a 2340 px decor view with an 80 px status bar and a 130 px navigation bar gives
        // a height of 2130.
        Rect outRect = new Rect();
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
        int statusBarHeight = outRect.top;
        int heightRealMetrics = getActivity().getWindow().getDecorView().getMeasuredHeight();
        int navigationBarHeight = CommonUtils.getNavigationBarHeight(context);
        int popHeight = heightRealMetrics - statusBarHeight - navigationBarHeight;
        goodsQueryPopWindow.setHeight(popHeight);
        // The y offset equals the status bar height, so the right-aligned popup starts just below
        // the status bar.
        goodsQueryPopWindow.showAtLocation(goodsQueryText, Gravity.RIGHT, 0, statusBarHeight);

    }


    @Override
    public void onClick(View v) {
        int checkId = v.getId();
        // Only the date row and the goods criterion are handled here. The channel row has its own
        // listener.
        if (R.id.rl_check_date == checkId) {
            showDatePopup();
        } else if (R.id.tv_goods_general_situation_query == checkId) {
            showGoodsQueryPopup();
        }
    }

    private void showDatePopup() {
        if (datePopWindow == null || !datePopWindow.isShowing()) {
            // The popup needs the ranges from queryDate, so it does nothing until a date query has
            // succeeded.
            if (lastSevenDay == null || lastSevenDay.startDay == null) {
                return;
            }
            datePopWindow = new OperationDataRightPopWindow(context, lastSevenDay, lastThirtyDay, CommonUtils.buildLastMonthSelectList(monthList), CommonUtils.buildLastWeekSelectList(weekList), dayList, new OperationDataRightPopWindow.OnDateClickEvent() {
                @Override
                public void onDateConfirm(String selectedStartDay, String selectedEndDay, String dateDisplayLabel) {
                    statisticsDateText.setText(dateDisplayLabel);
                    // The new range is stored before both queries start, because they read these
                    // fields.
                    startDate = selectedStartDay;
                    endDate = selectedEndDay;
                    queryBizCoreInfo();
                    queryGoodsRanking();
                }
            });
            datePopWindow.showAtLocation(dateLayout, Gravity.RIGHT, 0, 0);
        }
    }

    private void expandArrow(View view) {

        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "rotation", 0, 180);
        anim.setDuration(100);
        anim.start();
    }

    public void initGoodsCheckItems() {
        List<String> labels = Arrays.asList(context.getResources().getStringArray(R.array.saso_operation_data_goods_check));
        List<String> values = Arrays.asList(context.getResources().getStringArray(R.array.saso_operation_data_goods_check_value));
        // Labels and values are paired by position, and only the first pair starts selected,
        // matching the default "01" criterion and its label.
        for (int i = 0; i < labels.size(); i++) {
            PopRightSelectDate item = new PopRightSelectDate();
            item.key = labels.get(i);
            item.value = values.get(i);
            item.isSelect = i == 0;
            checkItems.add(item);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public String getStatisticsPageId() {
        // Page id handed to the base fragment for statistics reporting.
        return getString(R.string.click_code_MSOP043002);
    }

    @Override
    public String getStatisticsProcessor() {
        // Processor name reported for statistics alongside the page id.
        return getString(R.string.page_analysis_fragment);
    }
}
