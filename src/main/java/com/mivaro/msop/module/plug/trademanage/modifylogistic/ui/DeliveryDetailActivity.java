/*
 * Shows the shipments of one order in a list. The user can pull down to reload, retry from the
 * loading view, open a page listing all products of a shipment, or open the modify-logistics
 * screen for a shipment. initData reads orderCode from the launching intent and asks the presenter
 * for the details. The presenter answers through the two loadDeliverDetailList callbacks, which
 * end any pull-to-refresh and then either show the failure text or hand the list to the adapter.
 * When the modify screen returns RESULT_OK under request code 1646, this screen also finishes with
 * RESULT_OK, so its own caller learns of the change.
 */
package com.mivaro.msop.module.plug.trademanage.modifylogistic.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mivaro.msop.module.plug.trademanage.modifylogistic.adapter.DeliverDetailListAdapter;
import com.mivaro.msop.module.plug.trademanage.modifylogistic.adapter.DeliverDetailListItemAdapter;
import com.mivaro.msop.module.plug.trademanage.modifylogistic.decoration.GroupDividerDecoration;
import com.mivaro.msop.module.plug.trademanage.modifylogistic.model.DeliverDetailEntity;
import com.mivaro.msop.module.plug.trademanage.modifylogistic.model.DeliverProductDetailEntity;
import com.mivaro.msop.module.plug.trademanage.modifylogistic.present.DeliverDetailPresent;
import com.mivaro.msop.module.plug.trademanage.modifylogistic.view.DeliverDetailIView;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/msopp/plug/trademanage/DeliveryDetailActivity")
public class DeliveryDetailActivity extends BaseActivity<DeliverDetailPresent> implements DeliverDetailIView {

    private RecyclerView recyclerView;
    private PtrClassicFrameLayout refreshLayout;
    private OpenplatFormLoadingView loadingView;

    private DeliverDetailListAdapter adapter;
    private String orderCode;

    /**
     * Sends the chosen shipment under DETAIL_DATA and the order code under orderCode, which are
     * the keys ModifyLogisticsCompanyActivity reads in initData. 1646 is the request code that
     * onActivityResult matches.
     */
    private DeliverDetailListAdapter.OnModifyClickListener modifyClickListener = new DeliverDetailListAdapter.OnModifyClickListener() {
        @Override
        public void onClick(DeliverDetailEntity data) {
            Bundle param = new Bundle();
            param.putSerializable("DETAIL_DATA", data); // 发货详情
            param.putString("orderCode", orderCode);
            openForResultActivity(ModifyLogisticsCompanyActivity.class, param, 1646);
        }
    };

    /**
     * Hands a shipment's product list to DeliveryDetailMoreActivity under LIST_DATA, the key that
     * screen reads back.
     */
    private DeliverDetailListItemAdapter.OnLoadMoreClickListener loadMoreClickListener = new DeliverDetailListItemAdapter.OnLoadMoreClickListener() {
        @Override
        public void onLoadMoreClick(ArrayList<DeliverProductDetailEntity> items) {
            Bundle param = new Bundle();
            param.putSerializable("LIST_DATA", items);
            openActivity(DeliveryDetailMoreActivity.class, param);
        }
    };

    @Override
    public DeliverDetailPresent newP() {
        return new DeliverDetailPresent();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_deliverydetail;
    }

    /**
     * orderCode stays null when the intent has no extras, and the query below still runs with that
     * null value.
     */
    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            orderCode = intent.getExtras().getString("orderCode");
        }
        fetchDeliveryDetailList();
    }

    private void initHeader(){
        HeaderBuilder headerBuilder = new HeaderBuilder(this);
        /**添加Title*/
        headerBuilder.setTitle("发货详情");
        /**添加返回图标点击响应*/
        headerBuilder.setBackClickListener(view -> onHeaderBackClick(view));
    }

    private void onHeaderBackClick(View view){
        defaultFinish();
    }

    @Override
    protected void initView() {
        initHeader();
        recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.list_view_frame);
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        // Both texts start out the same. A failed load later replaces the fail text with the
        // server's message.
        loadingView.setNoMoreMessage("数据异常"); // 这个方法可以传给loading空布局显示的文案
        loadingView.setFailMessage("数据异常");  // 设置失败状态时显示的文字
        // The error state and the empty state retry the same way: show the spinner, then query
        // again.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadingView.showLoading();
                fetchDeliveryDetailList();
            }

            @Override
            public void onNoMoreLister() {
                loadingView.showLoading();
                fetchDeliveryDetailList();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // 需要分割线
        recyclerView.addItemDecoration(new GroupDividerDecoration(this));
        // The adapter gets both click listeners, so modify and load-more clicks on any row reach
        // the two fields above.
        adapter = new DeliverDetailListAdapter(getSelfActivity(), modifyClickListener, loadMoreClickListener);
        recyclerView.setAdapter(adapter);


        // The header view and the UI handler both come from RefreshHead bound to this layout.
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(getSelfActivity(), refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(getSelfActivity(), refreshLayout));// 添加刷新头部，如果不需要刷新则不添加此行代码
        refreshLayout.setPtrHandler(new PtrHandler() {// 下拉刷新
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull only starts a refresh when the library's default check says the list
                // content can be pulled down.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull reuses the same query; the result callbacks below end the refresh
                // animation.
                fetchDeliveryDetailList();
            }
        });
    }

    /**
     * 查询订单发货信息
     */
    private void fetchDeliveryDetailList() {
        // Sends the current orderCode, which may be null, to the presenter. The answer arrives
        // through loadDeliverDetailListFail or loadDeliverDetailListSuccess.
        getPresenter().queryDeliveryDetail(orderCode);
    }

    @Override
    public void loadDeliverDetailListFail(String message) {
        // refreshComplete is called only when a pull started this load. The first load and retries
        // from the loading view do not set the layout refreshing.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.refreshComplete();
        }
        // The server's message replaces the fail text set in initView before the fail state is
        // shown.
        loadingView.setFailMessage(message);
        loadingView.showFail();
    }

    @Override
    public void loadDeliverDetailListSuccess(List<DeliverDetailEntity> data) {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.refreshComplete();
        }
        // The loading view is hidden and the items are replaced on every success, including when
        // the list is empty.
        loadingView.hide();
        adapter.setItems(data);
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a modify screen closed without RESULT_OK, leaves this screen
        // open.
        if (requestCode == 1646 && resultCode == Activity.RESULT_OK) {
            finishResult(Activity.RESULT_OK);
        }
    }
}
