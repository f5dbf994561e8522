/*
 * Shows an SMS summary: a three-cell statistics grid and up to five rows each of SMS orders and
 * usage history, with links to the full list screens. initView binds the views and fills the grid
 * from an empty statistics body, so the cells appear before any data arrives. It also attaches the
 * two list adapters and pull-to-refresh. Both loadData and a pull-to-refresh run requestOrderData,
 * a single postSmsList request whose response carries the statistics, the orders and the history
 * together. On a "Y" flag the callback rebinds the grid and both lists; otherwise it shows the
 * server's message or the network warning text.
 */
package com.example.shopso.module.membershipmanagement.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.shopso.R;
import com.example.shopso.base.SsoBaseFragment;
import com.example.shopso.module.controller.SsoController;
import com.example.shopso.module.membershipmanagement.SsoShipUtil;
import com.example.shopso.module.membershipmanagement.adapter.SsoMembershipManagementSubTextContentAdapter;
import com.example.shopso.module.membershipmanagement.adapter.SsoSmsManageOrderListAdapter;
import com.example.shopso.module.membershipmanagement.adapter.SsoSmsManageOrderUserdHistoryListAdapter;
import com.example.shopso.module.membershipmanagement.model.others.SsoMembershipManagementTextSubContentBody;
import com.example.shopso.module.membershipmanagement.model.querysmsorder.SsoQuerySmsOrderRequestBody;
import com.example.shopso.module.membershipmanagement.model.querysmsorder.SsoQuerySmsOrderSubBody;
import com.example.shopso.module.membershipmanagement.model.querysmsuserdhistory.SsoQuerySmsUserdHistorySubBody;
import com.example.shopso.module.membershipmanagement.model.smsstatisticalinfo.SsoSmsStatisticalInfoBody;
import com.example.shopso.module.membershipmanagement.model.smsstatisticalinfo.SsoSmsStatisticalInfoModel;
import com.example.shopso.module.membershipmanagement.ui.SsoSmsOrderListActivity;
import com.example.shopso.module.membershipmanagement.ui.SsoSmsUserdHistoryListActivity;
import com.pelronex.upload.util.StringUtil;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SsoSmsManageListFragment extends SsoBaseFragment implements View.OnClickListener {
    /**
     * Set from getActivity() in initView and later cast to OpenplatFormBaseActivity in
     * requestOrderData, so the host activity must be of that type or the cast throws.
     */
    private Context context;

    private TextView titleView;
    private PtrClassicFrameLayout refreshLayout;
    private RecyclerView subListView;
    private RecyclerView orderListView;
    private RecyclerView userdHistoryListView;
    private TextView orderListMoreView;
    private TextView userdHistoryListMoreView;
    private View orderListNoDataView;
    private View userdHistoryNoDataView;

    /**
     * Replaced by a new list on every bindStatistics call rather than being cleared and refilled.
     */
    private List<SsoMembershipManagementTextSubContentBody> statisticItems = new ArrayList<>();
    private SsoMembershipManagementSubTextContentAdapter subTextAdapter;
    private SsoSmsManageOrderListAdapter orderListAdapter;
    private SsoSmsManageOrderUserdHistoryListAdapter userdHistoryAdapter;
    /**
     * Stores the given value in the fragment arguments under the "status" key.
     */
    public static SsoSmsManageListFragment newInstance(String sampleParam) {
        SsoSmsManageListFragment fragment = new SsoSmsManageListFragment();
        Bundle args = new Bundle();
        args.putString("status", sampleParam);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.sso_fragment_sms_manage_list;
    }

    @Override
    protected final void initView() {
        context = getActivity();
        // 绑定控件
        titleView = contentView.findViewById(R.id.tv_itemTitle);
        titleView.setText(R.string.sso_fragment_sms_manage_list_title);
        subListView = contentView.findViewById(R.id.rv_subList);
        orderListView = contentView.findViewById(R.id.rv_smsOrderList);
        userdHistoryListView = contentView.findViewById(R.id.rv_smsUserdHistoryList);
        orderListMoreView = contentView.findViewById(R.id.tv_smsOrderListMore);
        userdHistoryListMoreView = contentView.findViewById(R.id.tv_smsUserdHistoryListMore);
        orderListNoDataView = contentView.findViewById(R.id.v_smsOrderListNoData);
        userdHistoryNoDataView = contentView.findViewById(R.id.v_smsUserdHistoryListNoData);

        // 绑定监听
        orderListMoreView.setOnClickListener(this);
        userdHistoryListMoreView.setOnClickListener(this);

        //加载统计
        bindStatistics((SsoSmsStatisticalInfoBody) null);
        // 设置订单列表控件
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        orderListView.setLayoutManager(mLayoutManager);
        // 初始化Adapter并绑定
        orderListAdapter = new SsoSmsManageOrderListAdapter();
        orderListView.setAdapter(orderListAdapter);

        // 设置使用记录列表控件
        LinearLayoutManager userdHistoryLayoutManager = new LinearLayoutManager(context);
        userdHistoryListView.setLayoutManager(userdHistoryLayoutManager);
        // 初始化Adapter并绑定
        userdHistoryAdapter = new SsoSmsManageOrderUserdHistoryListAdapter();
        userdHistoryListView.setAdapter(userdHistoryAdapter);
        // 下拉刷新
        refreshLayout = contentView.findViewById(R.id.order_list_view_frame);
        refreshLayout.setHeaderView(RefreshHead.a().a(context, refreshLayout));
        refreshLayout.a(RefreshHead.a().a(context, refreshLayout));
        // A pull-to-refresh reruns the same request as loadData, so refreshing reloads the
        // statistics and both lists at once.
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void a() {
                requestOrderData();
            }

            @Override
            public boolean a(View view) {
                return PtrDefaultHandler.b(view);
            }
        });
    }

    @Override
    protected final void loadData() {
        requestOrderData();
    }


    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // The order link opens SsoSmsOrderListActivity and the history link opens
        // SsoSmsUserdHistoryListActivity; any other view id is ignored.
        switch (v.getId()) {
            case R.id.tv_smsOrderListMore:
                a(SsoSmsOrderListActivity.class);
                break;
            case R.id.tv_smsUserdHistoryListMore:
                a(SsoSmsUserdHistoryListActivity.class);
                break;
            default:
                break;
        }
    }

    public final void requestOrderData() {
        String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
        final OpenplatFormBaseActivity mybase = (OpenplatFormBaseActivity) context;
        SsoQuerySmsOrderRequestBody smsOrderRequestBody = new SsoQuerySmsOrderRequestBody();
        // Only the first page of five records is requested, which matches the five-row cap applied
        // to each list in the callback.
        smsOrderRequestBody.setPageNo("1");
        smsOrderRequestBody.setPageSize("5");
        smsOrderRequestBody.setDateType("y");

        SsoController.getInstance(context).postSmsList(smsOrderRequestBody, new AjaxCallBackWrapper(mybase) {
            @Override
            public void a_(Object o) {
                SsoSmsStatisticalInfoModel r = (SsoSmsStatisticalInfoModel) o;
                // Both callbacks make this same call first, so it runs whatever the outcome of the
                // request.
                refreshLayout.d();
                // The flag and message are read null-safely. A null response therefore falls to
                // the else branch with a null message and shows the network warning.
                String flag = r == null ? null : r.getReturnFlag();
                String errormsg = r == null ? null : r.getErrorMsg();
                if ("Y".equals(flag)&&r != null) {
                    bindStatistics(r.getSmsInfo());
                    List<SsoQuerySmsOrderSubBody> smsOrderList = r.getSmsList() == null? null: r.getSmsList().getData();
                    // Caps the list at five rows. For example, eight orders become subList(0, 5),
                    // a view of the first five, while a null list is passed on unchanged.
                    orderListAdapter.setOrderList(smsOrderList != null && smsOrderList.size() > 5 ? smsOrderList.subList(0, 5) : smsOrderList);
                    // The no-data view is shown for a null or empty list and hidden otherwise. For
                    // example, 0 orders make it VISIBLE and 3 orders make it GONE.
                    orderListNoDataView.setVisibility(smsOrderList != null && smsOrderList.size() > 0 ? View.GONE : View.VISIBLE);

                    List<SsoQuerySmsUserdHistorySubBody> userdHistoryList = r.getSmsUserd() == null? null: r.getSmsUserd().getData();
                    // The history list gets the same five-row cap and null pass-through as the
                    // order list.
                    userdHistoryAdapter.setHistoryList(userdHistoryList != null && userdHistoryList.size() > 5 ? userdHistoryList.subList(0, 5) : userdHistoryList);
                    userdHistoryNoDataView.setVisibility(userdHistoryList != null && userdHistoryList.size() > 0 ? View.GONE : View.VISIBLE);

                } else {
                    // Uses the server's error text when it is non-empty; otherwise it falls back
                    // to the network_warn string resource.
                    SsoSmsManageListFragment.this.a_(StringUtil.isEmpty(errormsg) ? context.getString(R.string.network_warn) : errormsg);
                }
            }

            @Override
            public void a() {
                refreshLayout.d();
                SsoSmsManageListFragment.this.a_(R.string.network_warn);
            }
        });
    }

    /**
     * A null body is replaced by a default one, so the grid always gets three cells, in this
     * order: order total, user total, remaining count.
     */
    public final void bindStatistics(SsoSmsStatisticalInfoBody smsInfo) {
        if (smsInfo == null) {
            smsInfo = new SsoSmsStatisticalInfoBody();
        }

        statisticItems = new ArrayList<>();
        statisticItems.add(new SsoMembershipManagementTextSubContentBody(
                getString(R.string.sso_grid_order_total_text), smsInfo.getOrderTotal()
        ));
        statisticItems.add(new SsoMembershipManagementTextSubContentBody(
                getString(R.string.sso_grid_user_total_text), smsInfo.getUserTotal()
        ));
        statisticItems.add(new SsoMembershipManagementTextSubContentBody(
                getString(R.string.sso_grid_rest_count_text), smsInfo.getRestCount()
        ));
        // The adapter returned by setupRecyclerView on the first call is kept, and later calls
        // only swap in the new item list.
        if (subTextAdapter == null) {
            subTextAdapter = new SsoShipUtil().setupRecyclerView(
                    context, subListView, statisticItems, 3, null
            );
        } else {
            subTextAdapter.setItemList(statisticItems);
        }
    }
}
