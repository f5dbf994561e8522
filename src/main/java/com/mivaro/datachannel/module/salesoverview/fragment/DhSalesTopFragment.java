/*
 * Shows a top-20 sales ranking for a metric and period that the user picks. Setup builds the
 * metric choices from a string array and then fetches the date options. The first ranking is
 * requested, and the date popup built, only when those options arrive while needDateLoad is still
 * true. Every request, whether from setup, reload, a metric change or a date pick, sends the
 * shared serviceType, dateType and timeKey fields to the sales controller. The single callback
 * field then refills rankList and drives the loading view.
 */
package com.mivaro.datachannel.module.salesoverview.fragment;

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
import com.mivaro.datachannel.module.salesoverview.adapter.DhSalesTopAdapter;
import com.mivaro.datachannel.module.salesoverview.controller.DhSalesController;
import com.mivaro.datachannel.module.salesoverview.controller.QueryDateTask;
import com.mivaro.datachannel.module.salesoverview.model.popwindowbean.OperationQueryDateBean;
import com.mivaro.datachannel.module.salesoverview.model.salestop.DhSalesRank;
import com.mivaro.datachannel.module.salesoverview.model.salestop.DhSalesRankBody;
import com.mivaro.datachannel.module.salesoverview.model.salestop.DhSalesRankResult;
import com.mivaro.datachannel.module.salesoverview.view.DhDataRightPopWindow;
import com.mivaro.datachannel.module.stockoverview.model.QuoteasList;
import com.mivaro.datachannel.utils.DhUtility;
import com.mivaro.datachannel.widgit.TypePopupWindow;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 销售 top20 排行
 */
public class DhSalesTopFragment extends DhBaseFragment {

    /**
     * Assigned from getActivity() in initView and read by initData, the popups and every
     * controller call.
     */
    Context context;

    //类别选择器
    private RelativeLayout typeCategoryLayout;
    private TextView typeCategoryText;
    private ImageView typeCategoryArrow;

    //加载状态视图
    OpenplatFormLoadingView loadingView;

    //排行榜列表
    private RecyclerView recyclerView;

    //数据类别选择弹窗
    private TypePopupWindow typePopupWindow;
    //数据时间选择器
    TextView salesTimeText;
    private RelativeLayout timeFilterLayout;
    //top20标题
    private TextView topNameText;

    /**
     * Metric choices built in initData. The checked flag marks the current one, and the whole list
     * is handed to the type popup each time it opens.
     */
    private List<QuoteasList> typeList = new ArrayList<>();

    /**
     * The same object is passed to the adapter constructor, and the callback clears and refills it
     * rather than assigning a new list.
     */
    private List<DhSalesRankBody> rankList = new ArrayList<>();

    //时间选择器时间数据源
    private List<OperationQueryDateBean.LastMonths> monthList = new ArrayList<>();
    /**
     * The three date lists are appended to only while needDateLoad is true, so only the first
     * successful date query fills them.
     */
    private List<OperationQueryDateBean.LastWeeks> weekList = new ArrayList<>();
    private List<OperationQueryDateBean.LastDays> dayList = new ArrayList<>();

    private DhSalesTopAdapter adapter;

    /**
     * Metric code such as saleAmnt. It is chosen in initData, replaced by a pick in the type
     * popup, and sent with every ranking request.
     */
    String serviceType;
    /**
     * Starts as D so that it matches the default timeKey, which is taken from the first day entry.
     */
    String dateType = "D";
    /**
     * Null until the date options load; after that it is set by the default day or by a pick in
     * the date popup.
     */
    String timeKey;
    private QueryDateTask queryDateTask;
    /**
     * Null until the first date query succeeds, so tapping the time filter does nothing before
     * then.
     */
    private DhDataRightPopWindow dataRightPopWindow;
    Boolean needDateLoad = true;//首次请求排行数据前为true

    @Override
    public int getLayoutId() {
        return R.layout.dh_fragment_sales_top;
    }

