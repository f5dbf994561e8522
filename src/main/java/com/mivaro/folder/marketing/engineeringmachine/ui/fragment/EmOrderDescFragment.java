/*
 * Shows the orders of one item as a paged list with pull-to-refresh; the item is the ItemMenu
 * passed in the fragment arguments. initView wires the loading view, refresh header and load-more
 * listener once, and initData loads page 1 each time the view is created again. Every request goes
 * through loadItemOrders. It wraps the shared callBack in a per-request wrapper that uses loadSeq
 * to drop any response from a request older than the latest one. callBack reads pageNum to replace
 * or append the adapter's rows and to decide whether more pages exist. A commit event reloads the
 * list from page 1.
 */
package com.mivaro.folder.marketing.engineeringmachine.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.engineeringmachine.adapter.EMOrderAdapter;
import com.mivaro.folder.marketing.engineeringmachine.base.BaseActivity;
import com.mivaro.folder.marketing.engineeringmachine.event.EMDescCommitEvent;
import com.mivaro.folder.marketing.engineeringmachine.model.EMOrderInfo;
import com.mivaro.folder.marketing.engineeringmachine.model.EMOrderResult;
import com.mivaro.folder.marketing.engineeringmachine.model.ItemMenu;
import com.mivaro.folder.marketing.engineeringmachine.present.EMOrderController;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.Ibase.SuningPropertyFragment;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

/**
 * 意向单详情列表切换
 *
 */
public class EmOrderDescFragment extends SuningPropertyFragment {
    /**
     * Inflated once and reused on later onCreateView calls, so the views and their listeners are
     * set up only once.
     */
    private View rootView;
    private OpenplatFormLoadingView loadingView;
    private PtrClassicFrameLayout refreshLayout;       //加载框
    private RecyclerViewMore recyclerView;
    private EMOrderAdapter adapter;
    private int pageNum = 1;
    /**
     * Counts the requests sent. Each request keeps its own number, and only the request matching
     * the latest number is passed on to callBack.
     */
    private int loadSeq;
    /**
     * Set in initData from the arguments; every reload and retry reads its item id.
     */
    private ItemMenu itemMenu;


    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        // The arguments carry the menu under the key "itemMenu". If it is absent, nothing is
        // loaded.
        itemMenu = (ItemMenu) bundle.getSerializable("itemMenu");
        if (itemMenu != null) {
            loadItemOrders(itemMenu.getItemId(), true);
        }

    }

    @Override
    protected void initView() {
        loadingView = rootView.findViewById(R.id.list_loading);
        loadingView.setNoMoreMessage(getString(R.string.od_cegm_search_err));
        loadingView.setFailMessage(getString(R.string.od_cegm_search_err));
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                // Passing true makes loadItemOrders reset pageNum, so a retry always restarts from
                // page 1.
                loadItemOrders(itemMenu.getItemId(), true);
            }

            @Override
            public void onNoMoreLister() {
                loadItemOrders(itemMenu.getItemId(), true);
            }
        });

        refreshLayout = rootView.findViewById(R.id.ptr_surcharge_activity_list);
        recyclerView = rootView.findViewById(R.id.rv_surcharge_activity_list);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(getActivity(), refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(getActivity(), refreshLayout));
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The page is reset here because passing false does not reset it inside
                // loadItemOrders.
                pageNum = 1;
                loadItemOrders(itemMenu.getItemId(), false);
            }
        });
        recyclerView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The page is advanced first so the response is appended instead of replacing the
                // rows.
                pageNum += 1;
                loadItemOrders(itemMenu.getItemId(), false);
            }
        });

        adapter = new EMOrderAdapter();
        adapter.setActivity((BaseActivity) getSuningActivity());
        recyclerView.setAdapter(adapter);
    }


    private void finallyComplete() {
        recyclerView.resetLoadMore();
        refreshLayout.refreshComplete();
    }

    void loadItemOrders(String itemId, boolean showLoading) {
        if (showLoading) {
            // A full-screen reload always starts from page 1.
            pageNum = 1;
            loadingView.showLoading();
        }

        // The keyword is null, so the query is by item id only. The page size "20" must match the
        // 20 in handleResult.
        // Only the newest request reaches callBack, so pageNum matches the page of the response.
        final int requestSeq = ++loadSeq;
        // The cast succeeds because callBack is created as an AjaxCallBackWrapper, so the
        // per-request wrapper can forward to its public handlers.
        final AjaxCallBackWrapper<EMOrderResult> target = (AjaxCallBackWrapper<EMOrderResult>) callBack;
        EMOrderController.getInstance().queryOrderList(new AjaxCallBackWrapper<EMOrderResult>(getSuningActivity()) {
            @Override
            public void handleErrorType(int errorType) {
                // A stale response is dropped without any UI change. The newer request's response
                // then ends the pull header or the load-more footer.
                if (requestSeq == loadSeq) {
                    target.handleErrorType(errorType);
                }
            }

            @Override
            public void handleResult(EMOrderResult tAjaxClient) {
                if (requestSeq == loadSeq) {
                    target.handleResult(tAjaxClient);
                }
            }
        }, itemId, null, "20", "" + pageNum);
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The first call inflates and wires the views. Later calls reuse them and clear the old
        // rows, so stale orders are not shown while page 1 reloads.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.od_fragment_av_des_list_layout, container, false);
            initView();
        } else {
            adapter.getOrderList().clear();
            adapter.notifyDataSetChanged();
        }
        initData();

        // A view cannot be added to a second parent; Android throws IllegalStateException. A
        // reused root is therefore detached from its old parent before it is returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    /**
     * A commit event reloads the item's orders from page 1 with the spinner.
     */
    public void onSuningEvent(EMDescCommitEvent event) {
        loadItemOrders(itemMenu.getItemId(), true);
    }


    //返回结果 刷新
    AjaxCallBack callBack = new AjaxCallBackWrapper<EMOrderResult>(getSuningActivity()) {
        // This handler is reached only through the wrapper in loadItemOrders, so it only ever sees
        // the latest request's result.
        @Override
        public void handleErrorType(int errorType) {
            loadingView.showFail();
            finallyComplete();
        }

        @Override
        public void handleResult(EMOrderResult tAjaxClient) {
            finallyComplete();
            // A missing or empty list shows the no-more state, even when the request was for a
            // later page.
            if (tAjaxClient == null || tAjaxClient.getList() == null || tAjaxClient.getList().size() <= 0) {
                loadingView.showNoMore();
                return;
            }
            loadingView.hide();
            List<EMOrderInfo> orderList = tAjaxClient.getList();
            // Page 1 replaces the rows. Later pages append to the existing list and refresh the
            // whole adapter.
            if (pageNum == 1) {
                adapter.setOrderList(orderList);
            } else {
                adapter.getOrderList().addAll(orderList);
                adapter.notifyDataSetChanged();
            }
            recyclerView.setCanLoadMore(true);
            int totalSize = 0;
            try {
                // If the total cannot be parsed, totalSize stays 0, which gives one page and stops
                // further loading.
                totalSize = Integer.parseInt(tAjaxClient.getTotalRecords());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // The page count is a ceiling division by the request size of 20. For 40 records,
            // 39/20+1 = 2 pages, so page 1 allows loading more and page 2 does not.
            if ((pageNum < (totalSize - 1) / 20 + 1)) {      //加载更多
                recyclerView.setHasLoadMore(true);
            } else {
                recyclerView.setHasLoadMore(false);   //没有更多
            }
        }
    };
}
