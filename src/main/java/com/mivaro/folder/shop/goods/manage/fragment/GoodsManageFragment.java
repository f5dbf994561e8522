/*
 * Shows one sale-status list of the current store's goods, ten per page, with pull-to-refresh,
 * load-more paging and per-item actions. The host activity creates it with newInstance and
 * onAttach keeps that activity. onCreateView then runs initView before initData, because initData
 * needs the views found there. Every load goes through loadData to queryGoodsList, and
 * queryCallBack reads the shared pageNo to decide whether the reply replaces or extends the
 * adapter's data. Item buttons open edit or inventory screens or toggle sale status; a successful
 * toggle schedules refreshList, which reloads from page one through the pull-to-refresh handler.
 */
package com.mivaro.folder.shop.goods.manage.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.darwinapplets.util.EmptyUtil;
import com.mivaro.folder.shop.goods.GoodsManageConstants;
import com.mivaro.folder.shop.goods.manage.adapter.GoodsManageAdapter;
import com.mivaro.folder.shop.goods.manage.controller.GoodsManageController;
import com.mivaro.folder.shop.goods.manage.model.GoodsManageBean;
import com.mivaro.folder.shop.goods.manage.model.GoodsManageModel;
import com.mivaro.folder.shop.goods.manage.model.GoodsManageResult;
import com.mivaro.folder.shop.goods.manage.model.GoodsUpOrDownResult;
import com.mivaro.folder.shop.goods.manage.ui.ShopGeneralSubcodeGoodsInventoryActivity;
import com.mivaro.folder.shop.goods.manage.ui.ShopGoodsCommonInventoryActivity;
import com.mivaro.folder.shop.goods.manage.ui.ShopGoodsManageActivity;
import com.mivaro.folder.shop.goods.manage.util.StoreUtil;
import com.mivaro.folder.shop.goods.web.GoodsWebViewActivity;
import com.mivaro.folder.shop.subaccount.submanager.view.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.Ibase.SuningPropertyFragment;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

/**
 * 商品管理-商品列表fragment
 */

