/*
 * Shows a paged, pull-to-refresh list of commodity inventory matching a set of search codes, and
 * opens an edit screen for a tapped row. setSearchParams must run before the list is built and
 * loaded, because initAdapter hands searchKey to the adapter and loadData sends all the codes to
 * StoreController. Retry, reload, pull-to-refresh and scrolling to the end all go through
 * loadData. Its single shared callback reads the isLoadMore and pageIndex fields to decide whether
 * to replace rows, append them, or roll the page back. Edits saved in StoreModifyActivity come
 * back through onActivityResult and patch one row in place.
 */
package com.mivaro.store.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.store.R;
import com.mivaro.store.StoreModifyActivity;
import com.mivaro.store.adapter.StoreAvailableAdapter;
import com.mivaro.store.controller.StoreController;
import com.mivaro.store.entity.CommodityInventoryBean;
import com.mivaro.store.entity.InventoryListBean;
import com.mivaro.store.entity.StoreItemBean;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class StoreSearchFragment extends StoreBaseFragment {
    /**
     * Backing list shared with the adapter. The callback clears it for a fresh first page and
     * appends to it for later pages, and item clicks and activity results index into it by adapter
     * position.
     */
    private List<InventoryListBean> inventoryList;
    public StoreAvailableAdapter adapter;
    public String keyword;
    /**
     * Sent as the query to StoreController and also given to the adapter with each data update.
     */
    private String searchKey;
    private RecyclerViewMore recyclerView;
    private PtrClassicFrameLayout ptrFrame;
    /**
     * Mode of the latest request, set by loadData before the request is sent; the shared callback
     * reads it to choose between append or rollback and replace or full-screen failure.
     */
    private Boolean isLoadMore;
    /**
     * One-based page number sent with each request. It is raised before a load-more and lowered
     * again when that page fails, so the next attempt asks for the same page.
     */
    int pageIndex;
    private Context context;
    /**
     * Rows per request, and also the divisor used to turn the server's total count into a page
     * count.
     */
    private int pageSize;
    private String storeCode;
    private String shopCode;
    private String filterCode;
    private OpenplatFormLoadingView loadingView;

    public static StoreSearchFragment newInstance() {
        return new StoreSearchFragment();
    }

    public StoreSearchFragment() {
        this.inventoryList = new ArrayList();
        this.keyword = "";
        this.pageSize = 10;
    }

    /**
     * Only stores the query fields; nothing is fetched until loadData is called.
     */
    public final void setSearchParams(String storeCode, String shopCode, String filterCode, String searchKey, String keyword) {
        this.searchKey = searchKey;
        this.shopCode = shopCode;
        this.keyword = keyword;
        this.storeCode = storeCode;
        this.filterCode = filterCode;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_physical;
    }

    @Override
    public final String getTitle() {
        return null;
    }

    @Override
    protected final void initView() {
        context = getActivity();
        recyclerView = (RecyclerViewMore) rootView.findViewById(R.id.rv_list);
        ptrFrame = (PtrClassicFrameLayout) rootView.findViewById(R.id.list_view_frame);
        loadingView = (OpenplatFormLoadingView) rootView.findViewById(R.id.loading_view);
        // The same text serves the empty and failure states until onFailure replaces the failure
        // text.
        loadingView.setNoMoreMessage(getString(R.string.store_no_pano_haved_text));
        loadingView.setFailMessage(getString(R.string.store_no_pano_haved_text));
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onRetry() {
                loadingView.showLoading();
                // Retry and reload both restart from page one, which replaces the whole list on
                // success.
                loadData(false);
            }

            @Override
            public void onReload() {
                loadingView.showLoading();
                loadData(false);
            }
        });
        // Hidden until a load starts, so no loading state shows before the first request.
        loadingView.hide();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setCanLoadMore(true);

        ptrFrame.setHeaderView(RefreshHead.getInstance().bindHeader(context, ptrFrame));
        ptrFrame.addPtrUIHandler(RefreshHead.getInstance().bindHeader(context, ptrFrame));
        // A pull refresh also reloads from page one and replaces the list.
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void a() {
                loadData(false);
            }

            @Override
            public boolean a(View view) {
                return PtrDefaultHandler.b(view);
            }
        });

        // 上拉加载
        recyclerView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The page is advanced before the request; every failure branch of the callback
                // decrements it back.
                pageIndex++;
                loadData(true);
            }
        });
    }

    @Override
    protected final void initAdapter() {
        // The adapter receives the same list instance that the callback fills, and clicks look
        // rows up in it by position.
        adapter = new StoreAvailableAdapter(getHostContext(), inventoryList, searchKey);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new StoreAvailableAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(context, StoreModifyActivity.class);
                intent.putExtra("warehouseCode", inventoryList.get(position).getWarehouseCode());
                intent.putExtra("inventory", inventoryList.get(position).getImsInventory());
                intent.putExtra("commodityCode", inventoryList.get(position).getCommodityCode());
                intent.putExtra("position", position);
                // Request code 7 is the one onActivityResult checks, together with result code 2,
                // before applying the edit.
                startActivityForResult(intent, 7);
            }
        });
    }

    /**
     * Passing false resets to page one, and a successful response then replaces the rows. Passing
     * true requests the already-advanced pageIndex, and a successful response appends to the rows.
     */
    public final void loadData(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
        if (!isLoadMore) {
            pageIndex = 1;
        }
        loadingView.showLoading();
        StoreController.getInstance().queryCommodityInventory(storeCode, searchKey, String.valueOf(pageIndex), String.valueOf(pageSize),
                filterCode, shopCode, requestCallback);
    }

    /**
     * Built once when the fragment is constructed and reused for every request, so it relies on
     * the fields rather than on per-request state.
     */
    private AjaxCallBackWrapper requestCallback = new AjaxCallBackWrapper(getHostContext()) {
        @Override
        public void onSuccess(Object obj) {
            StoreItemBean response = (StoreItemBean) obj;
            // A response arriving after the fragment has left its activity is dropped, so views
            // and string resources are not touched.
            if (getActivity() == null) {
                return;
            }
            ptrFrame.d();
            recyclerView.loadMoreComplete();
            // A missing body is handled exactly like a network failure.
            if (response == null) {
                String message = getString(R.string.network_error_openplatform);
                if (isLoadMore) {
                    pageIndex--;
                    recyclerView.loadMoreFail();
                    showToast(message);
                } else {
                    showToast(message);
                    loadingView.showFail();
                }
                return;
            }

            String returnFlag = response.getReturnFlag();
            if (TextUtils.isEmpty(returnFlag)) {
                String message = getString(R.string.network_error_openplatform);
                if (isLoadMore) {
                    pageIndex--;
                    recyclerView.loadMoreFail();
                    showToast(message);
                } else {
                    showToast(message);
                    loadingView.showFail();
                }
                return;
            }
            // Only a flag of "Y", in any letter case, counts as success; any other non-empty flag
            // takes the server error path.
            if ("Y".equalsIgnoreCase(returnFlag)) {
                CommodityInventoryBean commodityInventory = response.getCommodityInventory();
                String errorMsg = commodityInventory != null ? commodityInventory.getErrorMsg() : null;
                List<InventoryListBean> inventoryLists;
                // Success needs a non-empty inventory list; a missing or empty one goes to the
                // no-data branch.
                if (commodityInventory != null && (inventoryLists = commodityInventory.getInventoryList()) != null && inventoryLists.size() > 0) {
                    loadingView.hide();
                    int tempCount = Integer.parseInt(commodityInventory.getTotalCount());
                    // Ceiling division of the total count: 23 items with pageSize 10 gives 23/10 +
                    // 1 = 3 pages, so load-more turns off once pageIndex reaches 3.
                    int totalCount = tempCount % pageSize != 0 ? tempCount / pageSize + 1 : tempCount / pageSize;
                    if (pageIndex >= totalCount) {
                        recyclerView.setHasLoadMore(false);
                    } else {
                        recyclerView.setHasLoadMore(true);
                    }
                    // A fresh load drops the old rows before adding page one, while a load-more
                    // keeps them and appends.
                    if (!isLoadMore && inventoryList != null && !inventoryList.isEmpty()) {
                        inventoryList.clear();
                    }
                    if (inventoryList != null) {
                        inventoryList.addAll(inventoryLists);
                    }
                    adapter.updateData(inventoryList, searchKey);
                } else {
                    // An empty page during load-more rolls the page back and shows the inventory
                    // error message, which is null when there is no inventory object.
                    if (isLoadMore) {
                        pageIndex--;
                        showToast(errorMsg);
                        recyclerView.loadMoreFail();
                    } else {
                        // An empty first page shows the no-data state instead of an error.
                        loadingView.showNoMore();
                    }
                }
            } else {
                String errorMsg = response.getErrorMsg();
                if (isLoadMore) {
                    pageIndex--;
                    recyclerView.loadMoreFail();
                    showToast(errorMsg);
                } else {
                    showToast(errorMsg);
                    loadingView.showFail();
                }
            }
        }

        @Override
        public void onFailure() {
            if (getActivity() == null) {
                return;
            }
            // This replaces the failure text set in initView, so later failures and empty-state
            // fallbacks keep showing the network message.
            loadingView.setFailMessage(getString(R.string.network_error_openplatform));
            String message = getString(R.string.network_error_openplatform);
            if (isLoadMore) {
                pageIndex--;
                recyclerView.loadMoreFail();
                showToast(message);
            } else {
                showToast(message);
                loadingView.showFail();
            }
            ptrFrame.d();
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the edit screen's request code with result 2 carries a changed inventory value
        // back.
        if (resultCode == 2 && requestCode == 7) {
            String stringExtra = data.getStringExtra("mInventory");
            // Position defaults to 0 if absent, and it indexes the same list the click read from.
            int stringExtra1 = data.getIntExtra("position", 0);
            InventoryListBean listBean = inventoryList.get(stringExtra1);
            listBean.setImsInventory(stringExtra);
            showToast(R.string.store_modify_success);
            // Only the edited row is redrawn; the list itself is not reloaded.
            adapter.notifyItemChanged(stringExtra1);
        }
    }
}
