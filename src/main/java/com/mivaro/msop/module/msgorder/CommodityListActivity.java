/*
 * Shows a paged, pull-to-refresh list of products and returns the products the user picks to the
 * calling screen as a serializable list of ProductArr. initView reads the login info to choose
 * between a sales-list query and a supplier-square query, wires the views, and hands productList
 * to the adapter. loadProducts then sends the matching request, and one of two callbacks fills
 * productList in place. Both callbacks share currentPage, isLoadingMore and productList: a fresh
 * load replaces the list and a load-more appends to it. Selections reported by the adapter, or a
 * list returned from the search screen, end in shareProduct, which finishes with the result.
 */
package com.mivaro.msop.module.msgorder;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.mivaro.msop.module.msgorder.adapter.CommodityListAdapter;
import com.mivaro.msop.module.msgorder.api.OnProductItemClick;
import com.mivaro.msop.module.msgorder.bean.ProductItemBean;
import com.mivaro.msop.module.msgorder.controller.OrderListController;
import com.mivaro.msop.module.msgorder.model.QueryProductModel;
import com.mivaro.msop.module.msgorder.model.QuerySquareCmModel;
import com.mivaro.msop.module.msgorder.result.QueryProductResult;
import com.mivaro.msop.patch.offlineutil.AppOfflineUtil;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.util.DPIUtil;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.utils.YTLoginInfoUtils;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.service.msop.model.product.ProductArr;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class CommodityListActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backButton;
    private ImageView searchButton;
    private RecyclerViewMore commodityListView;
    private CommodityListAdapter commodityAdapter;
    private Button sendButton;
    /**
     * This same list instance is given to the adapter, and the callbacks change it in place before
     * calling notifyDataSetChanged, so it must never be reassigned.
     */
    private List<ProductItemBean> productList = new ArrayList<>();
    /**
     * True only after a load-more request has been sent; refresh and retry reset it. It decides
     * whether a response appends or replaces, and whether errors show in the list footer or in the
     * full-page loading view.
     */
    private boolean isLoadingMore = false;
    private String queryType = "1";
    private String queryKeyword = "";
    private String queryCategory = "";
    /**
     * Next page to request, starting at 1. Each successful response overwrites it with the page
     * the server returned and then increments it.
     */
    private int currentPage = 1;
    private int pageSize = 10;
    private OpenplatFormLoadingView loadingView;
    private PtrClassicFrameLayout refreshContainer;
    /**
     * Chooses the request, the callback and which URL and image fields shareProduct copies.
     */
    private boolean isSupplierMode = false;
    private String supplierCode = "";
    private String userId;

    /**
     * The adapter reports the current selection here. An empty or null selection disables the send
     * button. Otherwise the button's click listener is replaced by one bound to this exact list,
     * so the last reported selection is what gets sent.
     */
    private OnProductItemClick productItemClickListener = new OnProductItemClick() {
        @Override
        public void sendToYX(final List<ProductItemBean> productList) {
            if (productList == null || productList.isEmpty()) {
                setSendButtonEnabled(false);
            } else {
                setSendButtonEnabled(true);
                sendButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        shareProduct(productList);
                    }
                });
            }
        }
    };

    /**
     * The two queries take the paging arguments in opposite orders: the sales query takes page
     * then size, and the supplier query takes size then page. isSupplierMode and supplierCode must
     * already be set by initView, or the sales query is used.
     */
    private void loadProducts() {
        if (!isSupplierMode) {
            OrderListController.getInstance().querySaleList(queryType, queryKeyword, queryCategory,
                    String.valueOf(currentPage), String.valueOf(pageSize), queryProductCallback);
        } else {
            OrderListController.getInstance().queryProductList(supplierCode, "", "", queryType, "", "",
                    "", String.valueOf(pageSize), String.valueOf(currentPage), queryCmCallback);
        }
    }

    /**
     * The order of steps differs between the branches, but both end with the same enabled state,
     * text color and background pair.
     */
    private void setSendButtonEnabled(boolean isEnabled) {
        if (isEnabled) {
            sendButton.setEnabled(true);
            sendButton.setTextColor(getResources().getColor(R.color.white));
            sendButton.setBackgroundResource(R.drawable.app_bg_radius_shape_007eff);
        } else {
            sendButton.setTextColor(getResources().getColor(R.color.app_color_99ffffff));
            sendButton.setBackgroundResource(R.drawable.app_shape_40007eff);
            sendButton.setEnabled(false);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_commodity_list;
    }

    @Override
    protected void initData() {
        loadProducts();
    }

    @Override
    protected void initView() {
        // Passed to the adapter unchanged.
        userId = YTLoginInfoUtils.getSupplierType(getSelfActivity());
        //区分供应商广场和买家版商圈
        isSupplierMode = YTLoginInfoUtils.isSquareSupplier(getSelfActivity());
        if (isSupplierMode) {
            // Only read in supplier mode, as the first argument of queryProductList.
            supplierCode = AppOfflineUtil.getInstance().getStoreCode9(getSelfActivity());
        }
        backButton = (ImageView) findViewById(R.id.iv_back);
        searchButton = (ImageView) findViewById(R.id.iv_search);
        sendButton = (Button) findViewById(R.id.btn_send);
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading);
        // Both the error and no-more retry taps start again from page 1 as a fresh load, so the
        // response replaces the list instead of appending.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadingView.showLoading();
                //点击重试
                isLoadingMore = false;
                currentPage = 1;
                loadProducts();
            }

            @Override
            public void onNoMoreLister() {
                loadingView.showLoading();
                //点击重试
                isLoadingMore = false;
                currentPage = 1;
                loadProducts();
            }
        });
        refreshContainer = (PtrClassicFrameLayout) findViewById(R.id.ptr_container);
        refreshContainer.setHeaderView(RefreshHead.getInstance().bindHeader(this, refreshContainer));
        refreshContainer.addPtrUIHandler(RefreshHead.getInstance().bindHeader(this, refreshContainer));
        refreshContainer.setPtrHandler(new PtrHandler() {
            //下拉刷新
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull refresh is a fresh load from page 1, even if a load-more set the flag
                // earlier.
                isLoadingMore = false;
                currentPage = 1;
                loadProducts();
            }

            //只有移动到列表最顶端的时候才可以开始下拉刷新
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Delegates to the library check, so the pull only starts when the content is
                // scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });

        commodityListView = (RecyclerViewMore) findViewById(R.id.rv_commodity_list);
        commodityListView.setCanLoadMore(true);
        commodityListView.setLayoutManager(new LinearLayoutManager(getSelfActivity(), LinearLayoutManager.VERTICAL, false));
        commodityListView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Only the item at adapter position 0 gets a 12dp top offset, which puts a gap
                // above the first row.
                int position = parent.getChildAdapterPosition(view);
                if (position == 0) {
                    outRect.top = DPIUtil.dpToPx(getSelfActivity(), 12.0F);
                }
            }
        });
        ((SimpleItemAnimator) commodityListView.getItemAnimator()).setSupportsChangeAnimations(false);//关闭默认动画
        // The adapter holds productList itself, which is why the callbacks only call
        // notifyDataSetChanged after changing it.
        commodityAdapter = new CommodityListAdapter(productList, userId, isSupplierMode, productItemClickListener);
        commodityListView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Requests currentPage, which the previous successful response has already moved
                // one past the page it returned.
                isLoadingMore = true;
                loadProducts();
            }
        });
        commodityListView.setAdapter(commodityAdapter);

        backButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        // This activity's onClick has no case for the send button, so a tap does nothing until
        // productItemClickListener installs its own listener.
        sendButton.setOnClickListener(this);
    }

    /**
     * Null entries are skipped. Supplier mode copies the share URL and supplier image, and other
     * mode copies the link and picture URLs. If nothing is left, a toast asks the user to select a
     * product. Otherwise the activity finishes with the list under key "data" and result code
     * 285212674.
     */
    private void shareProduct(List<ProductItemBean> productList) {
        ArrayList<ProductArr> products = new ArrayList<>();
        for (ProductItemBean bean : productList) {
            if (bean == null) {
                continue;
            }
            ProductArr product = new ProductArr();
            product.setLinkUrl(isSupplierMode ? bean.getAppShareUrl() : bean.getLinkUrl());
            product.setPicUrl(isSupplierMode ? bean.getSupplierImg1Url() : bean.getPicUrl());
            product.setPrice(bean.getPrice());
            product.setProductCode(bean.getProductCode());
            product.setProductName(bean.getProductName());
            products.add(product);
        }

        if (products.isEmpty()) {
            showGravityToast(R.string.base_select_product_data);
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", products);
            finishResult(bundle, 285212674);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // 1114625 is the request code used when opening the search screen, which returns its
            // picks under "list". An empty or missing list is ignored, so the activity stays open.
            if (requestCode == 1114625 && data != null) {
                Bundle bundle = data.getExtras();
                List<ProductItemBean> productList = (List<ProductItemBean>) bundle.getSerializable("list");
                if (productList == null || productList.isEmpty()) {
                    return;
                }
                shareProduct(productList);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search:
                //跳转查询页面
                openForResultActivity(RecComSearchActivity.class, 1114625);
                break;
            case R.id.iv_back:
                defaultFinish();
                break;
            default:
        }
    }

    /**
     * Handles supplier-square responses, which carry a return flag, page number, total count and
     * product list directly on the model.
     */
    private AjaxCallBack queryCmCallback = new AjaxCallBack<QuerySquareCmModel>() {
        @Override
        public void onFailure(VolleyNetError volleyNetError) {
            super.onFailure(volleyNetError);
            // Error type 3 leads to logoutLegacy. Any other error stops all three progress
            // indicators and then shows the failure either in the footer or on the page, depending
            // on isLoadingMore.
            if (volleyNetError.errorType == 3) {
                logoutLegacy();
            } else {
                //加载失败
                loadingView.hide();
                refreshContainer.refreshComplete();
                commodityListView.resetLoadMore();
                showLoadFailure();
            }
        }

        @Override
        public void onSuccess(QuerySquareCmModel model) {
            super.onSuccess(model);
            // Only a fresh load disables sending. The send button stays off until the adapter
            // reports a new selection.
            if (!isLoadingMore) {
                setSendButtonEnabled(false);
            }
            loadingView.hide();
            refreshContainer.refreshComplete();
            commodityListView.resetLoadMore();
            if (model == null) {
                //加载完毕
                showNoMoreData();
            } else {
                String returnFlag = model.getReturnFlag();
                // Any flag other than "Y", in any case, is treated as no data, and the current
                // list is left as it is.
                if (TextUtils.isEmpty(returnFlag) || !"Y".equalsIgnoreCase(returnFlag)) {
                    showNoMoreData();
                    return;
                }
                try {
                    int pageno = Integer.parseInt(model.getPageNo());
                    currentPage = pageno;
                    int totalRecord = Integer.parseInt(model.getTotalCount());
                    // Page count is the ceiling of total over pageSize. For example, 25 records
                    // give 25 / 10 + 1 = 3 pages, 20 give 2, and 0 give 0, which stops load-more
                    // at once.
                    int pages = totalRecord % pageSize > 0 ? totalRecord / pageSize + 1 : totalRecord / pageSize;
                    List<ProductItemBean> list = model.getProductList();
                    if (list != null) {
                        // A null list from the server skips the clearing too, so on a fresh load
                        // the old items remain visible.
                        if (!isLoadingMore && productList != null && !productList.isEmpty()) {
                            productList.clear();
                        }
                        productList.addAll(list);
                    }
                    // For example, when the server returns page 3 of 3, load-more is switched off
                    // and currentPage becomes 4. When it returns page 1 of 3, load-more stays on
                    // and the next request asks for page 2.
                    if (pages <= currentPage) {
                        commodityListView.setHasLoadMore(false);
                    } else {
                        commodityListView.setHasLoadMore(true);
                    }
                    currentPage++;
                    commodityAdapter.notifyDataSetChanged();
                } catch (NumberFormatException e) {
                    //页码解析错误时停止加载
                    showNoMoreData();
                }
            }
        }
    };

    /**
     * Load-more failures go to the list footer, while fresh-load failures replace the page with
     * the retry view.
     */
    private void showLoadFailure() {
        if (isLoadingMore) {
            commodityListView.showLoadFailed();
        } else {
            loadingView.showFail();
        }
    }

    /**
     * In load-more mode this shows the same footer failure state as a real error, and a tap on the
     * footer's retry sends the same page again.
     */
    private void showNoMoreData() {
        if (isLoadingMore) {
            commodityListView.showLoadFailed();
        } else {
            loadingView.showNoMore();
        }
    }


    /**
     * Handles sales-list responses. The logic is the same as queryCmCallback, but the data sits
     * inside getResult and its fields are getPage, getTotalRecords and getList.
     */
    private AjaxCallBack queryProductCallback = new AjaxCallBack<QueryProductResult>() {
        @Override
        public void onFailure(VolleyNetError volleyNetError) {
            super.onFailure(volleyNetError);
            if (volleyNetError.errorType == 3) {
                logoutLegacy();
            } else {
                //加载失败
                loadingView.hide();
                refreshContainer.refreshComplete();
                commodityListView.resetLoadMore();
                showLoadFailure();
            }
        }

        @Override
        public void onSuccess(QueryProductResult result) {
            super.onSuccess(result);
            if (!isLoadingMore) {
                setSendButtonEnabled(false);
            }
            loadingView.hide();
            refreshContainer.refreshComplete();
            commodityListView.resetLoadMore();
            if (result == null) {
                //加载完毕
                showNoMoreData();
            } else {
                // A missing inner result counts as no more data and leaves the list unchanged.
                if (result.getResult() == null) {
                    showNoMoreData();
                    return;
                }
                QueryProductModel model = result.getResult();
                try {
                    int pageno = Integer.parseInt(model.getPage());
                    currentPage = pageno;
                    int totalRecord = Integer.parseInt(model.getTotalRecords());
                    // Same ceiling count as the supplier callback: 11 records with pageSize 10
                    // give 2 pages.
                    int pages = totalRecord % pageSize > 0 ? totalRecord / pageSize + 1 : totalRecord / pageSize;
                    List<ProductItemBean> list = model.getList();
                    if (list != null) {
                        // Replaces the list on a fresh load and appends on load-more. Nothing is
                        // cleared when the server list is null.
                        if (!isLoadingMore && productList != null && !productList.isEmpty()) {
                            productList.clear();
                        }
                        productList.addAll(list);
                    }
                    // Load-more is turned off once the returned page reaches the computed page
                    // count.
                    if (pages <= currentPage) {
                        commodityListView.setHasLoadMore(false);
                    } else {
                        commodityListView.setHasLoadMore(true);
                    }
                    currentPage++;
                    commodityAdapter.notifyDataSetChanged();
                } catch (NumberFormatException e) {
                    //页码解析错误时停止加载
                    showNoMoreData();
                }
            }
        }
    };

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }
}
