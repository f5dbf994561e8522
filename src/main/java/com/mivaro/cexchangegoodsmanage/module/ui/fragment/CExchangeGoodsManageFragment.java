/*
 * Shows a paged list of exchange orders for the id passed in the fragment arguments, and sends
 * each row's buttons to the matching screen. onCreateView binds the views, then initData builds
 * the list and calls queryOrders. queryOrders is also called by pull-to-refresh, load-more, the
 * loading view's reload and retry, and onSuningEvent. It keeps pageIndex and the shared
 * changeOrders list in step: a first-page load resets pageIndex to 1 and replaces the rows,
 * load-more appends rows, and a failed load-more steps pageIndex back.
 */
package com.mivaro.cexchangegoodsmanage.module.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.cexchangegoodsmanage.R;
import com.mivaro.cexchangegoodsmanage.base.CExchangeGoodsManageBaseFragment;
import com.mivaro.cexchangegoodsmanage.event.CExchangeDetailEvent;
import com.mivaro.cexchangegoodsmanage.module.adapter.CExchangeGoodsManageListAdapter;
import com.mivaro.cexchangegoodsmanage.module.model.exchangegoodsmanagelist.BarterListModel;
import com.mivaro.cexchangegoodsmanage.module.model.exchangegoodsmanagelist.CExchangeGoodsManageListModel;
import com.mivaro.cexchangegoodsmanage.module.model.exchangegoodsmanagelist.ChangeOrderListModel;
import com.mivaro.cexchangegoodsmanage.module.plugin.agreechangegoods.ui.CExAgreeChangeGoodsActivity;
import com.mivaro.cexchangegoodsmanage.module.plugin.applycustomerservice.ui.CExApplyCustomerServiceActivity;
import com.mivaro.cexchangegoodsmanage.module.plugin.delivergoodsagain.CExDeliverGoodsAgainActivity;
import com.mivaro.cexchangegoodsmanage.module.plugin.refusechangegoods.ui.CExRefuseChangeGoodsActivity;
import com.mivaro.cexchangegoodsmanage.module.plugin.refusedelivergoods.ui.CExRefuseDeliverGoodsActivity;
import com.mivaro.cexchangegoodsmanage.module.plugin.submitevidence.ui.CExSubmitEvidenceActivity;
import com.mivaro.cexchangegoodsmanage.module.ui.CExchangeGoodsDetailActivity;
import com.mivaro.cexchangegoodsmanage.task.QueryChangeOrderListTask;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.framework.utils.YunXinChatBaseUtils;
import com.mivaro.openplatform.router.Router;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 换货管理列表页面
 */
public class CExchangeGoodsManageFragment extends CExchangeGoodsManageBaseFragment {

    /**
     * Inflated in onCreateView; initViews finds every child view through it, so it must be set
     * before initViews runs.
     */
    public View        rootView;
    /**
     * The host activity, taken in initViews; setupList passes it to the adapter, layout manager
     * and refresh header, so it stays null until initViews has run.
     */
    private Context     context;
    /**
     * 换货列表
     */
    private List<ChangeOrderListModel>  changeOrders  = new ArrayList<>();
    /**
     * 列表id
     */
    private String exchangeGoodsId;
    /**
     * 换货列表数据适配器
     */
    private CExchangeGoodsManageListAdapter adapter;
    /**
     * 一页数量
     */
    public static int pageSize = 10;
    /**
     * 当前页码
     */
    private int pageIndex;
    /**
     * 共计条数
     */
    private int totalCount;

    /**
     * 刷新布局
     */
    private PtrClassicFrameLayout refreshLayout;
    /**
     * 列表布局
     */
    private RecyclerViewMore    recyclerView;
    /**
     * loading布局
     */
    private OpenplatFormLoadingView loadingView;

    /**
     * Stores the list id under key "id", the same key initData reads back; a fragment built
     * without these arguments has no Bundle for initData to read.
     */
    public static CExchangeGoodsManageFragment newInstance(String exchangeGoodsListId) {
        CExchangeGoodsManageFragment fragment = new CExchangeGoodsManageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", exchangeGoodsListId);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public String getPageName() {
        return null;
    }
    @Override
    public String getPageId() {
        return null;
    }

