/*
 * Shows the SMS management card: three statistic tiles and two short lists, SMS orders and usage
 * history. Each list is capped at five rows, has a no-data placeholder and a "more" link to a
 * full-list activity. initView binds the views, fills the tiles with empty values and builds both
 * list adapters and the pull-to-refresh frame. loadSmsData then fetches everything in one request,
 * and its callback redraws the tiles and both lists. The same request runs on first load and on
 * every pull, and its callback reads the adapters and refreshLayout made in setupLists, so
 * initView must have run before any response arrives.
 */
package com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelronex.upload.util.StringUtil;
import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.contentoperation.base.SsoBaseFragment;
import com.mivaro.folder.marketing.contentoperation.module.controller.SsoController;
import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.SsoShipUtil;
import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.adapter.SsoMembershipManagementSubTextContentAdapter;
import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.adapter.SsoSmsManageOrderListAdapter;
import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.adapter.SsoSmsManageOrderUserdHistoryListAdapter;
import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model.others.SsoMembershipManagementTextSubContentBody;
import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model.querysmsorder.SsoQuerySmsOrderRequestBody;
import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model.querysmsorder.SsoQuerySmsOrderSubBody;
import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model.querysmsuserdhistory.SsoQuerySmsUserdHistorySubBody;
import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model.smsstatisticalinfo.SsoSmsStatisticalInfoBody;
import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model.smsstatisticalinfo.SsoSmsStatisticalInfoModel;
import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.ui.SsoSmsOrderListActivity;
import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.ui.SsoSmsUserdHistoryListActivity;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 短信营销-短信管理
 */

