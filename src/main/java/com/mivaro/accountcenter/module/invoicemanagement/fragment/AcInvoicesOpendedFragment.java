/*
 * Shows opened invoices as a paged list fetched through AcController ten rows at a time, with
 * pull-to-refresh, load-more, a search entry and a cancel action on each row. A first-page request
 * replaces the contents of invoiceList and a load-more request appends to it. The loadMore field
 * records which of the two modes the shared listCallBack is answering, and pageNo is rolled back
 * when a load-more fails. Cancelling a row calls AcController again and, on success, posts an
 * AcInvoiceManagementHandle whose id 1 makes onSuningEvent reload from page 1. An AcStoreEvent
 * with id 2022 triggers the same reload.
 */
package com.mivaro.accountcenter.module.invoicemanagement.fragment;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.mivaro.accountcenter.R;
import com.mivaro.accountcenter.base.AcBaseActivity;
import com.mivaro.accountcenter.base.AcBaseFragment;
import com.mivaro.accountcenter.module.invoicemanagement.adapter.AcHasOpenInvoiceListAdapter;
import com.mivaro.accountcenter.module.invoicemanagement.controller.AcController;
import com.mivaro.accountcenter.module.invoicemanagement.event.AcInvoiceManagementHandle;
import com.mivaro.accountcenter.module.invoicemanagement.model.hasopeninvoice.AcHasOpenInvoiceBody;
import com.mivaro.accountcenter.module.invoicemanagement.model.hasopeninvoice.AcHasOpenInvoiceListBody;
import com.mivaro.accountcenter.module.invoicemanagement.model.hasopeninvoice.AcHasOpenInvoiceListModel;
import com.mivaro.accountcenter.module.invoicemanagement.model.hasopeninvoice.AcHasOpenInvoiceRequestBody;
import com.mivaro.accountcenter.module.invoicemanagement.model.hasopeninvoicecancel.AcHasOpenInvoiceCancelModel;
import com.mivaro.accountcenter.module.invoicemanagement.model.hasopeninvoicecancel.AcHasOpenInvoiceCancelRequestBody;
import com.mivaro.accountcenter.module.invoicemanagement.ui.AcHasOpenInvoiceSearchActivity;
import com.mivaro.accountcenter.utils.AcStoreEvent;
import com.mivaro.event.EventBus;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class AcInvoicesOpendedFragment extends AcBaseFragment {

    private Context context;
    private RecyclerViewMore recyclerView;
    private PtrClassicFrameLayout refreshLayout;
    private AcHasOpenInvoiceListAdapter adapter;
    private OpenplatFormLoadingView loadingView;
    private RelativeLayout searchLayout;
    /**
     * Set by each requestList call and read by listCallBack to decide between appending and
     * replacing, and between rolling back pageNo and showing the fail view.
     */
    private boolean loadMore; // 加载更多标志
    /**
     * The adapter is built on this same list instance and refreshData is handed it again, so it is
     * cleared and filled in place rather than replaced.
     */
    private List<AcHasOpenInvoiceBody> invoiceList = new ArrayList<>();
    /**
     * Incremented before a load-more request and decremented again if that request fails, so the
     * next attempt asks for the same page.
     */
    int pageNo = 1; // 当前查询页码 ~ 默认是1
    private int pageSize = 10; // 每页显示条数 ~ 固定10
    /**
     * Holds the server's total row count and is used to work out the last page number.
     */
    private int totalCount = 0; // 总条数
    @Override
    public int getLayoutId() {
        return R.layout.ac_fragment_opened_invoices;
    }

    @Override
    protected void initView() {
        // The host activity is cast to OpenplatFormBaseActivity and, in the callbacks, to
        // AcBaseActivity, so it must be both.
        context = getActivity();
        searchLayout = (RelativeLayout) rootView.findViewById(R.id.rl_searchContent);
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((OpenplatFormBaseActivity) context).openActivity(AcHasOpenInvoiceSearchActivity.class, null);
            }
        });
        loadingView = (OpenplatFormLoadingView) rootView.findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage(getString(R.string.ac_opened_no_data));
        loadingView.setFailMessage(getString(R.string.ac_opened_error_data));
        loadingView.hide();
        // Both reload and retry restart from page 1 with the loading view shown.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public final void onReload() {
                refreshList();
            }

            @Override
            public final void onRetry() {
                refreshList();
            }
        });
        refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.order_list_view_frame);
        recyclerView = (RecyclerViewMore) rootView.findViewById(R.id.rv_order_list);
        adapter = new AcHasOpenInvoiceListAdapter(invoiceList, selectListener);
        final LinearLayoutManager manager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);
        recyclerView.setCanLoadMore(true);
        refreshLayout.setHeaderView(RefreshHead.getInstance().createHeader(context, refreshLayout));
        refreshLayout.a(RefreshHead.getInstance().createHeader(context, refreshLayout));

        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public final void a() {
                // A pull-to-refresh always restarts at page 1 in replace mode.
                pageNo = 1;
                requestList(false);
            }

            @Override
            public final boolean a(View content) {
                return PtrDefaultHandler.b(content);
            }
        });

        // The page number is advanced before the request, so the request body carries the next
        // page.
        recyclerView.setOnLoadListener(new OnLoadMoreListener() {
            @Override public void loadMore() {
                pageNo++;
                requestList(true);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * The first load is deferred until the lazy-load hook fires, not done in initView.
     */
    @Override protected void onLazyLoad() {
        refreshList();
    }

    private void refreshList() {
        loadingView.showLoading();
        pageNo = 1;
        requestList(false);
    }

    /**
     * A non-load-more call forces pageNo back to 1 even if the caller has not, then shows the
     * loading view and makes the list visible again.
     */
    public void requestList(boolean loadMore) {
        this.loadMore = loadMore;

        if (!loadMore) {
            pageNo = 1;
            loadingView.showLoading();
            recyclerView.setVisibility(View.VISIBLE); // 控件显示
        }
        AcHasOpenInvoiceRequestBody body = new AcHasOpenInvoiceRequestBody();
        body.setPageNo(String.valueOf(pageNo));
        body.setPageSize(String.valueOf(pageSize));
        // The controller's context is set before every call, since both the list query and the
        // cancel call go through it.
        AcController.setContext(context);
        AcController.queryHasOpenInvoiceList(body, listCallBack);
    }

    private AjaxCallBackWrapper<AcHasOpenInvoiceListModel> listCallBack =
            new AjaxCallBackWrapper<AcHasOpenInvoiceListModel>(((AcBaseActivity) context)) {
                @Override
                public void onSuccess(AcHasOpenInvoiceListModel model) {
                    // 取消加载动画
                    hideLoading();
                    loadingView.hide(); // 加载框关闭
                    refreshLayout.d();
                    recyclerView.loadMoreComplete();
                    // A null model is handled like a network failure. A load-more is undone by
                    // decrementing pageNo, and a first load shows the fail view.
                    if (model == null) {
                        if (loadMore) { // 不是第一次请求 怎加模式
                            recyclerView.loadMoreFail();
                            pageNo--;
                        } else {
                            loadingView.showFail();
                        }
                        refreshLayout.d();
                        recyclerView.loadMoreComplete();
                        showToast(getString(R.string.ac_err_network));
                        return;
                    } else {
                        // An empty return flag gets the same failure handling as a null model.
                        String returnFlag = model.getReturnFlag();
                        // 返回标志
                        if (TextUtils.isEmpty(returnFlag)) {
                            if (loadMore) {
                                recyclerView.loadMoreFail();
                                pageNo--;
                            } else {
                                loadingView.showFail();
                            }
                            refreshLayout.d();
                            recyclerView.loadMoreComplete();
                            showToast(getString(R.string.ac_err_network));
                            return;
                        }
                        AcHasOpenInvoiceListBody finance = model.getFinance();
                        // The flag is matched case-insensitively here, while the cancel callback
                        // requires an exact "Y".
                        if ("Y".equalsIgnoreCase(returnFlag) && finance != null) {
                            List<AcHasOpenInvoiceBody> dataList = finance.getDataList();
                            // An empty page shows the no-more view and leaves the list unchanged.
                            if (dataList == null || dataList.size() == 0) {
                                loadingView.showNoMore();
                            } else {
                                loadingView.hide();
                                totalCount = Integer.parseInt(finance.getTotalCount()); // 数据列表总数
                                // This is the ceiling of totalCount / pageSize. For example, 25
                                // rows give 25/10 = 2 with remainder 5, so the last page is 3.
                                // Exactly 20 rows give 2.
                                int lastPageNo = (totalCount % pageSize == 0) ? (totalCount / pageSize) : ((totalCount / pageSize) + 1); // 模拟出末页索引
                                if (pageNo >= lastPageNo) {
                                    recyclerView.setHasLoadMore(false); // 没有更多数据
                                } else {
                                    recyclerView.setHasLoadMore(true); // 有更多数据
                                }

                                // Load-more keeps the existing rows and appends the new page,
                                // while a first load clears them first.
                                if (loadMore) { // 加载更多
                                    // 不移除

                                } else { // 第一次加载
                                    if ((invoiceList != null) && !invoiceList.isEmpty()) {
                                        // 移除之前的目录
                                        invoiceList.clear();
                                    }
                                }
                                // 添加真是数据
                                invoiceList.addAll(dataList);
                                adapter.refreshData(invoiceList);
                            }

                        } else {
                            // When the flag is not Y, or the finance body is missing, the generic
                            // network toast is shown and then the server's error message.
                            if (loadMore) {
                                recyclerView.loadMoreFail();
                                pageNo--;
                            } else {
                                loadingView.showFail();
                            }
                            refreshLayout.d();
                            recyclerView.loadMoreComplete();
                            showToast(getString(R.string.ac_err_network));
                            // 标志不是Y或没有数据体时 显示服务端返回的错误信息
                            showToast(model.getErrorMsg());
                        }
                    }
                }
                // A transport failure gets the same rollback as a null model: pageNo is
                // decremented for a load-more, or the fail view is shown for a first load.
                @Override
                public void onFailure() {
                    hideLoading();
                    if (loadMore) {
                        recyclerView.loadMoreFail();
                        pageNo--;
                    } else {
                        loadingView.showFail();
                    }
                    refreshLayout.d();
                    recyclerView.loadMoreComplete();
                    showToast(getString(R.string.ac_err_network));
                }
            };
    @Override
    public String getTitle() {
        return getString(R.string.ac_has_open_invoice_activity_title);
    }

    @Override
    public String getPageCode() {
        return getString(R.string.ac_msop_037008);
    }

    // 取消按钮监听器
    private AcHasOpenInvoiceListAdapter.onSelectButtomListener selectListener = new AcHasOpenInvoiceListAdapter.onSelectButtomListener() {
        @Override
        public final void onSelect(final AcHasOpenInvoiceBody body) {
            // The cancel request is built from the row's billing apply serial and service type,
            // with a fixed operType of "01".
            AcHasOpenInvoiceCancelRequestBody cancelRequestBody = new AcHasOpenInvoiceCancelRequestBody();
            cancelRequestBody.businessNum = body.getBillingApplySerial();
            cancelRequestBody.serviceType = body.getServiceType();
            cancelRequestBody.operType = "01";
            AcController.setContext(context);
            AcController.cancelHasOpenInvoice(cancelRequestBody, cancelCallBack);
        }
    };
    // 取消的回调函数
    private AjaxCallBackWrapper<AcHasOpenInvoiceCancelModel> cancelCallBack = new AjaxCallBackWrapper<AcHasOpenInvoiceCancelModel>(((AcBaseActivity) context)) {
        @Override
        public void onSuccess(AcHasOpenInvoiceCancelModel model) {
            if (model == null) {
                showToastRes(R.string.ac_err_network);
                return;
            }
            // On success a toast is shown and an AcInvoiceManagementHandle with id 1 is posted,
            // which leads onSuningEvent to reload the list.
            if ("Y".equals(model.getReturnFlag())) {
                showToast(getString(R.string.ac_has_open_invoice_cancel_success));
                EventBus.getDefault().post(new AcInvoiceManagementHandle((byte) 0));
            } else {
                String errorMsg = model.getErrorMsg(); // 获取错误信息
                showToast(errorMsg);
            }
        }

        @Override public void onFailure() {
            showToastRes(R.string.ac_err_network);
        }
    };

    // 收到发票管理事件(id为1)时刷新列表
    public void onSuningEvent(AcInvoiceManagementHandle invoiceManagementHandle) {
        // Only id 1 triggers a reload. The cancel callback's event always carries that id.
        if (1 == invoiceManagementHandle.id) {
            refreshList();
        }
    }

    // 收到id为2022的AcStoreEvent时刷新列表
    public void onSuningEvent(AcStoreEvent acStoreEvent) {
        // Only an AcStoreEvent whose id is 2022 reloads the list from page 1.
        if (acStoreEvent.id == 2022) {
            refreshList();
        }
    }
}