public class GoodsManageFragment extends SuningPropertyFragment {
    public View rootView;
    public GoodsManageAdapter adapter;
    private OpenplatFormLoadingView loadingView;
    private PtrClassicFrameLayout ptrLayout;
    private RecyclerViewMore recyclerView;
    private ShopGoodsManageActivity activity;
    /**
     * The page last requested. Refreshes and retries set it to 1, load-more raises it, and
     * queryCallBack reads it when the reply arrives.
     */
    private int pageNo = 1;
    /**
     * Read from the arguments in initData. It is the saleStatus filter of every query and decides
     * which status the up/down button sends.
     */
    private String modeType;
    /**
     * Used only to delay the refresh after a status change. It is nulled in onDestroyView and
     * recreated in onCreateView.
     */
    private Handler handler = new Handler();
    private PtrHandler ptrHandler = new PtrHandler() {
        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            // A pull may start only when the list is scrolled to its top, as PtrDefaultHandler
            // checks.
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
        }

        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            // A pull restarts from page one. loadData(false) leaves the pull header as the only
            // progress indicator instead of the full loading view.
            pageNo = 1;
            loadData(false);
        }
    };
    GoodsManageAdapter.OnClickGoodsOpertListener clickListener = new GoodsManageAdapter.OnClickGoodsOpertListener() {
        //修改item
        @Override
        public void clickModEditBtn(GoodsManageBean bean) {
            String productCode = bean.getProductCode();
            Bundle bundle = new Bundle();
            // The product code is appended directly to the edit URL, and the web view activity
            // receives the result under the key url.
            bundle.putString("url", GoodsManageConstants.editUrl + productCode);
            openActivity(GoodsWebViewActivity.class, bundle);
        }

        //修改库存
        @Override
        public void clickModStockBtn(GoodsManageBean bean) {

            //商品类型，00表示普通单品，01表示普通系列品
            if ("00".equals(bean.getProductType())) {
                // The single-product inventory screen receives the current price and stock. Any
                // productType other than 00 or 01 opens nothing.
                Bundle bundle = new Bundle();
                bundle.putString("code", bean.getProductCode());
                bundle.putString("price", bean.getPrice());
                bundle.putString("stock", bean.getInvQty());
                openActivity(ShopGoodsCommonInventoryActivity.class, bundle);
            } else if ("01".equals(bean.getProductType())) {
                Bundle bundle = new Bundle();
                bundle.putString("code", bean.getProductCode());
                openActivity(ShopGeneralSubcodeGoodsInventoryActivity.class, bundle);
            }

        }

        //upOrDown
        @Override
        public void clickModUpOrDownBtn(GoodsManageBean bean) {

            // Both branches of upOrDownCallBack close this dialog with stopProgressDialog.
            setProgressDialog(false);

            //根据当前列表类型切换上下架状态
            String saleStatus = "1";
            // The new status is the opposite of the list's own: a modeType 1 list sends 2, a
            // modeType 2 list sends 1, and any other modeType falls back to 1.
            if ("1".equals(modeType)) {
                saleStatus = "2";
            } else if ("2".equals(modeType)) {
                saleStatus = "1";
            }
            GoodsManageController.getInstance(activity).updateGoodsSaleStatus(StoreUtil.getInstance().getStoreCode5(activity), bean.getProductCode(),
                    saleStatus, upOrDownCallBack);
        }


    };
    /**
     * Handles every page of the list query. finishRefresh runs first on each path, so the pull
     * header, load-more footer and progress dialog all close, whichever of them started the load.
     */
    AjaxCallBackWrapper<GoodsManageResult> queryCallBack = new AjaxCallBackWrapper<GoodsManageResult>(getSuningActivity()) {
        @Override
        public void handleErrorType(int errorType) {
            finishRefresh();
            loadingView.showFail();
        }

        @Override
        public void handleResult(GoodsManageResult result) {

            finishRefresh();
            if (result == null || result.getContent() == null) {
                loadingView.showFail();
                return;
            }
            GoodsManageModel content = result.getContent();
            List<GoodsManageBean> beanList = content.getProductList();
            // A reply counts as success only when returnFlag is Y and the product list is present.
            // Otherwise the fail view is shown and any server message is toasted.
            if ("Y".equals(result.getReturnFlag()) && beanList != null) {
                //刷新数据
                if (pageNo == 1) {
                    // An empty first page shows the empty view and returns before load-more is
                    // enabled. An empty later page is just appended.
                    if (beanList.size() == 0) {
                        loadingView.showNoMore();
                        return;
                    }
                    adapter.setDatas(beanList);
                } else {
                    adapter.appendData(beanList);
                }
                recyclerView.setCanLoadMore(true);
                int totalcount = Integer.parseInt(content.getTotalCount());
                //总页数
                int total = (totalcount - 1) / 10 + 1;
                if (pageNo < total) {
                    recyclerView.setHasLoadMore(true);
                } else {
                    recyclerView.setHasLoadMore(false);
                }
            } else {
                loadingView.showFail();
                if (!TextUtils.isEmpty(result.getErrorMsg())) {
                    showGravityToast(result.getErrorMsg());
                }
            }
        }
    };
    AjaxCallBackWrapper<GoodsUpOrDownResult> upOrDownCallBack = new AjaxCallBackWrapper<GoodsUpOrDownResult>(getSuningActivity()) {
        @Override
        public void handleErrorType(int errorType) {
            stopProgressDialog();
            showGravityToast(R.string.network_warn);
        }

        @Override
        public void handleResult(GoodsUpOrDownResult result) {
            stopProgressDialog();

            if (result == null) {
                return;
            }
            if ("Y".equals(result.getReturnFlag())) {

                // On success, a server message, if present, is toasted in place of the default
                // text.
                if (!TextUtils.isEmpty(result.getErrorMsg())) {
                    showGravityToast(result.getErrorMsg());
                } else {
                    showGravityToast("操作成功");
                }
                // The list reloads through refreshList after 2000 ms. The null check skips this
                // once onDestroyView has cleared the handler, and removeCallbacksAndMessages there
                // drops a refresh still pending.
                if (handler != null) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshList();
                        }
                    }, 2000);
                }
            } else {
                if (!TextUtils.isEmpty(result.getErrorMsg())) {
                    showGravityToast(result.getErrorMsg());
                } else {
                    showGravityToast("操作失败");
                }
            }
        }
    };

    /**
     * modeType is kept in the arguments, so initData can read it again when the fragment is
     * recreated.
     */
    public static GoodsManageFragment newInstance(String modeType) {
        GoodsManageFragment fragment = new GoodsManageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("modeType", modeType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {
        modeType = getArguments().getString("modeType");
        // The adapter reports the number of checked items to the host activity's bottom bar on
        // each change.
        adapter = new GoodsManageAdapter(activity, modeType, new GoodsManageAdapter.ClickItemCount() {
            @Override
            public void callBackChooseCount(int count) {
                activity.updateBottomBar(count);
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.setOperationListener(clickListener);
        recyclerView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // pageNo is raised before the request so that queryCallBack sees a page above 1
                // and appends.
                pageNo++;
                loadData(false);
            }
        });
        pageNo = 1;
        loadData(false);
    }

    @Override
    protected void initView() {
        loadingView = (OpenplatFormLoadingView) rootView.findViewById(R.id.goods_manager_loading);
        ptrLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.ptr_goods_manager);
        recyclerView = (RecyclerViewMore) rootView.findViewById(R.id.rv_goods_manager_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        //下拉刷新
        ptrLayout.setHeaderView(RefreshHead.getInstance().bindHeader(activity, ptrLayout));
        ptrLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(activity, ptrLayout));
        ptrLayout.setPtrHandler(ptrHandler);
        ptrLayout.refreshComplete();
        loadingView.setErrorView(LayoutInflater.from(activity).inflate(R.layout.sub_layout_error, null));
        loadingView.setNotMore(LayoutInflater.from(activity).inflate(R.layout.sub_layout_empty, null));
        loadingView.setFailMessage(getString(R.string.sub_error_msg));
        loadingView.setNoMoreMessage("没有相关商品数据");
        loadingView.setupChildViews();
        // Tapping the error or empty view retries with loadData(true), which resets to page one
        // and shows the loading view.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadData(true);
            }

            @Override
            public void onNoMoreLister() {
                loadData(true);
            }
        });
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException under any other host activity. initData, loadData and
        // the item actions all use this reference.
        this.activity = (ShopGoodsManageActivity) activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.goods_manage_fragment, container, false);
        // onDestroyView nulls the handler, so a view created again for the same fragment needs a
        // new one.
        if (handler == null) {
            handler = new Handler();
        }
        initView();
        initData();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (handler != null) {
            // Dropping pending runnables stops the delayed refreshList from touching views that no
            // longer exist.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    public void refreshList() {
        if (null == ptrLayout) {
            return;
        }
        // Selections are cleared before reloading, so codes chosen in the old list are not carried
        // onto the new data.
        if (adapter != null && !EmptyUtil.isEmptyList(adapter.getSelectedProductCodes())) {
            adapter.getSelectedProductCodes().clear();
        }
        // autoRefresh is posted to the layout's message queue. It triggers
        // ptrHandler.onRefreshBegin, which resets pageNo to 1 and loads.
        ptrLayout.post(new Runnable() {
            @Override
            public void run() {
                ptrLayout.autoRefresh(true);
            }
        });
    }

    /**
     * Closes every progress indicator at once, because one callback serves first loads, pulls,
     * load-more and retries.
     */
    public void finishRefresh() {
        stopProgressDialog();
        ptrLayout.refreshComplete();
        recyclerView.loadMoreComplete();
        loadingView.hide();
        recyclerView.resetLoadMore();
    }

    /**
     * showLoading true is used by retries and resets to the first page. false leaves pageNo as the
     * caller set it, which load-more relies on. The page size of 10 sent here must match the page
     * count computed in queryCallBack.
     */
    public void loadData(boolean showLoading) {
        if (showLoading) {
            pageNo = 1;
            loadingView.showLoading();
        }
        GoodsManageController.getInstance(activity).queryGoodsList(StoreUtil.getInstance().getStoreCode5(activity), modeType,
                String.valueOf(pageNo), String.valueOf(10), queryCallBack);
    }

    public void setAllChecked(boolean isAllChecked) {
        if (adapter != null) {
            adapter.setCheckable(isAllChecked);
        }
    }

    public void updateSelectState(boolean allChecked) {
        if (adapter != null) {
            // Forwards the all-checked flag and the current selection count to the host activity's
            // bottom bar.
            activity.switchBottomBar(allChecked, adapter.getSelectedProductCodes().size());
        }
    }


}