public class SsoSmsManageListFragment extends SsoBaseFragment implements View.OnClickListener {
    /**
     * Puts the status into the argument bundle under the key "status"; arguments set this way are
     * kept by the fragment framework when it recreates the fragment.
     */
    public static SsoSmsManageListFragment newInstance(String status) {
        SsoSmsManageListFragment newFragment = new SsoSmsManageListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("status", status);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    /**
     * Host activity, captured in initView; loadSmsData casts it to OpenplatFormBaseActivity, so a
     * host of another activity type throws ClassCastException when the request is built.
     */
    private Context context;
    private TextView titleView;
    private RecyclerView subListView;
    private RecyclerView orderListView;
    private RecyclerView historyListView;
    private SsoMembershipManagementSubTextContentAdapter subTextAdapter;
    /**
     * Replaced by a new list on every showStatistics call and handed to the tile adapter.
     */
    private List<SsoMembershipManagementTextSubContentBody> statisticItems = new ArrayList<>();
    private PtrClassicFrameLayout refreshLayout;
    private TextView orderListMoreView;
    private TextView historyListMoreView;
    private SsoSmsManageOrderListAdapter orderListAdapter;
    private SsoSmsManageOrderUserdHistoryListAdapter historyListAdapter;
    private View orderListNoDataView;
    private View historyListNoDataView;

    @Override
    public int getLayoutId() {
        return R.layout.sso_fragment_sms_manage_list;
    }

    /**
     * Asks for page 1 with page size 5 and date type "y" in a single call whose response carries
     * the statistics, the order list and the usage history together.
     */
    public void loadSmsData() {
        String todayDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
        SsoQuerySmsOrderRequestBody querySmsOrderRequestBody = new SsoQuerySmsOrderRequestBody();
        querySmsOrderRequestBody.setPageNo("1");
        querySmsOrderRequestBody.setPageSize("5");
        querySmsOrderRequestBody.setDateType("y");
        SsoController.getInstance(context).postSmsList(querySmsOrderRequestBody, new AjaxCallBackWrapper<SsoSmsStatisticalInfoModel>((OpenplatFormBaseActivity) context) {

            @Override
            public void handleErrorType(int errorType) {
                // The pull-to-refresh header is stopped on both the failure and the result path,
                // otherwise a pull would leave it spinning.
                refreshLayout.refreshComplete();
                SsoSmsManageListFragment.this.showGravityToast(R.string.network_warn);
            }

            @Override
            public void handleResult(SsoSmsStatisticalInfoModel object) {
                refreshLayout.refreshComplete();
                // A null response falls through to the else branch with a null errorMsg, so the
                // generic network warning is shown.
                String returnFlag = object == null ? null : object.getReturnFlag();
                String errorMsg = object == null ? null : object.getErrorMsg();
                if ("Y".equals(returnFlag) && object != null) {
                    // A null smsInfo is allowed here because showStatistics substitutes an empty
                    // body.
                    showStatistics(object.getSmsInfo());
                    // 处理订单列表数据
                    List<SsoQuerySmsOrderSubBody> orderDataList = null;
                    if (object.getSmsList() == null) {
                        orderDataList = null;
                    } else {
                        orderDataList = object.getSmsList().getData();
                    }
                    // Shows at most five rows even if the server sends more: for 8 orders the
                    // adapter gets a subList view of items 0 to 4. Null or empty data is passed
                    // through unchanged and the placeholder becomes visible instead.
                    orderListAdapter.setItems(orderDataList != null && orderDataList.size() > 5 ? orderDataList.subList(0, 5) : orderDataList);
                    orderListNoDataView.setVisibility(orderDataList == null || orderDataList.size() <= 0 ? View.VISIBLE : View.GONE);
                    // 处理使用历史列表数据
                    List<SsoQuerySmsUserdHistorySubBody> userdHistoryDataList = null;
                    if (object.getSmsUserd() != null) {
                        userdHistoryDataList = object.getSmsUserd().getData();
                    }
                    // Same five-row cap and placeholder rule as the order list, applied to the
                    // usage history.
                    historyListAdapter.setData(userdHistoryDataList != null && userdHistoryDataList.size() > 5 ? userdHistoryDataList.subList(0, 5) : userdHistoryDataList);
                    historyListNoDataView.setVisibility(userdHistoryDataList == null || userdHistoryDataList.size() <= 0 ? View.VISIBLE : View.GONE);
                } else {
                    // Prefers the server's error message and falls back to the network warning
                    // string when it is null or empty.
                    SsoSmsManageListFragment.this.showGravityToast(StringUtil.isEmpty(errorMsg) ? SsoSmsManageListFragment.this.context.getString(R.string.network_warn) : errorMsg);
                }
            }
        });
    }

    @Override
    protected void initData() {
        loadSmsData();
    }

    @Override
    protected void initView() {
        // rootView must already hold a layout containing all of these ids, or the casts and
        // setText calls below fail.
        context = getActivity();
        titleView = (TextView) rootView.findViewById(R.id.tv_itemTitle);
        titleView.setText(R.string.sso_fragment_sms_manage_list_title);
        subListView = (RecyclerView) rootView.findViewById(R.id.rv_subList);
        orderListView = (RecyclerView) rootView.findViewById(R.id.rv_smsOrderList);
        historyListView = (RecyclerView) rootView.findViewById(R.id.rv_smsUserdHistoryList);
        orderListMoreView = (TextView) rootView.findViewById(R.id.tv_smsOrderListMore);
        historyListMoreView = (TextView) rootView.findViewById(R.id.tv_smsUserdHistoryListMore);
        orderListNoDataView = rootView.findViewById(R.id.v_smsOrderListNoData);
        historyListNoDataView = rootView.findViewById(R.id.v_smsUserdHistoryListNoData);
        orderListMoreView.setOnClickListener(this);
        historyListMoreView.setOnClickListener(this);
        // Draws the three tiles with empty values so the card is laid out before data arrives;
        // this first call is also what creates subTextAdapter.
        showStatistics(null);
        setupLists();
    }

    /**
     * Always shows three tiles in fixed order: order total, user total and remaining count. The
     * adapter is created once through SsoShipUtil, with 3 passed alongside the list. Later calls
     * only swap its items, so subListView is set up a single time.
     */
    public void showStatistics(SsoSmsStatisticalInfoBody statisticsObject) {
        if (statisticsObject == null) {
            statisticsObject = new SsoSmsStatisticalInfoBody();
        }
        statisticItems = new ArrayList<>();
        statisticItems.add(new SsoMembershipManagementTextSubContentBody(getString(R.string.sso_grid_order_total_text), statisticsObject.getOrderTotal()));
        statisticItems.add(new SsoMembershipManagementTextSubContentBody(getString(R.string.sso_grid_user_total_text), statisticsObject.getUserTotal()));
        statisticItems.add(new SsoMembershipManagementTextSubContentBody(getString(R.string.sso_grid_rest_count_text), statisticsObject.getRestCount()));
        if (subTextAdapter == null) {
            subTextAdapter = new SsoShipUtil().setupRecyclerView(context, subListView, statisticItems, 3, null);
        } else {
            subTextAdapter.setItems(statisticItems);
        }
    }

    public void setupLists() {
        LinearLayoutManager orderListLayoutManager = new LinearLayoutManager(context);
        orderListView.setLayoutManager(orderListLayoutManager);
        // Both adapters start with null data and false as their second argument; rows appear only
        // after loadSmsData calls setItems or setData.
        orderListAdapter = new SsoSmsManageOrderListAdapter(null, false);
        orderListView.setAdapter(orderListAdapter);
        LinearLayoutManager historyListLayoutManager = new LinearLayoutManager(context);
        historyListView.setLayoutManager(historyListLayoutManager);
        historyListAdapter = new SsoSmsManageOrderUserdHistoryListAdapter(null, false);
        historyListView.setAdapter(historyListAdapter);
        // The refresh frame is looked up here rather than in initView, so the loadSmsData
        // callbacks depend on setupLists having run.
        refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.order_list_view_frame);
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(context, refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(context, refreshLayout));
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull may start only when the content cannot scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull repeats the same first-page, five-row request; there is no paging state
                // to reset.
                loadSmsData();
            }
        });
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // Routes the two "more" links registered in initView to the full order list and the full
        // usage history screens; any other id is ignored.
        int vId = v.getId();
        if (vId == R.id.tv_smsOrderListMore)  {// 更多按钮, 短信订单
            openActivity(SsoSmsOrderListActivity.class);
        } else if (vId == R.id.tv_smsUserdHistoryListMore) {// 更多按钮，使用历史
            openActivity(SsoSmsUserdHistoryListActivity.class);
        }
    }
}