    /**
     * Views are bound before initData because setupList and queryOrders use context, recyclerView,
     * refreshLayout and loadingView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.cesm_fragment_exchange_goods_manage_list, container, false);
        initViews();
        initData();
        return rootView;
    }

    @Override
    protected void initViews() {
        context = getActivity();
        recyclerView = (RecyclerViewMore) rootView.findViewById(R.id.rv_list);
        refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.list_view_frame);
        loadingView = (OpenplatFormLoadingView) rootView.findViewById(R.id.loading_view);
        // The no-data and fail messages both start as the same search error text; onFailure later
        // replaces the fail message.
        loadingView.setNoMoreMessage(getString(R.string.cegm_search_err));
        loadingView.setFailMessage(getString(R.string.cegm_search_err));
        // Reload and retry both show the spinner and restart from page one, so any rows already
        // shown are replaced when the result arrives.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onReload() {
                loadingView.showLoading();
                queryOrders(false);
            }

            @Override
            public void onRetry() {
                loadingView.showLoading();
                queryOrders(false);
            }
        });
    }

    @Override
    protected void initData() {
        exchangeGoodsId = getArguments().getString("id");
        setupList();
        queryOrders(false);
    }

    /**
     * 初始化recyclerView
     */
    private void setupList() {
        // The adapter receives the changeOrders list object that queryOrders later clears and
        // fills in place before notifying the adapter. itemClickListener is a field initializer,
        // so it already exists when this runs.
        adapter = new CExchangeGoodsManageListAdapter(context, changeOrders, itemClickListener);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);
        // Load-more starts enabled; queryOrders turns it off when the last page or an empty page
        // arrives, and only a non-empty page short of the last turns it back on.
        recyclerView.setCanLoadMore(true);
        // 初始化刷新布局
        refreshLayout.setHeaderView(RefreshHead.getInstance().createHeader(context, refreshLayout));
        refreshLayout.a(RefreshHead.getInstance().createHeader(context, refreshLayout));
        // The handler's no-argument callback reloads from page one; its view check is passed
        // straight to PtrDefaultHandler.
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void a() {
                queryOrders(false);
            }

