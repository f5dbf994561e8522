/*
 * Shows the stock figures page: a dated grid of stock values with pull-to-refresh and a loading
 * view that also serves as a retry button. Every load goes through loadData to
 * DhStockController.getStockData. dataCallback then chooses between the fail, empty and filled
 * states, copies the result into stockList (which the adapter shares) and notifies the adapter.
 * initData relies on the context and views that initView sets.
 */
package com.mivaro.folder.shop.datachannel.module.stockoverview.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.datachannel.base.DhBaseFragment;
import com.mivaro.folder.shop.datachannel.module.stockoverview.adapter.DhStockDataAdapter;
import com.mivaro.folder.shop.datachannel.module.stockoverview.controller.DhStockController;
import com.mivaro.folder.shop.datachannel.module.stockoverview.model.stockdata.DhStockData;
import com.mivaro.folder.shop.datachannel.module.stockoverview.model.stockdata.DhStockDataBody;
import com.mivaro.folder.shop.datachannel.module.stockoverview.model.stockdata.DhStockDataResult;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 库存概览 - 库存数据
 */
public class DhStockDataFragment extends DhBaseFragment {

    private Context context;

    private TextView timeView;
    private RecyclerView recyclerView;
    private DhStockDataAdapter adapter;
    private PtrClassicFrameLayout refreshLayout;
    private OpenplatFormLoadingView loadingView;
    /**
     * Shared by reference with the adapter. It is only cleared and refilled, never replaced, so
     * the adapter keeps seeing the current rows.
     */
    private List<DhStockDataBody> stockList = new ArrayList<>();

    private PtrHandler ptrHandler = new PtrHandler() {
        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            // Pull-down starts only when the content cannot scroll further up, and a started
            // refresh reloads the same data as the first load.
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
        }

        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            loadData();
        }
    };

    private AjaxCallBackWrapper dataCallback = new AjaxCallBackWrapper<DhStockData>(getSuningActivity()) {
        @Override
        public void handleResult(DhStockData t) {
            // The pull-down header is stopped first, so it closes whichever outcome follows.
            refreshLayout.refreshComplete();
            if (t == null) {
                loadingView.showFail();
                return;
            }

            String returnFlag = t.getReturnFlag();
            if (TextUtils.isEmpty(returnFlag)) {
                loadingView.showFail();
                return;
            }

            // Only Y, in any letter case, counts as success; any other non-empty flag shows the
            // fail state and the server's error message as a toast.
            if ("Y".equalsIgnoreCase(returnFlag)) {
                DhStockDataResult ds = t.getStockData();
                if (ds == null) {
                    loadingView.showNoMore();
                    return;
                }

                String permission = ds.getPermission();
                // Anything but "1", null included, shows the fail state with the no-jurisdiction
                // text instead of the value grid.
                if (!"1".equals(permission)) {
                    loadingView.setFailMessage(getString(R.string.dh_no_jurisdiction));
                    loadingView.showFail();
                    return;
                }

                // The date is shown before the list is checked, so an empty list still updates it.
                timeView.setText(ds.getStatisDate());
                List<DhStockDataBody> sl = ds.getStockList();
                if (sl == null || sl.size() == 0) {
                    loadingView.showNoMore();
                    return;
                }
                loadingView.hide();

                // Rows are swapped in place: for example, a refresh returning 5 rows over 8 old
                // ones leaves exactly 5.
                if (stockList != null && !stockList.isEmpty()) {
                    stockList.clear();
                }
                stockList.addAll(sl);

                adapter.notifyDataSetChanged();
            } else {
                loadingView.showFail();
                String errorMsg = t.getErrorMsg();
                showGravityToast(errorMsg);
            }

        }

        @Override
        public void handleErrorType(int type) {
            // A network error also ends the pull-down and sets the fail message to the network
            // text before showing it.
            refreshLayout.refreshComplete();
            loadingView.setFailMessage(getString(R.string.dh_err_network));
            loadingView.showFail();
            showGravityToast(R.string.network_warn);
        }
    };

    private void loadData() {
        DhStockController.getInstance(context).getStockData(context, dataCallback);
    }

    private void setupRecyclerView() {
        adapter = new DhStockDataAdapter(context, stockList);
        // Six spans per row with spanSizeLookup. Positions 0 and 1 take 3 spans each and share the
        // first row, and every later cell takes 2, so three fit per row; with 8 items the rows are
        // 0–1, 2–4 and 5–7.
        GridLayoutManager manager = new GridLayoutManager(context, 6, GridLayoutManager.VERTICAL, false);
        manager.setSpanSizeLookup(spanSizeLookup);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }

    private GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            if (position == 0 || position == 1) {
                return 3;
            }
            return 2;
        }
    };

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.dh_stock_data_page);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dh_fragment_stock_data;
    }

    @Override
    protected void initView() {
        context = getActivity();
        timeView = (TextView) rootView.findViewById(R.id.tv_stock_time);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rl_list);
        refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.ptr_stock_data);
        //设置下拉刷新view
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(context, refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(context, refreshLayout));
        refreshLayout.setPtrHandler(ptrHandler);
        refreshLayout.refreshComplete();

        loadingView = (OpenplatFormLoadingView) rootView.findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage(getString(R.string.dh_no_page_data));
        loadingView.setFailMessage(getString(R.string.dh_no_page_data));
        // Tapping either the empty or the fail state shows loading and repeats the same request.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onNoMoreLister() {
                loadingView.showLoading();
                loadData();
            }

            @Override
            public void onErrorLister() {
                loadingView.showLoading();
                loadData();
            }
        });
    }


    @Override
    protected void initData() {
        // The request starts before the adapter exists. handleResult calls
        // adapter.notifyDataSetChanged, so the adapter must be set up before a response arrives.
        loadData();
        setupRecyclerView();
    }

}
