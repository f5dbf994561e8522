/*
 * Runs an inventory search and shows the matches as a paged list with pull-to-refresh, load-more
 * and an edit button on each row. setParams supplies keyword, stock code, search type and tab
 * type; the loading view starts hidden and is shown again on each request. loadData sets pageIndex
 * and isLoadMore, and requestCallback reads them to replace or append rows in inventoryList or to
 * roll the page back. Edits returned from StoreModifyActivity under request code 7 update one row
 * in place.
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
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 物理库存的搜索库存
 */
public class StoreSearchFragment extends StoreBaseFragment {


    private OpenplatFormLoadingView loadingView;
    private PtrClassicFrameLayout refreshLayout;
    private RecyclerViewMore recyclerView;
    public StoreAvailableAdapter adapter;

    private Context context;
    private String keyword;
    private String tabType;
    /**
     * Set by each loadData call and read by requestCallback to choose between replacing and
     * appending rows.
     */
    private Boolean isLoadMore;
    private String searchType;
    private List<InventoryListBean> inventoryList = new ArrayList<>();
    /**
     * Rows per page, used both in the request and to work out the total page count.
     */
    private int pageSize = 10;
    /**
     * Starts at 0, but loadData(false) sets it to 1 before the first request.
     */
    private int pageIndex;
    public String searchText = "";
    private String stockCode;


    public static StoreSearchFragment newInstance(){
        return new StoreSearchFragment();
    }

