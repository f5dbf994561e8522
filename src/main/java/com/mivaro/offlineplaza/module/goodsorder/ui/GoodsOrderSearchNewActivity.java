/*
 * Searches goods orders by a typed keyword and shows them in a paged list with pull-to-refresh and
 * load-more. Every request goes through loadOrders, which records whether it fetches the next page
 * (isRefresh true) or restarts at page 1. The single shared orderCallBack reads that field to
 * decide between appending rows to orders and replacing them; orders is the same list the adapter
 * holds. pageIndex is raised before a next-page request and lowered again by the failure handlers,
 * so a failed page is retried next time. initData needs initView to have run first, because it
 * uses views assigned there.
 */
package com.mivaro.offlineplaza.module.goodsorder.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.mivaro.offlineplaza.R;
import com.mivaro.offlineplaza.base.SoContants;
import com.mivaro.offlineplaza.base.event.OrderStatusEvent;
import com.mivaro.offlineplaza.base.model.PlazaUserInfo;
import com.mivaro.offlineplaza.module.goodsorder.adapter.GoodsOrderAdapter;
import com.mivaro.offlineplaza.module.goodsorder.bean.OrderListBean;
import com.mivaro.offlineplaza.module.goodsorder.bean.orderbean.OrderInfoBean;
import com.mivaro.offlineplaza.module.goodsorder.bean.orderbean.OrderListInfoBean;
import com.mivaro.offlineplaza.module.goodsorder.controller.OnDynamicBtnImpl;
import com.mivaro.offlineplaza.module.goodsorder.controller.SoGoodsOrderController;
import com.mivaro.offlineplaza.module.goodsorder.tool.GoodsOrderTools;
import com.mivaro.offlineplaza.util.ErrorMsgUtils;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;
import com.mivaro.yuntai.service.eventbus.SuningEvent;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品订单搜索界面
 */
public class GoodsOrderSearchNewActivity extends OpenplatFormBaseActivity implements View.OnClickListener {
    /**
     * Full-screen loading, failure and no-data states, used for page-1 requests; next-page
     * problems are shown in the list footer instead.
     */
    private OpenplatFormLoadingView loadingView;
    private RecyclerViewMore recyclerView;
    private EditText searchEdit;
    private ImageView deleteButton;
    /**
     * Copy of the flag from the latest loadOrders call, where true means the pending request is a
     * next page; the callback reads it, so only the newest request's meaning is kept.
     */
    private boolean isRefresh;
    /**
     * The same list instance is handed to the adapter in initData, so it is changed in place and
     * followed by notifyDataSetChanged rather than replaced.
     */
    private List<OrderInfoBean> orders = new ArrayList<>();
    private GoodsOrderAdapter adapter;
    /**
     * 1-based page number sent with each request.
     */
    private int pageIndex = 1;
    private PtrClassicFrameLayout refreshLayout;

    @Override
    protected int getContentView() {
        return R.layout.so_activity_service_order_search_new;
    }

