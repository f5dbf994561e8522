/*
 * Shows a paged, pull-to-refresh list of commodity stock for one store and inventory type, and
 * opens a row to change its available quantity. setQueryParams must run before the page name or
 * click code is read, since both use inventoryType. A retry or reload starts again at page 1,
 * while reaching the list end advances pageIndex and loads the next page. One shared callback
 * handles every response, replacing or appending rows in the list the adapter holds and rolling
 * pageIndex back when a page fails. Edits come back through onActivityResult and patch a single
 * row in place.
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
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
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

public class StoreAvailableFragment extends StoreBaseFragment {

    private Context context;

    private RecyclerViewMore recyclerView;

    private PtrClassicFrameLayout refreshLayout;

    public OpenplatFormLoadingView loadingView;

    private StoreAvailableAdapter adapter;

    /**
     * Handed to the adapter in initData and then cleared and refilled in place, never replaced, so
     * the adapter keeps seeing the same list.
     */
    private List<InventoryListBean> inventoryList = new ArrayList<>();

    private String storeId;

    private String inventoryType;

    /**
     * 1-based page number sent with a page size of 10; raised before a load-more and lowered again
     * whenever that page fails.
     */
    int pageIndex = 1;

    /**
     * True while a load-more is pending, false for a reload from page 1; the callback uses it to
     * choose append or replace, and footer failure or full fail view.
     */
    private Boolean isRefresh;


    public static StoreAvailableFragment newInstance() {
        return new StoreAvailableFragment();
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_available;
    }

    @Override
    protected void initView() {
        context = getActivity();
        recyclerView = (RecyclerViewMore) rootView.findViewById(R.id.rv_list);
        refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.list_view_frame);
        loadingView = (OpenplatFormLoadingView) rootView.findViewById(R.id.loading_view);
        // Both messages start as the empty-state text; onFailure later overwrites the fail message
        // with the network error text.
        loadingView.setNoMoreMessage(getString(R.string.store_no_pano_haved_text));
        loadingView.setFailMessage(getString(R.string.store_no_pano_haved_text));
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onRetry() {
                loadingView.showLoading();
                loadData(false);
            }

            @Override
            public void onReload() {
                loadingView.showLoading();
                loadData(false);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setCanLoadMore(true);
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(context,refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(context,refreshLayout));
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void a() {
                loadData(false);
            }

            @Override
            public boolean a(View framePtrFrameLayout) {
                return PtrDefaultHandler.b(framePtrFrameLayout);
            }
        });
        recyclerView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Advances the page before the request; on failure the callback moves it back so
                // the next attempt asks for the same page again.
                pageIndex++;
                loadData(true);
            }
        });
    }

    @Override
    protected void initData() {
        // Reads inventoryType, so setQueryParams must already have run; onCreateView calls this
        // right after initView.
        adapter = new StoreAvailableAdapter(getHostActivity(), inventoryList, inventoryType);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new StoreAvailableAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final int position) {
                // A failure while sending the click statistic is printed and ignored so it cannot
                // stop the edit screen from opening.
                try{
                    StatisticsUtil.sendClickEvent(getString(R.string.click_code_MSOP042001),getString(R.string.click_code_MSOP042001A),getString(R.string.click_code_MSOP042001A001));
                }catch (Exception e){
                    e.printStackTrace();
                }

                // Passes the row's warehouse, available quantity, commodity and position; request
                // code 1 is what onActivityResult matches on return.
                Intent intent = new Intent(context, StoreModifyActivity.class);
                intent.putExtra("warehouseCode",inventoryList.get(position).getWarehouseCode());
                intent.putExtra("inventory",inventoryList.get(position).getImsInventory());
                intent.putExtra("commodityCode",inventoryList.get(position).getCommodityCode());
                intent.putExtra("position",position);
                startActivityForResult(intent, 1);
            }
        });
    }

    @Override
    public String getPageName() {
        String pageName = "";
        // inventoryType must be non-null here; any value other than "0" or "1" gives an empty page
        // name.
        if(inventoryType.equals("0")){
            pageName = getString(R.string.page_available_fragment);
        }else if(inventoryType.equals("1")){
            pageName = getString(R.string.page_material_fragment);
        }
        return pageName;
    }

    @Override
    public String getClickCode() {
        String cid = "";
        if(inventoryType.equals("0")){
            cid = getString(R.string.click_code_MSOP042001);
        }else if(inventoryType.equals("1")){
            cid = getString(R.string.click_code_MSOP042002);
        }

        return cid;
    }



    /**
     * With b false the page resets to 1 for a full reload; with b true the pageIndex already
     * advanced by loadMore is sent. Each request asks for 10 rows.
     */
    public void loadData(boolean b) {
        isRefresh = b;
        if(!b){
            pageIndex = 1;
        }
        StoreController.getInstance().queryCommodityInventory(storeId,inventoryType,String.valueOf(pageIndex),"10","","", callback);
    }


    public void setQueryParams(String storeId, String inventoryType){
        this.storeId = storeId;
        this.inventoryType = inventoryType;
    }
    /**
     * Built once with the fragment and reused for every request, so it reads isRefresh and
     * pageIndex as they stand when the reply arrives.
     */
    private AjaxCallBackWrapper callback = new AjaxCallBackWrapper(getHostActivity()) {
        @Override
        public void onSuccess(Object object) {

            StoreItemBean bean = (StoreItemBean) object;
            // Drops the reply once the fragment has no activity, so no view is touched after the
            // screen is gone.
            if(getActivity() == null){
                return;
            }
            refreshLayout.d();
            recyclerView.loadMoreComplete();
            // A null reply counts as a network error: a load-more rolls pageIndex back and marks
            // the footer failed, a reload shows the fail view.
            if (bean == null){
                if(isRefresh){
                    pageIndex--;
                    recyclerView.loadMoreFail();
                    showToast(getString(R.string.network_error_openplatform));
                }else {
                    showToast(getString(R.string.network_error_openplatform));
                    loadingView.showFail();
                }
                return;
            }
            String returnFlag = bean.getReturnFlag();

            // An empty or null flag is handled exactly like a null reply.
            if(TextUtils.isEmpty(returnFlag)){
                if(isRefresh){
                    pageIndex--;
                    recyclerView.loadMoreFail();
                    showToast(getString(R.string.network_error_openplatform));
                }else {
                    showToast(getString(R.string.network_error_openplatform));
                    loadingView.showFail();
                }
                return;
            }
            // Matched ignoring case, so "y" also counts as success.
            if("Y".equalsIgnoreCase(returnFlag)){
                CommodityInventoryBean commodityInventoryBean = bean.getCommodityInventory();
                // Kept to show when a load-more returns no rows.
                String totalMsg = commodityInventoryBean != null ? commodityInventoryBean.getErrorMsg() : null;
                if(commodityInventoryBean != null){
                    List<InventoryListBean> list = commodityInventoryBean.getInventoryList();
                    if(list != null && list.size() > 0){
                        loadingView.hide();
                        // totalCount must be a decimal integer string. The page count is its
                        // ceiling over 10: 25 leaves remainder 5, so 2 + 1 = 3 pages, while 30
                        // gives exactly 3.
                        int total = Integer.parseInt(commodityInventoryBean.getTotalCount());
                        //每页10条，计算总页数
                        int pageTotalCount;
                        if((total % 10) != 0){
                            pageTotalCount = (total / 10) + 1;
                        }else {
                            pageTotalCount = total / 10;
                        }
                        // With 3 pages, loading page 3 switches load-more off; pages 1 and 2 leave
                        // it on.
                        if(pageIndex >= pageTotalCount){
                            recyclerView.setHasLoadMore(false);
                        }else {
                            recyclerView.setHasLoadMore(true);
                        }
                        // A reload replaces the rows; a load-more appends after the existing ones.
                        if(!isRefresh){
                            if (inventoryList != null && !inventoryList.isEmpty()) {
                                inventoryList.clear();
                            }
                        }
                        if (inventoryList != null) {
                            inventoryList.addAll(list);
                        }
                        adapter.updateData(inventoryList, inventoryType);
                    }else {
                        // An empty page during load-more adds nothing, so pageIndex is rolled back
                        // and the payload message shown; on a reload the empty-state view appears
                        // instead.
                        if(isRefresh){
                            pageIndex--;
                            showToast(totalMsg);
                            recyclerView.loadMoreFail();
                        }else {
                            loadingView.showNoMore();
                        }
                    }
                }else {
                    if(isRefresh){
                        pageIndex--;
                        showToast(totalMsg);
                        recyclerView.loadMoreFail();
                    }else {
                        loadingView.showNoMore();
                    }
                }
            }else {
                // Any flag other than empty or "Y" is a server-side error whose message goes to
                // the user.
                String errorMsg = bean.getErrorMsg();
                if(isRefresh){
                    pageIndex--;
                    recyclerView.loadMoreFail();
                    showToast(errorMsg);
                }else {
                    showToast(errorMsg);
                    loadingView.showFail();
                }
            }
        }

        @Override
        public void onFailure() {
            if(getActivity() == null){
                return;
            }
            // Replaces the empty-state text set in initView, so later fail views show the network
            // error message.
            loadingView.setFailMessage(getString(R.string.network_error_openplatform));
            if(isRefresh){
                pageIndex--;
                recyclerView.loadMoreFail();
                showToast(getString(R.string.network_error_openplatform));
            }else {
                showToast(getString(R.string.network_error_openplatform));
                loadingView.showFail();
            }
            refreshLayout.d();
        }

    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2 with request code 1 updates a row. position defaults to 0 if absent,
        // and only that row's available quantity is replaced by the returned string.
        if (resultCode == 2) {
            switch (requestCode) {
                case 1:
                    String modifyCount = data.getStringExtra("mInventory");
                    int position = data.getIntExtra("position",0);
                    inventoryList.get(position).setImsInventory(modifyCount);
                    showToast(R.string.store_modify_success);
                    // Redraws just the edited row rather than the whole list.
                    adapter.notifyItemChanged(position);
                    break;
                default:
                    break;
            }
        }
    }
}
