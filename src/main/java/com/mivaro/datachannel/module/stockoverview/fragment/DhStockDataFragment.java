/*
 * Stock figures page. initViews finds the views and wires pull-to-refresh and the loading view,
 * and initData sends the first request and sets up a six-span grid. In that grid the first two
 * cells take half a row and the rest take a third. Pull-to-refresh, retry and load-more all call
 * loadData, which requests the whole data set again. dataCallback checks the response in stages,
 * sets the loading view's state, and on success replaces the contents of dataList, the list the
 * adapter reads. initData uses the context and list view that initViews sets, so initViews must
 * run first.
 */
package com.mivaro.datachannel.module.stockoverview.fragment;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mivaro.datachannel.R;
import com.mivaro.datachannel.base.DhBaseFragment;
import com.mivaro.datachannel.module.stockoverview.adapter.DhStockDataAdapter;
import com.mivaro.datachannel.module.stockoverview.controller.DhStockController;
import com.mivaro.datachannel.module.stockoverview.model.stockdata.DhStockData;
import com.mivaro.datachannel.module.stockoverview.model.stockdata.DhStockDataBody;
import com.mivaro.datachannel.module.stockoverview.model.stockdata.DhStockDataResult;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 库存数据页
 */
public class DhStockDataFragment extends DhBaseFragment {
    //adapter
    private DhStockDataAdapter adapter;

    private Context context;
    //滚动刷新
    private PtrClassicFrameLayout refreshLayout;
    //无数据
    private OpenplatFormLoadingView loadingView;
    //日期
    private TextView timeView;
    //数据列表
    private RecyclerView listView;

    @Override
    public int getLayoutId() {
        return R.layout.dh_fragment_stock_data;
    }

    @Override
    protected void initViews() {
        context = getActivity();
        timeView = (TextView) rootView.findViewById(R.id.tv_stock_time);
        listView = (RecyclerView) rootView.findViewById(R.id.rl_list);
        refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.ptr_stock_data);
        refreshLayout.setHeaderView(RefreshHead.getInstance().createHeaderView(context, refreshLayout));
        refreshLayout.a(RefreshHead.getInstance().createHeaderView(context, refreshLayout));

        //设置下拉刷新
        refreshLayout.setPtrHandler(refreshHandler);
        refreshLayout.d();
        loadingView = (OpenplatFormLoadingView) rootView.findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage(getString(R.string.dh_no_page_data));
        loadingView.setFailMessage(getString(R.string.dh_no_page_data));
        // Retry and load-more behave the same, since there is no paging. Each call fetches the
        // full figure set again, and the callback replaces the list.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onRetry() {
                loadingView.showLoading();
                loadData();
            }

            @Override
            public void onLoadMore() {
                loadingView.showLoading();
                loadData();
            }
        });
    }
    //数据
    private List<DhStockDataBody> dataList = new ArrayList<>();
    @Override
    protected void initData() {
        loadData();

        adapter = new DhStockDataAdapter(context, dataList);
        // Six spans let both widths fit: the lookup gives 3 spans to positions 0 and 1 (two
        // halves) and 2 to every other position (three thirds). With 8 items the rows are [0,1],
        // [2,3,4] and [5,6,7].
        GridLayoutManager manager = new GridLayoutManager(context, 6, LinearLayoutManager.VERTICAL, false);

        manager.setSpanSizeLookup(spanSizeLookup);
        listView.setLayoutManager(manager);
        listView.setAdapter(adapter);
    }

    private void loadData() {
        // getInstance is called only for its side effect of updating the controller's stored
        // context, and the query itself is static.
        DhStockController.getInstance(context);
        DhStockController.queryStockData(dataCallback);
    }

    /**
     * 下拉刷新
     */
    private PtrHandler refreshHandler = new PtrHandler() {
        // A refresh goes through loadData like retry, so the list is replaced, not appended to.
        @Override
        public void a() {
            loadData();
        }

        @Override
        public boolean a(View view) {
            return PtrDefaultHandler.b(view);
        }
    };

    /**
     * 库存数据
     */
    private AjaxCallBackWrapper dataCallback =  new AjaxCallBackWrapper(getBaseActivity()) {
        // Outcomes, in order: a null response or empty flag shows the fail view, and a flag other
        // than "Y" (any case) shows the fail view and toasts the server message. With "Y", missing
        // data or an empty list shows the no-data view, and a permission other than "1" shows the
        // fail view with the no-jurisdiction text. The fail message set on that path stays for
        // later fail views until onError replaces it.
        @Override
        public void onSuccess(Object object) {
            DhStockData resultsBean = (DhStockData) object;
            refreshLayout.d();
            if (resultsBean == null) {
                loadingView.showFailView();
                return;
            }
            String returnFlag = resultsBean.getReturnFlag();
            if (TextUtils.isEmpty(returnFlag)) {
                loadingView.showFailView();
                return;
            }
            if ("Y".equalsIgnoreCase(returnFlag)) {
                DhStockDataResult stockData = resultsBean.getStockData();
                if (stockData == null) {
                    loadingView.showNoMoreView();
                    return;
                }
                String fieldValues  = stockData.getPermission();
                //无权限时显示查询失败
                if (!"1".equals(fieldValues)) {
                    loadingView.setFailMessage(getString(R.string.dh_no_jurisdiction));
                    loadingView.showFailView();
                    return;
                }
                // The date is shown before the list is checked, so it appears even when the
                // no-data view follows.
                timeView.setText(stockData.getStatisDate());
                List<DhStockDataBody> stockList = stockData.getStockList();
                if (stockList == null || stockList.size() == 0) {
                    loadingView.showNoMoreView();
                    return;
                }
                loadingView.hideLoading();
                // Clearing and refilling the same list object keeps the adapter in step, because
                // it holds this reference. Assigning a new list would leave the adapter showing
                // the old rows.
                if (dataList != null && !dataList.isEmpty()) {
                    dataList.clear();
                }
                dataList.addAll(stockList);
                adapter.notifyDataSetChanged();
            } else {
                loadingView.showFailView();
                showToast(resultsBean.getErrorMsg());
            }
        }

        @Override
        public void onError() {
            // Network failures set their own fail message, which also shows on later fail views
            // from onSuccess until a permission failure replaces it.
            refreshLayout.d();
            loadingView.setFailMessage(getString(R.string.dh_err_network));
            loadingView.showFailView();
            showToast(R.string.network_warn);
        }

    };


    private GridLayoutManager.SpanSizeLookup spanSizeLookup=new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            //前两项各占一半宽度，其余各占三分之一
            if(position==0||position==1){
                return 3;
            }
            return 2;
        }
    };

    @Override
    public String getTitle() {
        return getString(R.string.dh_stock_data_page);
    }

}