            @Override
            public boolean a(View view) {
                return PtrDefaultHandler.b(view);
            }
        });
        recyclerView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The page number goes up before the request, and each failure path in queryOrders
                // takes it back down, so the next load-more asks for the same page again. Example:
                // on page 2, load-more requests page 3; if that fails, pageIndex returns to 2.
                pageIndex++;
                queryOrders(true);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * 查询换货商品订单列表
     *
     * @param isLoadMore 是否加载更多 true 加载更多 false 非加载更多
     */
    private void queryOrders(final Boolean isLoadMore) {
        // Every call that is not a load-more (first load, refresh, reload, retry, event) restarts
        // at page 1. Paging values go to the task as strings, so pageSize 10 and pageIndex 1
        // become "10" and "1".
        if (!isLoadMore) {
            pageIndex = 1;
        }
        QueryChangeOrderListTask ajax = new QueryChangeOrderListTask(exchangeGoodsId, pageSize + "", pageIndex + "", getActivity());
        ajax.setCallback(new AjaxCallBackWrapper<CExchangeGoodsManageListModel>(getHostActivity()) {
            @Override
            public void onSuccess(CExchangeGoodsManageListModel cReshipGoodsManageListModel) {
                refreshLayout.d();
                // Loading on the list is finished before any check, so each early return below
                // still ends it.
                recyclerView.finishLoading();
                // A missing response, and below a missing returnFlag, are handled as a failure. A
                // load-more undoes its page step and reports a load-more failure. A first-page
                // load shows the fail view and leaves the rows already in changeOrders untouched.
                if (null == cReshipGoodsManageListModel) {
                    if (isLoadMore) {
                        pageIndex--;
                        recyclerView.loadMoreFail();
                    } else {
                        loadingView.showFail();
                    }
                    return;
                }
                String returnFlag = cReshipGoodsManageListModel.getReturnFlag();
                String errorMsg = cReshipGoodsManageListModel.getErrorMsg();
                if (TextUtils.isEmpty(returnFlag)) {
                    if (isLoadMore) {
                        pageIndex--;
                        recyclerView.loadMoreFail();
                    } else {
                        loadingView.showFail();
                    }
                    return;
                }
                // Only "Y", in any letter case, counts as success; any other non-empty flag goes
                // to the else branch, which also shows errorMsg as a toast.
                if ("Y".equalsIgnoreCase(returnFlag)) {
                    BarterListModel barterListModel = cReshipGoodsManageListModel.getBarterList();
                    // A null barterList is treated the same as an empty order list.
                    final List<ChangeOrderListModel> orderList = barterListModel == null ? null : barterListModel.getChangeOrderList();
                    // An empty or missing list ends paging. A first-page load also clears the rows
                    // and shows the no-data view. It returns before totalCount is touched.
                    if (null == orderList || orderList.isEmpty()) {
                        // Paging stops here even on a first-page load; it comes back on only when
                        // a later result holds rows and is not yet on the last page.
                        recyclerView.setHasLoadMore(false);
                        if (!isLoadMore) {
                            changeOrders.clear();
                            adapter.notifyDataSetChanged();
                            loadingView.showNoData();
                        }
                        return;
                    }
                    loadingView.hideLoading();
                    // If reading the total throws, totalCount keeps its value from the last
                    // successful page (0 before any), and that older value then decides paging
                    // below.
                    try {
                        totalCount = barterListModel.getTotalCount();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // 按总条数向上取整得到总页数
                    int remayPage = totalCount % pageSize == 0 ? totalCount / pageSize : totalCount / pageSize + 1;
                    // Example: totalCount 25 with pageSize 10 gives 3 pages, so pages 1 and 2 keep
                    // load-more on and page 3 turns it off; totalCount 20 gives exactly 2 pages. A
                    // totalCount of 0 gives 0 pages, so load-more turns off at once.
                    if (pageIndex >= remayPage) {
                        recyclerView.setHasLoadMore(false);
                    } else {
                        recyclerView.setHasLoadMore(true);
                    }
                    // A first-page result replaces the rows, while a load-more result is appended
                    // after the rows already shown.
                    if (!isLoadMore && null != changeOrders && !changeOrders.isEmpty()) {
                        changeOrders.clear();
                    }
                    changeOrders.addAll(orderList);
                    adapter.notifyDataSetChanged();
                } else {
                    if (isLoadMore) {
                        pageIndex--;
                        recyclerView.loadMoreFail();
                    } else {
                        loadingView.showFail();
                    }
                    // The toast is shown in both cases, including a first-page load that keeps its
                    // old rows behind the fail view.
                    showToast(String.valueOf(errorMsg));
                }
            }

            @Override
            public void onFailure() {
                // This replaces the search error text set in initViews, and nothing sets it back,
                // so later fail views in this fragment also show the network error text.
                loadingView.setFailMessage(getString(R.string.base_error));
                // Same rollback as the failure paths in onSuccess: a load-more steps pageIndex
                // back, and a first-page load shows the fail view.
                if (isLoadMore) {
                    pageIndex--;
                    recyclerView.loadMoreFail();
                } else {
                    loadingView.showFail();
                }
                refreshLayout.d();
                showToast(getString(R.string.base_error));
            }
        });
        ajax.execute();
    }

    /**
     * item条目点击事件
     */
    private CExchangeGoodsManageListAdapter.OnItemClickListener itemClickListener = new CExchangeGoodsManageListAdapter.OnItemClickListener() {
        // Opens the detail screen for the tapped row, identified by its item number and change
        // sequence, after recording the click.
        @Override
        public void onItemClick(ChangeOrderListModel model) {
            //埋点
            StatisticsUtil.trackClick(getString(R.string.cegm_change_goods_list_pageid), getString(R.string.cegm_change_goods_list_modid), getString(R.string.cegm_click_code_msop045001b008));
            Intent intent = new Intent();
            intent.setClass(getActivity(), CExchangeGoodsDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("itemNo", model.getItemNo());
            bundle.putString("changeSequence", model.getChangeSequence());
            intent.putExtras(bundle);
            startActivity(intent);
        }

        @Override
        public void onCustomerClick(ChangeOrderListModel model) {
            // Starts a chat with the buyer, passing the row's member number, order number, deal
            // time and item number in that order.
            String customerId = model.getMemberNo();
            String orderNo = model.getB2cOrderNo();
            String orderCreateDate = model.getDealTime();
            String skuId = model.getB2cItemNo();
            YunXinChatBaseUtils.startChat(getActivity(), customerId, orderNo, orderCreateDate, skuId);
            StatisticsUtil.trackClick(getString(R.string.cegm_change_goods_list_pageid), getString(R.string.cegm_change_goods_list_modid), getString(R.string.cegm_contact_buyer_list_eleid));
        }

        @Override
        public void onAgreeExchange(ChangeOrderListModel model) {
            // Each action handler from here to onProveEvidence packs the row's order number under
            // "INTENT_SUPPLIERCODE" and its item number under "INTENT_ITEMNO". The opened screen
            // receives only these two values from this list, so both sides must use these key
            // names.
            Bundle bundle = new Bundle();
            bundle.putString("INTENT_SUPPLIERCODE", model.getB2cOrderNo());
            bundle.putString("INTENT_ITEMNO", model.getItemNo());
            openActivity(CExAgreeChangeGoodsActivity.class, bundle);
            // The click is tracked after the screen is opened, with the same page and module ids
            // as the other buttons and an element id that differs per action.
            StatisticsUtil.trackClick(getString(R.string.cegm_change_goods_list_pageid),
                    getString(R.string.cegm_change_goods_list_modid), getString(R.string.cegm_agree_change_list_eleid));
        }

        @Override
        public void onRefuseExchange(ChangeOrderListModel model) {
            Bundle bundle = new Bundle();
            bundle.putString("INTENT_SUPPLIERCODE", model.getB2cOrderNo());
            bundle.putString("INTENT_ITEMNO", model.getItemNo());
            openActivity(CExRefuseChangeGoodsActivity.class, bundle);
            StatisticsUtil.trackClick(getString(R.string.cegm_change_goods_list_pageid),
                    getString(R.string.cegm_change_goods_list_modid), getString(R.string.cegm_refuse_change_list_eleid));
        }

        @Override
        public void onReship(ChangeOrderListModel model) {
            Bundle bundle = new Bundle();
            bundle.putString("INTENT_SUPPLIERCODE", model.getB2cOrderNo());
            bundle.putString("INTENT_ITEMNO", model.getItemNo());
            openActivity(CExDeliverGoodsAgainActivity.class, bundle);
            StatisticsUtil.trackClick(getString(R.string.cegm_change_goods_list_pageid),
                    getString(R.string.cegm_change_goods_list_modid), getString(R.string.cegm_deliver_again_list_eleid));
        }

        @Override
        public void onRejectDelivery(ChangeOrderListModel model) {
            Bundle bundle = new Bundle();
            bundle.putString("INTENT_SUPPLIERCODE", model.getB2cOrderNo());
            bundle.putString("INTENT_ITEMNO", model.getItemNo());
            openActivity(CExRefuseDeliverGoodsActivity.class, bundle);
            StatisticsUtil.trackClick(getString(R.string.cegm_change_goods_list_pageid),
                    getString(R.string.cegm_change_goods_list_modid), getString(R.string.cegm_refuse_deliver_list_eleid));
        }

        @Override
        public void onServiceIntervention(ChangeOrderListModel model) {
            Bundle bundle = new Bundle();
            bundle.putString("INTENT_SUPPLIERCODE", model.getB2cOrderNo());
            bundle.putString("INTENT_ITEMNO", model.getItemNo());
            openActivity(CExApplyCustomerServiceActivity.class, bundle);
            StatisticsUtil.trackClick(getString(R.string.cegm_change_goods_list_pageid),
                    getString(R.string.cegm_change_goods_list_modid), getString(R.string.cegm_apply_customer_list_eleid));
        }

        @Override
        public void onProveEvidence(ChangeOrderListModel model) {
            Bundle bundle = new Bundle();
            bundle.putString("INTENT_SUPPLIERCODE", model.getB2cOrderNo());
            bundle.putString("INTENT_ITEMNO", model.getItemNo());
            openActivity(CExSubmitEvidenceActivity.class, bundle);
            StatisticsUtil.trackClick(getString(R.string.cegm_change_goods_list_pageid),
                    getString(R.string.cegm_change_goods_list_modid), getString(R.string.cegm_prove_evidence_list_eleid));
        }

        @Override
        public void onViewLogistics(ChangeOrderListModel model) {
            // The logistics screen is reached by a router path rather than a class, and gets the
            // express company name, company code and tracking number instead of the order and item
            // keys.
            Bundle bundle = new Bundle();
            bundle.putString("expressCompanyName", model.getExpressCompanyName());
            bundle.putString("expressCompanyCode", model.getExpressCompanyCode());
            bundle.putString("expressNo", model.getExpressNo());
            Router.getInstance().navigate(getActivity(), "/app/logistics/OrderLogisticsInfoActivity", bundle);
            StatisticsUtil.trackClick(getString(R.string.cegm_change_goods_list_pageid),
                    getString(R.string.cegm_change_goods_list_modid), getString(R.string.cegm_check_logistics_list_eleid));
        }
    };

    /**
     * Reloads the list from page one when an exchange-detail event arrives. It does nothing when
     * the fragment has no activity, because the request and its callback both use the activity, or
     * when the event is null.
     */
    public void onSuningEvent(CExchangeDetailEvent event) {
        if (getActivity() == null) {
            return;
        }
        if (event == null) {
            return;
        }
        queryOrders(false);
    }
}