    @Override
    protected void initData() {
        // Results only appear after a search, so the loading view starts hidden.
        loadingView.hide();
        adapter = new GoodsOrderAdapter(this, orders);
        adapter.setType(-1);
        // When an action handled by the button listener asks for a page refresh, the search is
        // rerun from page 1 behind the loading view.
        OnDynamicBtnImpl btnListener = new OnDynamicBtnImpl(this, new OnDynamicBtnImpl.IsRefreshPage() {
            @Override
            public void onRefresh() {
                // 刷新页面
                loadingView.showLoading();
                loadOrders(false);
            }
        });
        btnListener.setRefundState(-1);
        adapter.setBtnClickListener(btnListener);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initView() {
        initSearchViews();
        // initSearchViews runs before loadingView is looked up, which works because its listeners
        // only touch loadingView when they fire later.
        loadingView = findViewById(R.id.loading_view);
        recyclerView = findViewById(R.id.rv_order_search);
        refreshLayout = findViewById(R.id.ptr_search_refresh);
        loadingView.setNoMoreMessage(getString(R.string.so_order_goods_loading_no_data_null));
        loadingView.setFailMessage(getString(R.string.so_service_order_is_loading_fail));
        // Both retry callbacks rerun the current keyword from page 1.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadingView.showLoading();
                loadOrders(false);
            }

            @Override
            public void onNoMoreLister() {
                loadingView.showLoading();
                loadOrders(false);
            }
        });
        recyclerView.setCanLoadMore(true);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // 去闪烁
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The page is advanced before the request; if it fails or comes back empty, the
                // handlers step pageIndex back.
                pageIndex++;
                loadOrders(true);
            }
        });
        // 给头布局赋值
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(this, refreshLayout));
        // 注册刷新头的 UI 回调
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(this, refreshLayout));
        // Pull-to-refresh starts only when PtrDefaultHandler reports the content can be pulled
        // down.
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // With no keyword there is nothing to search, so the header is closed at once;
                // otherwise page 1 is reloaded and the callback closes the header.
                if (TextUtils.isEmpty(searchEdit.getText().toString())) {
                    refreshLayout.refreshComplete();
                } else {
                    loadOrders(false);
                }
            }
        });
    }

    // 初始化搜索控件
    public void initSearchViews() {
        searchEdit = findViewById(R.id.ed_order_search);
        deleteButton = findViewById(R.id.iv_order_search_delete);
        TextView cancelView = findViewById(R.id.tv_order_search_cancel);
        deleteButton.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // INVISIBLE keeps the button's space, so the field does not shift as text appears
                // or disappears.
                deleteButton.setVisibility(TextUtils.isEmpty(s.toString()) ? View.INVISIBLE : View.VISIBLE);
            }
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action starts a query; returning false leaves the event
                // unconsumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    loadingView.showLoading();
                    loadOrders(false);
                }
                return false;
            }
        });
    }

    /**
     * 加载订单列表的回调
     */
    private AjaxCallBackWrapper<OrderListBean> orderCallBack = new AjaxCallBackWrapper<OrderListBean>(this) {
        @Override
        public void handleErrorType(int errorType) {
            // On a transport error the full-screen failure text becomes the network message, and a
            // next-page request toasts that same message.
            loadingView.setFailMessage(getString(R.string.network_error_openplatform));
            handleRequestFailure(isRefresh, getErrorMessage(getString(R.string.network_error_openplatform)));
            refreshLayout.refreshComplete();
        }

        @Override
        public void handleResult(OrderListBean result) {
            refreshLayout.refreshComplete();
            recyclerView.resetLoadMore();
            // A null body is handled as a network failure.
            if (result == null) {
                handleRequestFailure(isRefresh, getString(R.string.network_error_openplatform));
                return;
            }
            String returnFlag = result.getReturnFlag();
            String errorMessage = result.getErrorMsg();
            // An empty return flag is a failure; the server's message is shown, or tools_error_msg
            // when it is blank or "null".
            if (TextUtils.isEmpty(returnFlag)) {
                handleRequestFailure(isRefresh, getErrorMessage(errorMessage));
                return;
            }
            // Only a flag equal to sideSnFlag, ignoring case, counts as success; any other
            // non-empty flag goes to the failure branch at the end.
            if (SoContants.sideSnFlag.equalsIgnoreCase(returnFlag)) {
                OrderListInfoBean orderListInfoBean = result.getOrderList();
                // A successful reply with no order container or an empty order list means no
                // results: page 1 shows the no-data view, and a next page rolls back pageIndex.
                if (orderListInfoBean == null) {
                    handleNoMoreData(isRefresh, getErrorMessage(errorMessage));
                    return;
                }
                List<OrderInfoBean> orderList = orderListInfoBean.getOrders();
                if (orderList == null || orderList.size() <= 0) {
                    handleNoMoreData(isRefresh, getErrorMessage(errorMessage));
                    return;
                }
                loadingView.hide();
                // pageCount is the ceiling of totalCount / pageSize: if pageSize were 10, a total
                // of 25 gives 2 with remainder 5, so 3 pages, while 30 gives exactly 3. Load-more
                // stays on while pageIndex is below that count.
                int totalCount = Integer.parseInt(orderListInfoBean.getTotalCount());
                int pageCount = totalCount % SoGoodsOrderController.pageSize != 0 ?
                        (totalCount / SoGoodsOrderController.pageSize) + 1 :
                        totalCount / SoGoodsOrderController.pageSize;
                if (pageIndex >= pageCount) {
                    recyclerView.setHasLoadMore(false);
                } else {
                    recyclerView.setHasLoadMore(true);
                }
                // A page-1 result replaces the old rows and a next-page result is appended. Rows
                // are cleared only here, after success, so a failed reload keeps the previous rows
                // on screen.
                if (!isRefresh && orders != null && !orders.isEmpty()) {
                    orders.clear();
                }
                if (orders != null) {
                    orders.addAll(orderList);
                }
                adapter.notifyDataSetChanged();
                // 未返回权限时使用本地权限
                if (PlazaUserInfo.getInstance().isPlatformUser(GoodsOrderSearchNewActivity.this)
                        && result.getHead_auth() == null) {
                    result.setHead_auth(GoodsOrderTools.getInstance().getRefundOperationCodes());
                }
                // 传所有人的权限
                adapter.setSource(result.getHead_auth());
            } else {
                handleRequestFailure(isRefresh, getErrorMessage(errorMessage));
            }
        }
    };

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Clearing the text also hides the delete button through the text watcher; the list is
        // emptied without a request.
        if (viewId == R.id.iv_order_search_delete) {
            searchEdit.setText("");
            orders.clear();
            adapter.notifyDataSetChanged();
        } else if (viewId == R.id.tv_order_search_cancel) {
            defaultFinish();
        }
    }

    /**
     * 加载订单数据
     *
     * @param isRefresh true 为加载下一页，false 为从第一页重新加载
     */
    private void loadOrders(boolean isRefresh) {
        // Stored for the callback; a page-1 request also resets pageIndex, which discards any
        // earlier next-page increment.
        this.isRefresh = isRefresh;
        if (!isRefresh) {
            pageIndex = 1;
        }
        // The keyword is read at send time, so load-more and retries use whatever is typed now;
        // the page number is sent as a decimal string.
        String key = searchEdit.getText().toString();
        SoGoodsOrderController.getInstance(this).queryOrderListByKeyword(
                "04", key, null, null, pageIndex + "", orderCallBack);
    }

    /**
     * 加载出错时的处理
     *
     * @param errorMsg 失败的原因
     */
    private void handleRequestFailure(boolean isCallBack, String errorMsg) {
        // isCallBack receives isRefresh, so true means a next page failed: roll back pageIndex,
        // show the footer failure and toast the message. A page-1 failure uses the full-screen
        // failure view instead.
        if (isCallBack) {
            pageIndex--;
            recyclerView.showLoadFailed();
            showGravityToast(errorMsg);
        } else {
            loadingView.showFail();
        }
    }

    /**
     * 没有更多数据的时候
     *
     * @param errorMsg 失败的原因
     */
    private void handleNoMoreData(boolean isCallBack, String errorMsg) {
        // Same split as handleRequestFailure, except that page 1 shows the no-more view, whose
        // retry reloads from page 1.
        if (isCallBack) {
            pageIndex--;
            showGravityToast(errorMsg);
            recyclerView.showLoadFailed();
        } else {
            loadingView.showNoMore();
        }
    }

    /**
     * 监听订单状态修改的消息
     *
     * @param suningEvent 消息对象
     */
    public void onSuningEvent(SuningEvent suningEvent) {
        // An order status change reloads from page 1 unless isBigCategoryD001 is true for the
        // current user.
        if (suningEvent instanceof OrderStatusEvent
                && !PlazaUserInfo.getInstance().isBigCategoryD001(this)) {
            loadingView.showLoading();
            loadOrders(false);
        }
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    /**
     * 错误信息处理
     */
    public String getErrorMessage(String errorMsg) {
        // Blank or "null" messages become the generic tools_error_msg text.
        return ErrorMsgUtils.resolveErrorMsg(this, errorMsg);
    }
}