    /**
     * Pull to refresh reloads page 1, and reaching the list end fetches the next page.
     */
    private void setupList() {

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setCanLoadMore(true);

        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(context, refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(context, refreshLayout));
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh starts only when the list is at its top.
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
                // Advanced before the request and stepped back by onLoadFailed or onLoadEmpty if
                // that page fails, so a retry asks for it again.
                pageIndex = pageIndex + 1;
                loadData(true);
            }
        });
    }

    /**
     * loadData shows the loading view even for load-more, so the load-more branch hides it again
     * and reports the failure on the list footer instead.
     */
    private void onLoadFailed(boolean isLoadMore, String msg) {
        if (isLoadMore) {
            pageIndex--;
            loadingView.hide();
            recyclerView.showLoadFailed();
            showGravityToast(msg);
        } else {
            showGravityToast(msg);
            loadingView.showFail();
        }

    }

    /**
     * An empty later page is reported like a failure and the page is rolled back; an empty first
     * page shows the no-data state without a toast.
     */
    private void onLoadEmpty(boolean isLoadMore, String msg) {
        if (isLoadMore) {
            pageIndex--;
            loadingView.hide();
            showGravityToast(msg);
            recyclerView.showLoadFailed();
        } else {
            loadingView.showNoMore();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_physical;
    }

    @Override
    public String getStatisticsProcessor() {
        // No statistics processor is reported for search.
        return null;
    }

    @Override
    protected void initData() {
        // tabType must be set by setParams before the view is created, since initData runs inside
        // onCreateView right after initView.
        adapter = new StoreAvailableAdapter(getSuningActivity(), inventoryList, tabType);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new StoreAvailableAdapter.OnItemClickListener() {
            @Override
            public void onBtnClick(View v, int position) {
                Intent intent = new Intent(context, StoreModifyActivity.class);
                // The row's position goes to StoreModifyActivity and comes back, so
                // onActivityResult can update the same row.
                intent.putExtra("warehouseCode", inventoryList.get(position).getWarehouseCode());
                intent.putExtra("inventory", inventoryList.get(position).getImsInventory());
                intent.putExtra("commodityCode", inventoryList.get(position).getCommodityCode());
                intent.putExtra("position", position);
                // Request code 7 is what onActivityResult checks for.
                startActivityForResult(intent, 7);
            }
        });

    }

    @Override
    protected void initView() {
        context = getActivity();
        recyclerView = rootView.findViewById(R.id.rv_list);
        refreshLayout = rootView.findViewById(R.id.list_view_frame);
        loadingView = rootView.findViewById(R.id.loading_view);
        // Both states share the same text at first; handleErrorType swaps in the network error
        // message for the fail state.
        loadingView.setNoMoreMessage(getString(R.string.store_no_pano_haved_text));
        loadingView.setFailMessage(getString(R.string.store_no_pano_haved_text));
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                // A retry tap on either state reloads from page 1.
                loadingView.showLoading();
                loadData(false);
            }

            @Override
            public void onNoMoreLister() {
                loadingView.showLoading();
                loadData(false);
            }
        });
        // Nothing is shown until a search runs; loadData brings the loading view back.
        loadingView.hide();
        setupList();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2 for request 7 is applied; without a position extra, row 0 is updated.
        if (resultCode == 2 && requestCode == 7) {
            String inventory = data.getStringExtra("mInventory");
            int position = data.getIntExtra("position", 0);
            inventoryList.get(position).setImsInventory(inventory);
            showGravityToast(R.string.store_modify_success);
            // Rebinds just the edited row.
            adapter.notifyItemChanged(position);
        }
    }

    public void loadData(boolean loadMore) {
        this.isLoadMore = loadMore;
        // A new search or a refresh restarts at page 1; load-more keeps the page the listener
        // already advanced.
        if (!loadMore) {
            pageIndex = 1;
        }
        // Shown for every request, load-more included. It is hidden when rows arrive or a later
        // page fails or is empty; a failed or empty first page switches it to the fail or no-data view.
        loadingView.showLoading();
        // The keyword, searchType and stockCode filters are sent with the page number and page
        // size; the response arrives in requestCallback.
        StoreController.getInstance().queryCommodityInventory(keyword, tabType, String.valueOf(pageIndex), String.valueOf(pageSize), searchType, stockCode, requestCallback);

    }


    /**
     * Should run before the view is created and before loadData, since initData reads tabType and
     * loadData reads the search fields.
     */
    public void setParams(String keyword, String stockCode, String searchType, String tabType, String searchText) {
        this.keyword = keyword;
        this.stockCode = stockCode;
        this.searchType = searchType;
        this.tabType = tabType;
        this.searchText = searchText;
    }


    /**
     * Each handler returns early if the fragment has no activity, so no view is touched after it
     * is detached.
     */
    private AjaxCallBackWrapper<StoreItemBean> requestCallback = new AjaxCallBackWrapper<StoreItemBean>(getSuningActivity()) {
        @Override
        public void handleErrorType(int statusCode) {
            if (getActivity() == null) {
                return;
            }
            // Makes the fail view show the network error instead of the initial no-data text.
            loadingView.setFailMessage(getString(R.string.network_error_openplatform));
            onLoadFailed(isLoadMore, getString(R.string.network_error_openplatform));
            refreshLayout.refreshComplete();
        }

        @Override
        public void handleResult(StoreItemBean response) {
            if (getActivity() == null) {
                return;
            }
            // Stops the pull header and resets the load-more footer before any outcome is handled.
            refreshLayout.refreshComplete();
            recyclerView.resetLoadMore();
            if (response == null) {
                onLoadFailed(isLoadMore, getString(R.string.network_error_openplatform));
                return;
            }
            String returnFlag = response.getReturnFlag();
            // A missing or empty return flag counts as a network failure; Y in any case is
            // success, and any other flag shows the server's error message.
            if (TextUtils.isEmpty(returnFlag)) {
                onLoadFailed(isLoadMore, getString(R.string.network_error_openplatform));
                return;
            }
            if ("Y".equalsIgnoreCase(returnFlag)) {
                CommodityInventoryBean data = response.getCommodityInventory();
                String errorMsg = data != null ? data.getErrorMsg() : null;
                if (data == null) {
                    onLoadEmpty(isLoadMore, errorMsg);
                } else {
                    List<InventoryListBean> mList = data.getInventoryList();
                    if (mList != null && mList.size() > 0) {
                        loadingView.hide();
                        // Pages are the total count divided by pageSize and rounded up: 23 rows at
                        // 10 per page gives 2 + 1 = 3, while 30 rows gives 3.
                        int count = Integer.parseInt(data.getTotalCount());
                        int totalPages;
                        if (count % pageSize != 0) {
                            totalPages = count / pageSize + 1;
                        } else {
                            totalPages = count / pageSize;
                        }
                        // With pageIndex 3 of 3, load-more is turned off.
                        if (pageIndex >= totalPages) {
                            recyclerView.setHasLoadMore(false);
                        } else {
                            recyclerView.setHasLoadMore(true);
                        }
                        // A new search or refresh clears old rows only once the new page has rows,
                        // so a failed or empty reload keeps the list as it was.
                        if (!isLoadMore && inventoryList != null && !inventoryList.isEmpty()) {
                            inventoryList.clear();
                        }
                        if (inventoryList != null) {
                            inventoryList.addAll(mList);
                        }
                        // The adapter gets its own list back, together with the tab type.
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
