/*
 * Shows a paged list of commodity inventory for one shop, filtered by tab type, with
 * pull-to-refresh, load-more and an edit button on each row. setParams is expected before the view
 * is created, since initData hands tabType to the adapter. Each request goes through loadData,
 * which sets pageIndex and isLoadMore; the shared requestCallback then reads that flag to replace
 * or append rows in inventoryList, or to roll the page counter back when a page fails. Edits saved
 * in StoreModifyActivity come back through onActivityResult and update a single row in place.
 */
package com.mivaro.folder.goods.stockment.fragment;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mivaro.folder.goods.R;
import com.mivaro.folder.goods.stockment.StoreModifyActivity;
import com.mivaro.folder.goods.stockment.adapter.StoreAvailableAdapter;
import com.mivaro.folder.goods.stockment.controller.StoreController;
import com.mivaro.folder.goods.stockment.entity.CommodityInventoryBean;
import com.mivaro.folder.goods.stockment.entity.InventoryListBean;
import com.mivaro.folder.goods.stockment.entity.StoreItemBean;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 可用库存
 */
public class StoreAvailableFragment extends StoreBaseFragment {


    public OpenplatFormLoadingView loadingView;
    private PtrClassicFrameLayout refreshLayout;
    private RecyclerViewMore recyclerView;
    private StoreAvailableAdapter adapter;

    private Context context;
    private String shopCode;
    private String tabType;
    /**
     * Mode of the request most recently started by loadData; requestCallback reads it when a
     * response arrives, so it follows whichever call last set it.
     */
    private Boolean isLoadMore;
    /**
     * Backing list shared with the adapter: a refresh clears and refills it, load-more appends to
     * it, and onActivityResult edits its rows by position.
     */
    private List<InventoryListBean> inventoryList = new ArrayList<>();
    /**
     * One-based page number sent to the server; each page holds 10 rows.
     */
    private int pageIndex = 1;

    public static StoreAvailableFragment newInstance(){
        return new StoreAvailableFragment();
    }