    @Override
    public String getPageName() {
        return getString(R.string.dh_sale_rank_page);
    }

    @Override
    protected void initView() {
        context = getActivity();
        salesTimeText = (TextView) rootView.findViewById(R.id.tv_sales_time);
        timeFilterLayout = (RelativeLayout) rootView.findViewById(R.id.rl_time_filter);
        topNameText = (TextView) rootView.findViewById(R.id.tv_top_name);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_list);
        typeCategoryLayout = (RelativeLayout) rootView.findViewById(R.id.lin_type_category);
        typeCategoryText = (TextView) rootView.findViewById(R.id.tv_type_category);
        typeCategoryArrow = (ImageView) rootView.findViewById(R.id.iv_type_category);

        typePopupWindow = new TypePopupWindow(context, true);
        typePopupWindow.setOnItemClickListener(new myPopItemListener());

        //类别选择与时间筛选入口事件
        typeCategoryLayout.setOnClickListener(new myListener());
        timeFilterLayout.setOnClickListener(new myListener());

        loadingView = (OpenplatFormLoadingView) rootView.findViewById(R.id.loading_view);
        // Both messages start as the no-data text. The network and permission paths overwrite the
        // fail message and nothing here sets it back, so a later plain failure shows whichever
        // message was set last.
        loadingView.setNoMoreMessage(getString(R.string.dh_no_page_data));
        loadingView.setFailMessage(getString(R.string.dh_no_page_data));
        // Both handlers behave the same way. They retry the date query if it has not yet
        // succeeded, and otherwise rerun the ranking query with the current selection.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onReload() {
                loadingView.showLoading();
                if (needDateLoad) {
                    loadDateOptions();
                } else {
                    needDateLoad = false;
                    DhSalesController.getInstance(context).
                            requestSaleData(serviceType, dateType, timeKey, callback);
                }
            }

            @Override
            public void onRefresh() {
                loadingView.showLoading();
                if (needDateLoad) {
                    loadDateOptions();
                } else {
                    needDateLoad = false;
                    DhSalesController.getInstance(context).
                            requestSaleData(serviceType, dateType, timeKey, callback);
                }
            }
        });

    }

    @Override
    protected void initData() {
        // An entry's position decides its metric code. Index 0 becomes saleAmnt and starts
        // checked, 1 becomes totalNum, and so on up to 7, ratRfd; entries past index 7 get no
        // code. The array needs at least one entry, because index 0 seeds the current metric
        // below.
        final String[] strings = context.getResources().getStringArray(R.array.dh_sales_top);
        for (int i = 0; i < strings.length; i ++) {
            QuoteasList item = new QuoteasList();
            item.setServiceName(strings[i]);
            if (i == 0) {
                item.setServiceType("saleAmnt");
                item.setChecked(true);
            } else if (i == 1) {
                item.setServiceType("totalNum");
            } else if (i == 2) {
                item.setServiceType("payAmnt");
            } else if (i == 3) {
                item.setServiceType("pNum");
            } else if (i == 4) {
                item.setServiceType("pSku");
            } else if (i == 5) {
                item.setServiceType("rfdNum");
            } else if (i == 6) {
                item.setServiceType("rfdSku");
            } else if (i == 7) {
                item.setServiceType("ratRfd");
            }
            typeList.add(item);
        }

        serviceType = typeList.get(0).getServiceType();
        typeCategoryText.setText(typeList.get(0).getServiceName());
        topNameText.setText(String.format(getString(R.string.dh_top_20), typeList.get(0).getServiceName()));
        // The first ranking request is made from inside loadDateOptions once the dates arrive, not
        // from here.
        loadDateOptions();

        // The adapter receives the metric code along with the rows, and updateData passes both
        // again on each refresh.
        adapter = new DhSalesTopAdapter(context, rankList, serviceType);

        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }

    //加载日期数据源
    private void loadDateOptions() {
        // Returns quietly when the fragment has no activity, because the task and its callback
        // both need one.
        if (getActivity() == null) {
            return;
        }
        // One task is kept and reused; each call swaps in a fresh callback before requesting.
        if (queryDateTask == null) {
            queryDateTask = new QueryDateTask(getActivity());
        }
        queryDateTask.setCallBack(new AjaxCallBackWrapper((OpenplatFormBaseActivity) getActivity()) {
            @Override
            public void onSuccess(Object object) {
                OperationQueryDateBean reponseBean = (OperationQueryDateBean) object;
                // A second query's answer, once the dates are in, is not appended again.
                if (!needDateLoad) {
                    return;
                }
                if (reponseBean == null) {
                    loadingView.showFail();
                    return;
                }
                weekList.addAll(reponseBean.weekList);
                monthList.addAll(reponseBean.monthList);
                dayList.addAll(reponseBean.dateList);
                // The first day entry becomes the default period. If there are no day entries,
                // timeKey stays null and the ranking request still goes out with it.
                if (dayList != null && dayList.size() > 0) {
                    timeKey = dayList.get(0).key;
                    salesTimeText.setText(dayList.get(0).value);
                }

                //开始加载数据
                needDateLoad = false;
                // With needDateLoad now false, reloads and metric changes from here on go straight
                // to requestSaleData.
                DhSalesController.getInstance(context).
                        requestSaleData(serviceType, dateType, timeKey, callback);
                // The date popup is built once, from the lists just filled. Each pick reports a
                // key, a display label and a date type, which replace timeKey, the shown text and
                // dateType before the ranking is requested again.
                dataRightPopWindow = new DhDataRightPopWindow(activity, DhUtility.formatMonthList(monthList),
                        DhUtility.formatWeekList(weekList), DhUtility.formatDayList(dayList),
                        new DhDataRightPopWindow.OnDateClickEvent() {
                            @Override
                            public void onDateSelected(String first, String second, String third) {
                                salesTimeText.setText(second);
                                timeKey = first;
                                dateType = third;
                                loadingView.showLoading();
                                needDateLoad = false;
                                DhSalesController.getInstance(context).
                                        requestSaleData(serviceType, dateType, timeKey, callback);
                            }
                        });
            }

            @Override
            public void onFailure() {
                // A failed date query leaves needDateLoad true, so the next reload or metric
                // change retries the dates rather than the ranking.
                loadingView.setFailMessage(getString(R.string.dh_err_network));
                loadingView.showFail();
            }
        });
        queryDateTask.request();
    }

    private class myListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.lin_type_category:
                    //点击展开类别选择框
                    if (typePopupWindow != null && typePopupWindow.isShowing()) {
                        typePopupWindow.dismiss();
                        return;
                    }
                    // The popup is opened with position 1 selected; onItemClick below acts on the
                    // list only when it reports position 1.
                    typePopupWindow.setSelectedPosition(1);
                    typePopupWindow.setData(typeList);
                    typePopupWindow.showAsDropDown(typeCategoryLayout);
                    //小三角形转动
                    ObjectAnimator animator = ObjectAnimator.ofFloat(
                            typeCategoryArrow, "rotation", 0f, 180f);
                    // The arrow turns from 0 to 180 degrees on open and from 180 to 360 on
                    // dismiss, so after a full open and close it points the original way again.
                    animator.setDuration(100);
                    animator.start();
                    // The dismiss listener is set again on every open, replacing the previous one.
                    typePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            ObjectAnimator animator = ObjectAnimator.ofFloat(
                                    typeCategoryArrow, "rotation", 180f, 360f);
                            animator.setDuration(100);
                            animator.start();
                        }
                    });
                    break;
                case R.id.rl_time_filter:
                    // Opens the date popup only when it exists and is not already showing; a
                    // second tap while it is open does nothing here.
                    if (dataRightPopWindow != null && !dataRightPopWindow.isShowing()) {
                        // 显示窗口
                        dataRightPopWindow.showAtLocation(timeFilterLayout, Gravity.RIGHT, 0, 0);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    //排行数据请求回调
    AjaxCallBackWrapper callback = new AjaxCallBackWrapper(getBaseActivity()) {
        // Outcomes: a null body or empty flag shows failure. Flag Y with no result or an empty top
        // list shows no-more. A permission other than 1 shows the no-permission failure. Any other
        // flag shows failure plus a toast of the server error.
        @Override
        public void onSuccess(Object result) {
            DhSalesRank reponseBean = (DhSalesRank) result;
            if (reponseBean == null) {
                loadingView.showFail();
                return;
            }
            String returnFlag = reponseBean.getReturnFlag();
            if (TextUtils.isEmpty(returnFlag)) {
                loadingView.showFail();
                return;
            }

            // The flag is compared case-insensitively, so y also counts as success.
            if ("Y".equalsIgnoreCase(returnFlag)) {//返回成功
                DhSalesRankResult rankResult = reponseBean.getSaleData();
                if (rankResult == null) {
                    loadingView.showNoMore();
                    return;
                }
                if (!"1".equals(rankResult.getPermission())) {//无权限
                    loadingView.setFailMessage(getString(R.string.dh_no_jurisdiction));
                    loadingView.showFail();
                    return;
                }
                List<DhSalesRankBody> list = rankResult.getTopList();
                if (list == null || list.size() == 0) {
                    loadingView.showNoMore();
                    return;
                }
                //刷新数据结果
                loadingView.hideLoading();
                // The list is refilled in place, so rankList stays the object the adapter was
                // constructed with. updateData then receives it along with the current metric
                // code.
                if (rankList != null && !rankList.isEmpty()) {
                    rankList.clear();
                }
                rankList.addAll(list);
                adapter.updateData(rankList, serviceType);

            } else {//返回失败
                loadingView.showFail();
                DhSalesTopFragment.this.showToast(reponseBean.getErrorMsg());
                return;
            }
        }

        @Override
        public void onFailure() {
            // This overwrites the fail message for this failure and for any later one that does
            // not set its own.
            loadingView.setFailMessage(getString(R.string.dh_err_network));
            loadingView.showFail();
            DhSalesTopFragment.this.showToast(R.string.network_warn);
            return;
        }
    };

    /**
     * Applies a metric picked in the type popup and reloads the ranking when the metric actually
     * changes.
     */
    private class myPopItemListener implements TypePopupWindow.OnItemOnClickLister {

        @Override
        public void onItemClick(TypePopupWindow.TypePopupAdapter adapter, int position, QuoteasList bean) {
            //设置点击事件效果
            if (position == 1) {
                // Only the entry whose code equals the picked one is left checked, so the popup
                // shows the new choice the next time it opens.
                for (QuoteasList data : typeList) {
                    String serverType = data.getServiceType();
                    if (serverType.equals(bean.getServiceType())) {
                        data.setChecked(true);
                    } else {
                        data.setChecked(false);
                    }
                }
                // Picking the metric already in use, for example saleAmnt while serviceType is
                // saleAmnt, only closes the popup. This early return also skips the
                // notifyDataSetChanged call at the end.
                if (serviceType != null && serviceType.equals(bean.getServiceType())) {
                    //不需要更新列表
                    typePopupWindow.dismiss();
                    return;
                }
                serviceType = bean.getServiceType();
                typeCategoryText.setText(bean.getServiceName());
                loadingView.showLoading();
                topNameText.setText(String.format(getString(R.string.dh_top_20), bean.getServiceName()));
                // Until the date options exist, they are fetched first and their success callback
                // requests the ranking.
                if (needDateLoad) {
                    loadDateOptions();
                } else {
                    DhSalesController.getInstance(context).
                            requestSaleData(serviceType, dateType, timeKey, callback);
                }
            }
            // Reached for any position other than 1 as well as after a change. Here adapter is the
            // popup adapter passed in, which shadows the ranking adapter field.
            typePopupWindow.dismiss();
            adapter.notifyDataSetChanged();
        }
    }
}