    /**
     * Wires pull-to-refresh to reload page 1 and reaching the list end to fetch the next page;
     * initView calls it after the views are found.
     */
    private void setupList() {

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setCanLoadMore(true);

        // RefreshHead's header is installed as the header view and also registered as a UI
        // handler, so it receives pull-state callbacks.
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(context, refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(context, refreshLayout));
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh may start only when the list is scrolled to its top, so a downward drag
                // mid-list scrolls instead.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData(false);
            }
        });
        recyclerView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The page is advanced before the request; onLoadFailed and onLoadEmpty step it
                // back, so a retry asks for the same page again.
                pageIndex = pageIndex + 1;
                loadData(true);
            }
        });
    }

    /**
     * A load-more failure keeps the current rows and shows a retry footer; a first-page failure
     * switches the loading view to its fail state.
     */
    private void onLoadFailed(boolean isLoadMore, String msg) {
        if (isLoadMore) {
            pageIndex--;
            recyclerView.showLoadFailed();
            showGravityToast(msg);
        } else {
            showGravityToast(msg);
            loadingView.showFail();
        }

    }

    /**
     * An empty first page shows the no-data state without a toast; an empty later page is handled
     * like a failed one and rolls pageIndex back.
     */
    private void onLoadEmpty(boolean isLoadMore, String msg) {
        if (isLoadMore) {
            pageIndex--;
            showGravityToast(msg);
            recyclerView.showLoadFailed();
        } else {
            loadingView.showNoMore();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_available;
    }

    @Override
    public String getStatisticsPageId() {
        // Any tab type other than "0" or "1" yields an empty string.
        String clickCode = "";
        if (tabType.equals("0")) {//可用库存
            clickCode = getString(R.string.click_code_MSOP042001);
        } else if (tabType.equals("1")) {//物料库存
            clickCode = getString(R.string.click_code_MSOP042002);
        }
        return clickCode;
    }

    @Override
    public String getStatisticsProcessor() {
        String page = "";
        if (tabType.equals("0")) {//可用库存
            page = getString(R.string.page_available_fragment);
        } else if (tabType.equals("1")) {//物料库存
            page = getString(R.string.page_material_fragment);
        }
        return page;
    }

    @Override
    protected void initData() {
        // tabType must already be set here, because StoreBaseFragment calls initView and then
        // initData from onCreateView.
        adapter = new StoreAvailableAdapter(getSuningActivity(), inventoryList, tabType);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new StoreAvailableAdapter.OnItemClickListener() {
            @Override
            public void onBtnClick(View v, int position) {
                try {
                    // Wrapped so a statistics error cannot stop the edit screen from opening.
                    StatisticsUtil.sendClickEvent(getString(R.string.click_code_MSOP042001), getString(R.string.click_code_MSOP042001A), getString(R.string.click_code_MSOP042001A001));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent(context, StoreModifyActivity.class);
                // The position is sent along and returned in the result, so onActivityResult can
                // update the same row.
                intent.putExtra("warehouseCode", inventoryList.get(position).getWarehouseCode());
                intent.putExtra("inventory", inventoryList.get(position).getImsInventory());
                intent.putExtra("commodityCode", inventoryList.get(position).getCommodityCode());
                intent.putExtra("position", position);
                // Request code 1 is the one onActivityResult matches.
                startActivityForResult(intent, 1);
            }
        });

    }

    @Override
    protected void initView() {
        context = getActivity();
        recyclerView = rootView.findViewById(R.id.rv_list);
        refreshLayout = rootView.findViewById(R.id.list_view_frame);
        loadingView = rootView.findViewById(R.id.loading_view);
        // Both states start with the same no-data text; handleErrorType later replaces the fail
        // text with a network error message.
        loadingView.setNoMoreMessage(getString(R.string.store_no_pano_haved_text));
        loadingView.setFailMessage(getString(R.string.store_no_pano_haved_text));
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                // Tapping the fail or no-data view retries from page 1.
                loadingView.showLoading();
                loadData(false);
            }

            @Override
            public void onNoMoreLister() {
                loadingView.showLoading();
                loadData(false);
            }
        });
        // Must run after the views above are assigned.
        setupList();
    }

    public void loadData(boolean loadMore) {
        this.isLoadMore = loadMore;
        // A refresh restarts at page 1; load-more keeps the page the listener already advanced.
        if (!loadMore) {
            pageIndex = 1;
        }

        // Asks for pageIndex with a page size of 10 and two empty trailing filters; the answer
        // arrives in requestCallback.
        StoreController.getInstance().queryCommodityInventory(shopCode, tabType, String.valueOf(pageIndex), String.valueOf(10), "", "", requestCallback);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2 for request 1 counts as a saved edit; a missing position extra falls
        // back to row 0.
        if (resultCode == 2 && requestCode == 1) {
            String inventory = data.getStringExtra("mInventory");
            int position = data.getIntExtra("position", 0);
            inventoryList.get(position).setImsInventory(inventory);
            showGravityToast(R.string.store_modify_success);
            // Only the edited row is rebound, not the whole list.
            adapter.notifyItemChanged(position);
        }
    }

    public void setParams(String mShopCode, String mTabType) {
        this.shopCode = mShopCode;
        this.tabType = mTabType;
    }

    /**
     * Each handler first checks getActivity, so no view is touched after the fragment is detached.
     */
    private AjaxCallBackWrapper<StoreItemBean> requestCallback = new AjaxCallBackWrapper<StoreItemBean>(getSuningActivity()) {
        @Override
        public void handleErrorType(int statusCode) {
            if (getActivity() == null) {
                return;
            }
            // Replaces the initial fail text so the fail view shows the network error.
            loadingView.setFailMessage(getString(R.string.network_error_openplatform));
            onLoadFailed(isLoadMore, getString(R.string.network_error_openplatform));
            refreshLayout.refreshComplete();
        }

        @Override
        public void handleResult(StoreItemBean response) {
            if (getActivity() == null) {
                return;
            }
            // The pull header and the load-more footer are reset before the outcome is examined,
            // so every path below leaves them idle.
            refreshLayout.refreshComplete();
            recyclerView.resetLoadMore();
            if (response == null) {
                onLoadFailed(isLoadMore, getString(R.string.network_error_openplatform));
                return;
            }
            String returnFlag = response.getReturnFlag();
            // A missing or empty return flag is handled as a network failure.
            if (TextUtils.isEmpty(returnFlag)) {
                onLoadFailed(isLoadMore, getString(R.string.network_error_openplatform));
                return;
            }
            // A flag of Y, in any case, means success; any other flag shows the server's own error
            // message.
            if ("Y".equalsIgnoreCase(returnFlag)) {
                CommodityInventoryBean data = response.getCommodityInventory();
                String errorMsg = data != null ? data.getErrorMsg() : null;
                if (data == null) {
                    onLoadEmpty(isLoadMore, errorMsg);
                } else {
                    List<InventoryListBean> mList = data.getInventoryList();
                    if (mList != null && mList.size() > 0) {
                        loadingView.hide();
                        // Total pages is the row count rounded up to whole pages of 10: 23 rows
                        // gives 23 / 10 + 1 = 3 pages, 20 rows gives exactly 2.
                        int count = Integer.parseInt(data.getTotalCount());
                        int totalPages;
                        if (count % 10 != 0) {
                            totalPages = count / 10 + 1;
                        } else {
                            totalPages = count / 10;
                        }
                        // Load-more stays on only while pages remain; pageIndex 3 of 3 turns it
                        // off.
                        if (pageIndex >= totalPages) {
                            recyclerView.setHasLoadMore(false);
                        } else {
                            recyclerView.setHasLoadMore(true);
                        }
                        // Old rows are dropped only once a refresh returns rows, so a failed or
                        // empty refresh leaves inventoryList unchanged.
                        if (!isLoadMore && inventoryList != null && !inventoryList.isEmpty()) {
                            inventoryList.clear();
                        }
                        if (inventoryList != null) {
                            inventoryList.addAll(mList);
                        }
                        // The adapter is handed the same list it was built with, now updated.
                        adapter.updateData(inventoryList, tabType);
                    } else {
                        onLoadEmpty(isLoadMore, errorMsg);
                    }
                }
            } else {
                String errorMsg = response.getErrorMsg();
                onLoadFailed(isLoadMore, errorMsg);
            }
        }
    };
}
